/*
 * Follows a referral from both sides. The inviter's friend code is the first eight characters of
 * its uid in upper case, and it appears in both the invite page URL and the share text. A new user
 * opens MainActivity through register?ref=code, signs in from Settings and sees the applied
 * dialog. Back as the inviter, the history lists the friend, and an approved purchase changes the
 * count from 0/1 to 1/1 after a pause and resume. The second test routes two codes to failing
 * answers and expects each failure text in a dialog.
 */
package com.meltatra.radarspoint.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.friendGetFriend.FriendGetFriendActivity;
import com.meltatra.radarspoint.presentation.activity.main.MainActivity;
import com.meltatra.radarspoint.presentation.activity.refHistory.RefHistoryActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Invite friends and referral history: the invite page and share text, the empty history, a code
 * from a register?ref= link applied when the new user signs in, and the friend's count.
 */
public class FriendsTest extends SettingsTestBase {

    @Test
    public void inviteLinkBringsAFriendWhoShowsInTheHistory() {
        // signIn returns the uid; a uid starting abcd1234 would give the code ABCD1234.
        String code = signIn("inviter@example.com").substring(0, 8).toUpperCase();
        FriendGetFriendActivity invite = launch(FriendGetFriendActivity.class, new Intent());
        WebView page = invite.findViewById(R.id.webViewFriend);
        waitFor("the invite page", () -> (address("invite?code=") + code).equals(shadowOf(page).getLastLoadedUrl()));
        invite.findViewById(R.id.btnLink).performClick();
        // The share button starts a chooser; the send intent itself is inside its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Shop with me on Radars Point and get 50 bonus points! My code: " + code
                + "\nradarspoint://app/register?ref=" + code, share.getStringExtra(Intent.EXTRA_TEXT));

        RefHistoryActivity history = launch(RefHistoryActivity.class, new Intent());
        TextView none = history.findViewById(R.id.tvCount);
        // With no referrals, the count reads 0/0 and the no-result layout is shown.
        waitFor("the empty history", () -> none.getText().toString().equals("0/0"));
        assertTrue(shown(history.getWindow().getDecorView(), R.id.layoutNoResult));

        // A new user opens the invite link, then signs in from the Settings tab.
        FirebaseAuth.getInstance().signOut();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("radarspoint://app/register?ref=" + code))).setup();
        nextStarted(); // the first-run tutorial
        openSettings(main.get());
        signInFromSettings(main, "newbie@example.com", "Newbie");
        confirm(dialog("Referral code applied: +50 points"), null);
        // The new user's uid (the token's text before the pipe) is needed to record the purchase
        // under that user.
        String newbie = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken().split("\\|")[0];

        signIn("inviter@example.com");
        ActivityController<RefHistoryActivity> later = Robolectric.buildActivity(RefHistoryActivity.class, new Intent()).setup();
        View screen = later.get().getWindow().getDecorView();
        TextView count = later.get().findViewById(R.id.tvCount);
        waitFor("the friend, yet to shop", () -> texts(screen).contains("newbie@example.com\nรอเพื่อนช้อป"));
        assertEquals("0/1", count.getText().toString());
        assertFalse(shown(screen, R.id.layoutNoResult));
        // Records an approved purchase for the friend; pausing and resuming makes the screen fetch
        // the history again.
        BACKEND.addPurchase(newbie, "Siam Gadget", 20, "approved");
        later.pause().resume();
        waitFor("the friend has shopped", () -> texts(screen).contains("newbie@example.com\nเพื่อนช้อปครบแล้ว"));
        assertEquals("1/1", count.getText().toString());
    }

    @Test
    public void aReferralCodeAnsweredWithoutJsonOrWithoutAConnectionIsToldAsAFailure() {
        signIn("unlucky@example.com");
        BACKEND.answer("/v5/referral/NOJSON", new MockResponse().setResponseCode(502).setBody("<html>Bad gateway</html>"));
        // One route answers with a non-JSON 502 and one drops the connection; their dialogs show
        // HTTP 502 and IOException.
        BACKEND.answer("/v5/referral/OFFLINE", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        try {
            for (String[] link : new String[][] {{"NOJSON", "HTTP 502"}, {"OFFLINE", "IOException"}}) {
                ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                        new Intent(Intent.ACTION_VIEW, Uri.parse("radarspoint://app/register?ref=" + link[0]))).setup();
                confirm(dialog(link[1]), null);
                // Paused so this activity stops handling events during the next round.
                main.pause();
            }
        } finally {
            // Both overrides are reset in finally so later tests get the normal answers.
            BACKEND.answer("/v5/referral/NOJSON", null);
            BACKEND.answer("/v5/referral/OFFLINE", null);
        }
    }
}
