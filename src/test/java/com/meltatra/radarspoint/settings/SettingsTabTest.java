/*
 * Checks the Settings tab of MainActivity from anonymous to signed in and back, reading its lists
 * as newline-joined texts. An anonymous user sees three actions and the before-login layout. After
 * signInFromSettings, the profile, six actions and four settings appear. Signing out returns to an
 * anonymous user with the three actions. The second test taps the report action until the profile
 * arrives, then opens the started page and checks that its URL carries the uid.
 */
package com.meltatra.radarspoint.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.main.MainActivity;
import com.meltatra.radarspoint.presentation.activity.tutorial.TutorialActivity;
import com.meltatra.radarspoint.presentation.activity.webView.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Settings tab: anonymous actions, sign-in through the sign-in screen, profile, sign-out; the report page. */
public class SettingsTabTest extends SettingsTestBase {

    @Test
    public void signInShowsProfileAndGridsAndSignOutGoesBackToAnonymous() {
        // Built by hand because signInFromSettings needs the controller.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        nextStarted(); // the first-run tutorial (TutorialTest)
        View tab = openSettings(main.get());
        RecyclerView actions = tab.findViewById(R.id.rvAction);
        waitFor("the no-login actions", () -> texts(actions).equals("วิธีใช้\nติดต่อเรา\nข้อสงวนสิทธิ์\n"));
        assertTrue(shown(tab, R.id.layoutBeforeLogin));
        // Neither layout may show while the user is anonymous.
        assertFalse(shown(tab, R.id.layoutAfterLogin) || shown(tab, R.id.layoutSetting));
        clickRow(actions, "วิธีใช้");
        assertEquals(TutorialActivity.class.getName(), nextStarted().getComponent().getClassName());

        signInFromSettings(main, "somsri@example.com", "Somsri");
        waitFor("the signed-in profile", () -> shown(tab, R.id.layoutAfterLogin) && texts(tab).contains("somsri@example.com"));
        assertEquals("Somsri", ((TextView) tab.findViewById(R.id.tvName)).getText().toString());
        assertFalse(shown(tab, R.id.layoutBeforeLogin));
        // The new profile has no phone yet, so the placeholder text shows.
        assertEquals("เพิ่มเบอร์โทรศัพท์", ((TextView) tab.findViewById(R.id.tvChangePhone)).getText().toString());
        waitFor("the grids", () -> texts(actions).equals("ชวนเพื่อนช้อป\nโค้ดลับ\nแจ้งไม่ได้รับ Point\nเลือกแผน\nPoint แลกสินค้า\nPoint แลกเงิน\n")
                && texts(tab.findViewById(R.id.rvSetting)).equals("วิธีใช้\nติดต่อเรา\nข้อสงวนสิทธิ์\nออกจากระบบ\n"));

        clickRow(tab.findViewById(R.id.rvSetting), "ออกจากระบบ");
        // Accepting this confirmation is what signs the user out.
        confirm(dialog("ต้องการออกจากระบบใช่หรือไม่"), null);
        waitFor("the before-login layout", () -> shown(tab, R.id.layoutBeforeLogin) && !shown(tab, R.id.layoutAfterLogin));
        // Sign-out leaves an anonymous user rather than no user.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertEquals("วิธีใช้\nติดต่อเรา\nข้อสงวนสิทธิ์\n", texts(actions));
    }

    @Test
    public void reportActionOpensTheReportPageOfTheSignedInUser() {
        String uid = signIn("report@example.com");
        MainActivity main = launch(MainActivity.class, new Intent());
        nextStarted(); // the first-run tutorial
        RecyclerView actions = openSettings(main).findViewById(R.id.rvAction);
        Intent[] report = new Intent[1];
        // The action does nothing until the profile (its uid) has come from /v5/users/me.
        waitFor("the report page", () -> {
            clickRow(actions, "แจ้งไม่ได้รับ Point");
            return (report[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        // Launches the recorded intent as a real activity to inspect its WebView.
        WebViewActivity page = launch(WebViewActivity.class, report[0]);
        assertEquals("https://app.example/report?uid=" + uid, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(texts(page.findViewById(R.id.toolbar)).contains("แจ้งไม่ได้รับ Point"));
        // A storage permission dialog that is cancelled answers with empty arrays.
        page.onRequestPermissionsResult(12345, new String[0], new int[0]);
        assertFalse(page.isFinishing());
    }
}
