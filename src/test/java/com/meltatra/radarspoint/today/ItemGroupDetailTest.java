/*
 * Opens ItemGroupDetailActivity with two itemType values. Promotions gives a three-card grid
 * without logos; its cards open either an in-app screen or a partner link carrying a promo query.
 * AllBrandsSection gives six brand cards with logos, and a tap there opens the brand's shop and is
 * logged for the signed-in user.
 */
package com.meltatra.radarspoint.today;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.friendGetFriend.FriendGetFriendActivity;
import com.meltatra.radarspoint.presentation.activity.itemGroupDetail.ItemGroupDetailActivity;

import java.util.Arrays;

import org.junit.Test;

/** "See all": the promotions, or all brands, in a grid; a card opens its link. */
public class ItemGroupDetailTest extends TodayTestBase {

    @Test
    public void seeAllShowsPromotionsOrAllBrandsAndOpensTheirLinks() {
        String uid = signIn("seeall@example.com");
        installBrowser();
        ItemGroupDetailActivity promotions = launch(ItemGroupDetailActivity.class, group("Promotions"));
        RecyclerView grid = promotions.findViewById(R.id.rvCategory);
        waitFor("the promotions", () -> grid.getAdapter().getItemCount() == 3);
        assertEquals("Promotions", text(promotions, R.id.tv_toolbar_center));
        assertEquals("This week's deals", text(promotions, R.id.tvDesc));
        // Promotion cards hide the brand logo, while all-brands cards show it, as row 5 checks
        // below.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.ivLogo).getVisibility());
        tap(row(grid, 1));
        started(FriendGetFriendActivity.class);
        tap(row(grid, 0));
        // The promotion's query is appended to brand 101's shop address.
        assertEquals(address("shop/101") + "?promo=midyear", viewed());

        ItemGroupDetailActivity brands = launch(ItemGroupDetailActivity.class, group("AllBrandsSection"));
        RecyclerView all = brands.findViewById(R.id.rvCategory);
        waitFor("all brands", () -> all.getAdapter().getItemCount() == 6);
        assertEquals("All brands", text(brands, R.id.tvTitle));
        assertEquals(View.VISIBLE, row(all, 5).findViewById(R.id.ivLogo).getVisibility());
        tap(row(all, 5));
        // Row 5 is brand 106, and the log is then compared with equals, so the promotion taps
        // above must have logged nothing.
        assertEquals(address("shop/106"), viewed());
        // Only the all-brands grid logs the brand.
        waitFor("the brand click logged", () -> BACKEND.brandLog(uid).equals(Arrays.asList("106")));
    }

    private static Intent group(String type) {
        return new Intent(app(), ItemGroupDetailActivity.class).putExtra("itemType", type);
    }
}
