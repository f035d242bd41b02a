/*
 * Exercises EditProfileActivity through its dialogs. Each click opens a dialog found by its title,
 * confirm() enters a value and accepts, and results are read back from the screen's TextViews.
 * Backend answers reach the test only as MessageEventResponse events on EventBus, counted by
 * Answers. Answers must be registered before the actions and unregistered afterwards so it does
 * not count answers from later tests. The second test makes the profile endpoint answer with
 * non-JSON errors and expects each update to be counted as a failure.
 */
package com.meltatra.radarspoint.settings;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.data.model.eventBus.MessageEventResponse;
import com.meltatra.radarspoint.presentation.activity.editProfile.EditProfileActivity;

import okhttp3.mockwebserver.MockResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Edit profile: name, password, phone (its rule), gender and birth date, shown again on the next visit. */
public class EditProfileTest extends SettingsTestBase {

    /**
     * Reads the current text of a TextView on the screen by its id.
     */
    private static String text(EditProfileActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Counts the answers to the backend updates, which the screen only posts on the EventBus. */
    public static class Answers {
        int saved;
        int failed;

        @Subscribe
        public void on(MessageEventResponse answer) {
            // Only these exact status strings count; an answer with any other status raises
            // neither counter.
            if (answer.getSuccess() && answer.getStatus().equals("Profile updated")) saved++;
            if (!answer.getSuccess() && answer.getStatus().equals("Error")) failed++;
        }
    }

    @Test
    public void editsAreSavedAndShownAgain() {
        signIn("malee@example.com");
        Answers answers = new Answers();
        EventBus.getDefault().register(answers);
        EditProfileActivity screen = launch(EditProfileActivity.class, new Intent());
        assertEquals("malee@example.com", text(screen, R.id.tvEmail));

        screen.findViewById(R.id.tvName).performClick();
        confirm(dialog("เปลี่ยนชื่อ"), "Malee");
        // The name change ends in a confirmation dialog that takes no input.
        confirm(dialog("เปลี่ยนชื่อผู้ใช้งานเรียบร้อยแล้ว"), null);
        assertEquals("Malee", text(screen, R.id.tvName));

        screen.findViewById(R.id.tvChangePass).performClick();
        confirm(dialog("รหัสผ่าน"), "n3w-secret");
        confirm(dialog("เปลี่ยนรหัสผ่านเรียบร้อยแล้ว"), null);

        // Two numbers the phone rule refuses: one with 9 digits, and one with 10 digits that
        // starts with 1 instead of 0 like the accepted 0812345678.
        for (String wrong : new String[] {"081234567", "1812345678"}) {
            screen.findViewById(R.id.tvChangePhone).performClick();
            confirm(dialog("เบอร์"), wrong);
            confirm(dialog("\u0e40\u0e1a\u0e2d\u0e23\u0e4c\u0e42\u0e17\u0e23\u0e28\u0e31\u0e1e\u0e17\u0e4c\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07"), null);
        }
        screen.findViewById(R.id.tvChangePhone).performClick();
        confirm(dialog("เบอร์"), "0812345678");

        screen.findViewById(R.id.tvChangeSex).performClick();
        AlertDialog genders = (AlertDialog) dialog("เลือกเพศ");
        // Picks the list row at position 1; the view argument may be null here.
        genders.getListView().performItemClick(null, 1, 1);
        assertEquals("หญิง \uD83D\uDC69", text(screen, R.id.tvChangeSex));

        screen.findViewById(R.id.tvChangeBirth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March and the field shows 05-03-1990.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the birth date", () -> text(screen, R.id.tvChangeBirth).equals("05-03-1990"));

        // Waits for three "Profile updated" answers before reopening, so the second visit reads
        // stored data.
        waitFor("the three updates", () -> answers.saved == 3);
        EventBus.getDefault().unregister(answers);
        // A new instance, so the values shown must come from the saved profile.
        EditProfileActivity again = launch(EditProfileActivity.class, new Intent());
        waitFor("the saved profile", () -> text(again, R.id.tvChangePhone).equals("0812345678")
                && text(again, R.id.tvChangeSex).equals("หญิง \uD83D\uDC69") && text(again, R.id.tvChangeBirth).equals("05-03-1990"));
        assertEquals("Malee", text(again, R.id.tvName));
    }

    @Test
    public void updatesAnsweredWithoutJsonAreReportedAsErrors() {
        signIn("nojson@example.com");
        Answers answers = new Answers();
        EventBus.getDefault().register(answers);
        EditProfileActivity screen = launch(EditProfileActivity.class, new Intent());
        // The override holds for this route until it is reset with null in finally.
        BACKEND.answer("/v5/users/profile", new MockResponse().setResponseCode(500));
        try {
            screen.findViewById(R.id.tvChangePhone).performClick();
            confirm(dialog("เบอร์"), "0812345678");
            waitFor("the phone's failure", () -> answers.failed == 1);
            BACKEND.answer("/v5/users/profile", new MockResponse().setResponseCode(502).setBody("<html>Bad gateway</html>"));
            screen.findViewById(R.id.tvChangeSex).performClick();
            ((AlertDialog) dialog("เลือกเพศ")).getListView().performItemClick(null, 1, 1);
            waitFor("the gender's failure", () -> answers.failed == 2);
            screen.findViewById(R.id.tvChangeBirth).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor("the birth date's failure", () -> answers.failed == 3);
        } finally {
            BACKEND.answer("/v5/users/profile", null);
            EventBus.getDefault().unregister(answers);
        }
    }
}
