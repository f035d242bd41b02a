/*
 * Drives the account settings screen: the point balance, the profile header and two grids of menu
 * entries, switching between a signed-in layout and a signed-out layout from the Firebase user
 * state. On every resume, getFirebaseToken fills the grids from locally built lists, signs in
 * anonymously when no user exists, and then forces a fresh ID token. callService hands that token
 * to each view model and starts their loads. The LiveData observers registered in onViewCreated
 * then push the results back into the views. Grid taps are routed by item title, and header taps
 * by view, to navigation, custom tabs, FirebaseUI sign-in or sign-out.
 */
package com.meltatra.radarspoint.presentation.fragment.settingsV2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.meltatra.radarspoint.BuildConfig
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.PlanModel
import com.meltatra.radarspoint.data.model.SettingModel
import com.meltatra.radarspoint.data.model.UserPointModel
import com.meltatra.radarspoint.data.model.eventBus.MessageEventRefreshToken
import com.meltatra.radarspoint.data.model.response.ResponseProfile
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.presentation.activity.withdraw.WithdrawListViewModel
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.util.UtilFormater
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.PrefViewModel
import com.meltatra.radarspoint.viewmodel.ReferralViewModel
import com.meltatra.radarspoint.viewmodel.UserPointViewModel

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.greenrobot.eventbus.EventBus

import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback

/**
 * Serves as the listener for both grid adapters and as the click handler for the header views, so
 * every tap on this screen arrives at either onActionSelect or onClick.
 */
class SettingsV2Fragment : Fragment(), SettingActionAdapterKt.SettingActionListener, View.OnClickListener {

    /**
     * Request code sent with the FirebaseUI sign-in intent; onActivityResult acts on a result only
     * when its request code equals this value.
     */
    private val RC_SIGN_IN = 1258
    private val TAG = "javaClass"
    /**
     * Set by the observer in getCategory each time the plan list emits; it stays null until the
     * first emission.
     */
    private var planList: ArrayList<PlanModel>? = null
    /**
     * Both adapters are created in setupRecyclerView, which must run before any observer or
     * getFirebaseToken writes into them, or the lateinit access throws.
     */
    private lateinit var actionAdapter: SettingActionAdapterKt
    private lateinit var settingAdapter: SettingActionAdapterKt
    /**
     * Server-side user id taken from the profile response. It stays empty until
     * showProfileFirebase runs and is cleared again on sign-out; openTrackReport does nothing
     * while it is empty.
     */
    private var uid: String = ""

