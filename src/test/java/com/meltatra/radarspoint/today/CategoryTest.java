/*
 * Drives CategoryActivity from an intent carrying a categoryId. A known id loads a header and two
 * brand cards, whose taps start the hand-off or product-detail screens. An unknown id leaves the
 * grid and title empty. The first test also recreates the activity while the category request is
 * held back, so the loaded state must survive the recreation.
 */
package com.meltatra.radarspoint.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.category.CategoryActivity;
import com.meltatra.radarspoint.presentation.activity.loadingBrand.LoadingActivity;
import com.meltatra.radarspoint.presentation.activity.productDetail.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A category: its header and grid of brands; a card opens the hand-off, its info the product detail. */
public class CategoryTest extends TodayTestBase {

    @Test
    public void categoryShowsItsBrandsAndTheirTapsLeadOn() {
        signIn("category@example.com");
        // setup runs the activity through create, start and resume, and the controller is kept so
        // that the same activity can be recreated below.
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class, category("1")).setup();
        CategoryActivity screen = controller.get();
        RecyclerView grid = screen.findViewById(R.id.rvCategory);
        waitFor("the category", () -> grid.getAdapter().getItemCount() == 2);
        assertEquals("Fashion & Beauty", text(screen, R.id.tv_toolbar_center));
        assertEquals("Clothes, shoes, cosmetics", text(screen, R.id.tvDesc));
        // texts joins every text in the grid with newlines, row after row, so this one string also
        // fixes the order of the two cards.
        assertTrue(texts(grid).contains("Kinnaree Mall\nรับ Point คืนสูงสุด\n5%\nBaan Beauty\nรับ Point คืนสูงสุด\n8%"));

        // Tapping the second card (index 1) must carry product 104, while the first card's info
        // icon carries 101.
        tap(row(grid, 1));
        assertEquals("104", started(LoadingActivity.class).getStringExtra("productId"));
        row(grid, 0).findViewById(R.id.ivInfo).performClick();
        Intent info = started(ProductDetailActivity.class);
        assertEquals("101", info.getStringExtra("productId"));
        // The default of false makes the check fail if the extra is missing.
        assertTrue(info.getBooleanExtra("productEnableButton", false));

        // Turned while the category is asked for again: the loaded brands and title stay.
        BACKEND.delay("/v5/service/category/1", 3000);
        try {
            CategoryActivity turned = controller.recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, ((RecyclerView) turned.findViewById(R.id.rvCategory)).getAdapter().getItemCount());
            assertEquals("Fashion & Beauty", text(turned, R.id.tvTitle));
        } finally {
            // Resetting the delay in finally keeps it from reaching later tests, even when an
            // assertion above fails.
            BACKEND.delay("/v5/service/category/1", 0);
        }
    }

    @Test
    public void anUnknownCategoryShowsNothing() {
        signIn("category@example.com");
        requestsInline();
        CategoryActivity screen = launch(CategoryActivity.class, category("99"));
        // Idling the main looper runs the work queued by the launch before the empty grid and
        // blank title are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rvCategory)).getAdapter().getItemCount());
        assertEquals("", text(screen, R.id.tvTitle));
    }

    private static Intent category(String id) {
        return new Intent(app(), CategoryActivity.class).putExtra("categoryId", id);
    }
}
