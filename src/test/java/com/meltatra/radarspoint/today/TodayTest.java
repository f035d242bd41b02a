/*
 * Checks Main's Today tab for a signed-in user with one approved purchase. That user sees the
 * balance, three carousels, a brand list and the categories. Each card, carousel item and header
 * icon is tapped and matched to the screen or link it starts, and the brand taps must be logged.
 * The inbox badge is checked against the last-opened time saved in prefs. A signed-out user gets a
 * before-login layout whose taps lead to sign-in, and a third test destroys Main before the main
 * looper has run its queued work.
 */
package com.meltatra.radarspoint.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.SignInStandInActivity;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.category.CategoryActivity;
import com.meltatra.radarspoint.presentation.dialog.ImageDialog;
import com.meltatra.radarspoint.presentation.activity.friendGetFriend.FriendGetFriendActivity;
import com.meltatra.radarspoint.presentation.activity.inbox.InboxActivity;
import com.meltatra.radarspoint.presentation.activity.itemGroupDetail.ItemGroupDetailActivity;
import com.meltatra.radarspoint.presentation.activity.loadingBrand.LoadingActivity;
import com.meltatra.radarspoint.presentation.activity.main.MainActivity;
import com.meltatra.radarspoint.presentation.activity.miniGamePlantTree.MiniGamePlantTreeActivity;
import com.meltatra.radarspoint.presentation.activity.productDetail.ProductDetailActivity;
import com.meltatra.radarspoint.presentation.activity.search.SearchActivity;
import com.meltatra.radarspoint.presentation.activity.transaction.TransactionListActivity;
import com.meltatra.radarspoint.presentation.epoxy.CarouselFullWidthBannerGroup;
import com.meltatra.radarspoint.presentation.epoxy.CarouselSmallImageGroup;
import com.meltatra.radarspoint.presentation.epoxy.CarouselSmallImageWithTextGroup;
import com.meltatra.radarspoint.presentation.epoxy.CarouselTopBannerGroup;
import com.meltatra.radarspoint.presentation.epoxy.TodayImageWith3TextEpoxy_;
import com.meltatra.radarspoint.presentation.epoxy.TodaySelectPlanEpoxy_;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The Today tab: its eight cards from the backend stand-in, its icons, and where each tap leads. */
public class TodayTest extends TodayTestBase {

