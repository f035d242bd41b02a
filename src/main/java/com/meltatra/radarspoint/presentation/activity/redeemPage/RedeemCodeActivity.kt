/*
 * Screen where the user types a redeem code and submits it through ReferralViewModel. Results come
 * back as MessageEventResponse events on EventBus and are shown in a dialog. On each resume the
 * activity subscribes to EventBus and, if a user is logged in, force-refreshes the Firebase ID
 * token, registers it and hands it to the referral view model. On pause it unsubscribes, so events
 * posted while the screen is in the background do not reach it.
 */
package com.meltatra.radarspoint.presentation.activity.redeemPage

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.eventBus.MessageEventResponse
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.ReferralViewModel

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import kotlinx.android.synthetic.main.activity_redeem_code.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RedeemCodeActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Lazy, so the view model is fetched from the activity's ViewModelProvider on first use and
     * gets its injected dependencies before anything calls it.
     */
    private val referralViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(ReferralViewModel::class.java)
        RadarsPointApplication.component.inject(viewModel)
        viewModel
    }

    private val firebaseViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(FirebaseViewModel::class.java)
        RadarsPointApplication.component.inject(viewModel)
        viewModel
    }

    private val TAG = "show_time"
    private var phoneNumber = ""

    private val logger = RadarsPointApplication.component.getLogger()

    /**
     * Wrapping the base context lets ViewPump interceptors process the views this activity
     * inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate")
        setContentView(R.layout.activity_redeem_code)

        // The back icon is tinted before being set, and the default title is blanked so only the
        // centered text view shows the screen title.
        val arrowImage = ContextCompat.getDrawable(this, R.drawable.ic_back)!!
        arrowImage.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_white_color), PorterDuff.Mode.MULTIPLY)
        toolbar.navigationIcon = arrowImage
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        tv_toolbar_center.text = getString(R.string.title_redeem_code)

        btnSubmit.setOnClickListener(this)

        Glide.with(this).load("https://storage.appname.example/app-images/marketing/redeem_banner.jpg")
            .into(ivBanner)
    }

    override fun onClick(view: View?) {
        if (view == btnSubmit) {
            submitToServer()
        }
    }

    /**
     * Empty input shows a fixed prompt instead of calling the server. TextUtils.isEmpty only
     * rejects zero length, so whitespace-only text is still sent.
     */
    private fun submitToServer() {
        val code = edtRef.text.toString()
        if (TextUtils.isEmpty(code)) {
            showInfoDialog(getString(R.string.app_name), "กรุณากรอกโค้ดลับ")
        } else {
            referralViewModel?.applyRedeemCode(code)
        }
    }

    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the unregister in onPause, so this screen receives events only while it is in
        // the foreground.
        EventBus.getDefault().register(this)

        getFirebaseToken()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. On success the dialog shows the status text, otherwise the error
     * text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEventResponse) {
        if (messageEvent.success)
            showInfoDialog(getString(R.string.app_name), messageEvent.status)
        else
            showInfoDialog(getString(R.string.app_name), messageEvent.error)
    }

    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            onRefreshToken()
        }
    }

    /**
     * getIdToken(true) forces a fresh token from Firebase. On failure nothing happens, and the
     * referral view model keeps whatever token it had.
     */
    private fun onRefreshToken() {
        val currentUser = firebaseViewModel.getCurrentUser()!!
        currentUser.getIdToken(true)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token = task.result!!.token
                    firebaseViewModel.registerUser(token!!)
                    callAllTodayList(token)
                }
            }
    }

    /**
     * Only stores the token in the referral view model for later requests.
     */
    private fun callAllTodayList(firebaseToken: String) {
        referralViewModel.setToken(firebaseToken)
    }

    /**
     * runOnUiThread makes the dialog safe to request from any thread. Pressing OK also clears the
     * code field for the next attempt.
     */
    private fun showInfoDialog(title: String?, content: String?) {
        runOnUiThread {
            AlertDialog.Builder(this@RedeemCodeActivity)
                .setPositiveButton(R.string.title_ok) { _, _ -> edtRef.setText("") }
                ?.setMessage(content)
                ?.setTitle(title)
                ?.create()
                ?.show()
        }
    }

    /**
     * The toolbar's home arrow behaves like the back button. Every item is still passed to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
