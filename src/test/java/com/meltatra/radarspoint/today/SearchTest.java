/*
 * Opens search from Main's search bar and types queries into its EditText, waiting each time for
 * the list to reach an expected count. The results show that matching ignores case. Names that
 * begin with the query come before names that only contain it. An empty result shows the no-result
 * layout, and tapping a result starts the hand-off with that brand's id and link.
 */
package com.meltatra.radarspoint.today;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.loadingBrand.LoadingActivity;
import com.meltatra.radarspoint.presentation.activity.search.SearchActivity;

import org.junit.Test;

/** Search, opened from the Today search bar: the brands filtered as the user types. */
public class SearchTest extends TodayTestBase {

    @Test
    public void typingFiltersBrandsPrefixFirstAndATapOpensTheHandOff() {
        signIn("search@example.com");
        openMain().findViewById(R.id.edtSearch).performClick();
        SearchActivity search = launch(SearchActivity.class, started(SearchActivity.class));
        RecyclerView list = search.findViewById(R.id.rvSearch);
        EditText query = search.findViewById(R.id.edtSearch);
        View noResult = search.findViewById(R.id.layoutNoResult);
        waitFor("all brands", () -> list.getAdapter().getItemCount() == 6);

        query.setText("gad");
        waitFor("two brands", () -> list.getAdapter().getItemCount() == 2);
        // "gad" matches both gadget brands, and Gadget Hub begins with it, so it is listed before
        // Siam Gadget.
        assertEquals("Gadget Hub\nSiam Gadget\n", texts(list));

        query.setText("zz");
        waitFor("no brand", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, noResult.getVisibility());

        // Here the back button restores the full list and hides the no-result layout; the screen
        // stays open.
        search.findViewById(R.id.btnBack).performClick();
        waitFor("all brands again", () -> list.getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, noResult.getVisibility());

        // Upper-case TRAVEL still finds the single travel brand, id 103.
        query.setText("TRAVEL");
        waitFor("one brand", () -> list.getAdapter().getItemCount() == 1);
        tap(row(list, 0));
        Intent handOff = started(LoadingActivity.class);
        assertEquals("103", handOff.getStringExtra("productId"));
        assertEquals(address("shop/103"), handOff.getStringExtra("productLink"));
    }
}
