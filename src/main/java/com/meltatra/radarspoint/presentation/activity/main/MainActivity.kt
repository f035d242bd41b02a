/*
 * Hosts the app's three main tabs in one container and routes the user to screens requested by
 * deep links or stored notification data. onCreate ensures there is a signed-in user, anonymous if
 * needed, and hands the user's ID token to the view models. It also registers a push token and
 * turns the launch URI into pending commands saved through PrefViewModel. checkNotiDestination
 * then consumes those commands, and most jumps go through a Timer delay and then back to the UI
 * thread, where the bottom navigation is switched. onResume, the install listener and
 * onActivityResult show Play in-app update progress through snackbars.
 */
package com.meltatra.radarspoint.presentation.activity.main

import android.app.Activity
import android.content.DialogInterface
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.firebase.ui.auth.AuthUI
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.internal.BaselineLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.ImageBannerModel
import com.meltatra.radarspoint.data.model.eventBus.MessageEventResponse
import com.meltatra.radarspoint.data.model.response.ResponseProfile
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.presentation.activity.baseActivity.BaseActivity
import com.meltatra.radarspoint.presentation.activity.inbox.InboxViewModel
import com.meltatra.radarspoint.presentation.activity.miniGamePlantTree.MiniGameViewModel
import com.meltatra.radarspoint.presentation.fragment.growth.GrowthFragment
import com.meltatra.radarspoint.presentation.fragment.settingsV2.SettingsV2Fragment
import com.meltatra.radarspoint.presentation.fragment.today.TodayFragment
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.PrefViewModel
import com.meltatra.radarspoint.viewmodel.ReferralViewModel

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.util.ArrayList
import java.util.Timer

import kotlin.concurrent.schedule

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Top-level constant, so other files can use it without a MainActivity instance.
 */
const val MY_REQUEST_CODE = 101

/**
 * Implements InstallStateUpdatedListener so this activity can be registered with appUpdateManager
 * and receive download and install progress in onStateUpdate.
 */
class MainActivity : BaseActivity(), InstallStateUpdatedListener {

    /**
     * Tab currently shown; every navigation selection hides this fragment before showing the
     * target, and openPointReport inspects it to see which tab is up. Set in onCreate before the
     * listener is attached.
     */
    lateinit var activeFragment: Fragment
    /**
     * Banner list delivered by inboxViewModel; openBrand searches it by id, and it stays empty
     * until the observer in getItemList receives data.
     */
    private var itemList = ArrayList<ImageBannerModel>()
    /**
     * Id of a banner waiting to be opened, set from the stored destination in checkNotiDestination
     * and cleared once openBrand launches it.
     */
    private var brandToOpen = ""

    /**
     * Filled with the profile id whenever the observed profile arrives.
     */
    private var uid = ""
    /**
     * Request code for the sign-in intent; onActivityResult forwards it to super because only
     * MY_REQUEST_CODE is handled there.
     */
    private val RC_SIGN_IN = 1258

    /**
     * Created on first use; the same instance is used to register and unregister this listener, so
     * removal matches the earlier registration.
     */
    private val appUpdateManager by lazy {
        AppUpdateManagerFactory.create(this)
    }

    /**
     * The three tab fragments are created with the activity, added once in onCreate and afterwards
     * only shown or hidden, so each keeps its state across tab switches.
     */
    val fragmentToday: Fragment = TodayFragment.newInstance()
    val fragmentGrowth: Fragment = GrowthFragment.newInstance()
    val fragmentSetting: Fragment = SettingsV2Fragment.newInstance()

    /**
     * ID token of the current user, empty until the token task in setPushToken succeeds.
     */
    var firebaseToken = ""

