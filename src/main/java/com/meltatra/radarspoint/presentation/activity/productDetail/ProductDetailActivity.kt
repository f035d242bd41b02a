/*
 * Shows one product's details, built from intent extras read once in onCreate: a circle-cropped
 * logo, the name in the toolbar and header, a shop-info page in the WebView and a button whose
 * label depends on an enable flag. On every resume, if a user is logged in, it fetches a fresh
 * Firebase ID token, hands it to WebDetailViewModel and may log the brand. The button opens the
 * product link in an external app, or finishes the activity. The lateinit product fields must be
 * filled by retrieveIntentData before anything else reads them.
 */
package com.meltatra.radarspoint.presentation.activity.productDetail

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.GetTokenResult
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.presentation.activity.webDetail.WebDetailViewModel
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.activity_product_detail.*

class ProductDetailActivity : AppCompatActivity(), View.OnClickListener {

    private val TAG = "javaClass"
    private lateinit var productId: String
    private lateinit var productName: String
    private lateinit var productLink: String
    private lateinit var productImage: String
    private lateinit var productBG: String
    // These defaults last only until retrieveIntentData runs. The boolean extras fall back to the
    // same values when they are absent.
    private var productEnableButton: Boolean = false
    private var productEnableLogging: Boolean = true

    // The view model is created on first access and injected from the application component.
    // ViewModelProviders returns the same instance for this activity across configuration changes.
    private val firebaseViewModel: FirebaseViewModel by lazy {
        ViewModelProviders.of(this).get(FirebaseViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val webDetailViewModel: WebDetailViewModel by lazy {
        ViewModelProviders.of(this).get(WebDetailViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    // Callers must use these extra keys when starting this activity, and retrieveIntentData reads
    // each of them.
    companion object {
        val KEY_PRODUCT_ID = "productId"
        val KEY_PRODUCT_NAME = "productName"
        val KEY_PRODUCT_LINK = "productLink"
        val KEY_PRODUCT_IMAGE = "productImage"
        val KEY_PRODUCT_IMAGE_BG = "productBG"
        val KEY_PRODUCT_ENABLE_BUTTON = "productEnableButton"
        val KEY_PRODUCT_ENABLE_LOGGING = "productEnableLogging"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        // Tints the back arrow with the theme's white text colour before it becomes the toolbar's
        // navigation icon.
        val arrow = ContextCompat.getDrawable(this, R.drawable.ic_back)!!
        arrow.setColorFilter(
            ContextCompat.getColor(this, R.color.theme_text_white_color),
            PorterDuff.Mode.MULTIPLY
        )
        toolbar.navigationIcon = arrow

        // The default activity title is cleared so it does not show, and the name goes into
        // tv_toolbar_center instead.
        toolbar.title = ""
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        intent?.let {
            retrieveIntentData(it)
            // An empty image string skips loading, so ivLogo keeps whatever the layout gives it.
            if (productImage != "") {
                Glide.with(Contextor.getInstance().getContext())
                    .load(productImage)
                    .apply(RequestOptions.circleCropTransform())
                    .into(ivLogo)
            }

            if (productName != "") {
                tv_toolbar_center.text = productName
            }

            tvMaxReduce.text = productName

            // The collapsing title is emptied and its expanded colour made transparent, so only
            // the custom text views show the name.
            collapsing_toolbar.title = ""
            collapsing_toolbar.setExpandedTitleColor(
                ContextCompat.getColor(
                    this,
                    android.R.color.transparent
                )
            )

            setUpAndLoadWebView(productName)

            // When the flag is set, the label offers the product link. onClick still finishes
            // instead for anonymous users.
            if (productEnableButton) {
                btnLink.text = getString(R.string.title_shop_now)
            } else {
                btnLink.text = getString(R.string.title_back_to_store)
            }
        }

        btnLink.setOnClickListener(this)
    }

    private fun setUpAndLoadWebView(productName: String) {
        // Without a product id the shop page is looked up by its lower-cased name
        val titleUrl = if (productId != "") getString(R.string.url_shopinfo, productId) else getString(R.string.url_shopinfo, Uri.encode(productName.toLowerCase()))
        // JavaScript is enabled before loadUrl so the shop page's scripts run on the first load.
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(titleUrl)
    }

    // This must run before any other read of the lateinit product fields. The button defaults to
    // off and logging to on.
    private fun retrieveIntentData(intent: Intent) {
        productId = intent.getStringExtra(KEY_PRODUCT_ID)
        productName = intent.getStringExtra(KEY_PRODUCT_NAME)
        productLink = intent.getStringExtra(KEY_PRODUCT_LINK)
        productImage = intent.getStringExtra(KEY_PRODUCT_IMAGE)
        productBG = intent.getStringExtra(KEY_PRODUCT_IMAGE_BG)

        productEnableButton = intent.getBooleanExtra(KEY_PRODUCT_ENABLE_BUTTON, false)
        productEnableLogging = intent.getBooleanExtra(KEY_PRODUCT_ENABLE_LOGGING, true)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // This runs on every resume, so the brand can be logged again each time the user returns to
    // this screen.
    override fun onResume() {
        super.onResume()
        getFirebaseToken()
    }

    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            val currentUser = firebaseViewModel.getCurrentUser()
            // Passing true forces Firebase to issue a fresh token rather than a cached one. A
            // failed task is ignored, and nothing is set or logged.
            currentUser!!.getIdToken(true)
                .addOnCompleteListener(OnCompleteListener<GetTokenResult> { task ->
                    if (task.isSuccessful) {
                        val idToken = task.result!!.token
                        callLoggingBrand(idToken!!)
                    }
                })
        }
    }

    // The token is given to the view model even when logging is off. A brand is logged only when
    // logging is enabled and the product id is non-empty.
    private fun callLoggingBrand(idToken: String) {
        webDetailViewModel.setToken(idToken)
        if (productEnableLogging) {
            if (productId != "") {
                webDetailViewModel.logBrand(productId)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            btnLink -> {
                // Products without the button enabled, and anonymous users, just close the screen.
                if (productEnableButton && !firebaseViewModel.isUserAnonymous()) {
                    openDeepLink(productLink)
                } else {
                    finish()
                }
            }
        }
    }

    private fun openDeepLink(link: String) {
        val webPage = Uri.parse(link)
        val intentBrand = Intent(Intent.ACTION_VIEW, webPage)
        // Starts the link only if some installed activity can handle it. Otherwise a toast appears
        // and nothing is launched.
        if (packageManager.queryIntentActivities(intentBrand, 0).size > 0) {
            startActivity(intentBrand)
        } else {
            Toast.makeText(this, "Someting error", Toast.LENGTH_LONG).show()
        }
    }

    // Wraps the base context with ViewPump so its interceptors apply to views inflated by this
    // activity.
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

}
