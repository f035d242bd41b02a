/*
 * Shows a product's link in an embedded web view, or hands it to the product detail screen when
 * another installed app can open it. onCreate reads the product extras, sets up the web view and
 * passes the link to checkDeeplinkApp. The web view client calls checkDeeplinkApp again for each
 * http or https navigation. The web view client and chrome client keep the progress bar, loading
 * layout and back/next tints in step with the page. onResume fetches a fresh Firebase ID token
 * and, once it arrives, logs the product id through WebDetailViewModel.
 */
package com.meltatra.radarspoint.presentation.activity.webDetail

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProviders

import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import kotlinx.android.synthetic.main.activity_web_detail.*

class WebDetailActivity : AppCompatActivity(), View.OnClickListener {

    // Filled from the launching intent's extras in retrieveIntentData during onCreate, then read
    // by the click handlers, the deeplink check and brand logging, so nothing may read them before
    // onCreate runs.
    private lateinit var productId: String
    private lateinit var productName: String
    private lateinit var productLink: String
    private lateinit var productImage: String
    private lateinit var productBG: String
    private val TAG = "javaClass"
    private var redirectFirstTime = false

    // Created on first use in onResume; injection runs inside apply, so the model has its
    // dependencies before isUserLogin is called.
    private val firebaseViewModel by lazy {
        ViewModelProviders.of(this).get(FirebaseViewModel::class.java).apply {
            RadarsPointApplication.component.inject(this)
        }
    }

    // Same lazy pattern; first touched only after a token arrives, in callLoggingBrand.
    private val webDetailViewModel by lazy {
        ViewModelProviders.of(this).get(WebDetailViewModel::class.java).apply {
            RadarsPointApplication.component.inject(
                    this
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_detail)

        val myIcon = ContextCompat.getDrawable(this, R.drawable.ic_back)
        // The back icon is tinted with the theme's white color before it becomes the navigation
        // icon.
        myIcon!!.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_white_color), PorterDuff.Mode.MULTIPLY);
        toolbar.navigationIcon = myIcon
        toolbar.title = ""

        setSupportActionBar(toolbar)
        // Up navigation is shown here and handled as a back press in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The web view is set up before any link loads, so the first load already goes through the
        // custom clients.
        setUpWebView()
        btnBack.setOnClickListener(this)
        btnNext.setOnClickListener(this)
        tvInfo.setOnClickListener(this)