    /**
     * Each view model is fetched for this activity scope and gets its dependencies injected in the
     * also block the first time the property is read.
     */
    private val referralViewModel: ReferralViewModel by lazy {
        ViewModelProviders.of(this).get(ReferralViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    internal val firebaseViewModel: FirebaseViewModel by lazy {
        ViewModelProviders.of(this).get(FirebaseViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val miniGameViewModel: MiniGameViewModel by lazy {
        ViewModelProviders.of(this).get(MiniGameViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val prefViewModel: PrefViewModel by lazy {
        ViewModelProviders.of(this).get(PrefViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val analyticViewModel: AnalyticViewModel by lazy {
        ViewModelProviders.of(this).get(AnalyticViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val inboxViewModel: InboxViewModel by lazy {
        ViewModelProviders.of(this).get(InboxViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    /**
     * Order matters: setup that depends on authentication runs first, and getDeeplinkParameter
     * saves pending commands before checkNotiDestination reads them at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)

        getFirebaseToken()
        setPushToken()
        getDeeplinkParameter()
        checkTutorialFirstTime()

        intent.data

        // Today is the fragment left visible below, so it starts as the active one that the first
        // tab switch will hide.
        activeFragment = fragmentToday

        // Settings and Growth are added hidden and Today is added last without hiding. Each
        // transaction is committed separately and runs asynchronously.
        supportFragmentManager.beginTransaction().add(R.id.container_main, fragmentSetting).hide(fragmentSetting).commit()
        supportFragmentManager.beginTransaction().add(R.id.container_main, fragmentGrowth).hide(fragmentGrowth).commit()
        supportFragmentManager.beginTransaction().add(R.id.container_main, fragmentToday).commit()
        findViewById<BottomNavigationView>(R.id.navigation).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

        // A null tint list lets each menu icon keep its own drawable colours instead of the
        // navigation view's tint.
        findViewById<BottomNavigationView>(R.id.navigation).itemIconTintList = null

        // Must run after setContentView because it walks the navigation view's inflated children.
        setNavigationTypeface()
        getItemList()
        // Runs after getDeeplinkParameter, so a brand or game command saved from the current
        // launch URI is handled in this same onCreate.
        checkNotiDestination()
    }

    /**
     * The first path segment of the launch URI picks the action. A URI with path promocode/apply
     * and query code=X applies X after 800 ms. game/diamond with ref=R saves command
     * "game/diamond" and destination R for checkNotiDestination. register with ref=R stores R as
     * the referral link.
     */
    private fun getDeeplinkParameter() {
        val data: Uri? = intent.data
        if (data != null) {

            data.host
            val params: List<String> = data.pathSegments
            // With no path segments the parameter is empty and matches none of the branches.
            val param = if (params.isNotEmpty()) params[0] else ""
            if (param == "promocode") {
                if (data.pathSegments.size == 2) {
                    val secondParams = data.pathSegments[1]
                    if (secondParams == "apply") {

                        // Login is checked when the timer fires, not when it is scheduled, so a
                        // sign-in that completes within the 800 ms still lets the code be applied.
                        var timer = Timer("NotiDestination", false)
                        timer.schedule(800) {
                            runOnUiThread {
                                val promoCode: String? = data.getQueryParameter("code")

                                if (firebaseViewModel.isUserLogin()
                                    && !firebaseViewModel.isUserAnonymous()
                                    && promoCode != null
                                ) {
                                    referralViewModel.applyRedeemCode(promoCode)
                                }
                            }
                        }

                    }
                }
            } else if (param == "reportpoint") {

                // openPointReport adds its own 400 ms and 700 ms delays, so the report appears
                // about 3.6 s after launch.
                var timer = Timer("NotiDestination", false)
                timer.schedule(2500) {
                    runOnUiThread {
                        if (firebaseViewModel.isUserLogin()
                            && !firebaseViewModel.isUserAnonymous()
                        ) {
                            openPointReport()
                        }
                    }
                }


            } else if (param == "point_history") {
                if (firebaseViewModel.isUserLogin()
                    && !firebaseViewModel.isUserAnonymous()
                ) {
                    // No extra delay here; openPointHistory itself waits 500 ms before switching
                    // tabs.
                    openPointHistory()
                }
            } else if (param == "brand") {
                if (firebaseViewModel.isUserLogin()
                    && !firebaseViewModel.isUserAnonymous()
                ) {
                    // Only stores the request; the banner is opened when checkNotiDestination
                    // reads these values later in onCreate.
                    prefViewModel.saveNotiCommand("brand")
                    prefViewModel.saveNotiDestination(data.getQueryParameter("id").orEmpty())
                }
            } else if (param == "game") {
                if (data.pathSegments.size == 2) {
                    val secondParams = data.pathSegments[1]
                    if (secondParams == "diamond") {
                        if (firebaseViewModel.isUserLogin()
                            && !firebaseViewModel.isUserAnonymous()
                        ) {
                            val promoCode: String? = data.getQueryParameter("ref")

                            if (promoCode != null) {
                                prefViewModel.saveNotiCommand("game/diamond")
                                prefViewModel.saveNotiDestination(promoCode)
                            }

                        }
                    }
                }
            }

            // Checked separately from the chain above and without a login check; the saved
            // referral is applied in callBadgeList once a non-anonymous user exists.
            if (param == "register") {
                val promoCode: String? = data.getQueryParameter("ref")
                if (promoCode != null && promoCode != "") {
                    prefViewModel.saveReferralLink(promoCode.toString())
                }
            }


        }
    }

    /**
     * EventBus calls this on the main thread; a successful event shows its status text and a
     * failed one shows its error text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEventResponse) {
        if (event.success) {
            showInfoDialog(getString(R.string.app_name), event.status)
        } else {
            showInfoDialog(getString(R.string.app_name), event.error)
        }
    }

    /**
     * Switching a tab hides the active fragment, shows the target, records it as active and logs
     * an analytics event. Returning true marks the item selected; an unknown id returns false and
     * the selection stays. Setting selectedItemId in code also triggers this listener, which is
     * how the open* helpers change tabs.
     */
    private val mOnNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.navigation_today -> {
                    supportFragmentManager.beginTransaction().hide(activeFragment).show(fragmentToday).commit()
                    activeFragment = fragmentToday
                    analyticViewModel.tabEventOnly("tabbar_today")
                    return true
                }
                R.id.navigation_growth -> {
                    supportFragmentManager.beginTransaction().hide(activeFragment).show(fragmentGrowth).commit()
                    activeFragment = fragmentGrowth
                    analyticViewModel.tabEventOnly("tabbar_growth")
                    return true
                }
                R.id.navigation_settings -> {
                    supportFragmentManager.beginTransaction().hide(activeFragment).show(fragmentSetting).commit()
                    activeFragment = fragmentSetting
                    analyticViewModel.tabEventOnly("tabbar_profile")
                    return true
                }
            }
            return false
        }
    }

    /**
     * Observes the profile for this activity's lifecycle and stores its id each time a non-null
     * profile is emitted.
     */
    private fun getUserProfile() {
        firebaseViewModel.getUserProfile().observe(this,
            androidx.lifecycle.Observer { it ->

                if (it != null) {
                    showProfileFirebase(it)
                }

            }
        )
    }

    private fun showProfileFirebase(profile: ResponseProfile) {
        uid = profile.id
    }

    /**
     * Only hands the token to referralViewModel.
     */
    private fun callAllTodayList(
        token: String
    ) {
        referralViewModel.setToken(token)
    }

    /**
     * Launches the sign-in screen with email and one other identity provider; the result returns
     * under RC_SIGN_IN.
     */
    private fun openLoginActivity() {
        val providers = arrayListOf(
            AuthUI.IdpConfig.EmailBuilder().build(),
            AuthUI.IdpConfig.FacebookBuilder().build()
        )
        // Create and launch sign-in intent
        startActivityForResult(
            AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setLogo(R.drawable.invite_friend)// Set logo drawable.
                .setTheme(R.style.AppTheme)
                .setTosAndPrivacyPolicyUrls(getString(R.string.url_disclaimer), getString(R.string.url_privacy))
                .build(),
            RC_SIGN_IN
        )
    }

    /**
     * For a logged-in, non-anonymous user, a saved referral link is applied and then cleared. The
     * link is cleared even when it was empty, so each saved link is submitted at most once.
     */
    private fun callBadgeList(
        token: String
    ) {
        if (!firebaseViewModel.isUserAnonymous()) {
            firebaseViewModel.callUserProfile()
        }
        referralViewModel.setToken(token)

        if (firebaseViewModel.isUserLogin()
            && !firebaseViewModel.isUserAnonymous()
        ) {
            val refLink = prefViewModel.getReferralLink()

            if (refLink != "") {
                referralViewModel.applyReferral(refLink)
            }

            prefViewModel.saveReferralLink("")
        }

    }

    /**
     * Posting to the UI thread lets callers on any thread use this; the OK button has an empty
     * handler, so it only closes the dialog.
     */
    private fun showInfoDialog(title: String, content: String) {
        runOnUiThread {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setPositiveButton(
                R.string.title_ok,
                DialogInterface.OnClickListener { dialog, which ->
                })
            builder.setMessage(content)?.setTitle(title)
            val dialog: AlertDialog? = builder.create()

            dialog?.show()
        }
    }

    /**
     * Each emission replaces the banner list; a null emission shows a toast instead. The cast
     * requires the emitted list to be an ArrayList.
     */
    private fun getItemList() {
        inboxViewModel.getItemList().observe(this, androidx.lifecycle.Observer<List<ImageBannerModel>> {
            if (it != null) {
                itemList = it as ArrayList<ImageBannerModel>

                // Retries the pending brand because the banner list can arrive after
                // checkNotiDestination has already set brandToOpen.
                openBrand()
            } else {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Runs for any logged-in user, anonymous included, and asks for the cached ID token without
     * forcing a refresh. On success the token goes to the mini game and inbox view models and the
     * brand list is loaded. The instance-ID push token is then fetched and sent with the ID token,
     * so the push token is registered only after both tasks succeed.
     */
    private fun setPushToken() {
        if (firebaseViewModel.isUserLogin()) {
            val user: FirebaseUser = firebaseViewModel.getCurrentUser()!!
            user.getIdToken(false).addOnCompleteListener { task: Task<GetTokenResult> ->
                if (task.isSuccessful) {
                    run {
                        val idToken: String = task.result!!.token!!
                        firebaseToken = idToken
                        miniGameViewModel.setToken(firebaseToken)
                        inboxViewModel.setToken(firebaseToken)
                        inboxViewModel.loadBrandList()
                        firebaseViewModel.firebaseInstanceIdRepo.getInstanceId()
                            .addOnCompleteListener { task ->
                                if (!task.isSuccessful) {
                                    // If the instance-ID task fails, no push token is sent.
                                    return@addOnCompleteListener
                                }
                                // Get new Instance ID token
                                val newPushToken = task.result?.token!!
                                run {
                                    firebaseViewModel.callPushToken(firebaseToken, newPushToken)
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * Consumes pending navigation stored in preferences. A non-empty command is paired with the
     * destination as its argument; with no command, the destination itself is a keyword. For
     * example, command "brand" with destination "42" sets brandToOpen to "42" and calls openBrand;
     * both values are then empty afterwards.
     */
    private fun checkNotiDestination() {
        if (firebaseViewModel.isUserAnonymous()) {
            Timber.d("Anonymous")
        } else {
            if (firebaseViewModel.isUserLogin()
                && !firebaseViewModel.isUserAnonymous()
            ) {
                // Nothing happens, and nothing is cleared, unless a destination is stored.
                if (prefViewModel.getNotiDestination() != "") {
                    if (prefViewModel.getNotiCommand() != "" && prefViewModel.getNotiDestination() != "") {
                        when (prefViewModel.getNotiCommand()) {
                            "game/diamond" -> {
                                // The friend-helper link is submitted and both values are cleared
                                // before the mini game opens.
                                miniGameViewModel.submitFriendHelperLink(prefViewModel.getNotiDestination())
                                prefViewModel.saveNotiCommand("")
                                prefViewModel.saveNotiDestination("")
                                openMiniGame()
                            }
                            "brand" -> {
                                brandToOpen = prefViewModel.getNotiDestination()
                                // Only the command is cleared here; the destination is cleared
                                // after the when block.
                                prefViewModel.saveNotiCommand("")
                                openBrand()
                            }
                        }
                    } else {
                        // A keyword not listed here matches no branch and is simply cleared below.
                        when (prefViewModel.getNotiDestination()) {
                            "reportpoint" -> {
                                openPointReport()
                            }
                            "point_history" -> {
                                openPointHistory()
                            }
                            "growth" -> {
                                openGrowth()
                            }
                            "inbox" -> {
                                openInbox()
                            }
                            "partner" -> {
                                openPartner()
                            }
                            "profile" -> {
                                openProfile()
                            }
                        }
                    }

                    // The referral link and title are also cleared; openPartner reads them
                    // synchronously above, before these lines run.
                    prefViewModel.saveNotiDestination("")
                    prefViewModel.saveReferralLink("")
                    prefViewModel.saveNotiTitle("")
                }
            }
        }
    }

    /**
     * Passes the stored notification title and referral link to the web detail screen, so it must
     * run before checkNotiDestination clears them.
     */
    private fun openPartner() {
        PageNavigator.gotoWebDetailActivity(
            this,
            prefViewModel.getNotiTitle(),
            prefViewModel.getReferralLink(), "", ""
        )
    }

    /**
     * Waits 500 ms on a new Timer thread, then selects the Today item on the UI thread, which
     * switches the fragment through the navigation listener.
     */
    private fun openToday() {
        var timer = Timer("NotiDestination", false)
        timer.schedule(500) {
            runOnUiThread {
                findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_today
            }
        }
    }

    /**
     * Same delayed pattern, selecting the settings item, which shows fragmentSetting.
     */
    private fun openProfile() {
        var timer = Timer("NotiDestination", false)
        timer.schedule(500) {
            runOnUiThread {
                findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_settings
            }
        }
    }

    /**
     * Selects Today first, so the inbox activity opens on top of that tab.
     */
    private fun openInbox() {
        var timer = Timer("NotiDestination", false)
        timer.schedule(500) {
            runOnUiThread {
                findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_today
                PageNavigator.gotoInboxActivity(this@MainActivity)
            }
        }
    }

    /**
     * Delayed switch to the Growth tab through the navigation listener.
     */
    private fun openGrowth() {
        var timer = Timer("NotiDestination", false)
        timer.schedule(500) {
            runOnUiThread {
                findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_growth
            }
        }
    }

    /**
     * Shows the settings tab underneath, then opens the transaction screen on top.
     */
    private fun openPointHistory() {
        var timer = Timer("NotiDestination", false)
        timer.schedule(500) {
            runOnUiThread {
                findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_settings
                PageNavigator.gotoTransactionActivity(this@MainActivity)
            }
        }
    }

    /**
     * Internal so other classes in the module can trigger the report flow. Runs two delays in
     * sequence: 400 ms to switch tabs, then 700 ms before calling the fragment.
     */
    internal fun openPointReport() {
        var timer = Timer("NotiDestination", false)
        timer.schedule(400) {
            runOnUiThread {
                findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_settings

                // Wait for the settings tab to be shown before opening the report, on the UI
                // thread, and only if the user is still on that tab
                var timer = Timer("RedirectAgain", false)
                timer.schedule(700) {
                    runOnUiThread {
                        val current = activeFragment as? SettingsV2Fragment
                        current?.openTrackReport()
                    }
                }

            }
        }
    }

    /**
     * After 400 ms, selects Today and opens the mini game activity, passing true to the navigator.
     */
    private fun openMiniGame() {
        var timer = Timer("NotiDestination", false)
        timer.schedule(400) {

            runOnUiThread {
                findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_today
                PageNavigator.gotoMiniGameActivity(this@MainActivity, true)
            }
        }
    }

    /**
     * After 1000 ms, looks for the banner whose id equals brandToOpen. If found, it selects Today,
     * opens the brand loading screen with that banner's fields and clears brandToOpen, so later
     * list emissions do not open it again. If not found, brandToOpen is kept so the next emission
     * from getItemList retries.
     */
    private fun openBrand() {
        var timer = Timer("NotiDestination", false)
        timer.schedule(1000) {
            runOnUiThread {
                try {
                    val item = itemList.firstOrNull { it.id.equals(brandToOpen) }

                    item?.let {
                        findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_today
                        PageNavigator.gotoLoadingBrandActivity(
                            this@MainActivity,
                            it.id,
                            it.partner,
                            it.link,
                            it.imageBrand,
                            it.imageProduct
                        )

                        brandToOpen = ""
                    }
                } catch (e: IllegalStateException) {

                }

            }
        }
    }

    /**
     * Checks that at least one activity can handle ACTION_VIEW for the URI before starting it;
     * otherwise it shows a toast.
     */
    private fun openDeepLink(link: String) {
        val myUri: Uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, myUri)
        val manager = packageManager
        val infos = manager.queryIntentActivities(intent, 0)

        if (infos.size > 0) {
            //Then there is an application which can handle this intent
            startActivity(intent)
        } else {
            Toast.makeText(this, "Something error", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The flag is saved immediately rather than when the 500 ms timer fires, so a second onCreate
     * inside that window does not schedule the tutorial again.
     */
    private fun checkTutorialFirstTime() {
        if (!prefViewModel.getTutorialFirstTime()) {
            var timer = Timer("Tutorial", false)
            timer.schedule(500) {

                runOnUiThread {
                    PageNavigator.gotoTutorialActivity(this@MainActivity)
                }

            }

            prefViewModel.saveTutorialFirstTime(true)
        }
    }

    /**
     * Walks the navigation view's inner layout: menu view, item views, BaselineLayout, then the
     * label TextViews. Every label in a BaselineLayout gets the asset font. The casts require the
     * first child and each of its children to be ViewGroups.
     */
    fun setNavigationTypeface() {
        val typeface =
            Typeface.createFromAsset(assets, "fonts/GothamRoundedMallannaSukumwit.ttf")
        val viewGroup: ViewGroup = findViewById<BottomNavigationView>(R.id.navigation).getChildAt(0) as ViewGroup

        val viewGroupCount = viewGroup.childCount
        for (i in 0 until viewGroupCount) {
            val viewGroup1 = viewGroup.getChildAt(i) as ViewGroup

            val viewGroup1Count = viewGroup1.childCount

            for (j in 0 until viewGroup1Count) {
                val view: View = viewGroup1.getChildAt(j)

                if (view is BaselineLayout) {

                    val viewGroup2 = view
                    val viewGroup2Count = viewGroup2.childCount

                    for (k in 0 until viewGroup2Count) {
                        val view1 = viewGroup2.getChildAt(k)

                        if (view1 is TextView) {
                            view1.typeface = typeface
                        }
                    }
                }
            }

        }
    }

    /**
     * Forces a fresh ID token, then registers the user and passes the token to the referral and
     * badge setup. Requires a current user, which the anonymous sign-in just created.
     */
    private fun onRefreshToken() {
        val user: FirebaseUser = firebaseViewModel.getCurrentUser()!!
        user.getIdToken(true).addOnCompleteListener { task: Task<GetTokenResult> ->
            if (task.isSuccessful) {
                run {
                    val idToken: String = task.result!!.token!!

                    firebaseViewModel.registerUser(idToken)
                    callAllTodayList(idToken)
                    callBadgeList(idToken)
                }
            }
        }
    }

    /**
     * Signs in anonymously only when no user exists. Sign-in completes asynchronously, so the rest
     * of onCreate runs before onRefreshToken does.
     */
    private fun getFirebaseToken() {
        if (!firebaseViewModel.isUserLogin()) {
            firebaseViewModel.firebaseAuthRepo.signInAnonymously()
                .addOnCompleteListener(
                    {
                        if (it.isSuccessful) {
                            onRefreshToken()
                        }
                    }
                )
        }
    }

    /**
     * The "shop_now" destination is consumed here rather than in checkNotiDestination, so it is
     * handled on each resume.
     */
    override fun onResume() {
        super.onResume()

        when (prefViewModel.getNotiDestination()) {
            "shop_now" -> {
                prefViewModel.saveNotiDestination("")
                openToday()

            }
        }

        run {
            // A downloaded update offers a restart. A developer-triggered update already in
            // progress resumes as an immediate flow, which the user must finish before using the
            // app.
            appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackbarForCompleteUpdate()
                }

                try {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            this,
                            MY_REQUEST_CODE
                        )
                    }
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so ViewPump's interceptors act on views this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Asks for a flexible update first and falls back to an immediate one, registering this
     * listener to follow installation. If the update is already installed, it shows a notice
     * instead.
     */
    private fun getInAppUpdateWithPlayStore() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        this@MainActivity,
                        MY_REQUEST_CODE
                    )
                    appUpdateManager.registerListener(this@MainActivity)
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this@MainActivity,
                        MY_REQUEST_CODE
                    )
                    appUpdateManager.registerListener(this@MainActivity)
                }
            }
            if (appUpdateInfo.installStatus() == InstallStatus.INSTALLED) {
                popupSnackbarForState(
                    "An update has just been downloaded.",
                    Snackbar.LENGTH_LONG
                )
            }
        }
    }

    /**
     * DOWNLOADED offers the restart snackbar. INSTALLED shows a notice and unregisters, since no
     * further states are needed.
     */
    override fun onStateUpdate(state: InstallState)
    {
        if (state.installStatus() == InstallStatus.DOWNLOADED)
        {
            popupSnackbarForCompleteUpdate()
        }
        else if (state.installStatus() == InstallStatus.INSTALLED)
        {
            popupSnackbarForState(
                "An update has just been downloaded.",
                Snackbar.LENGTH_LONG
            )
            appUpdateManager.unregisterListener(this)
        }
    }

    /**
     * Anchored to the view with id rootview, which must exist in the current layout.
     */
    private fun popupSnackbarForState(text: String, length: Int) {
        val snackbar = Snackbar.make(
            findViewById(R.id.rootview),
            text, length
        )
        snackbar.show()
    }
    /**
     * Stays up until acted on. RESTART calls completeUpdate to install the downloaded update, then
     * removes this listener.
     */
    private fun popupSnackbarForCompleteUpdate()
    {
        val snackbar = Snackbar.make(
            findViewById(R.id.rootview),
            "An update has just been downloaded from Play Store.",
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction("RESTART") {
            appUpdateManager.completeUpdate()
            appUpdateManager.unregisterListener(this@MainActivity)
        }
        snackbar.show()
    }
    override fun onDestroy() {
        // Removing the listener before destruction keeps the update manager from calling a
        // destroyed activity.
        appUpdateManager.unregisterListener(this)
        super.onDestroy()
    }

    /**
     * Handles only the update flow's request code. RESULT_OK needs no action, while a cancelled or
     * failed update shows a short snackbar; every other request goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == MY_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                }
                Activity.RESULT_CANCELED -> {
                    popupSnackbarForState(
                        "You cancel for update new version.",
                        Snackbar.LENGTH_SHORT
                    )
                }
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    popupSnackbarForState("App download failed.", Snackbar.LENGTH_SHORT)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