    /**
     * Each view model is taken from this fragment's ViewModelProvider and injected when this
     * fragment instance first reads it. The same view model instance outlives configuration
     * changes, while the lazy holder belongs to the fragment instance.
     */
    private val settingsViewModel by lazy {
        ViewModelProviders.of(this)[SettingsV2ViewModel::class.java].also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val referralViewModel by lazy {
        ViewModelProviders.of(this)[ReferralViewModel::class.java].also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val withdrawableListViewModel by lazy {
        ViewModelProviders.of(this)[WithdrawListViewModel::class.java].also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val prefViewModel by lazy {
        ViewModelProviders.of(this)[PrefViewModel::class.java].also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val firebaseViewModel by lazy {
        ViewModelProviders.of(this)[FirebaseViewModel::class.java].also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val userPointViewModel by lazy {
        ViewModelProviders.of(this)[UserPointViewModel::class.java].also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val analyticViewModel by lazy {
        ViewModelProviders.of(this)[AnalyticViewModel::class.java].also {
            RadarsPointApplication.component.inject(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_setting_v2, container, false)
    }

    /**
     * Order matters here: the adapters are built first because the list observers write into them
     * as soon as LiveData delivers a value once the view lifecycle starts. Every observer uses
     * viewLifecycleOwner, so it detaches when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        getUserPoint()
        getCategory()
        getActionList()
        getSettingList()
        getNoLoginList()
        getUserProfile()

        // All five header views share one handler; onClick tells them apart by comparing the
        // clicked view with a fresh lookup of each id.
        requireView().findViewById<AppCompatButton>(R.id.btnLogin).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvPoint).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvChangePhone).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvName).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvEmail).setOnClickListener(this)

        // Shows the app name followed by the version name, with the version code in parentheses,
        // both taken from BuildConfig.
        requireView().findViewById<AppCompatTextView>(R.id.tvVersion).text = "Radars Point - ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"

        // Shows the device model followed by the Android release, for example "Pixel 4 (Android
        // 11)".
        requireView().findViewById<AppCompatTextView>(R.id.tvChangeOS).text =
                "${android.os.Build.MODEL}" + " (Android " + android.os.Build.VERSION.RELEASE + ")"

        // Center-crops first and then rounds all four corners with radius 16 and margin 0, applied
        // as one combined bitmap transform.
        val requestOptions = RequestOptions.bitmapTransform(
                MultiTransformation(CenterCrop(),
                        RoundedCornersTransformation(16, 0, RoundedCornersTransformation.CornerType.ALL)))

        // The signature is built from the current time, so each load gets a new cache key and
        // Glide does not serve an earlier cached result for the logo.
        Glide.with(this)
                .load(R.drawable.radarspoint_white)
                .apply(requestOptions)
                .apply(RequestOptions.signatureOf(ObjectKey(System.currentTimeMillis().toString())))
                .into(requireView().findViewById<AppCompatImageView>(R.id.ivAppLogo))
    }

    /**
     * Fills the email and name from the signed-in Firebase user and falls back to the placeholder
     * name text when displayName is null or empty or nobody is signed in. getUserPoint calls it
     * only after it has seen a signed-in, non-anonymous user.
     */
    private fun initialProfile() {
        if (firebaseViewModel.isUserLogin()) {
            requireView().findViewById<AppCompatTextView>(R.id.tvEmail).text = firebaseViewModel.currentUser!!.email
            if (!firebaseViewModel.currentUser!!.displayName.isNullOrEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.tvName).text = firebaseViewModel.currentUser!!.displayName
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tvName).text = "เพิ่มชื่อผู้ใช้งาน"
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvName).text = "เพิ่มชื่อผู้ใช้งาน"
        }

        showLoginType()
    }

    /**
     * Chooses the icon next to the email from the user's provider list. Each matching provider
     * reloads the same view, so with several providers the last match wins. Providers other than
     * the two handled leave the icon as it was. The catch branch sets the generic mail icon when a
     * KotlinNullPointerException escapes the loop.
     */
    private fun showLoginType() {
        try {
            firebaseViewModel.currentUser!!.providerData.forEach {
                when (it.providerId) {
                    "facebook.com" -> {
                        Glide.with(requireContext()).load(R.drawable.fb)
                                .into(requireView().findViewById(R.id.ivIconEmail))
                    }
                    "password" -> {
                        Glide.with(requireContext()).load(R.drawable.email)
                                .into(requireView().findViewById(R.id.ivIconEmail))
                    }
                }
            }

        } catch (e: KotlinNullPointerException) {
            Glide.with(requireContext()).load(R.drawable.ic_mail)
                    .into(requireView().findViewById(R.id.ivIconEmail))
        }
    }

    /**
     * The action grid uses three columns and the setting grid four. Both use the same adapter
     * class, with this fragment receiving their selections.
     */
    private fun setupRecyclerView() {
        val rvAction = requireView().findViewById<RecyclerView>(R.id.rvAction)
        rvAction.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(this.context, 3)
            actionAdapter = SettingActionAdapterKt(this.context, this@SettingsV2Fragment)
            adapter = actionAdapter
        }

        val rvSetting = requireView().findViewById<RecyclerView>(R.id.rvSetting)
        rvSetting.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(this.context, 4)
            settingAdapter = SettingActionAdapterKt(this.context, this@SettingsV2Fragment)
            adapter = settingAdapter
        }
    }

    /**
     * Each emitted point model decides which header layout is shown. Signed-out and anonymous
     * users get the before-login layout. Real users get their balance plus name and email. A null
     * emission only shows an error toast and leaves the layout as it is.
     */
    private fun getUserPoint() {
        userPointViewModel.getUserPoint().observe(viewLifecycleOwner, Observer { user: UserPointModel? ->
            if (user != null) {
                if (firebaseViewModel.isUserLogin()) {
                    if (firebaseViewModel.isUserAnonymous()) {
                        showBeforeLogin()
                    } else {
                        showAfterLogin(user)
                        initialProfile()
                    }
                } else {
                    showBeforeLogin()
                }
            } else {
                Toast.makeText(context, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * The action, setting and no-login observers share one gate: a list reaches an adapter only
     * when it is non-null and the user is signed in and not anonymous.
     */
    private fun getActionList() {
        settingsViewModel.getActionList().observe(viewLifecycleOwner, Observer { setting: List<SettingModel>? ->
            if (setting != null && firebaseViewModel.isUserLogin() && !firebaseViewModel.isUserAnonymous()) {
                updateActionList(setting)
            }
        })
    }

    private fun getSettingList() {
        settingsViewModel.getSettingList().observe(viewLifecycleOwner, Observer { setting: List<SettingModel>? ->
            if (setting != null && firebaseViewModel.isUserLogin() && !firebaseViewModel.isUserAnonymous()) {
                updateSettingList(setting)
            }
        })
    }

    /**
     * The no-login list goes into the same action adapter as the action list, so whichever of the
     * two observers emits last decides what the action grid shows.
     */
    private fun getNoLoginList() {
        settingsViewModel.getNoLoginList().observe(viewLifecycleOwner, Observer { noLogin: List<SettingModel>? ->
            if (noLogin != null && firebaseViewModel.isUserLogin() && !firebaseViewModel.isUserAnonymous()) {
                updateNoLoginList(noLogin)
            }
        })
    }

    /**
     * Each update replaces the adapter's whole list. The incoming list must be an ArrayList at
     * runtime for the cast to succeed.
     */
    private fun updateActionList(settings: List<SettingModel>?) {
        actionAdapter.setSettingAction(settings as ArrayList<SettingModel>)
    }

    private fun updateNoLoginList(settings: List<SettingModel>?) {
        actionAdapter.setSettingAction(settings as ArrayList<SettingModel>)
    }

    private fun updateSettingList(settings: List<SettingModel>?) {
        settingAdapter.setSettingAction(settings as ArrayList<SettingModel>)
    }

    /**
     * Keeps the latest plan list from the withdraw view model. That model's data is loaded by
     * loadWithdrawableList in callService.
     */
    private fun getCategory() {
        withdrawableListViewModel.getPlanList().observe(viewLifecycleOwner, Observer { plans: List<PlanModel>? ->
            planList = plans as ArrayList<PlanModel>
        })
    }

    /**
     * Shows the signed-in layout and removes the login button's click listener; showBeforeLogin
     * attaches it again. The balance comes from userPointModel.all, formatted by UtilFormater.
     */
    private fun showAfterLogin(userPointModel: UserPointModel) {
        requireView().findViewById<RelativeLayout>(R.id.layoutAfterLogin).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutSetting).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutBeforeLogin).visibility = View.GONE
        requireView().findViewById<AppCompatButton>(R.id.btnLogin).setOnClickListener(null)

        requireView().findViewById<AppCompatTextView>(R.id.tvPoint).text = UtilFormater.formatValue(userPointModel.all)
    }

    /**
     * Resets the header to the signed-out state with a zero balance and makes the login button
     * clickable again.
     */
    private fun showBeforeLogin() {
        requireView().findViewById<RelativeLayout>(R.id.layoutAfterLogin).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSetting).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutBeforeLogin).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.btnLogin).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvPoint).text = "0.00"
    }

    /**
     * Used by getFirebaseToken to push locally built lists straight into the adapters, without the
     * login gate the observers apply.
     */
    private fun showAction(setting: List<SettingModel>?) {
        actionAdapter.setSettingAction(setting as ArrayList<SettingModel>)
    }

    private fun showSetting(setting: List<SettingModel>?) {
        settingAdapter.setSettingAction(setting as ArrayList<SettingModel>)
    }

    // Items are dispatched by their displayed title
    override fun onActionSelect(item: SettingModel) {

        // Matching is on exact title strings, so each one must equal the title the adapter
        // supplies, character for character; a title not listed is ignored. Several branches log
        // an analytics event after navigating.
        when (item.title) {
            "Point แลกสินค้า" -> openExchangeItem()
            "เลือกแผน" -> {
                // The text entry and the banner both open the transaction screen but log different
                // event names, so the two taps can be counted separately.
                openTransactionActivity()
                analyticViewModel.tabEventOnly("tap_choose_plan_profile_text")
            }
            "ตรวจสอบ Point ล่าสุด banner" -> {
                openTransactionActivity()
                analyticViewModel.tabEventOnly("tap_choose_plan_profile_banner")
            }
            "ข้อมูลผู้ใช้งาน" -> openEditProfile()
            "แจ้งไม่ได้รับ Point" -> openTrackReport()
            "Point แลกเงิน" -> openWithdrawActivity()
            "ชวนเพื่อนใช้" -> openFriendGetFriendActivity()
            "ติดต่อเรา" -> openFacebookPage()
            "เข้าสู่ระบบ" -> openFirebaseAuthen()
            "Investment" -> openChromeCustomTab("https://app.example/investment")
            "ชวนเพื่อนช้อป" -> openRefHistory()
            "How It Works" -> openChromeCustomTab("https://app.example/howitwork")
            "Universal" -> openLink(item)
            "วิธีใช้" -> openTutorialActivity()
            "โค้ดลับ" -> openRedeemCode()
            "Privacy" -> openChromeCustomTab(getString(R.string.url_privacy))
            "ข้อสงวนสิทธิ์" -> {
                openChromeCustomTab(getString(R.string.url_disclaimer))
                analyticViewModel.tabEventOnly("tap_profile_disclaimer")
            }
            "ออกจากระบบ" -> showDialogLogout()
        }
    }

    /**
     * While uid is empty, meaning no profile has loaded yet or the user has just signed out, the
     * tap does nothing. Otherwise the report page receives the uid as its query parameter.
     */
    fun openTrackReport() {
        if (uid != "") {
            analyticViewModel.tabEventOnly("tap_profile_missing_conversion")
            PageNavigator.gotoWebViewActivity(requireContext(), "https://app.example/report?uid=" + uid)
        }
    }

    /**
     * Routing order: a link equal to "referral" opens the referral screen whatever its type, type
     * "inapp" opens in a custom tab, and anything else is tried as a deep link. The analytics
     * event records the item's image as its page parameter.
     */
    private fun openLink(itemSetting: SettingModel?) {
        if (itemSetting!!.link == "referral") {
            openFriendGetFriendActivity()
        } else if (itemSetting.type == "inapp") {
            openChromeCustomTab(itemSetting.link)
        } else {
            openDeepLink(itemSetting.link)
        }

        analyticViewModel.tabEventParam("tap_banner_profile", "page", itemSetting.image)
    }

    private fun openFacebookPage() {
        openMessenger()
        analyticViewModel.tabEventOnly("tap_profile_contract_us")
    }

    /**
     * Starts the view intent only when at least one installed activity resolves it. Otherwise it
     * falls back to the chat page, so an unhandled link still leads somewhere.
     */
    private fun openDeepLink(link: String?) {
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val packageManager = requireContext().packageManager

        if (packageManager.queryIntentActivities(intent, 0).size > 0) {
            startActivity(intent)
        } else {
            openMessenger()
        }
    }

    /**
     * Uses the same resolve check as openDeepLink; when nothing can open the chat link, a toast is
     * shown instead of throwing ActivityNotFoundException.
     */
    private fun openMessenger() {
        val uri = Uri.parse("http://m.me/ExamplePage")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val packageManager = requireContext().packageManager

        if (packageManager.queryIntentActivities(intent, 0).size > 0) {
            startActivity(intent)
        } else {
            Toast.makeText(requireContext(), "Someting error", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Launches FirebaseUI sign-in with the Facebook and email providers, the app logo, the app
     * theme and the terms and privacy URLs. The result returns to onActivityResult tagged with
     * RC_SIGN_IN.
     */
    private fun openFirebaseAuthen() {
        val providers = arrayListOf(AuthUI.IdpConfig.FacebookBuilder().build(), AuthUI.IdpConfig.EmailBuilder().build())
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

    /**
     * The dialog is built on the host activity's UI thread; with no activity attached, nothing is
     * shown. Only the positive button signs out, and cancel just dismisses.
     */
    private fun showDialogLogout() {

        activity?.runOnUiThread {

            val dialogBuilder = activity?.let { AlertDialog.Builder(it) }
            dialogBuilder?.run {
                setPositiveButton(R.string.title_ok) { _, _ ->
                    signOutFirebaseAuthen()
                }
                setNegativeButton(R.string.title_cancel_en) { _, _ ->

                }

                setMessage("ต้องการออกจากระบบใช่หรือไม่")
                setTitle("ออกจากระบบ")
            }

            val optionDialog = dialogBuilder?.create()
            optionDialog?.show()

        }

    }

    /**
     * uid is cleared before the view check, so openTrackReport stops even if the screen is gone.
     * The EventBus message tells other subscribers the token changed. getFirebaseToken then runs
     * again to rebuild the header and grids for the new state, and showLoginType refreshes the
     * provider icon.
     */
    internal fun signOutFirebaseAuthen() {
        AuthUI.getInstance().signOut(requireContext())
                .addOnCompleteListener {
                    uid = ""
                    // A screen left before the sign-out ends has no view to update.
                    if (view == null) return@addOnCompleteListener
                    showBeforeLogin()

                    EventBus.getDefault().post(MessageEventRefreshToken("Refresh"))
                    getFirebaseToken()
                    showLoginType()
                }
    }

    /**
     * Handles only the sign-in request. On RESULT_OK with a real, non-anonymous user, the cached
     * ID token from getIdToken(false) goes to userLogin and registerUser, and the provider icon is
     * refreshed. A cancelled or failed sign-in leaves the screen unchanged until the next resume.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN) {
            IdpResponse.fromResultIntent(data)

            if (resultCode == Activity.RESULT_OK) {
                firebaseViewModel.currentUser

                if (firebaseViewModel.isUserLogin() && !firebaseViewModel.isUserAnonymous()) {
                    firebaseViewModel.currentUser!!.getIdToken(false).addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val token = task.result!!.token!!
                            firebaseViewModel.userLogin(token)

                            if (!firebaseViewModel.isUserAnonymous()) {
                                firebaseViewModel.registerUser(token)
                            }

                            showLoginType()
                        }
                    }
                }
            }
        }
    }

    private fun openTransactionActivity() {
        PageNavigator.gotoTransactionActivity(requireContext())
    }

    private fun openFriendGetFriendActivity() {
        PageNavigator.gotoFriendGetFriendActivity(requireContext())
    }

    private fun openWithdrawActivity() {
        PageNavigator.gotoWithdrawActivity(requireContext(), "", "", 0.0)
        analyticViewModel.tabEventOnly("tap_profile_point2cash")
    }

    private fun openTutorialActivity() {
        PageNavigator.gotoTutorialActivity(requireContext())
        analyticViewModel.tabEventOnly("tap_profile_guide")
    }

    /**
     * Sets the name and a circle-cropped photo for each provider. Facebook users get their Graph
     * picture looked up by the provider uid, and email users get their photoUrl or the default
     * icon. The point text is cleared here, and the point observer fills it again. currentUser
     * must be non-null; getFirebaseToken calls this only after isUserLogin.
     */
    private fun showProfileImage() {
        if (!firebaseViewModel.currentUser!!.displayName.isNullOrEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.tvName).text = firebaseViewModel.currentUser!!.displayName
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvName).text = "เพิ่มชื่อผู้ใช้งาน"
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvPoint).text = ""

        firebaseViewModel.currentUser!!.providerData.forEach {
            when (it.providerId) {
                "facebook.com" -> {
                    val photoUrl = "https://graph.facebook.com/" + it.uid + "/picture?height=500"

                    Glide.with(Contextor.getInstance().context).load(photoUrl)
                            .apply(RequestOptions.circleCropTransform())
                            .into(requireView().findViewById(R.id.ivProfile))
                }
                "password" -> {
                    if (it.photoUrl != null && it.photoUrl.toString() != "") {
                        Glide.with(Contextor.getInstance().context).load(it.photoUrl)
                                .apply(RequestOptions.circleCropTransform())
                                .into(requireView().findViewById(R.id.ivProfile))
                    } else {
                        Glide.with(Contextor.getInstance().context).load(R.drawable.ic_profile)
                                .apply(RequestOptions.circleCropTransform())
                                .into(requireView().findViewById(R.id.ivProfile))
                    }
                }
            }
        }
    }

    /**
     * Shows the signed-out header: a login prompt in place of the name, a zero balance and the
     * default profile icon.
     */
    private fun showProfileImageWithoutLogin() {

        requireView().findViewById<AppCompatTextView>(R.id.tvName).text = "Please login"
        requireView().findViewById<AppCompatTextView>(R.id.tvPoint).text = "0.00"

        Glide.with(Contextor.getInstance().context).load(R.drawable.ic_profile)
                .into(requireView().findViewById(R.id.ivProfile))
    }

    /**
     * Opens the link in a custom tab with slide-in and slide-out animations and the keep-alive
     * extra. WebViewFallback handles the link when no custom-tab browser is available.
     */
    fun openChromeCustomTab(link: String) {
        val intent = getDefaultCustomTabsIntentBuilder()
                .setStartAnimations(requireContext(), R.anim.slide_in_right, R.anim.slide_out_left)
                .setExitAnimations(requireContext(), R.anim.slide_in_left, R.anim.slide_out_right)
                .build()

        CustomTabsHelper.addKeepAliveExtra(context, intent.intent);
        CustomTabsHelper.openCustomTab(context, intent, Uri.parse(link), WebViewFallback())
    }

    /**
     * Adds a share menu item, the primary toolbar color and the page title. The back icon is
     * rendered to a bitmap because the close-button setter accepts only a Bitmap.
     */
    private fun getDefaultCustomTabsIntentBuilder(): CustomTabsIntent.Builder {
        val iconBitmap = getBitmapFromVectorDrawable(R.drawable.ic_back)
        return CustomTabsIntent.Builder().addDefaultShareMenuItem()
                .setToolbarColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                .setShowTitle(true)
                .setCloseButtonIcon(iconBitmap!!)
    }

    /**
     * Renders the drawable at its intrinsic size onto an ARGB_8888 bitmap, so a drawable reporting
     * 72 by 72 pixels gives a 72 by 72 bitmap. Below Lollipop, the drawable is first wrapped and
     * mutated through DrawableCompat.
     */
    private fun getBitmapFromVectorDrawable(drawableId: Int): Bitmap? {
        var drawable = AppCompatResources.getDrawable(requireContext(), drawableId) ?: return null
        if (drawable == null) {
            return null
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable).mutate()
        }

        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Compares the clicked view with each header view; the first match runs. The balance opens an
     * info dialog about lifetime points. The phone, name and email fields all open profile
     * editing.
     */
    override fun onClick(view: View?) {
        when (view) {
            requireView().findViewById<AppCompatButton>(R.id.btnLogin) -> openFirebaseAuthen()
            requireView().findViewById<AppCompatTextView>(R.id.tvPoint) -> {
                val title = getString(R.string.title_lifetime_point)
                val content = getString(R.string.content_lifetime_point)
                showInfoDialog(title, content)
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvChangePhone) -> openEditProfile()
            requireView().findViewById<AppCompatTextView>(R.id.tvName) -> openEditProfile()
            requireView().findViewById<AppCompatTextView>(R.id.tvEmail) -> openEditProfile()
        }
    }

    private fun openEditProfile() {
        PageNavigator.gotoEditProfileActivity(requireContext())
        analyticViewModel.tabEventOnly("tap_profile_edit_profile")
    }

    private fun openExchangeItem() {
        PageNavigator.gotoExchangeItemActivity(requireContext())
        analyticViewModel.tabEventOnly("tap_profile_point2product")
    }

    private fun openRedeemCode() {
        PageNavigator.gotoRedeemCodeActivity(requireContext())
        analyticViewModel.tabEventOnly("tap_profile_redeem")
    }

    private fun openRefHistory() {
        PageNavigator.gotoRefHistoryActivity(requireContext())
        analyticViewModel.tabEventOnly("tap_profile_invite_history")
    }

    /**
     * Runs on every return to the screen. The grids, profile and token are refreshed after
     * sign-in, profile editing or any other screen closes.
     */
    override fun onResume() {
        super.onResume()
        getFirebaseToken()
    }

    /**
     * With a user present, this shows the profile, fills the grids from locally built lists (the
     * no-login list for anonymous users, otherwise the action and setting lists) and forces a
     * token refresh. With no user, it starts anonymous sign-in and shows the signed-out header and
     * the no-login list right away, without waiting for sign-in to finish.
     */
    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            showProfileImage()
            if (firebaseViewModel.isUserAnonymous()) {
                showAction(settingsViewModel.createNoLoginList())
            } else {
                showAction(settingsViewModel.createActionList())
                showSetting(settingsViewModel.createSettingList())
            }
            onRefreshToken()
        } else {
            AnonymousLogin()
            showProfileImageWithoutLogin()
            showAction(settingsViewModel.createNoLoginList())
        }
    }

    /**
     * Signs in through the repository directly. Only a successful sign-in leads to a token refresh
     * and data loads; on failure the signed-out display stays.
     */
    private fun AnonymousLogin() {
        firebaseViewModel.firebaseAuthRepo.signInAnonymously().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                onRefreshToken()
            }
        }
    }

