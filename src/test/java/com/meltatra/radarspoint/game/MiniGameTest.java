/*
 * Plays the prize game through the UI against the test backend. The player's points, plays and
 * countdown are read from the screen. Each of three picks reveals all eight prizes and adds the
 * picked one to the running total. A further tap with no plays left leads through the info dialog
 * to a share chooser. A second signed-in user then opens the shared link, and the player is
 * credited one play. A second test destroys the game right after a pick and checks that no dialog
 * appears. The helpers find views, dialogs and started intents by waiting on the main looper.
 */
package com.meltatra.radarspoint.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meltatra.radarspoint.AppTestBase;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.main.MainActivity;
import com.meltatra.radarspoint.presentation.activity.miniGamePlantTree.MiniGamePlantTreeActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The prize game as the Today tab opens it (FRIEND=false): three draws use up the day's plays, then
 * the info dialog shares the friend-help link; a friend opening that link in the app credits a play
 * (water/{code}) and sees the helped-a-friend dialog (FRIEND=true).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiniGameTest extends AppTestBase {
    /**
     * Box views in screen order, where index i pairs with VALUES[i]. Picks in the test are
     * 1-based, so pick 3 is BOXES[2].
     */
    private static final int[] BOXES = {R.id.prize1, R.id.prize2, R.id.prize3, R.id.prize4,
            R.id.prize5, R.id.prize6, R.id.prize7, R.id.prize8};
    private static final int[] VALUES = {R.id.prize1Value, R.id.prize2Value, R.id.prize3Value, R.id.prize4Value,
            R.id.prize5Value, R.id.prize6Value, R.id.prize7Value, R.id.prize8Value};
    /**
     * Every value the revealed board must show. Comparing sets ignores which box holds which
     * prize, but it needs the eight values to be distinct.
     */
    private static final Set<String> PRIZES = new HashSet<>(Arrays.asList(
            "1.00", "2.00", "3.00", "5.00", "10.00", "20.00", "50.00", "100.00"));

    @Test
    public void drawsUntilNoPlaysThenAFriendsHelpAddsOne() {
        // The backend's times are UTC; the device is in Bangkok (UTC+7).
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"));
        // signIn returns the uid. The purchase added for it with 40 is what the points label is
        // then expected to show as 40.00.
        String uid = signIn("player@example.com");
        BACKEND.addPurchase(uid, "101", 40, null);
        MiniGamePlantTreeActivity game = openGame().get();
        TextView count = game.findViewById(R.id.tvCount);
        TextView clock = game.findViewById(R.id.tvCountDownTime);
        TextView point = game.findViewById(R.id.tvPoint);
        // All three must hold at once: three plays, a running non-zero HH:MM:SS clock and the
        // points.
        waitFor("plays, countdown and points", () -> text(count).equals("3")
                && text(clock).matches("\\d\\d:\\d\\d:\\d\\d") && !text(clock).equals("00:00:00")
                && text(point).equals("40.00"));
        String before = text(clock);
        // Fixed-width HH:MM:SS strings compare in time order, so a smaller string means the clock
        // has counted down.
        waitFor("the countdown to tick", () -> text(clock).compareTo(before) < 0);
        // The next local midnight in the Bangkok zone set above. For example, at 21:30:00 it is
        // 02:30:00 away, and the shown countdown must be within 5 s of that.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        String[] hms = text(clock).split(":");
        // Converts the shown time to seconds, for example 02:30:00 gives 2*3600 + 30*60 = 9000.
        long shown = Integer.parseInt(hms[0]) * 3600L + Integer.parseInt(hms[1]) * 60L + Integer.parseInt(hms[2]);
        assertTrue(text(clock), Math.abs(shown - (midnight.getTimeInMillis() - System.currentTimeMillis()) / 1000) < 5);

        double total = 40;
        // The 1-based boxes picked in the three rounds. After round r, the count must read 2 - r.
        int[] picks = {3, 8, 1};
        for (int round = 0; round < picks.length; round++) {
            int pick = picks[round] - 1;
            String left = String.valueOf(2 - round);
            game.findViewById(BOXES[pick]).performClick();
            waitFor("the board, count " + left + " and box " + (pick + 1) + " coloured", () ->
                    text(count).equals(left) && revealed(game).equals(PRIZES) && colours(game, pick));
            // The picked box's own label gives the amount won. Concatenating the double prints
            // 5.00 as 5.0, so the dialog text is matched in that form.
            double won = Double.parseDouble(text(game.findViewById(VALUES[pick])));
            AlertDialog reward = dialogSaying("คุณได้รับ " + won + " Point");
            // The running total is formatted like the points label. For example, 40 plus a 100.00
            // prize gives 140.00, and a total past 999 takes a comma, as in 1,040.00.
            String sum = String.format(Locale.US, "%,.2f", total += won);
            waitFor("the added points", () -> text(point).equals(sum)
                    && game.findViewById(R.id.tvAddPoint).getVisibility() == View.INVISIBLE);
            // A tap on the revealed board only closes it; no play is used (the next count shows it).
            game.findViewById(BOXES[pick]).performClick();
            // Checked at once, without running the looper, so the click itself must hide the
            // values.
            assertTrue(revealed(game).isEmpty());
            reward.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }

        // With the three plays used, a tap on box 5 leads to the info dialog, whose positive
        // button starts the share chooser.
        game.findViewById(BOXES[4]).performClick();
        dialogSaying("เพิ่มสิทธิ์การเล่นเกมได้โดย").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The chooser carries the real share intent in EXTRA_INTENT. Its text must end with the
        // link on a line of its own.
        Intent share = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        // The ref code is the uid's first eight characters upper-cased, so a uid starting abcd1234
        // gives ref=ABCD1234.
        String link = "radarspoint://app/game/diamond?ref=" + uid.substring(0, 8).toUpperCase();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + link));
        game.finish();

        // The friend has the app open (its token is set), then opens the shared link.
        signIn("friend@example.com");
        launch(MainActivity.class, new Intent());
        launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // started skips any other intents queued by the two launches until the game activity's
        // intent appears.
        Intent helped = started(MiniGamePlantTreeActivity.class.getName());
        assertTrue(helped.getBooleanExtra("FRIEND", false));
        MiniGamePlantTreeActivity friendGame = launch(MiniGamePlantTreeActivity.class, helped);
        dialogSaying("คุณได้ช่วยเพื่อนตามล่าขุมทรัพย์แล้ว");
        assertEquals(View.VISIBLE, friendGame.findViewById(R.id.ivPaperShoot).getVisibility());

        // Switches the current user back. The game opened next must show one play, the one
        // credited by the friend's visit, since all three were used.
        signIn("player@example.com");
        TextView again = openGame().get().findViewById(R.id.tvCount);
        waitFor("the play the friend gave", () -> text(again).equals("1"));
    }

    @Test
    public void leavingRightAfterADrawShowsNoRewardDialog() throws InterruptedException {
        signIn("leaver@example.com");
        // The controller is kept so the activity can be taken through pause, stop and destroy by
        // hand.
        ActivityController<MiniGamePlantTreeActivity> controller = openGame();
        TextView count = controller.get().findViewById(R.id.tvCount);
        waitFor("the plays", () -> text(count).equals("3"));
        controller.get().findViewById(BOXES[0]).performClick();
        waitFor("the board", () -> revealed(controller.get()).equals(PRIZES));
        // Destroyed while the board is still revealed, before any reward dialog has been shown.
        controller.pause().stop().destroy();
        // Waits 1.5 s of real time and then runs the main looper's pending tasks once. No dialog
        // may have been shown by then.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Opened from the Today tab's game icon. */
    private static ActivityController<MiniGamePlantTreeActivity> openGame() {
        // Each call launches a new MainActivity, and the icon counts as ready only once it is
        // shown.
        View icon = launch(MainActivity.class, new Intent()).findViewById(R.id.ivMinigame);
        waitFor("the game icon", () -> icon.isShown());
        icon.performClick();
        // The game is built from the intent the icon started, so any extras it carries reach the
        // activity.
        return Robolectric.buildActivity(MiniGamePlantTreeActivity.class,
                started(MiniGamePlantTreeActivity.class.getName())).setup();
    }

    /** The next started intent whose action or activity is the given name (others are skipped). */
    private static Intent started(String name) {
        // Intents that match neither the action nor the activity are dropped for good. If none
        // matches, nextStarted fails after its 20 s wait.
        while (true) {
            Intent next = nextStarted();
            // && binds tighter than ||, so a null component is checked before its class name is
            // read.
            if (name.equals(next.getAction())
                    || next.getComponent() != null && name.equals(next.getComponent().getClassName())) return next;
        }
    }

    /**
     * Waits until the latest dialog is showing and has the words anywhere in its view tree, then
     * returns it.
     */
    private static AlertDialog dialogSaying(String words) {
        AlertDialog[] found = new AlertDialog[1];
        waitFor("a dialog saying " + words, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // found[0] is assigned inside the condition, and the != null test only carries that
            // assignment. A latest dialog that is not an AlertDialog throws ClassCastException
            // here.
            return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(words)
                    && (found[0] = (AlertDialog) dialog) != null;
        });
        return found[0];
    }

    /**
     * Collects the texts of the visible value labels. Hidden labels are skipped, so an unrevealed
     * board gives an empty set.
     */
    private static Set<String> revealed(MiniGamePlantTreeActivity game) {
        Set<String> shown = new HashSet<>();
        for (int id : VALUES) {
            TextView value = game.findViewById(id);
            if (value.getVisibility() == View.VISIBLE) shown.add(text(value));
        }
        return shown;
    }

    /** Only the picked box shows a coloured image; the other seven are grey. */
    private static boolean colours(MiniGamePlantTreeActivity game, int pick) {
        // Each box must hold a BitmapDrawable. The pixel a quarter across and half down counts as
        // grey when its red, green and blue are equal.
        for (int i = 0; i < BOXES.length; i++) {
            Drawable image = ((ImageView) game.findViewById(BOXES[i])).getDrawable();
            if (!(image instanceof BitmapDrawable)) return false;
            Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
            int pixel = bitmap.getPixel(bitmap.getWidth() / 4, bitmap.getHeight() / 2);
            boolean grey = Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel);
            // Fails when a box's greyness matches whether it is the pick: the picked box must not
            // be grey, and every other box must be.
            if (grey == (i == pick)) return false;
        }
        return true;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
