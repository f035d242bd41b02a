/*
 * Shows the page whose address arrives in the launching Intent under KEY_WEB_URL, inside a WebView
 * that runs JavaScript, keeps DOM storage and reports an iOS mobile browser user agent. onCreate
 * styles the toolbar, configures the WebView, asks for storage permissions and then loads the URL
 * from the Intent. The WebView client callbacks swap the loading layout for the page. On every
 * resume, if a user is logged in, it asks Firebase for a freshly refreshed ID token through the
 * lazily injected FirebaseViewModel.
 */
package com.meltatra.radarspoint.presentation.activity.webView

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import kotlinx.android.synthetic.main.activity_web.*

class WebViewActivity : AppCompatActivity() {

    private val TAG = "javaClass"
    // Request code that onRequestPermissionsResult matches to recognise its own storage request.
    private val MY_PERMISSIONS_REQUEST_WRITE_STORAGE: Int = 12345

    private lateinit var webUrl: String
    private var redirectFirstTime = false

    /**
     * this view-model is Firebase service for get user token off long live time.
     */
    private val firebaseViewModel: FirebaseViewModel by lazy {
        // Created on first access, which happens in onResume through getFirebaseToken, and
        // injected before isUserLogin is reached.
        ViewModelProviders.of(this)[FirebaseViewModel::class.java].also {
            RadarsPointApplication.component.inject(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        val context = this
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_back)
        // The MULTIPLY filter tints the back arrow with the theme's white text colour.
        drawable!!.setColorFilter(ContextCompat.getColor(context, R.color.theme_text_white_color), PorterDuff.Mode.MULTIPLY)
        toolbar.navigationIcon = drawable
        toolbar.title = ""
        // The title is cleared so that only tv_toolbar_center shows a title.
        setSupportActionBar(toolbar)

        // Needs setSupportActionBar to have run first, or supportActionBar is null.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Configuring the WebView before retrieveIntentData means the clients and settings already
        // apply to the first load.
        setUpWebView()
        checkStoragePermission()

        tv_toolbar_center.text = "แจ้งไม่ได้รับ Point"

        intent?.let { intent ->
            retrieveIntentData(intent)
        }

    }

    private fun checkStoragePermission() {
        // requestPermissions is an API 23 Activity method, so the SDK check keeps it from running
        // on older releases, where storage permissions are granted at install.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), MY_PERMISSIONS_REQUEST_WRITE_STORAGE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // getOrNull(0) avoids an index error when the arrays come back empty, as on a cancelled
        // request, so grantResults[0] is reached only when there is at least one entry.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_STORAGE
                && permissions.getOrNull(0) == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            val permission = grantResults[0]

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView() {
        webView.settings.userAgentString = "Mozilla/5.0 (iPhone; CPU iPhone OS 11_2_6 like Mac OS X) " +
                "AppleWebKit/604.1.34 (KHTML, like Gecko) CriOS/66.0.3359.122 Mobile/15D100 Safari/604.1"
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess = false
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The bar appears on each page start, and onProgressChanged fills it from 0 to
                // 100.
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // The first finished page reveals the WebView and hides the loading overlay; later
                // pages set the same values again.
                webView.visibility = View.VISIBLE
                layoutLoading.visibility = View.GONE
                progressBar.visibility = View.GONE


            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning true tells the WebView the host handled the URL, and nothing here
                // loads it, so links tapped inside the page do not navigate.
                return true
            }

        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
            }
        }

        // setWebContentsDebuggingEnabled exists from API 19, and the flag test limits remote
        // debugging to debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    private fun loadWebView(link: String) {
        webView.loadUrl(link)
    }

    private fun retrieveIntentData(data: Intent) {
        // The launching Intent must carry a string under this key, because webUrl is a non-null
        // String.
        webUrl = data.getStringExtra(KEY_WEB_URL)
        loadWebView(webUrl)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up arrow behaves like the back button and closes this screen.
        if (item!!.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Callers use this key when they put the page address into the Intent.
         */
        val KEY_WEB_URL = "web_url"
    }


    override fun onResume() {
        super.onResume()

        /**
         * when open this activity, re-check that user is still logged in and refresh its token
         */
        getFirebaseToken()

    }

    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            // Passing true forces Firebase to fetch a new token instead of reusing a cached one.
            // The !! relies on isUserLogin meaning a current user exists.
            firebaseViewModel.getCurrentUser()!!.getIdToken(true).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val idToken: String? = task.result!!.token
                }
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context routes view inflation in this activity through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

}
