/*
 * Shows an invite-friend screen with a collapsing toolbar, a WebView that loads the page URL taken
 * from the referral data, and a button that shares the referral link. onCreate sets up the views
 * and starts observing ReferralViewModel's invite model. onResume then fetches a fresh Firebase ID
 * token, passes it to ReferralViewModel and starts the invite load. Each non-null model that is
 * emitted replaces referralData and reloads the WebView. The three view models are created lazily
 * and injected by the application component on first access.
 */
package com.meltatra.radarspoint.presentation.activity.friendGetFriend

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.tasks.OnCompleteListener
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.ReferralModel
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.ReferralViewModel

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import kotlinx.android.synthetic.main.activity_invite_friend.*

class FriendGetFriendActivity :  AppCompatActivity(), View.OnClickListener {

    private val TAG = "javaClass"
    // Starts as a default model and is replaced by each non-null observed value; shareText reads
    // its link and wording.
    private var referralData = ReferralModel()
    // The also block injects the view model right after it is fetched, and it runs once per
    // activity instance when the property is first read.
    private val referralViewModel: ReferralViewModel by lazy {
        ViewModelProviders.of(this).get(ReferralViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }
    private val firebaseViewModel: FirebaseViewModel by lazy {
        ViewModelProviders.of(this).get(FirebaseViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }
    private val analyticViewModel: AnalyticViewModel by lazy {
        ViewModelProviders.of(this).get(AnalyticViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_friend)

        val upArrow = ContextCompat.getDrawable(this@FriendGetFriendActivity, R.drawable.ic_back)
        upArrow!!.setColorFilter(ContextCompat.getColor(this@FriendGetFriendActivity, R.color.theme_text_white_color), PorterDuff.Mode.MULTIPLY)
        toolbar.navigationIcon = upArrow
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The collapsing toolbar's own title is blanked and its expanded color made transparent,
        // so only tv_toolbar_center shows a title.
        collapsing_toolbar.title = ""
        collapsing_toolbar.setExpandedTitleColor(ContextCompat.getColor(this, android.R.color.transparent))
        tv_toolbar_center.text = "ชวนเพื่อนช้อป"

        btnLink.setOnClickListener(this@FriendGetFriendActivity)

        //***** Start Set Web View ***** //
        webViewFriend.apply {
            settings.javaScriptEnabled = true
            settings.allowContentAccess = true
            settings.allowFileAccess = true
            settings.domStorageEnabled = true
        }
        webViewFriend.webChromeClient = WebChromeClient()

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webViewFriend.webViewClient = WebViewClient()
        //***** End Set Web View ***** //
        getInviteModel()

    }

    private fun getInviteModel() {

        // The observer is bound to this activity's lifecycle, and null emissions leave both
        // referralData and the page unchanged.
        referralViewModel.getInviteFriendModel().observe(this, Observer { inviteFriend->
            if (inviteFriend != null) {
                referralData = inviteFriend
                webViewFriend.loadUrl(referralData.web)
            }
        })

    }

    // The home arrow triggers onBackPressed, and the item is still passed on to super afterwards.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // The token is fetched on every resume, so the invite data is requested again each time the
    // screen returns to the foreground.
    override fun onResume() {
        super.onResume()
        getFirebaseToken()
    }

    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            val mCurrentUser = firebaseViewModel.getCurrentUser()
            // Passing true forces a token refresh, and a failed task is ignored, so no load
            // starts.
            mCurrentUser!!.getIdToken(true)
                    .addOnCompleteListener(OnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val idToken = task.result!!.token!!
                            callService(idToken)
                        }
                    })
        }
    }

    // The token is handed to the view model before the load is started.
    private fun callService(idToken: String) {
        referralViewModel.setToken(idToken)
        referralViewModel.loadInviteFriend()
    }

    override fun onClick(v: View?) {

        if (v == btnLink){
            shareText()
        }
    }

    private fun shareText() {

        // Sharing happens only when a link is present; the text is the wording, a newline, then
        // the link, for example "Join us\nL". The analytics event below is logged on every tap,
        // even when nothing is shared.
        if (referralData.link != ""){

            val link = referralData.share_wording + "\n"+ referralData.link

            val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Invite Friends")
            sharingIntent.putExtra(Intent.EXTRA_TEXT, link)
            startActivity(Intent.createChooser(sharingIntent, "Share via"))

        }

        analyticViewModel.tabEventOnly("tab_share_invite_link")
    }

    // Wrapping the base context with ViewPump lets its interceptors act on the views this activity
    // inflates.
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

}
