/*
 * Drives the Growth tab of MainActivity, the plant model behind it, the tab's share action, and
 * the portfolio list and card screens under Robolectric. Each test seeds a user through signIn and
 * BACKEND, with planUser and choosePlan placing purchases in plans. It then builds an activity and
 * checks its views once the conditions given to waitFor hold. The started helper reads launched
 * intents in order and skips those that are not asked for. Native graphics mode lets centreColour
 * draw a view into a real bitmap and lets the share test decode the saved PNG.
 */
package com.meltatra.radarspoint.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.SignInStandInActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.meltatra.radarspoint.AppTestBase;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.data.model.IslandModel;
import com.meltatra.radarspoint.data.model.PlantModel;
import com.meltatra.radarspoint.presentation.activity.main.MainActivity;
import com.meltatra.radarspoint.presentation.activity.portfolio.PortfolioActivity;
import com.meltatra.radarspoint.presentation.activity.portfolioCard.PortfolioCardActivity;
import com.meltatra.radarspoint.presentation.activity.transaction.TransactionListActivity;
import com.meltatra.radarspoint.presentation.dialog.ImageDialog;
import com.meltatra.radarspoint.presentation.fragment.growth.GrowthFragment;
import com.meltatra.radarspoint.presentation.fragment.growth.GrowthViewModel;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The Growth tab, its share picture, and the portfolio list and card screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrowthTest extends AppTestBase {

    /**
     * Signs in a user with approved purchases in two plans and a pending one in a third (the
     * default plan is changed between purchases): 186.62 points, +6.62 change.
     */
    private static void planUser(String email) throws Exception {
        // Each purchase lands in whichever plan is the default when it is added, so the order of
        // these calls decides the split: 100 approved in the first plan, 60 approved in plan 2 and
        // 20 pending in plan 3. The portfolio test reads these back as 103.50 (+3.50), 63.12
        // (+3.12) and 20.00 pending, which sum to 186.62 with a change of 3.50 + 3.12 = 6.62.
        String uid = signIn(email);
        BACKEND.addPurchase(uid, "Kinnaree Mall", 100, "approved");
        choosePlan("2");
        BACKEND.addPurchase(uid, "Siam Gadget", 60, "approved");
        choosePlan("3");
        BACKEND.addPurchase(uid, "Chao Travel", 20, "pending");
    }

    /**
     * Makes planId the signed-in user's default plan by posting an empty body to the plan
     * endpoint, with the user's Firebase ID token as a bearer header; the response is closed
     * unread.
     */
    private static void choosePlan(String planId) throws Exception {
        String token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken();
        new OkHttpClient().newCall(new Request.Builder().url(address("v5/points/plan/" + planId))
                .header("Authorization", "Bearer " + token).post(RequestBody.create(null, new byte[0])).build()).execute().close();
    }

    /** The next started activity of that class (or chooser action), passing over others. */
    private static Intent started(String name) {
        // Keeps asking nextStarted for intents until one matches, skipping any that do not.
        while (true) {
            Intent intent = nextStarted();
            // An explicit intent is matched by its component's class name, and one with no
            // component, such as the share chooser, by its action, so Intent.ACTION_CHOOSER can be
            // passed as name.
            if (name.equals(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName())) return intent;
        }
    }

    /** Taps the Growth tab. */
    private static MainActivity growthTab(ActivityController<MainActivity> main) {
        ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_growth);
        return main.get();
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its own size and samples the pixel at the
     * horizontal centre, two thirds of the way down; for a 48 by 48 view that is (24, 32). The
     * view must already be laid out, because createBitmap rejects a zero width or height.
     */
    private static int centreColour(ImageView view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() * 2 / 3);
    }

    /**
     * A colour counts as green when its green channel is more than twice its red: (40, 160, 60)
     * passes because 160 > 80, while yellow (255, 255, 0) fails because 255 < 510.
     */
    private static boolean isGreen(int colour) {
        return Color.green(colour) > 2 * Color.red(colour);
    }

    @Test
    public void growthTabGoesFromSignInToPointsTreeAndPlans() throws Exception {
        // The user's plans are seeded first, then the user is signed out so the tab opens in its
        // signed-out state.
        planUser("grower@example.com");
        FirebaseAuth.getInstance().signOut();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity activity = growthTab(main);
        // Tree rows have a tvLevel of their own: the tab's is a direct child of growthView.
        ConstraintLayout growthView = activity.findViewById(R.id.growthView);
        TextView level = (TextView) growthView.getViewById(R.id.tvLevel);
        View bg = growthView.findViewById(R.id.ivBg);
        TextView point = growthView.findViewById(R.id.tvPoint);
        // A click listener on the background marks the signed-out state as loaded; once the user
        // is signed in the listener is gone, as checked below.
        waitFor("the signed-out Growth tab", () -> bg.hasOnClickListeners());
        assertEquals("0.00", point.getText().toString());
        for (int id : new int[] {R.id.layoutPoint, R.id.ivShare, R.id.rvAsset, R.id.layoutSelectplan}) {
            assertEquals(View.GONE, growthView.findViewById(id).getVisibility());
        }

        // Tapping the background opens the sign-in screen. The test signs the user in itself, then
        // delivers RESULT_OK between pause and resume, as a return from that screen would.
        bg.performClick();
        Intent signInScreen = started(SignInStandInActivity.class.getName());
        signIn("grower@example.com");
        main.pause();
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK, new Intent());
        main.resume();
        RecyclerView tree = growthView.findViewById(R.id.rvTree);
        RecyclerView assets = growthView.findViewById(R.id.rvAsset);
        ImageView arrow = growthView.findViewById(R.id.ivSymbol);
        // All four must hold at once: planUser's 186.62 total, three plan rows, the tree scrolled
        // so that its first visible row is at position 1, and the arrow icon drawn green as
        // isGreen judges it.
        waitFor("the user's points, plans and tree", () -> point.getText().toString().equals("186.62")
                && assets.getAdapter().getItemCount() == 3
                && ((LinearLayoutManager) tree.getLayoutManager()).findFirstVisibleItemPosition() == 1
                && isGreen(centreColour(arrow)));
        assertEquals("+6.62", ((TextView) growthView.findViewById(R.id.tvChange)).getText().toString());
        assertEquals("ต้นพีช \uD83C\uDF51", level.getText().toString());
        assertEquals(View.VISIBLE, growthView.findViewById(R.id.layoutPoint).getVisibility());
        View allPoint = growthView.findViewById(R.id.layoutAllPoint);
        assertEquals(View.VISIBLE, allPoint.getVisibility());
        assertFalse(bg.hasOnClickListeners());

        // Tapping the level opens a dialog that holds the level-point text; the dialog is
        // dismissed before the next tap.
        level.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(texts(info.getWindow().getDecorView()).contains(activity.getString(R.string.content_level_point)));
        info.dismiss();
        // The what's-point link sits in the tree row at adapter position 1, which is the row
        // scrolled into view above. Its picture opens as an ImageDialog in GrowthFragment's child
        // fragment manager, so the fragment is looked up from the activity first.
        tree.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layoutWhatsPoint).performClick();
        GrowthFragment growth = (GrowthFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GrowthFragment).findFirst().get();
        waitFor("the what's-point picture", () -> growth.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ImageDialog));

        allPoint.performClick();
        started(PortfolioCardActivity.class.getName());
        View banner = growthView.findViewById(R.id.layoutSelectplan);
        // On a narrow screen the select-plan banner shows once the tree rests on its first island.
        tree.smoothScrollToPosition(0);
        waitFor("the select-plan banner", () -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        started(TransactionListActivity.class.getName());
    }

    @Test
    public void levelsAndIslandsFollowThePointCaps() {
        // The view model runs without an activity; each loadPlantData result is read from
        // getPlantData's LiveData after the main looper is idled to run the work posted there.
        GrowthViewModel model = new GrowthViewModel();
        LiveData<PlantModel> plant = model.getPlantData();
        StringBuilder shown = new StringBuilder();
        // Each line records the level, the island, the percent and then every island's image name,
        // or lock: 30 points gives level 1 on island 1 at 0.2 with islands 2 and 3 locked, and 575
        // gives level 6 on island 2 at 0.5 with only island 3 locked.
        for (double points : new double[] {30, 60, 150, 575, 3000, 20000}) {
            model.loadPlantData(points);
            shadowOf(Looper.getMainLooper()).idle();
            PlantModel p = plant.getValue();
            shown.append(p.getLv()).append(' ').append(p.getIsland()).append(' ').append(p.getPercent());
            for (IslandModel island : p.getIslandImage()) {
                // The regex removes everything up to the last slash and the .png extension, so a
                // path ending in /tree3.png is recorded as tree3.
                shown.append(' ').append(island.getLock() ? "lock" : island.getImage().replaceAll(".*/|\\.png", ""));
            }
            shown.append('\n');
        }
        assertEquals("1 1 0.2 tree1 lock lock\n"
                + "2 1 0.4 tree2 lock lock\n"
                + "3 1 1.0 tree3 lock lock\n"
                + "6 2 0.5 tree3 tree6 lock\n"
                + "8 3 0.5 tree3 tree6 tree8\n"
                + "9 3 1.0 tree3 tree6 tree9\n", shown.toString());
    }

    @Test
    public void shareRendersTheGrowthViewToAPngThroughTheFileProvider() throws Exception {
        // A new user with no purchases, so the tab shows zero points and no plan rows.
        signIn("sharer@example.com");
        MainActivity activity = growthTab(Robolectric.buildActivity(MainActivity.class, new Intent()).setup());
        View growthView = activity.findViewById(R.id.growthView);
        TextView change = growthView.findViewById(R.id.tvChange);
        // A width above zero means the view is laid out, which share needs in order to render it.
        waitFor("the Growth tab of a user with no plans", () -> change.getText().toString().equals("0.00")
                && growthView.getWidth() > 0);
        assertEquals("0.00", ((TextView) growthView.findViewById(R.id.tvPoint)).getText().toString());
        assertEquals(0, ((RecyclerView) growthView.findViewById(R.id.rvAsset)).getAdapter().getItemCount());

        // The share tap asks for storage permission. The test grants it on the application shadow
        // and calls onRequestPermissionsResult itself with two granted entries, since Robolectric
        // only records the request.
        growthView.findViewById(R.id.ivShare).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT. Its stream is a provider
        // content URI for RadarsPoint.png in the external cache, and the test then reads that file
        // from disk.
        Intent send = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals("content://com.meltatra.radarspoint.provider/external_cache/RadarsPoint.png",
                send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString());
        byte[] png = Files.readAllBytes(new File(activity.getExternalCacheDir(), "RadarsPoint.png").toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The decoded picture is exactly the growth view's size, so share renders the whole view
        // at its laid-out dimensions.
        assertEquals(growthView.getWidth(), picture.getWidth());
        assertEquals(growthView.getHeight(), picture.getHeight());
    }

    @Test
    public void portfolioListsEachPlanOrTheEmptyState() throws Exception {
        // Uses planUser's three plans: Gold and Thai Stocks hold approved points and show their
        // change in green, while Bonds holds only the 20.00 pending amount and shows its change in
        // yellow.
        planUser("investor@example.com");
        PortfolioActivity activity = launch(PortfolioActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rvTransactionDetail);
        waitFor("three plans", () -> list.getChildCount() == 3);
        assertEquals("แผนการลงทุน Gold\n103.50\n(+3.50)\n"
                + "แผนการลงทุน Thai Stocks\n63.12\n(+3.12)\n"
                + "แผนการลงทุน Bonds\n0.00\n(0.00)\nรอดำเนินการ \n20.00\n", texts(list));
        int[] colours = {R.color.green, R.color.green, R.color.yellow};
        for (int i = 0; i < 3; i++) {
            assertEquals(ContextCompat.getColor(activity, colours[i]),
                    ((TextView) list.getChildAt(i).findViewById(R.id.tvChange)).getCurrentTextColor());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNoResult).getVisibility());
        // Opening the card view finishes the list screen, so switching between the two views does
        // not stack screens.
        activity.findViewById(R.id.ivPortCard).performClick();
        started(PortfolioCardActivity.class.getName());
        assertTrue(activity.isFinishing());

        // A user with no purchases on a freshly launched screen gets the empty-state layout, and
        // its back button finishes the screen.
        signIn("nobody@example.com");
        PortfolioActivity empty = launch(PortfolioActivity.class, new Intent());
        View none = empty.findViewById(R.id.layoutNoResult);
        waitFor("the empty portfolio", () -> none.getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.btnBack).performClick();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void cardsShowTheSamePlans() throws Exception {
        // The card screen shows the same planUser figures. The third card is bound only after
        // scrolling, so its view holder is awaited before it is read.
        planUser("cards@example.com");
        PortfolioCardActivity activity = launch(PortfolioCardActivity.class, new Intent());
        RecyclerView cards = activity.findViewById(R.id.rvCard);
        waitFor("the plan cards", () -> cards.getAdapter().getItemCount() == 3 && cards.getChildCount() > 0);
        assertEquals("Point ที่ลงทุน\n103.50\n(+3.50)\n", texts(cards.getChildAt(0)));
        cards.scrollToPosition(2);
        waitFor("the last card", () -> cards.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Point ที่ลงทุน\n0.00\n(0.00)\nรอดำเนินการ \n20.00\n",
                texts(cards.findViewHolderForAdapterPosition(2).itemView));
        // The text-view link leads back to the list screen and finishes the card screen.
        activity.findViewById(R.id.ivPortText).performClick();
        started(PortfolioActivity.class.getName());
        assertTrue(activity.isFinishing());
    }
}
