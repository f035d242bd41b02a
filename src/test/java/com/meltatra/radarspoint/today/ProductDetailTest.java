/*
 * Launches the product detail screen for a brand and checks three things: the name headers, the
 * shop-info page loaded into its WebView, and its single button. With an id and the button
 * enabled, the page is addressed by id and the button opens the partner link. Without an id, the
 * page is addressed by name and the button only finishes the screen, just as it does for an
 * anonymous user.
 */
package com.meltatra.radarspoint.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.firebase.auth.FirebaseAuth;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.productDetail.ProductDetailActivity;

import java.util.Arrays;

import org.junit.Test;

/** Product detail: the brand's logo, name and shop-info page, and the shop-now / back button. */
public class ProductDetailTest extends TodayTestBase {

    @Test
    public void productDetailShowsTheShopAndShopNowOpensThePartner() {
        String uid = signIn("product@example.com");
        installBrowser();
        ProductDetailActivity screen = launch(ProductDetailActivity.class, product("101", "Kinnaree Mall", true));
        assertEquals("Kinnaree Mall", text(screen, R.id.tv_toolbar_center));
        assertEquals("Kinnaree Mall", text(screen, R.id.tvMaxReduce));
        // The shop-info address is built from product id 101.
        assertEquals("https://app.example/shopinfo/101", page(screen));
        assertEquals("ช้อปเลย", text(screen, R.id.btnLink));
        // The click is logged on launch, before any tap, because product() always enables logging.
        waitFor("the brand click logged", () -> BACKEND.brandLog(uid).equals(Arrays.asList("101")));

        screen.findViewById(R.id.btnLink).performClick();
        assertEquals(address("shop/101"), viewed());
    }

    @Test
    public void withoutIdTheShopIsFoundByNameAndTheButtonOnlyCloses() {
        signIn("noid@example.com");
        installBrowser();
        ProductDetailActivity noButton = launch(ProductDetailActivity.class, product("", "Chao Travel", false));
        // With an empty id, the name is used instead, lower-cased and URL-encoded, so "Chao
        // Travel" becomes chao%20travel.
        assertEquals("https://app.example/shopinfo/chao%20travel", page(noButton));
        assertEquals("กลับไปที่ร้านค้า", text(noButton, R.id.btnLink));
        noButton.findViewById(R.id.btnLink).performClick();
        assertTrue(noButton.isFinishing());

        FirebaseAuth.getInstance().signInAnonymously();
        ProductDetailActivity anonymous = launch(ProductDetailActivity.class, product("101", "Kinnaree Mall", true));
        anonymous.findViewById(R.id.btnLink).performClick();
        // Even with the button enabled, an anonymous user's tap only finishes the screen and
        // starts no browser.
        assertTrue(anonymous.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Every intent carries brand 101's shop link and has logging on; only the id, the name and the
     * button flag vary.
     */
    private static Intent product(String id, String name, boolean button) {
        return brand(ProductDetailActivity.class, id, name, address("shop/101")).putExtra("productEnableButton", button)
                .putExtra("productEnableLogging", true);
    }

    private static String page(ProductDetailActivity screen) {
        // The shadow WebView records the last URL loaded into it, and that is the value the page
        // checks compare.
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
