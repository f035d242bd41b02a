package com.meltatra.radarspoint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.provider.FirebaseInitProvider;
import com.meltatra.radarspoint.stub.RadarsPointBackend;

import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of every test: the backend stand-in on 127.0.0.1 with the app's base-URL setting
 * pointed at it (before Robolectric creates the Application), the Firebase init provider started as
 * Android starts a merged library's provider, and a main looper that is run while waiting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final RadarsPointBackend BACKEND = new RadarsPointBackend();

    private static String url;

    /** Each Robolectric sandbox has its own copy of this class, so its own backend. */
    @BeforeClass
    public static void startBackend() throws java.io.IOException {
        if (url == null) url = BACKEND.start();
        System.setProperty("radarspoint.url", url);
    }

    @Before
    public void startHost() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.meltatra.radarspoint.firebaseinitprovider");
        FirebaseAuth.getInstance().signOut();
    }

    /** A test that moves the device to another time zone is moved back. */
    @After
    public void systemTimeZone() {
        TimeZone.setDefault(null);
    }

    /** The backend stand-in's address for path, as it serves the addresses in its seed. */
    protected static String address(String path) {
        return url + path;
    }

    /** Runs the main looper (and its clock) until the condition holds, or fails after 20 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs the Auth stand-in in as an email user and returns its uid. */
    protected static String signIn(String email) {
        FirebaseAuth.getInstance().signInWithEmail(email);
        return FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken().split("\\|")[0];
    }

    /** The next activity intent the app started, waiting for it. */
    protected static Intent nextStarted() {
        Intent[] found = new Intent[1];
        waitFor("an activity to be started", () ->
                (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Every shown text under the view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