    /**
     * Callers reach this only when a user exists: after isUserLogin in getFirebaseToken, or after
     * a successful anonymous sign-in.
     */
    private fun onRefreshToken() {
        // Passing true forces a fresh ID token instead of the cached one. The result goes to
        // registerUser first and then to callService.
        firebaseViewModel.currentUser!!.getIdToken(true)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val token = task.result!!.token!!
                        firebaseViewModel.registerUser(token)
                        callService(token)
                    }
                }
    }

    /**
     * Returns early once the fragment is detached, because the token callback can complete after
     * the user has left. Each view model receives the token before its load call, so that order
     * must be kept. A saved referral link is applied only for a real user and is then cleared so
     * it is not sent again. Anonymous users keep it until they sign in.
     */
    private fun callService(token: String) {
        if (!isAdded) {
            return
        }

        settingsViewModel.setToken(token)
        settingsViewModel.callTopBanner()

        userPointViewModel.setToken(token)
        userPointViewModel.loadUserPoint()

        withdrawableListViewModel.setToken(token)
        withdrawableListViewModel.loadWithdrawableList()

        if (!firebaseViewModel.isUserAnonymous()) {
            firebaseViewModel.callUserProfile()
        }

        referralViewModel.setToken(token)
        if (firebaseViewModel.isUserLogin() && !firebaseViewModel.isUserAnonymous()) {
            val referralLink = prefViewModel.getReferralLink()
            if (referralLink != "") {
                referralViewModel.applyReferral(referralLink)
            }

            prefViewModel.saveReferralLink("")
        }
    }

    /**
     * Shows a one-button dialog on the host activity's UI thread; nothing is shown when no
     * activity is attached.
     */
    private fun showInfoDialog(title: String, content: String) {
        activity?.runOnUiThread {
            val dialogBuilder = activity?.let { AlertDialog.Builder(it) }
            dialogBuilder?.setPositiveButton(R.string.title_ok) { _, _ ->

            }
            dialogBuilder?.setMessage(content)?.setTitle(title)

            val optionDialog = dialogBuilder?.create()
            optionDialog?.show()
        }
    }

    /**
     * Profile responses come from the callUserProfile call in callService, which runs only for
     * non-anonymous users; null responses are ignored.
     */
    private fun getUserProfile() {
        firebaseViewModel.getUserProfile().observe(viewLifecycleOwner, Observer { user ->
            if (user != null) {
                showProfileFirebase(user)
            }
        })
    }

    /**
     * Stores the id for openTrackReport and shows the mobile number, or the change-phone prompt
     * when the mobile is an empty string.
     */
    private fun showProfileFirebase(user: ResponseProfile?) {
        uid = user!!.id

        if (user.mobile != "") {
            requireView().findViewById<AppCompatTextView>(R.id.tvChangePhone).text = user.mobile
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvChangePhone).text = getString(R.string.title_change_phone)
        }
    }

    companion object {
        fun newInstance() = SettingsV2Fragment()
    }

}
