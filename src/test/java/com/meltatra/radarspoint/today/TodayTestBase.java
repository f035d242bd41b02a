package com.meltatra.radarspoint.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.meltatra.radarspoint.AppTestBase;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.RadarsPointApplication;
import com.meltatra.radarspoint.presentation.activity.main.MainActivity;
import com.meltatra.radarspoint.viewmodel.PrefViewModel;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Helpers for the Today tab and the brand screens it opens; a tall screen shows the whole feed. */
@Config(qualifiers = "w411dp-h2400dp")
abstract class TodayTestBase extends AppTestBase {

    static ActivityController<MainActivity> main;

    /** A returning user: the first-run tutorial does not open again. */
    @Before
    public void tutorialSeen() {
        prefs().saveTutorialFirstTime(true);
    }

    @After
    public void realRequests() {
        RxJavaPlugins.reset();
    }

    static PrefViewModel prefs() {
        PrefViewModel prefs = new PrefViewModel();
        RadarsPointApplication.Companion.getComponent().inject(prefs);
        return prefs;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Requests then run on the thread that makes them, so an error answer has been handled once the looper idles. */
    static void requestsInline() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /** A browser (the package WebDetailActivity does not count as another app) that views http links. */
    static void installBrowser() {
        ComponentName browser = new ComponentName("com.android.chrome", "Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /** Main with its Today feed filled (the token is then set for the screens opened from it). */
    static MainActivity openMain() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup();
        RecyclerView feed = main.get().findViewById(R.id.rvToday);
        waitFor("the Today feed", () -> feed.getAdapter().getItemCount() == 13 && filled(feed));
        return main.get();
    }

    /** Every card on screen that holds a carousel has items in it. */
    private static boolean filled(RecyclerView feed) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            RecyclerView list = find(feed.getChildAt(i), v -> v instanceof RecyclerView);
            if (list != null && list.getAdapter().getItemCount() == 0) return false;
        }
        return true;
    }

    /** The next started activity, which must be that screen. */
    static Intent started(Class<?> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName());
        return intent;
    }

    /** The link of the next started activity, which must hand it to another app. */
    static String viewed() {
        Intent intent = nextStarted();
        assertEquals(intent.toString(), Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** The row of the Epoxy feed whose model is of that type (nth of them), scrolled into view. */
    static View card(RecyclerView feed, Class<?> model, int nth) {
        EpoxyControllerAdapter adapter = (EpoxyControllerAdapter) feed.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (model.isInstance(adapter.getModelAtPosition(i)) && nth-- == 0) return row(feed, i);
        }
        throw new AssertionError("no " + model.getSimpleName() + " in the feed");
    }

    /** The item view at that position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown row of the list that holds this text. */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The horizontal list inside a feed card. */
    static RecyclerView carousel(View card) {
        RecyclerView list = find(card, v -> v instanceof RecyclerView);
        assertNotNull(list);
        return list;
    }

    /** Clicks the first view under (or at) this one that listens for clicks. */
    static void tap(View view) {
        View target = find(view, View::hasOnClickListeners);
        assertNotNull("nothing to tap", target);
        target.performClick();
    }

    /** A brand screen's intent with the extras PageNavigator gives it. */
    static Intent brand(Class<?> screen, String id, String name, String link) {
        return new Intent(app(), screen).putExtra("productId", id).putExtra("productName", name).putExtra("productLink", link)
                .putExtra("productImage", address("img/brand/logo.png")).putExtra("productBG", "");
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static TextView withText(View root, String text) {
        return find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Predicate<View> wanted) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (wanted.test(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return (T) found;
            }
        }
        return null;
    }
}
