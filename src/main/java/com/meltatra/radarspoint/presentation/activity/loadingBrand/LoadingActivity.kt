/*
 * Shows a branded loading screen for a product passed in through intent extras, then after 2
 * seconds either opens the product link in another app or just closes. onCreate reads the extras,
 * loads the logo, aura and loading images with Glide, and schedules navigation on a Timer. onPause
 * cancels the pending task, and onResume navigates directly if that cancel stopped it before it
 * ran. Each onResume also refreshes the signed-in user's ID token and, once it arrives, hands it
 * to the web detail view model to log the product id. onDestroy cancels the timer.
 */
package com.meltatra.radarspoint.presentation.activity.loadingBrand

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.presentation.activity.webDetail.WebDetailViewModel
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.util.Timer
import java.util.TimerTask

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.activity_loading_shop.*

class LoadingActivity : AppCompatActivity() {

    // Filled by retrieveIntentData from the extras named in the companion object, before onCreate
    // loads any image.
    private lateinit var productId: String
    private lateinit var productName: String
    private lateinit var productLink: String
    private lateinit var productImage: String
    private lateinit var productBG: String
    // Assigned in onCreate right after scheduling, so onPause can cancel the pending navigation
    // through it.
    private lateinit var navigationTask: TimerTask
    // Non-daemon timer thread; its only task is the navigation delay, and onDestroy cancels the
    // whole timer.
    private val timer = Timer("NotiDestination", false)
    // Holds the result of TimerTask.cancel from onPause, which is true only when the task had not
    // yet run, so onResume navigates only for a task that was actually stopped.
    private var navigationPaused = false
    private val TAG = "javaClass"

    // Each view model is fetched from the activity's provider on first use and passed to the
    // application's injection component before it is returned, so its dependencies are set before
    // any call.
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

    private val analyticViewModel: AnalyticViewModel by lazy {
        ViewModelProviders.of(this).get(AnalyticViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    // Extra keys that callers of this activity set; retrieveIntentData reads all five.
    companion object {
        val KEY_PRODUCT_ID = "productId"
        val KEY_PRODUCT_NAME = "productName"
        val KEY_PRODUCT_LINK = "productLink"
        val KEY_PRODUCT_IMAGE = "productImage"
        val KEY_PRODUCT_IMAGE_BG = "productBG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading_shop)

        // Tints the back arrow with MULTIPLY, and the empty title leaves only the arrow in the
        // toolbar.
        val backIcon = ContextCompat.getDrawable(this, R.drawable.ic_back)!!
        backIcon.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_white_color), PorterDuff.Mode.MULTIPLY)
        toolbar.navigationIcon = backIcon
        toolbar.title = ""

        setSupportActionBar(toolbar)
        // Shows the up arrow, whose press is handled in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val receivedData = intent
        if (receivedData != null) {
            retrieveIntentData(receivedData)
            // The logo, aura, loading animation and caption are set only when an image address was
            // passed.
            if (productImage != "") {
                // CenterInside first scales the image to fit within the view, then its corners are
                // rounded with radius 30 and margin 0 on all four sides.
                val multiTransformation = MultiTransformation<Bitmap>(CenterInside(),
                        RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL))
                Glide.with(Contextor.getInstance().getContext())
                        .load(productImage)
                        .apply(RequestOptions.bitmapTransform(multiTransformation))
                        .into(ivLogo)

                Glide.with(Contextor.getInstance().getContext()).load(R.drawable.light).into(ivAura)
                Glide.with(Contextor.getInstance().getContext()).load(R.drawable.brand_loading_animate).into(ivLoading)
                // The caption ends with the product name read from the intent.
                tvNavigator.text = "\u0e40\u0e23\u0e32\u0e01\u0e33\u0e25\u0e31\u0e07\u0e1e\u0e32\u0e04\u0e38\u0e13\u0e44\u0e1b\u0e22\u0e31\u0e07 $productName"
            }

            setUpAndLoadWebView()

            // Opens the shop after a short delay on the UI thread
            val task = object: TimerTask()  {
                override fun run() {
                    runOnUiThread {
                        navigatorToShop()
                    }
                }
            }
            // Fires navigatorToShop once, 2000 ms later. TimerTask runs on the timer's own thread,
            // so the body posts to the UI thread before touching the activity or starting another
            // one. The task is kept in navigationTask so onPause can cancel it.
            timer.schedule(task, 2000)
            navigationTask = task
        }

    }

    private fun setUpAndLoadWebView() {
        if (productName != null && productName != "") {
        }
    }

    private fun retrieveIntentData(data: Intent) {
        // Reads the five extras into the lateinit fields; later code compares productImage and
        // productId with an empty string to decide whether to load images and log the brand.
        productId = data.getStringExtra(LoadingActivity.KEY_PRODUCT_ID)
        productName = data.getStringExtra(LoadingActivity.KEY_PRODUCT_NAME)
        productLink = data.getStringExtra(LoadingActivity.KEY_PRODUCT_LINK)
        productImage = data.getStringExtra(LoadingActivity.KEY_PRODUCT_IMAGE)
        productBG = data.getStringExtra(LoadingActivity.KEY_PRODUCT_IMAGE_BG)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the brand is logged again each time the screen returns to the
        // foreground while a user is signed in.
        getFirebaseToken()
        // A navigation that onPause cancelled before it ran goes on when the user comes back.
        if (navigationPaused) {
            navigationPaused = false
            navigatorToShop()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling here stops the pending navigation when the user leaves within the 2 s window;
        // onResume then goes on with it.
        if (navigationTask != null) {
            navigationPaused = navigationTask.cancel()
        }
    }

    override fun onDestroy() {
        // Stops the timer thread and drops any task still pending.
        timer.cancel()
        super.onDestroy()
    }

    private fun getFirebaseToken() {
        // getIdToken(true) forces a refresh; the result arrives asynchronously, and nothing is
        // logged when the task fails.
        if (firebaseViewModel.isUserLogin()) {
            val currentUser = firebaseViewModel.getCurrentUser()
            currentUser!!.getIdToken(true).addOnCompleteListener(object : OnCompleteListener<GetTokenResult> {
                override fun onComplete(task: Task<GetTokenResult>) {
                    if (task.isSuccessful) {
                        val token = task.result!!.token
                        callLoggingBrand(token!!)
                    }
                }
            })
        }
    }

    private fun callLoggingBrand(idToken: String) {
        // The token is set before logBrand so the log request can use it; an empty productId skips
        // logging.
        webDetailViewModel.setToken(idToken)
        if (productId != "") {
            webDetailViewModel.logBrand(productId)
        }
    }

    fun navigatorToShop() {
        // Non-anonymous users are sent to the product link before the activity closes, while
        // anonymous users only close. Either way the add-to-cart event fires afterwards, because
        // finish only marks the activity to close.
        if (!firebaseViewModel.isUserAnonymous()) {
            openDeepLink(productLink)
            finish()
        } else {
            finish()
        }
        analyticViewModel.tabEventAddToCart()
    }

    private fun openDeepLink(link: String) {
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Checks that some app can handle the VIEW intent for the parsed URI; with no match a
        // toast is shown instead of starting an activity.
        val list = packageManager.queryIntentActivities(intent, 0)
        if (list.size > 0) {
            startActivity(intent)
        } else {
            Toast.makeText(this, "Something error", Toast.LENGTH_LONG).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Home, the toolbar back arrow set in onCreate, goes through onBackPressed; the call still
        // falls through to the superclass.
        val id = item!!.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with ViewPump so its interceptors apply to views inflated by this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