    @Test
    public void feedShowsEveryCardAndEachTapLeadsOn() {
        String uid = signIn("today@example.com");
        BACKEND.addPurchase(uid, "101", 100, "approved");
        // A browser is installed so that the promotion banner's link can open.
        installBrowser();
        MainActivity activity = openMain();
        RecyclerView feed = activity.findViewById(R.id.rvToday);

        // The header balance for the single approved purchase of 100.
        assertEquals("103.50", ((TextView) activity.findViewById(R.id.tvPoint)).getText().toString());
        // Each of the three carousel kinds holds three items.
        assertEquals(3, carousel(card(feed, CarouselTopBannerGroup.class, 0)).getAdapter().getItemCount());
        assertEquals(3, carousel(card(feed, CarouselSmallImageGroup.class, 0)).getAdapter().getItemCount());
        assertEquals(3, carousel(card(feed, CarouselFullWidthBannerGroup.class, 0)).getAdapter().getItemCount());
        // The brand list text runs heading first, then each brand's name, cashback label and top
        // rate, and only its start is checked.
        assertTrue(texts(feed).contains("รวมดีลจากทุกแบรนด์ชั้นนำ\nKinnaree Mall\nได้รับ Point คืนสูงสุด\n5%\nSiam Gadget"));
        // The category card ends the feed, its heading followed by four categories.
        assertTrue(texts(feed).endsWith("หมวดหมู่\nFashion & Beauty\nElectronics\nTravel\nFood\n"));
        // The badged inbox icon is expected because the inbox has not been opened yet in this
        // test.
        assertEquals(R.drawable.ic_inbox_noti, icon(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivMinigame).getVisibility());

        // Top banner items lead to different places: item 0 to an in-app screen, item 2 to the
        // hand-off for Chao Travel.
        tap(row(carousel(card(feed, CarouselTopBannerGroup.class, 0)), 0));
        started(FriendGetFriendActivity.class);
        tap(row(carousel(card(feed, CarouselTopBannerGroup.class, 0)), 2));
        assertEquals("Chao Travel", started(LoadingActivity.class).getStringExtra("productName"));
        activity.findViewById(R.id.layoutWhatsPoint).performClick();
        // ImageDialog is shown from inside a fragment, so the search looks through each fragment's
        // child manager instead of Main's own.
        waitFor("the what's-point picture", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getChildFragmentManager().getFragments().stream().anyMatch(d -> d instanceof ImageDialog)));
        // The first small-image item carries brand 103.
        tap(row(carousel(card(feed, CarouselSmallImageGroup.class, 0)), 0));
        assertEquals("103", started(LoadingActivity.class).getStringExtra("productId"));
        // Tapping the see-all text of the full-width carousel asks for the Promotions group.
        tap(withText(card(feed, CarouselFullWidthBannerGroup.class, 0), "ดูทั้งหมด"));
        assertEquals("Promotions", started(ItemGroupDetailActivity.class).getStringExtra("itemType"));
        tap(row(carousel(card(feed, CarouselFullWidthBannerGroup.class, 0)), 0));
        assertEquals(address("shop/101") + "?promo=midyear", viewed());
        // The second image-with-three-texts card is Siam Gadget, and its vInfo view opens the
        // detail screen with the button on.
        tap(card(feed, TodayImageWith3TextEpoxy_.class, 1));
        assertEquals("Siam Gadget", started(LoadingActivity.class).getStringExtra("productName"));
        card(feed, TodayImageWith3TextEpoxy_.class, 1).findViewById(R.id.vInfo).performClick();
        assertTrue(started(ProductDetailActivity.class).getBooleanExtra("productEnableButton", false));
        // The second small-image-with-text item carries category 2.
        tap(row(carousel(card(feed, CarouselSmallImageWithTextGroup.class, 0)), 1));
        assertEquals("2", started(CategoryActivity.class).getStringExtra("categoryId"));
        tap(card(feed, TodaySelectPlanEpoxy_.class, 0));
        started(TransactionListActivity.class);
        activity.findViewById(R.id.edtSearch).performClick();
        started(SearchActivity.class);
        activity.findViewById(R.id.ivMinigame).performClick();
        // The default of true makes a missing FRIEND extra fail the check as well.
        assertFalse(started(MiniGamePlantTreeActivity.class).getBooleanExtra("FRIEND", true));
        // Order is not checked; brands 103, 101 and 102 must each appear in the log.
        waitFor("the brand clicks logged", () -> BACKEND.brandLog(uid).containsAll(Arrays.asList("103", "101", "102")));

        // The inbox badge goes once the inbox is opened, and shows when it was last opened 25 hours ago.
        activity.findViewById(R.id.ivInbox).performClick();
        started(InboxActivity.class);
        // The badge is checked again after Main is paused and resumed.
        main.pause().resume();
        assertEquals(R.drawable.ic_inbox, icon(activity));
        // A last-opened time 25 hours back, written in a Date.toString-style pattern with English
        // names, must bring the badge back after the next resume.
        Calendar opened = Calendar.getInstance();
        opened.add(Calendar.HOUR_OF_DAY, -25);
        prefs().saveLastInboxTime(new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH).format(opened.getTime()));
        main.pause().resume();
        assertEquals(R.drawable.ic_inbox_noti, icon(activity));
    }

    @Test
    public void aSignedOutUserIsAskedToSignInInstead() {
        MainActivity activity = openMain();
        RecyclerView feed = activity.findViewById(R.id.rvToday);
        // With nobody signed in, the before-login layout shows in place of the after-login one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutBeforeLogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutAfterLogin).getVisibility());

        // The banner, the first brand card and the inbox icon each start sign-in instead of their
        // own screen.
        activity.findViewById(R.id.ivBeforeLoginBanner).performClick();
        started(SignInStandInActivity.class);
        tap(card(feed, TodayImageWith3TextEpoxy_.class, 0));
        started(SignInStandInActivity.class);
        activity.findViewById(R.id.ivInbox).performClick();
        started(SignInStandInActivity.class);
    }

    @Test
    public void leavingBeforeTheRemoteConfigAnswers() {
        // Shown and left before the main thread takes the remote config's answer.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class))
                .create().start().resume();
        // The activity is destroyed before the main looper runs, so any queued answer reaches a
        // destroyed activity, and the test passes only if that idle throws nothing.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(left.get().isDestroyed());
    }

    private static int icon(MainActivity activity) {
        // The icon is compared by the resource id its drawable was created from, which the
        // drawable's shadow records.
        return shadowOf(((ImageView) activity.findViewById(R.id.ivInbox)).getDrawable()).getCreatedFromResId();
    }
}
