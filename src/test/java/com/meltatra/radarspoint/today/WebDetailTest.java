/*
 * Two Robolectric tests drive WebDetailActivity. The first reaches it through MainActivity: a
 * partner destination, title and referral link are saved in preferences, and the test checks the
 * toolbar, the loaded page, the back and next buttons against the WebView history, and the info
 * button. The second registers a fake app for a custom link scheme and checks that such a link
 * sends the user to the product detail and closes the screen. It then checks that a link whose url
 * parameter holds an address loads that address in the WebView.
 */
package com.meltatra.radarspoint.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;

import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.presentation.activity.main.MainActivity;
import com.meltatra.radarspoint.presentation.activity.productDetail.ProductDetailActivity;
import com.meltatra.radarspoint.presentation.activity.webDetail.WebDetailActivity;
import com.meltatra.radarspoint.viewmodel.PrefViewModel;

import org.junit.Test;

/** Web detail: the partner page in the app's WebView with back / next, and info for the product detail. */
public class WebDetailTest extends TodayTestBase {

    @Test
    public void aPartnerPushOpensThePageWithBackNextAndInfo() {
        signIn("web@example.com");
        PrefViewModel prefs = prefs();
        // Saved before MainActivity is launched, so that the launch starts WebDetailActivity with
        // this title and link.
        prefs.saveNotiDestination("partner");
        prefs.saveNotiTitle("Siam Gadget");
        prefs.saveReferralLink(address("shop/102"));
        launch(MainActivity.class, new Intent(app(), MainActivity.class));
        // MainActivity.openPartner uses the 5-argument PageNavigator.gotoWebDetailActivity: no "productId".
        WebDetailActivity screen = launch(WebDetailActivity.class, started(WebDetailActivity.class));
        WebView web = screen.findViewById(R.id.webView);
        assertEquals("Siam Gadget", text(screen, R.id.tv_toolbar_center));
        // The shadow WebView records the URL given to loadUrl, so no page is actually fetched.
        assertEquals(address("shop/102"), shadowOf(web).getLastLoadedUrl());

        // Back and next move only where the page history allows.
        screen.findViewById(R.id.btnNext).performClick();
        // A fresh shadow WebView reports no back or forward history, so neither click may call
        // goBack or goForward.
        screen.findViewById(R.id.btnBack).performClick();
        assertEquals(0, shadowOf(web).getGoBackInvocations() + shadowOf(web).getGoForwardInvocations());
        // Now only back is possible, so one click gives exactly one goBack call.
        shadowOf(web).setCanGoBack(true);
        screen.findViewById(R.id.btnBack).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        screen.findViewById(R.id.tvInfo).performClick();
        Intent info = started(ProductDetailActivity.class);
        // Opened without a productId, the screen still passes one on, as an empty string, with the
        // product button turned off.
        assertEquals("", info.getStringExtra("productId"));
        assertFalse(info.getBooleanExtra("productEnableButton", true));
    }

    @Test
    public void aLinkAnotherAppOpensGoesToTheProductDetailAndAnEmbeddedPageLoads() {
        String uid = signIn("weblinks@example.com");
        // Registers an app for the kinnaree scheme, so that a lookup for that link finds a
        // handler.
        ComponentName shopApp = new ComponentName("com.kinnaree.shop", "Shop");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("kinnaree");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(shopApp);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(shopApp, filter);

        WebDetailActivity toApp = launch(WebDetailActivity.class, web("kinnaree://shop/101"));
        Intent detail = started(ProductDetailActivity.class);
        assertEquals("101", detail.getStringExtra("productId"));
        assertTrue(detail.getBooleanExtra("productEnableButton", false));
        assertTrue(toApp.isFinishing());
        // The brand click reaches the backend as a separate request, so the test waits for it
        // instead of checking at once.
        waitFor("the brand click logged", () -> BACKEND.brandLog(uid).contains("101"));

        // The inner address is encoded so that its own ':' and '/' stay inside the single url
        // value; the page must load that inner address.
        WebDetailActivity embedded = launch(WebDetailActivity.class, web("otherapp://open?url=" + Uri.encode(address("shop/104"))));
        assertEquals(address("shop/104"), shadowOf((WebView) embedded.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Every link in this test comes with the same brand extras (id 101, Kinnaree Mall); only the
     * link changes.
     */
    private static Intent web(String link) {
        return brand(WebDetailActivity.class, "101", "Kinnaree Mall", link);
    }
}
