/*
 * Runs the splash screen, which decides when the main screen opens. onCreate first copies
 * push-notification extras into preferences. It then makes sure a Firebase user exists: with no
 * user it signs in anonymously and registers, otherwise it logs the login and navigates directly.
 * For a signed-in, non-anonymous user it also loads the profile. Both view models are created
 * lazily and injected on first use. Navigation always goes through openMainActivity's one-second
 * timer, either straight away for an existing user or once the register response emits true.
 */
package com.meltatra.radarspoint.presentation.activity.splash

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.firebase.ui.auth.AuthUI
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.response.ResponseProfile
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.PrefViewModel

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.security.MessageDigest
import java.util.Base64
import java.util.Timer
import java.util.TimerTask

class SplashActivity : AppCompatActivity() {
    private var uid: String = ""
    /**
     * Request code that identifies the FirebaseUI sign-in result started by openLoginActivity.
     */
    private val RC_SIGN_IN: Int = 1258
    /**
     * ViewModelProviders keeps the same instance across configuration changes, but inject runs
     * again on that instance the first time each new Activity instance reads this property.
     */
    private val firebaseViewModel: FirebaseViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(FirebaseViewModel::class.java)
        RadarsPointApplication.component.inject(viewModel)
        viewModel
    }
    private val prefViewModel: PrefViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(PrefViewModel::class.java)
        RadarsPointApplication.component.inject(viewModel)
        viewModel
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        window.navigationBarColor = Color.parseColor("#ff4e3a")
        window.statusBarColor = Color.parseColor("#ff4e3a")

        // Notification data is saved before any navigation can be scheduled, so the main screen
        // can read it from preferences.
        getFirebaseNotification()
        getFirebaseToken()

        if (firebaseViewModel.isUserLogin() && !firebaseViewModel.isUserAnonymous()) {
            firebaseViewModel.callUserProfile()
            getUserProfile()
        }

        getDeeplinkParameter()

        // Registering the observer after sign-in starts is early enough: Task completion listeners
        // run on the main thread only after onCreate returns, and LiveData hands its latest value
        // to a newly active observer.
        onRegisterFinish()

    }

    private fun getFirebaseNotification() {
        val intent = getIntent()
        val bundle = intent.extras
        if (bundle != null) {
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
            }
            val destination = bundle.getString("destination")
            val title = bundle.getString("title")
            val link = bundle.getString("link")
            val id = bundle.getString("id")

            // "open_brand" saves the command "brand" with the id as destination; any other
            // destination is saved as is, with no command. Title and link are saved in both cases,
            // with null turned into "".
            if (destination != null && destination.length > 0) {
                if (destination.equals("open_brand")) {
                    prefViewModel.saveNotiCommand("brand")
                    prefViewModel.saveNotiDestination(id ?: "")
                } else {
                    prefViewModel.saveNotiDestination(destination)
                }
                prefViewModel.saveReferralLink(link ?: "")
                prefViewModel.saveNotiTitle(title ?: "")
            }
        }

    }

    private fun getDeeplinkParameter() {
        val intent = getIntent()
        val uri = intent.data
        if (uri != null) {
            val parameter = uri.toString()
            val host = uri.host
            val segment = uri.pathSegments

            if (segment.isNotEmpty()) {
                when (val subHost = uri.pathSegments[0]) {
                    else -> {
                    }
                }
            }
        }
    }

    private fun getUserProfile() {
        firebaseViewModel.getUserProfile().observe(this, Observer {
            if (it != null) {
                showProfileFirebase(it)
            }
        })
    }

    private fun showProfileFirebase(profile: ResponseProfile) {
        // Only the profile id is kept from the response.
        uid = profile.id
    }

    private fun openLoginActivity() {
        // Choose authentication providers
        val providers = arrayListOf(
                AuthUI.IdpConfig.EmailBuilder().build(),
                AuthUI.IdpConfig.FacebookBuilder().build())

        // Create and launch sign-in intent
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .setLogo(R.drawable.invite_friend)
                        .setTheme(R.style.AppTheme)
                        .setTosAndPrivacyPolicyUrls(getString(R.string.url_disclaimer), getString(R.string.url_privacy))
                        .build(),
                RC_SIGN_IN)
    }

    private fun onRegisterFinish() {
        firebaseViewModel.getRegisterResponse().observe(this, Observer {
            // Only true navigates; null or false leaves the splash on screen.
            if (it != null && it == true) {
                openMainActivity()
            }
        })
    }

    private fun openMainActivity() {
        // The task runs on this Timer's own thread, not the main thread, 1000 ms later; each call
        // creates a new Timer.
        Timer("SplashDelay", false).schedule(object : TimerTask() {
            override fun run() {
                PageNavigator.gotoMainActivity(this@SplashActivity)
                finish()
            }
        }, 1000)
    }

    private fun GetKeyHase() {
        try {
            val info: PackageInfo = packageManager.getPackageInfo("com.meltatra.radarspoint", PackageManager.GET_SIGNATURES)
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val hashKey = Base64.getEncoder().encodeToString(md.digest())
                Log.e("hash key", hashKey)
            }
        } catch (e: Exception) {
            Log.e("exception", e.toString())
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * With no user, this signs in anonymously, forces a token refresh and registers, and
     * navigation then waits for registerResponse; a failed sign-in closes the app after a message.
     * With an existing user, including an anonymous one, the main screen opens after the delay.
     */
    private fun getFirebaseToken() {
        if (!firebaseViewModel.isUserLogin()) {
            firebaseViewModel.firebaseAuthRepo.signInAnonymously()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            onRefreshToken()
                        } else {
                            onSignInFailed()
                        }
                    }
        } else {
            // The login log is not awaited and runs alongside the navigation delay.
            sendLoginLog()

            openMainActivity()
        }
    }

    private fun onRefreshToken() {
        // The non-null assertion relies on the anonymous sign-in that has just succeeded.
        val currentUser = firebaseViewModel.getCurrentUser()!!
        // Passing true forces a fresh token from the server before registering, where sendLoginLog
        // accepts a cached one.
        currentUser.getIdToken(true)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // A successful task with a null token throws here, inside the listener.
                        val idToken = task.result?.token!!
                        firebaseViewModel.registerUser(idToken)
                    } else {
                        onSignInFailed()
                    }
                }
    }

    /**
     * Without a user (offline on first launch, say) no screen can open, so the failure is told
     * and the app closes; the next start tries again.
     */
    private fun onSignInFailed() {
        Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun sendLoginLog() {
        // This is the same condition that gates the profile load in onCreate, so anonymous users
        // send no login log.
        if (firebaseViewModel.isUserLogin() && !firebaseViewModel.isUserAnonymous()) {
            val currentUser = firebaseViewModel.getCurrentUser()!!
            // A failed token fetch is ignored, and no login is logged.
            currentUser.getIdToken(false)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val idToken = task.result?.token!!
                            firebaseViewModel.userLogin(idToken)
                        }
                    }
        }
    }

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this Activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
