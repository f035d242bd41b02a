/*
 * Drives RedeemCodeActivity's submit button through four cases in order. An empty field is refused
 * on the screen, a code is accepted and the field cleared, then the same code is refused by the
 * backend as already used, and finally a dropped connection is reported. The third case depends on
 * the second having used the code.
 */
package com.meltatra.radarspoint.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.redeemPage.RedeemCodeActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;

/** Redeem code: an empty code is refused on the screen; a known code once, then the backend's error. */
public class RedeemCodeTest extends SettingsTestBase {

    @Test
    public void emptyKnownAndUsedCodes() {
        signIn("lucky@example.com");
        RedeemCodeActivity screen = launch(RedeemCodeActivity.class, new Intent());
        EditText code = screen.findViewById(R.id.edtRef);
        screen.findViewById(R.id.btnSubmit).performClick();
        confirm(dialog("กรุณากรอกโค้ดลับ"), null);

        // Entered in lower case; the answer names it in upper case as WELCOME100.
        code.setText("welcome100");
        screen.findViewById(R.id.btnSubmit).performClick();
        confirm(dialog("Code WELCOME100 applied: +100 points"), null);
        // A successful redeem empties the field.
        assertEquals("", code.getText().toString());

        code.setText("WELCOME100");
        screen.findViewById(R.id.btnSubmit).performClick();
        confirm(dialog("You have already used this code"), null);

        // No connection: the failure is told.
        try {
            // The override is reset in finally so later tests get the normal redeem answer.
            BACKEND.answer("/v5/points/redeem_code", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
            code.setText("LUCKY7");
            screen.findViewById(R.id.btnSubmit).performClick();
            confirm(dialog("IOException"), null);
        } finally {
            BACKEND.answer("/v5/points/redeem_code", null);
        }
    }
}
