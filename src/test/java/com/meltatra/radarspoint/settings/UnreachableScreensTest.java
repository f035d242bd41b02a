/*
 * Opens two screens directly and checks what they show. First a user with one approved purchase is
 * signed in, and the old settings fragment is hosted in a bare AppCompatActivity. Then the badge
 * popup is shown as a dialog fragment over the same host and dismissed with its OK view.
 */
package com.meltatra.radarspoint.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.fragment.badgepopup.BadgePopup;
import com.meltatra.radarspoint.presentation.fragment.settings.SettingsFragment;

import org.junit.Test;

/** Present but opened by nothing: SettingsFragment v1 and BadgePopup, each opened here. */
public class UnreachableScreensTest extends SettingsTestBase {

    /**
     * Shows the dialog under its simple class name as tag and waits until its Dialog exists and is
     * showing. The decor view is returned so that text and id lookups cover the whole window.
     */
    private static View open(AppCompatActivity host, DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), dialog.getClass().getSimpleName());
        waitFor("the dialog", () -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void oldSettingsAndBadgePopupShowTheirData() {
        String uid = signIn("old@example.com");
        BACKEND.addPurchase(uid, "Kinnaree Mall", 120, "approved");
        AppCompatActivity host = launch(AppCompatActivity.class, new Intent());
        SettingsFragment settings = SettingsFragment.Companion.newInstance();
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has a view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        View tab = settings.requireView();
        waitFor("the signed-in settings", () -> texts(tab).contains("124.20") && texts(tab).contains("ข้อมูลผู้ใช้งาน"));
        // shown walks from the view up to the tab root and fails on the first view that is not
        // VISIBLE, so a visible child of a hidden layout still counts as not shown.
        assertTrue(shown(tab, R.id.layoutAfterLogin));
        assertFalse(shown(tab, R.id.layoutBeforeLogin));

        BadgePopup badge = BadgePopup.Companion.newInstance("Saver", address("img/badge/saver.png"));
        View popup = open(host, badge);
        assertTrue(texts(popup).contains("Saver"));
        popup.findViewById(R.id.tvOk).performClick();
        // getDialog turns null once the fragment is dismissed, which proves the OK tap closed the
        // popup.
        waitFor("the badge to close", () -> badge.getDialog() == null);
    }
}
