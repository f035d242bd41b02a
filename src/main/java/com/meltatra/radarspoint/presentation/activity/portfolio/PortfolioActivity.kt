/*
 * Shows a list of plans with their withdrawable and pending points, and offers three ways to leave
 * the screen. The list LiveData from PortfolioViewModel is observed once in onCreate and handed to
 * PortfolioAdapterKt. Each onResume asks the view model to load again, first fetching a fresh
 * Firebase ID token when a user is signed in. setupRecyclerView must run before getCategory,
 * because the observer passes data to gridAdapter. The back button stores a destination preference
 * and closes, the card icon switches to the card screen with a slide-up animation, and the close
 * icon just finishes.
 */
package com.meltatra.radarspoint.presentation.activity.portfolio

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.GetTokenResult
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.PlanModel
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.util.Logger
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.PrefViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper

import timber.log.Timber

class PortfolioActivity : AppCompatActivity(), PortfolioAdapterKt.WithdrawableListener, View.OnClickListener {

    private lateinit var gridAdapter: PortfolioAdapterKt
    private val TAG = "show_time"

    /**
     * ViewModelProviders returns the same retained instance after a configuration change, but this
     * lazy block runs once per activity instance. So the model is injected again each time the
     * activity is recreated.
     */
    private val viewModel: PortfolioViewModel by lazy {
        val model = ViewModelProviders.of(this).get(PortfolioViewModel::class.java)
        RadarsPointApplication.component.inject(model)
        model
    }

    private val firebaseViewModel: FirebaseViewModel by lazy {
        val model = ViewModelProviders.of(this).get(FirebaseViewModel::class.java)
        RadarsPointApplication.component.inject(model)
        model
    }

    private val prefViewModel: PrefViewModel by lazy {
        val model = ViewModelProviders.of(this).get(PrefViewModel::class.java)
        RadarsPointApplication.component.inject(model)
        model
    }

    private val logger: Logger = RadarsPointApplication.component.getLogger()
    private var categoryId: String? = null

    companion object {
        val KEY_CATE_ID: String = "categoryId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.logDebug(TAG, "onCreate")
        setContentView(R.layout.activity_portfolio)

        setupRecyclerView()
        findViewById<AppCompatTextView>(R.id.btnBack).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivPortCard).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener(this)

        // The list is observed only when an intent is present. The observer is tied to this
        // activity's lifecycle and is removed when the activity is destroyed.
        if (intent != null) {
            getCategory()
        }
    }


    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        super.onDestroy()
    }

    private fun setupRecyclerView() {

        findViewById<EpoxyRecyclerView>(R.id.rvTransactionDetail).apply {
            setHasFixedSize(true)
            val manager = LinearLayoutManager(context)
            layoutManager = manager
            addItemDecoration(DividerItemDecoration(context,
                    manager.orientation))

            gridAdapter = PortfolioAdapterKt(this@PortfolioActivity, this@PortfolioActivity)
            adapter = gridAdapter
        }
    }

    /**
     * A null list and an empty list both show the no-result layout, but only the empty list also
     * reaches the adapter.
     */
    private fun getCategory() {
        viewModel.getPlanList().observe(this, Observer { products ->
            if (products != null) {
                showPostsCategory(products)
            } else {
                findViewById<LinearLayout>(R.id.layoutNoResult).visibility = View.VISIBLE
            }
        })
    }

    /**
     * Home (up) triggers back navigation, and the call still falls through to the superclass so
     * other items keep their default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the dialog inside runOnUiThread so it can be called from a callback off the main
     * thread; the OK button only dismisses it.
     */
    private fun showDialog(content: String) {
        runOnUiThread {
            val builder = AlertDialog.Builder(this)
            builder.setPositiveButton(R.string.title_ok) { _, _ -> }
            builder.setMessage(content)?.setTitle(getString(R.string.app_name))
            builder.create()?.show()
        }
    }

    /**
     * Visibility is set both ways on each non-null emission; otherwise an earlier empty result
     * would leave the no-result layout showing over a later filled list.
     */
    private fun showPostsCategory(banners: List<PlanModel>) {
        gridAdapter.setWithdrawableList(banners as ArrayList<PlanModel>)
        if (banners.isEmpty()) {
            findViewById<LinearLayout>(R.id.layoutNoResult).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.layoutNoResult).visibility = View.GONE
        }
    }

    /**
     * Row taps are delivered here but have no effect on this screen.
     */
    override fun onBannerSelect(item: PlanModel) {
    }

    /**
     * All three views share this activity as their listener, so the clicked view is matched by
     * identity against fresh findViewById lookups.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<AppCompatTextView>(R.id.btnBack)) {
            openToday()
        } else if (v == findViewById<AppCompatImageView>(R.id.ivPortCard)) {
            switchPort()
        } else if (v == findViewById<AppCompatImageView>(R.id.ivClose)) {
            finish()
        }
    }

    private fun switchPort() {
        PageNavigator.gotoPortfolioCardActivity(this)

        // overridePendingTransition is called after the next activity is started so that the
        // slide-in applies to that launch; if it throws, only the animation is skipped.
        try {
            overridePendingTransition(R.anim.slide_in_up, R.anim.do_nothing)
        } catch (ex: Exception) {
            Timber.d("Can't show animation")
        }
        finish()
    }

    /**
     * Handles the back button by storing a destination preference first and then closing, instead
     * of starting another screen from here.
     */
    private fun openToday() {
        prefViewModel.saveNotiDestination("shop_now")
        finish()
    }

    /**
     * Runs on every return to the foreground, so the list is requested each time the screen
     * resumes, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        getFirebaseToken()
    }

    /**
     * getIdToken(true) forces a token refresh. The load starts only in the success branch, so a
     * failed request starts no load. Signed-out users skip the token fetch and load at once with
     * an empty token.
     */
    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            val user = firebaseViewModel.getCurrentUser()!!
            user.getIdToken(true)
                    .addOnCompleteListener(OnCompleteListener<GetTokenResult> { task ->
                        if (task.isSuccessful) {
                            val idToken = task.result!!.token
                            callCategoryDetail(idToken!!)
                        }
                    })
        } else {
            callCategoryDetail("")
        }
    }

    /**
     * The token is set first so that it is in place when loadWithdrawableList is called.
     */
    private fun callCategoryDetail(token: String) {
        viewModel.setToken(token)
        viewModel.loadWithdrawableList()
    }

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this activity; it has
     * to happen here, before any layout is inflated.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