        val intent = intent
        if (intent != null) {
            retrieveIntentData(intent)
            tv_toolbar_center.text = productName
            // This call may load nothing: if another app can open the link, the product detail
            // screen opens and this activity finishes.
            checkDeeplinkApp(productLink)
        }
    }


    private fun setUpWebView() {
        // Sends a fixed mobile browser user agent with every request from this web view.
        webView.settings.userAgentString = "Mozilla/5.0 (iPhone; CPU iPhone OS 11_2_6 like Mac OS X) AppleWebKit/604.1.34 (KHTML, like Gecko) CriOS/66.0.3359.122 Mobile/15D100 Safari/604.1"
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess = false
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Only http and https navigations are passed on; returning true for any other
                // scheme stops the web view from loading it.
                return if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the web view continue the navigation, while
                    // checkDeeplinkApp may still switch to product detail and finish.
                    checkDeeplinkApp(url)
                    false
                } else {
                    true
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The web view and loading layout switch only when a page finishes; the progress
                // bar is shown again on every page start.
                webView.visibility = View.VISIBLE
                layoutLoading.visibility = View.GONE
                progressBar.visibility = View.GONE
                // The navigation buttons are re-tinted only here, red when history allows that
                // step and gray otherwise, so their color reflects the last finished page.
                if (view.canGoBack()) {
                    ImageViewCompat.setImageTintList(
                            btnBack,
                            ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                            this@WebDetailActivity,
                                            R.color.red
                                    )
                            )
                    )
                } else {
                    ImageViewCompat.setImageTintList(
                            btnBack,
                            ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                            this@WebDetailActivity,
                                            R.color.gray
                                    )
                            )
                    )
                }

                if (view.canGoForward()) {
                    ImageViewCompat.setImageTintList(
                            btnNext,
                            ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                            this@WebDetailActivity,
                                            R.color.red
                                    )
                            )
                    )
                } else {
                    ImageViewCompat.setImageTintList(
                            btnNext,
                            ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                            this@WebDetailActivity,
                                            R.color.gray
                                    )
                            )
                    )
                }

            }

        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // newProgress runs from 0 to 100 and goes straight into the bar, so the bar tracks
                // loading between onPageStarted and onPageFinished.
                progressBar.progress = newProgress
            }
        }


        // Remote debugging of web contents is turned on only for debuggable builds on API 19 or
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

    }

    private fun loadWebView(link: String) {
        webView.loadUrl(link)
    }

    private fun retrieveIntentData(data: Intent) {
        // The 5-argument PageNavigator.gotoWebDetailActivity sends no id: it becomes "".
        productId = data.getStringExtra(KEY_PRODUCT_ID) ?: ""
        // These four extras are stored as non-null strings, so a launch missing any of them fails
        // here.
        productName = data.getStringExtra(KEY_PRODUCT_NAME)
        productLink = data.getStringExtra(KEY_PRODUCT_LINK)
        productImage = data.getStringExtra(KEY_PRODUCT_IMAGE)
        productBG = data.getStringExtra(KEY_PRODUCT_BG)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // item is forced non-null; only the home (up) button is handled, as a back press, and the
        // item still reaches the superclass.
        when (item!!.itemId) {
            android.R.id.home -> {
                // finish current activity
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the brand is logged again each time the screen returns to the
        // foreground with a signed-in user.
        getFirebaseToken()
    }


    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            val user = firebaseViewModel.getCurrentUser()
            // getIdToken(true) forces a refreshed token; a failed task is ignored and nothing is
            // logged.
            user!!.getIdToken(true).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val idToken = task.result!!.token
                    callLoggingBrand(idToken!!)
                }
            }
        }
    }

    private fun callLoggingBrand(idToken: String) {
        // The token is set before logBrand so the logging call can use it; an empty productId
        // skips only the logging, not the token.
        webDetailViewModel.setToken(idToken)
        if (productId != null && productId != "") {
            webDetailViewModel.logBrand(productId)
        }
    }

    companion object {
        /**
         * Extra keys shared with callers that build this activity's intent; KEY_PRODUCT_ID is the
         * only one read with a fallback.
         */
        val KEY_PRODUCT_ID = "productId"
        val KEY_PRODUCT_NAME = "productName"
        val KEY_PRODUCT_LINK = "productLink"
        val KEY_PRODUCT_IMAGE = "productImage"
        val KEY_PRODUCT_BG = "productBG"
    }

    override fun onClick(view: View?) {
        when {
            // Views are compared by identity; any other view is ignored.
            view == btnBack -> onBackWebview()
            view == btnNext -> onNextWebview()
            view == tvInfo -> onInfoClicked()
        }
    }

    private fun onInfoClicked() {
        // Unlike the deeplink path, this opens product detail with its button disabled and keeps
        // the web view activity open.
        PageNavigator.gotoProductDetailActivity(
                this,
                productId,
                productName,
                productLink,
                productImage,
                productBG,
                productEnableButton = false,
                productEnableLogging = true
        )
    }

    private fun onBackWebview() {
        if (webView.canGoBack()) {
            webView.goBack()
        }
    }

    private fun onNextWebview() {
        if (webView.canGoForward()) {
            webView.goForward()
        }
    }

    // Opens the product detail when another app (not Chrome or this app) can handle the link,
    // otherwise loads the link (or its embedded http url) in the web view.
    private fun checkDeeplinkApp(link: String) {
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Flags 0 returns every activity that can view the link, including browsers and this app.
        val activities = packageManager.queryIntentActivities(intent, 0)
        val isIntentSafe = activities.size > 0
        // Keeps only handlers outside the excluded browser package and this app's own package; if
        // those two are the only matches, listApp is empty and the link stays in the web view.
        val listApp = activities.filter {
            if (it.activityInfo.packageName != "com.android.chrome"
                && it.activityInfo.packageName != "com.meltatra.radarspoint") {
                return@filter true
            }
            return@filter false
        }
        // A non-empty listApp already implies isIntentSafe.
        if (isIntentSafe && listApp.size >= 1) {
            PageNavigator.gotoProductDetailActivity(
                    this,
                    productId,
                    productName,
                    productLink,
                    productImage,
                    productBG,
                    productEnableButton = true,
                    productEnableLogging = true
            )
            // Finishing removes the web view from the back stack, so back from product detail
            // skips it.
            finish()
        } else if (uncommonSchema(link)) {
            val httpUrl = getHttpUrl(link)
            if (isWebUrl(httpUrl)) {
                loadWebView(httpUrl)
            }
        } else if (isWebUrl(link)) {
            loadWebView(link)
        }
    }

    private fun isWebUrl(link: String): Boolean {
        val scheme = Uri.parse(link).scheme
        // A link without a scheme gives null, which compares false to both; matching ignores case,
        // so "HTTPS" also counts.
        return scheme.equals("http", true) || scheme.equals("https", true)
    }

    private fun uncommonSchema(link: String): Boolean {
        // Checks only the prefix, so a scheme such as "httpx" counts as common and then fails
        // isWebUrl.
        return !link.startsWith("http")
    }

    private fun getHttpUrl(link: String): String {
        var httpUrl = link
        // Both tests ignore case and may match anywhere in the link, not only in its query.
        if (link.contains("url=", true)
            && link.contains("http", true)
        ) {
            val uri = Uri.parse(link)
            try {
                // A missing parameter gives null and an opaque link makes getQueryParameter throw;
                // either way the catch returns the link unchanged.
                httpUrl = uri.getQueryParameter("url")!!
            } catch (e: Exception) {
                return httpUrl
            }
        }
        return httpUrl
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

}
