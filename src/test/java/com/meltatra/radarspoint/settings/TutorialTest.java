/*
 * Checks the first-run tutorial from start to finish. Launching Main must start the tutorial,
 * which is then stepped through with its single button. A second Main launch must start nothing.
 * The button label, the page text and the indicator's private current field show where the pager
 * is.
 */
package com.meltatra.radarspoint.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.main.MainActivity;
import com.meltatra.radarspoint.presentation.activity.tutorial.TutorialActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Tutorial: opened by Main on the first run only; five pages, the dots follow "next", shop-now closes it. */
public class TutorialTest extends SettingsTestBase {

    @Test
    public void firstRunShowsFivePagesOnce() {
        launch(MainActivity.class, new Intent());
        // nextStarted returns the intent Main fired on its first run, and it is launched by hand
        // here because Robolectric records started activities instead of running them.
        Intent started = nextStarted();
        assertEquals(TutorialActivity.class.getName(), started.getComponent().getClassName());
        TutorialActivity tutorial = launch(TutorialActivity.class, started);
        RecyclerView pages = tutorial.findViewById(R.id.rvTutorial);
        TextView button = tutorial.findViewById(R.id.btnLink);
        assertEquals(5, pages.getAdapter().getItemCount());
        assertTrue(texts(pages).startsWith("Radars Point\nลงทุนง่ายๆ ไม่ต้องใช้เงิน"));
        // Four taps move from page index 0 to index 4, the fifth and last page, and the label is
        // checked before each tap, so it must read the same on the first four pages.
        for (int page = 1; page < 5; page++) {
            assertEquals("ถัดไป", button.getText().toString());
            button.performClick();
        }
        waitFor("the last page", () -> texts(pages).contains("LET POINT GROW"));
        assertEquals("ช้อปเลย", button.getText().toString());
        // The indicator's current field is zero-based, so 4 is the fifth dot, matching the page
        // the four taps reached.
        assertEquals(4, (int) ReflectionHelpers.getField(tutorial.findViewById(R.id.pageIndicator), "current"));
        button.performClick();
        assertTrue(tutorial.isFinishing());

        // The next start shows no tutorial; Main's timer for it would have fired within 500 ms.
        launch(MainActivity.class, new Intent());
        // The lambda returns true only on its fiftieth call, so waitFor keeps polling until then,
        // giving Main's tutorial timer its chance to fire before the check that nothing was
        // started.
        int[] rounds = {0};
        waitFor("a second", () -> ++rounds[0] == 50);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
