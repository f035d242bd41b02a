package com.meltatra.radarspoint.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.SignInStandInActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.meltatra.radarspoint.AppTestBase;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.main.MainActivity;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Helpers of the settings-area tests: the Settings tab, its sign-in, dialogs and list rows. */
abstract class SettingsTestBase extends AppTestBase {

    /**
     * Selects the Settings tab and returns its view. Main selects the Today tab 1 s after each
     * delivery of its brand list (openBrand's timer), so this first waits until the list is there
     * and Main's timers have fired.
     */
    static View openSettings(MainActivity main) {
        waitFor("Main's brand list and timers", () -> !((List<?>) ReflectionHelpers.getField(main, "itemList")).isEmpty()
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("NotiDestination")
                        && t.getState() == Thread.State.TIMED_WAITING));
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_settings);
        waitFor("the Settings tab", () -> main.getFragmentSetting().isVisible());
        return main.getFragmentSetting().requireView();
    }

    /**
     * Taps the tab's login button, then does what a user does on the sign-in screen it starts, and
     * hands the screen's result back to Main as Android does when Main comes back to the front.
     */
    static void signInFromSettings(ActivityController<MainActivity> main, String email, String name) {
        main.get().getFragmentSetting().requireView().findViewById(R.id.btnLogin).performClick();
        Intent request = nextStarted();
        SignInStandInActivity screen = Robolectric.buildActivity(SignInStandInActivity.class, request).setup().get();
        main.pause();
        ((EditText) screen.findViewById(android.R.id.edit)).setText(email);
        ((EditText) screen.findViewById(android.R.id.text1)).setText(name);
        screen.findViewById(android.R.id.button1).performClick();
        shadowOf(main.get()).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        main.resume();
    }

    /** The shown dialog whose texts contain text, waiting for it. */
    static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog saying " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Types into the dialog's EditText (if given) and presses its OK/save button. */
    static void confirm(Dialog dialog, String input) {
        if (input != null) ((EditText) dialog.findViewById(R.id.edtPassword)).setText(input);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the list row that shows text, waiting for it to be laid out. */
    static void clickRow(RecyclerView list, String text) {
        View[] row = new View[1];
        waitFor("a row " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
    }

    static boolean shown(View root, int id) {
        View view = root.findViewById(id);
        while (view != null && view.getVisibility() == View.VISIBLE) {
            if (view == root) return true;
            view = (View) view.getParent();
        }
        return false;
    }
}
