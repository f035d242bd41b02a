/*
 * Follows start-up end to end. SplashActivity is built with a MAIN intent, the intent it starts is
 * caught, and MainActivity is launched from it. The test then waits on the Today RecyclerView
 * until its rows are bound and the top banner's image is loaded. The item count and every shown
 * text are printed to the test output. The whole decor view is then drawn into an ARGB_8888 bitmap
 * and saved as PNG.
 */
package com.meltatra.radarspoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltatra.radarspoint.presentation.activity.main.MainActivity;
import com.meltatra.radarspoint.presentation.activity.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric creates the Application and launches the launcher SplashActivity as
 * Android does; the Main screen it opens is followed, its Today tab reported and, once the first
 * banner has its picture, drawn to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartAppTest extends AppTestBase {

    @Test
    public void splashOpensMainWithTheTodayFeed() throws Exception {
        // setup() takes the splash through create, start and resume; nextStarted then waits for
        // whatever intent it starts.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = launch(MainActivity.class, main);
        RecyclerView feed = activity.findViewById(R.id.rvToday);
        // the brands' row lies below the first screen once the pictures above it have come in
        waitFor("the Today feed", () -> {
            // Each poll scrolls 100 px further so rows below the first screen get bound. The loop
            // ends once the brand row's name appears among the shown texts.
            feed.scrollBy(0, 100);
            return texts(feed).contains("Kinnaree Mall");
        });
        feed.scrollToPosition(0);
        // Back at the top, child 0 is the first banner, whose picture may still be loading.
        waitFor("the first banner's picture", () -> hasPicture(feed.getChildAt(0)));
        View screen = activity.getWindow().getDecorView();
        System.out.println("Today tab shows " + feed.getAdapter().getItemCount() + " items:\n" + texts(screen));
        // The count is of adapter items, not of the views currently on screen.
        assertTrue(feed.getAdapter().getItemCount() >= 8);

        // The bitmap takes the decor view's laid-out size, which follows the w411dp-h891dp
        // qualifier.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Searches depth first and returns true as soon as any ImageView has a drawable. A null view,
     * such as getChildAt on an empty list, or a leaf that is not an ImageView gives false.
     */
    private static boolean hasPicture(View view) {
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasPicture(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }
}
