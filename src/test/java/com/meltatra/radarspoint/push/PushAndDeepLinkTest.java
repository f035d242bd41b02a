package com.meltatra.radarspoint.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.meltatra.radarspoint.AppTestBase;
import com.meltatra.radarspoint.MyFirebaseMessagingService;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.inbox.InboxActivity;
import com.meltatra.radarspoint.presentation.activity.loadingBrand.LoadingActivity;
import com.meltatra.radarspoint.presentation.activity.main.MainActivity;
import com.meltatra.radarspoint.presentation.activity.miniGamePlantTree.MiniGamePlantTreeActivity;
import com.meltatra.radarspoint.presentation.activity.splash.SplashActivity;
import com.meltatra.radarspoint.presentation.activity.transaction.TransactionListActivity;
import com.meltatra.radarspoint.presentation.activity.tutorial.TutorialActivity;
import com.meltatra.radarspoint.presentation.activity.webDetail.WebDetailActivity;
import com.meltatra.radarspoint.presentation.activity.webView.WebViewActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Push message → notification → Splash → destination in MainActivity; deep links; push token. */
public class PushAndDeepLinkTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled only by main(); pauseMains walks it after each test.
     */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    /** Paused, the main screens of this test stop taking EventBus messages meant for later tests. */
    @After
    public void pauseMains() {
        for (ActivityController<MainActivity> main : mains) main.pause();
    }

    @Test
    public void pushShowsNotificationDialogAndBroadcastAndItsTapOpensTheBrandThenTheInbox() throws Exception {
        String uid = signIn("push@example.com");
        // Setting up MainActivity starts the token upload; the expected token is read from
        // FirebaseInstanceId to compare with what the backend stored.
        main(new Intent(app, MainActivity.class));
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // The stub endpoint answers with the stored token as a JSON string, hence the surrounding
        // quotes.
        waitFor("the push token upload", () -> get("stub/push_token", uid).equals("\"" + token + "\""));
        List<Intent> broadcasts = new ArrayList<>();
        // Registered before any message is delivered so both broadcasts are captured; the list
        // belongs to this test only.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("notification_broadcast"));

        // This first message only feeds the broadcast list and is never tapped, so
        // broadcasts.get(1) below is the brand message.
        deliver("point_history", null, "Points", "Your points log");
        Intent tap = push("open_brand", "103", "Travel week", "7% back at Chao Travel");
        waitFor("the local broadcasts", () -> broadcasts.size() == 2);
        assertEquals("7% back at Chao Travel", broadcasts.get(1).getStringExtra("message"));
        // texts() ends each view's text with a newline, so the dialog reads app name, newline,
        // body, newline.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .startsWith(app.getString(R.string.app_name) + "\n7% back at Chao Travel\n"));

        // The product id 103 comes from the push data; the product name asserted next is not in
        // the push at all.
        splashThenMain(tap);
        Intent brand = started(LoadingActivity.class);
        assertEquals("103", brand.getStringExtra("productId"));
        assertEquals("Chao Travel", brand.getStringExtra("productName"));

        // inbox carries no id, so deliver leaves the "id" key out of the data map.
        splashThenMain(push("inbox", null, "News", "A new message"));
        started(InboxActivity.class);
    }

    @Test
    public void anAnonymousUserKeepsItsUidAndPushTokenOnTheGrowthTab() {
        // No signIn: the user stays anonymous, and started() finds MainActivity past the first-run
        // tutorial.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        MainActivity main = main(started(MainActivity.class));
        // The id token has the form uid|rest, so the text before the first pipe is the uid; split
        // takes a regex, hence the escaped pipe.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken().split("\\|")[0];
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_growth);
        waitFor("the Growth tab", () -> main.getFragmentGrowth().isVisible());
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        waitFor("the push token upload", () -> get("stub/push_token", uid).equals("\"" + token + "\""));
        // The token must still begin with the same uid after the Growth tab, so the anonymous user
        // was kept, not replaced.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken().startsWith(uid + "|"));
    }

    @Test
    public void notificationDestinationsOpenTheirPlaces() {
        signIn("places@example.com");
        // extras() mimics a background launch; destinations that need no title or link get empty
        // strings.
        splashThenMain(extras("point_history", "", ""));
        started(TransactionListActivity.class);
        splashThenMain(extras("partner", "Siam Gadget", address("shop/102")));
        Intent partner = started(WebDetailActivity.class);
        assertEquals("Siam Gadget", partner.getStringExtra("productName"));
        assertEquals(address("shop/102"), partner.getStringExtra("productLink"));
        // growth and profile start no activity; they select a bottom-navigation tab, which tab()
        // polls for.
        tab(splashThenMain(extras("growth", "", "")), R.id.navigation_growth);
        tab(splashThenMain(extras("profile", "", "")), R.id.navigation_settings);
        // The report page opens too if the profile has come in by the end of the timers (1.1 s).
        tab(splashThenMain(extras("reportpoint", "", "")), R.id.navigation_settings);
    }

    @Test
    public void signedInOnlyDeepLinksDoNothingForAnAnonymousUserWhileTheReferralWaitsForSignIn() {
        // The owner's count starts at 3 and is checked again after the links, showing
        // game/diamond?ref did nothing for an anonymous user.
        assertTrue(get("v5/tree/gacha", "ownerone1").contains("\"count\":3"));
        for (String link : new String[] {"promocode/apply?code=WELCOME100", "reportpoint", "point_history",
                "brand?id=101", "game/diamond?ref=OWNERONE", "register?ref=OWNERONE"}) {
            deepLink(link);
        }
        AtomicBoolean past = new AtomicBoolean();
        // A daemon timer flips the flag 3 s of real time later, posting to the main looper so the
        // change happens on that thread.
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(() -> past.set(true));
            }
        }, 3000);
        waitFor("the deep links' timers to pass", past::get);
        Intent other;
        // Drains the started-activity queue; the tutorial is the only start allowed for an
        // anonymous user.
        while ((other = shadowOf(app).getNextStartedActivity()) != null) {
            assertEquals(TutorialActivity.class.getName(), other.getComponent().getClassName());
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertTrue(get("v5/tree/gacha", "ownerone1").contains("\"count\":3"));

        // Signing in and opening MainActivity with no link must apply the referral kept from
        // register?ref=OWNERONE.
        signIn("anon-later@example.com");
        main(new Intent(app, MainActivity.class));
        waitFor("the stored referral applied", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Referral code applied"));
    }

    @Test
    public void deepLinksOpenTheirPlacesForASignedInUserWithOneDialogPerAnswer() throws InterruptedException {
        get("v5/tree/gacha", "ownertwo1");
        signIn("links@example.com");
        splashThenMain(new Intent(Intent.ACTION_MAIN));
        MainActivity linked = deepLink("promocode/apply?code=WELCOME100");
        waitFor("the redeem answer", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Code WELCOME100 applied"));
        // Runs pending main-thread work so any second dialog from the same answer would already be
        // showing before counting.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one showing dialog owned by this activity has the redeem text; owner() unwraps
        // the dialog's context to compare by identity.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing() && owner(dialog) == linked
                && texts(dialog.getWindow().getDecorView()).contains("Code WELCOME100 applied")).count());
        deepLink("brand?id=102");
        assertEquals("102", started(LoadingActivity.class).getStringExtra("productId"));
        deepLink("game/diamond?ref=OWNERTWO");
        // The FRIEND extra marks a game opened through a friend's ref; the owner's count then
        // rising from 3 to 4 shows the extra play.
        assertTrue(started(MiniGamePlantTreeActivity.class).getBooleanExtra("FRIEND", false));
        waitFor("the friend's extra play", () -> get("v5/tree/gacha", "ownertwo1").contains("\"count\":4"));
        deepLink("point_history");
        started(TransactionListActivity.class);
        deepLink("reportpoint");
        started(WebViewActivity.class);

        // The user goes to the Today tab while the report waits for the Settings tab: no report,
        // and no thread fails (on a device, an uncaught exception on any thread ends the app).
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects failures from any thread instead of letting them end the run; the previous
        // handler is restored in finally for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            MainActivity moved = deepLink("reportpoint");
            // Waits until the link has moved to Settings, then switches to Today before the report
            // is due.
            tab(moved, R.id.navigation_settings);
            ((BottomNavigationView) moved.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_today);
            // A real sleep longer than the 1.1 s timers, then the main looper runs whatever they
            // posted.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing with an empty list puts any caught throwables into the failure message.
        assertEquals(new ArrayList<Throwable>(), uncaught);
        Intent other;
        // Drains the queue; the report page must not be among the started activities.
        while ((other = shadowOf(app).getNextStartedActivity()) != null) {
            assertNotEquals(WebViewActivity.class.getName(), other.getComponent().getClassName());
        }
    }


    /** Hands the service a message as the messaging stand-in delivers one, taps the notification. */
    private Intent push(String destination, String id, String title, String body) throws PendingIntent.CanceledException {
        // Sending the content PendingIntent records a start of SplashActivity, which started()
        // then skips forward to.
        deliver(destination, id, title, body).contentIntent.send();
        return started(SplashActivity.class);
    }

    private Notification deliver(String destination, String id, String title, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("destination", destination);
        // A null id is left out of the map rather than stored as a null value.
        if (id != null) data.put("id", id);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data, title, body));
        // Reads the notification posted under id 0 and checks its title matches the message's.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        return notification;
    }

    /** The launcher intent as the system builds it from a push's data keys when the app is in the background. */
    private Intent extras(String destination, String title, String link) {
        return new Intent(Intent.ACTION_MAIN).putExtra("destination", destination).putExtra("title", title)
                .putExtra("link", link);
    }

    private MainActivity splashThenMain(Intent splash) {
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        // Setting up Splash starts MainActivity; that recorded intent is then built as a real
        // activity through main().
        return main(started(MainActivity.class));
    }

    private MainActivity deepLink(String link) {
        return main(new Intent(Intent.ACTION_VIEW, Uri.parse("radarspoint://app/" + link)));
    }

    private MainActivity main(Intent intent) {
        // setup() runs the activity up to resumed; the controller is kept so pauseMains can pause
        // it later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mains.add(controller);
        return controller.get();
    }

    private static Context owner(Dialog dialog) {
        Context context = dialog.getContext();
        // Unwraps base contexts until an Activity or a non-wrapper is reached, so a themed wrapper
        // around the activity yields the activity itself.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static void tab(MainActivity main, int item) {
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Polls because the tab switch can happen after a delay.
        waitFor("the tab", () -> navigation.getSelectedItemId() == item);
    }

    /** The next started activity of that type, passing over others (the first-run tutorial). */
    private static Intent started(Class<?> type) {
        // If the queue runs out before a match, the null intent fails the test with an exception.
        Intent intent = nextStarted();
        while (!intent.getComponent().getClassName().equals(type.getName())) intent = nextStarted();
        return intent;
    }

    /** A backend answer to the user (whose friend code is the uid's first 8 characters, upper case). */
    private static String get(String path, String uid) {
        try {
            // A synchronous call on the calling thread with the uid as bearer token; the whole
            // body is read as a string.
            return new OkHttpClient().newCall(new Request.Builder().url(address(path))
                    .header("Authorization", "Bearer " + uid).build()).execute().body().string();
        } catch (IOException e) {
            // Unchecked so the lambdas given to waitFor can call get().
            throw new UncheckedIOException(e);
        }
    }
}
