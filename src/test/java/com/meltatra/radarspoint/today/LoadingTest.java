/*
 * Launches the hand-off screen with brand 101's id, name and shop link, and follows what it does
 * next. With a signed-in user and a browser, it logs the brand, opens the link and finishes.
 * Without a browser it finishes with an error toast. For an anonymous user it finishes without
 * starting anything.
 */
package com.meltatra.radarspoint.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.loadingBrand.LoadingActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The brand hand-off: shows the brand, logs the click, then opens the partner link and closes. */
public class LoadingTest extends TodayTestBase {

    @Test
    public void handOffLogsTheBrandThenOpensThePartnerLink() {
        String uid = signIn("handoff@example.com");
        installBrowser();
        LoadingActivity screen = launch(LoadingActivity.class, handOff());
        // Only the end of the navigator text is checked: a space followed by the brand name from
        // the intent.
        assertTrue(text(screen, R.id.tvNavigator).endsWith(" Kinnaree Mall"));
        waitFor("the brand click logged", () -> BACKEND.brandLog(uid).equals(Arrays.asList("101")));
        assertEquals(address("shop/101"), viewed());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutABrowserOrAUserNoLinkOpens() {
        signIn("nobrowser@example.com");
        // No browser is installed here, so the link has nothing to open in, and the screen shows
        // the toast and finishes.
        LoadingActivity noBrowser = launch(LoadingActivity.class, handOff());
        waitFor("the hand-off to close", noBrowser::isFinishing);
        assertEquals("Something error", ShadowToast.getTextOfLatestToast());

        // An anonymous user replaces the signed-in one and a browser is now present, so the
        // missing account is the only thing that can keep the link from opening.
        FirebaseAuth.getInstance().signInAnonymously();
        installBrowser();
        LoadingActivity anonymous = launch(LoadingActivity.class, handOff());
        waitFor("the anonymous hand-off to close", anonymous::isFinishing);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    private static Intent handOff() {
        // The shop link passed here is the one viewed() must report in the first test.
        return brand(LoadingActivity.class, "101", "Kinnaree Mall", address("shop/101"));
    }
}
