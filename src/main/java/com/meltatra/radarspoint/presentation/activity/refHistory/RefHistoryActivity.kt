/*
 * Shows the signed-in user's referral invites with a completed/total counter and lets them share
 * their invite link. onCreate registers LiveData observers on the history and referral view
 * models. Each onResume fetches a fresh Firebase ID token, hands it to both view models and starts
 * their loads. The observers then fill the adapter, counter and empty-state layouts, and cache the
 * invite model that shareText reads when the link button is tapped.
 */
package com.meltatra.radarspoint.presentation.activity.refHistory

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnCompleteListener
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.RefHistoryModel
import com.meltatra.radarspoint.data.model.ReferralModel
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.presentation.activity.baseActivity.BaseActivity
import com.meltatra.radarspoint.util.Logger
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.ReferralViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.activity_ref_history.*

class RefHistoryActivity : BaseActivity(), View.OnClickListener {
    private val TAG: String = "show_time"
    private lateinit var adapterRefHis: RefHistoryAdapterKt
    // Each view model is created lazily on first use, scoped to this activity through
    // ViewModelProviders and injected by the application component before it is returned, so later
    // accesses reuse the same instance.
    private val viewModel: RefHistoryViewModel by lazy {
        val newModel = ViewModelProviders.of(this).get(RefHistoryViewModel::class.java)
        RadarsPointApplication.component.inject(newModel)
        newModel
    }

    private val referralViewModel: ReferralViewModel by lazy {
        val newModel = ViewModelProviders.of(this).get(ReferralViewModel::class.java)
        RadarsPointApplication.component.inject(newModel)
        newModel
    }

    private val firebaseViewModel: FirebaseViewModel by lazy {
        val newModel = ViewModelProviders.of(this).get(FirebaseViewModel::class.java)
        RadarsPointApplication.component.inject(newModel)
        newModel
    }

    private val analyticViewModel: AnalyticViewModel by lazy {
        val newModel = ViewModelProviders.of(this).get(AnalyticViewModel::class.java)
        RadarsPointApplication.component.inject(newModel)
        newModel
    }

    private val logger: Logger = RadarsPointApplication.component.getLogger()

    // Replaced by every non-null invite model the observer receives; shareText reads whatever
    // value is current when the button is tapped.
    private var referralData: ReferralModel = ReferralModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate")
        setContentView(R.layout.activity_ref_history)
        // This must run before getRefHistory, because showRefHis uses the lateinit adapter and
        // would throw if it were not yet assigned.
        setupRecyclerView()
        // This for tint Material Icons
        val drawableMain =
            ContextCompat.getDrawable(this, R.drawable.ic_back)!!
        // MULTIPLY tints the back icon with the theme colour before it is set as the navigation
        // icon.
        drawableMain.setColorFilter(
            ContextCompat.getColor(this, R.color.theme_text_white_color),
            PorterDuff.Mode.MULTIPLY
        )
        // Enable back button
        toolbar.navigationIcon = drawableMain
        toolbar.title = ""
        setSupportActionBar(toolbar)
        // The toolbar becomes the action bar first; taps on the up arrow then arrive in
        // onOptionsItemSelected as android.R.id.home.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // CUSTOM TOOLBAR
        val toolbarTitle: AppCompatTextView = findViewById(R.id.tv_toolbar_center)
        toolbarTitle.text = "ชวนเพื่อนช้อป"

        btnLink.setOnClickListener(this)
        ivBanner.setOnClickListener(this)

        // Observers are registered only once here; no data arrives until onResume supplies a token
        // and triggers the loads.
        getRefHistory()
        getInviteModel()
    }

    private fun getInviteModel() {
        // A null emission is ignored, so the last good invite model stays in use.
        referralViewModel.getInviteFriendModel().observe(this, Observer { repo ->
                if (repo != null) {
                    referralData = repo
                }
            })
    }

    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        super.onDestroy()
    }

    private fun setupRecyclerView() {
        rvRefHistory.setHasFixedSize(true)
        rvRefHistory.layoutManager = LinearLayoutManager(this)
        adapterRefHis = RefHistoryAdapterKt(this)
        rvRefHistory.adapter = adapterRefHis
    }

    private fun getRefHistory() {
        viewModel.getRefHisList().observe(this, Observer { repo ->
            if (repo != null) {
                showRefHis(repo)
            } else {
                // A null list shows a toast and leaves the counter and empty-state layouts
                // unchanged.
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showRefHis(refHistoryList: List<RefHistoryModel>) {
        // The adapter always gets the new list first, so an empty result also clears rows left
        // from an earlier load.
        adapterRefHis.setRefHistoryList(refHistoryList as ArrayList<RefHistoryModel>)
        if (refHistoryList.isNotEmpty()) {
            findRefCount(refHistoryList)
            layoutNoResult.visibility = View.GONE
            layoutNoInvite.visibility = View.GONE
        } else {
            tvCount.text = "0/0"
            layoutNoResult.visibility = View.VISIBLE
            layoutNoInvite.visibility = View.VISIBLE
            // Load Banner
            Glide
                .with(this)
                .load("https://images.example/static/how_to_invite_friend.jpg")
                .into(ivBanner)
        }
    }

    override fun onResume() {
        super.onResume()
        // CALL SERVICE LOAD INVITE HISTORY
        getFirebaseToken()
    }

    // Counts entries whose status is exactly "1" against all entries; for statuses "1", "0", "1"
    // the counter reads "2/3".
    private fun findRefCount(refList: List<RefHistoryModel>) {
        val filterList = ArrayList<RefHistoryModel>()
        refList.forEach {
            if (it.status == "1") filterList.add(it)
        }

        val success = filterList.size
        tvCount.text = "$success/${refList.size}"
    }

    private fun getFirebaseToken() {
        // When no user is logged in, nothing is loaded and the screen keeps what it already shows.
        if (firebaseViewModel.isUserLogin()) {
            val user = firebaseViewModel.getCurrentUser()!!
            // getIdToken(true) asks Firebase for a refreshed token; a failed task is dropped
            // silently, with no retry and no message.
            user.getIdToken(true).addOnCompleteListener(OnCompleteListener { task ->
                if (task.isSuccessful) {
                    val idToken = task.result!!.token!!
                    callService(idToken)
                }
            })
        }
    }

    private fun callService(token: String) {
        // LOAD INVITE FRIEND MODEL
        referralViewModel.setToken(token)
        referralViewModel.loadInviteFriend()
        // Call Service
        viewModel.setToken(token)
        viewModel.loadRefHistory()
    }

    override fun onClick(view: View?) {
        // Views are matched by identity against the two registered click targets.
        if (view == btnLink) shareText()
        else if (view == ivBanner) PageNavigator.gotoFriendGetFriendActivity(this)
    }

    private fun shareText() {
        // The share sheet opens only when the cached link is not an empty string, but the
        // analytics event below is logged on every tap.
        if (referralData.link != "") {
            // The shared text is the share wording, a newline, then the link.
            val shareBody = "${referralData.share_wording}\n${referralData.link}"
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Invite Friends")
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(sharingIntent, "Share via"))
        }
        // ANALYTIC
        analyticViewModel.tabEventOnly("tab_share_invite_link")
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item!!.itemId
        // The home button triggers back navigation, and super is still called, so its return value
        // is used.
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump's interceptors act on views inflated by this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

}
