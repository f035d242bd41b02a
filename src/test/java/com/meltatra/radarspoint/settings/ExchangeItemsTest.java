/*
 * Checks ExchangeItemListActivity's grid and what a row tap starts, by telling Robolectric's
 * package manager which intents resolve. With no handler the tap shows a toast. Once a web link
 * resolves, the tap starts that link, and once the app-scheme link resolves, a tap starts that
 * one.
 */
package com.meltatra.radarspoint.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.exchangeItem.ExchangeItemListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Exchange items: the grid from the backend; a tap goes to Messenger, else its web link, else a toast. */
public class ExchangeItemsTest extends SettingsTestBase {

    /**
     * Registers a fake activity resolving ACTION_VIEW for exactly this URI, with a package name
     * built from the scheme, e.g. http gives app.for.http.
     */
    private static void install(ExchangeItemListActivity screen, String link) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "app.for." + Uri.parse(link).getScheme();
        app.activityInfo.name = "Handler";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), app);
    }

    @Test
    public void gridShowsItemsAndATapHandsOffToMessenger() {
        signIn("swap@example.com");
        ExchangeItemListActivity screen = launch(ExchangeItemListActivity.class, new Intent());
        RecyclerView grid = screen.findViewById(R.id.rvTransactionDetail);
        // texts() joins each row's texts with newlines.
        waitFor("the items", () -> texts(grid).equals("Coffee voucher 50 baht\n500 Point\nMovie ticket\n1,800 Point\n"));
        // The adapter holds three items although only two rows appear in the text.
        assertEquals(3, grid.getAdapter().getItemCount());

        clickRow(grid, "Movie ticket");
        // Nothing resolves yet, so the tap ends in the toast with exactly this text.
        assertEquals("Someting error", ShadowToast.getTextOfLatestToast());
        install(screen, "http://m.me/ExampleShop");
        clickRow(grid, "Movie ticket");
        assertEquals("http://m.me/ExampleShop", nextStarted().getDataString());
        install(screen, "fb-messenger://user-thread/100000000000000");
        // Once the app-scheme link resolves, tapping Coffee voucher starts it.
        clickRow(grid, "Coffee voucher");
        assertEquals("fb-messenger://user-thread/100000000000000", nextStarted().getDataString());
    }
}
