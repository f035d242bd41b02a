/*
 * Shows the account and settings screen: a header with sign-in state, points and profile picture,
 * plus a list of setting entries that route taps to other screens, web tabs or external apps.
 * onViewCreated registers LiveData observers for points, plans, settings and the user profile.
 * Each onResume, getFirebaseToken picks the header and list for the current Firebase sign-in
 * state, signing in anonymously when nobody is signed in. A fresh ID token then reaches
 * callBadgeList, which hands it to several view models and starts their loads, so the observers
 * registered earlier repaint the screen. Sign-in runs through FirebaseUI and returns in
 * onActivityResult; sign-out clears uid and reruns the same token path.
 */
package com.meltatra.radarspoint.presentation.fragment.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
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
import org.greenrobot.eventbus.EventBus
import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback

/**
 * Serves as the adapter's setting listener and as the click listener for btnLogin and tvPoint,
 * both of which are dispatched in onClick.
 */
class SettingsFragment : Fragment(), SettingsAdapterKt.SettingsListener, View.OnClickListener {

    /**
     * Request code passed to startActivityForResult in openFirebaseAuthen; onActivityResult
     * handles only results carrying this value.
     */
    private val RC_SIGN_IN = 1258

    private val TAG = "javaClass"
    /**
     * Profile id taken from the last profile response; while it is empty, openTrackReport does
     * nothing, and sign-out sets it back to empty.
     */
    private var uid: String = ""

    companion object {
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    private lateinit var settingsAdapter: SettingsAdapterKt
    /**
     * Written by the getCategory observer with the latest plan list from the withdraw view model.
     */
    private var planList: ArrayList<PlanModel>? = null

    /**
     * Each view model is created on first access, scoped to this fragment, and injected from the
     * application component right after. Because lazy is per fragment instance, a view model kept
     * across recreation is injected again by the new instance.
     */
    private val settingsViewModel: SettingsViewModel by lazy {
        return@lazy ViewModelProviders.of(this).get(SettingsViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val referralViewModel: ReferralViewModel by lazy {
        return@lazy ViewModelProviders.of(this).get(ReferralViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val withdrawableListViewModel: WithdrawListViewModel by lazy {
        return@lazy ViewModelProviders.of(this).get(WithdrawListViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val prefViewModel: PrefViewModel by lazy {
        return@lazy ViewModelProviders.of(this).get(PrefViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val firebaseViewModel: FirebaseViewModel by lazy {
        return@lazy ViewModelProviders.of(this).get(FirebaseViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val userPointViewModel: UserPointViewModel by lazy {
        return@lazy ViewModelProviders.of(this).get(UserPointViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val analyticViewModel: AnalyticViewModel by lazy {
        return@lazy ViewModelProviders.of(this).get(AnalyticViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    /**
     * Observers are registered here, before any load starts; loads begin in onResume through
     * getFirebaseToken and callBadgeList, which run after this method, so the first results reach
     * these observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        getUserPoint()
        getCategory()
        getSettingList()
        getUserProfile()
        // A tap on the points text opens the lifetime-points info dialog through onClick.
        requireView().findViewById<AppCompatTextView>(R.id.tvPoint).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvVersion).text =
            "Radars Point - ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"
    }

    private fun setupRecyclerView() {
        requireView().findViewById<EpoxyRecyclerView>(R.id.rvSetting).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context)
            settingsAdapter = SettingsAdapterKt(this.context, this@SettingsFragment)
            adapter = settingsAdapter
        }
    }

    /**
     * Non-null point data shows the points header only for a signed-in, non-anonymous user;
     * anonymous or signed-out users get the before-login header instead. A null value only shows a
     * toast and leaves the header as it was.
     */
    private fun getUserPoint() {
        userPointViewModel.getUserPoint().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (firebaseViewModel.isUserLogin()) {
                    if (firebaseViewModel.isUserAnonymous()) {
                        showBeforeLogin()
                    } else {
                        showAfterLogin(it)
                    }
                } else {
                    showBeforeLogin()
                }
            } else {
                Toast.makeText(context, "What! Something went wrong.", Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * The server setting list replaces the adapter content only for signed-in, non-anonymous
     * users; in other states the list chosen by getFirebaseToken stays.
     */
    private fun getSettingList() {
        settingsViewModel.getSettingList().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (firebaseViewModel.isUserLogin()) {
                    if (!firebaseViewModel.isUserAnonymous()) {
                        updateSettingList(it)
                    }
                }
            }
        })
    }

    private fun updateSettingList(settingList: List<SettingModel>) {
        // The cast expects the view model to emit an ArrayList; any other List type throws
        // ClassCastException here.
        settingsAdapter.setSettings(settingList as ArrayList<SettingModel>)
    }

    private fun getCategory() {
        withdrawableListViewModel.getPlanList().observe(viewLifecycleOwner, Observer {
            planList = it as ArrayList<PlanModel>

        })
    }

    /**
     * Removes the btnLogin listener so the hidden login button no longer opens sign-in. The points
     * text is user.all formatted by UtilFormater.
     */
    private fun showAfterLogin(user: UserPointModel) {
        requireView().findViewById<RelativeLayout>(R.id.layoutAfterLogin).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutBeforeLogin).visibility = View.GONE
        requireView().findViewById<AppCompatButton>(R.id.btnLogin).setOnClickListener(null)

        requireView().findViewById<AppCompatTextView>(R.id.tvPoint).text =
            (UtilFormater.formatValue(user.all))
    }


    /**
     * Reverses showAfterLogin: the login layout becomes visible, btnLogin reopens sign-in through
     * onClick, and points read as zero.
     */
    private fun showBeforeLogin() {
        requireView().findViewById<RelativeLayout>(R.id.layoutAfterLogin).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutBeforeLogin).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.btnLogin).setOnClickListener(this)

        requireView().findViewById<AppCompatTextView>(R.id.tvPoint).text =
            ("0.00")
    }

    private fun showSettings(settingList: List<SettingModel>) {
        settingsAdapter.setSettings(settingList as ArrayList<SettingModel>)
    }

    /**
     * Dispatch goes by the displayed title text, so setting titles must match these literals
     * exactly; a title with no matching branch does nothing. The "Universal" branch routes by the
     * item's link and type instead, and several branches also log an analytics event after
     * navigating.
     */
    override fun onSettingSelect(item: SettingModel) {
        when (item.title) {
            "ชวนเพื่อนใช้" -> {

                openFriendGetFriendActivity()

            }
            "เข้าสู่ระบบ" -> {

                openFirebaseAuthen()
            }

            "How It Works" -> {

                openChromeCustomTab("https://app.example/howitwork")
            }

            "Point แลกสินค้า" -> {
                openExchangeItem()

            }
            "วิธีใช้" -> {
                openTutorialActivity()
            }

            "ชวนเพื่อนช้อป" -> {
                openRefHistory()
            }

            "ออกจากระบบ" -> {
                showDialogLogout()
            }

            "ข้อสงวนสิทธิการใช้งาน" -> {

                openChromeCustomTab(getString(R.string.url_disclaimer))
                analyticViewModel.tabEventOnly("tap_profile_disclaimer")
            }

            "ติดต่อเรา" -> {

                openFacebookPage()
            }

            "Investment" -> {

                openChromeCustomTab("https://app.example/investment")
            }

            "โค้ดลับ" -> {

                openRedeemCode()
            }

            "ตรวจสอบ Point ล่าสุด banner" -> {
                openTransactionActivity()
                analyticViewModel.tabEventOnly("tap_choose_plan_profile_banner")
            }

            "Point แลกเงิน" -> {

                openWithdrawActivity()

            }
            "ตรวจสอบ Point ล่าสุด" -> {
                openTransactionActivity()
                analyticViewModel.tabEventOnly("tap_choose_plan_profile_text")
            }

            "ข้อมูลผู้ใช้งาน" -> {
                openEditProfile()
            }

            "Privacy" -> {

                openChromeCustomTab(getString(R.string.url_privacy))
            }

            "Universal" -> {
                openLink(item)
            }

            "แจ้งไม่ได้รับ Point" -> {
                openTrackReport()
            }
        }
    }

    /**
     * Needs uid, which is filled only when the profile observer from getUserProfile receives a
     * response; until then the tap is silently ignored. The uid goes into the report page's query
     * string.
     */
    fun openTrackReport() {
        if(uid!=""){
            analyticViewModel.tabEventOnly("tap_profile_missing_conversion")
            PageNavigator.gotoWebViewActivity(requireContext(),"https://app.example/report?uid=${uid}")
        }
    }

    /**
     * A link of "referral" opens the in-app friend screen, type "inapp" opens the link in a custom
     * tab, and anything else goes through openDeepLink. The analytics event is logged in all three
     * cases, with the item's image value as the page parameter.
     */
    private fun openLink(item: SettingModel) {
        if (item.link == "referral") {
            openFriendGetFriendActivity()
        } else {
            if (item.type == "inapp") {
                openChromeCustomTab(item.link)
            } else {
                openDeepLink(item.link)
            }
        }

        analyticViewModel.tabEventParam("tap_banner_profile", "page", item.image)
    }

    /**
     * Goes through openDeepLink, so when no app can view the page, openMessenger is tried instead.
     */
    private fun openFacebookPage() {
        openDeepLink("https://www.facebook.com/examplepage/")
        analyticViewModel.tabEventOnly("tap_profile_contract_us")
    }

    /**
     * Asks the package manager for activities that handle ACTION_VIEW on the link; with zero
     * matches, startActivity would throw ActivityNotFoundException, so openMessenger is tried
     * instead.
     */
    private fun openDeepLink(link: String) {
        val webpage: Uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        if (requireContext().packageManager.queryIntentActivities(intent, 0).size > 0) {
            startActivity(intent)
        } else {
            openMessenger()
        }
    }

    /**
     * Same handler check as openDeepLink; when nothing can open the link, only a toast is shown.
     */
    private fun openMessenger() {
        val webpage: Uri = Uri.parse("http://m.me/examplepage")
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        if (requireContext().packageManager.queryIntentActivities(intent, 0).size > 0) {
            startActivity(intent)
        } else {
            Toast.makeText(requireContext(), "Someting error", Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Offers two providers, Facebook and email, with the app theme and the disclaimer and privacy
     * pages from string resources. The result comes back to onActivityResult under RC_SIGN_IN.
     */
    private fun openFirebaseAuthen() {
        val providers = arrayListOf(
            AuthUI.IdpConfig.FacebookBuilder().build(),
            AuthUI.IdpConfig.EmailBuilder().build()
        )

        // Create and launch sign-in intent
        val theme = R.style.AppTheme
        startActivityForResult(
            AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setLogo(R.drawable.invite_friend)
                .setTheme(theme)
                .setTosAndPrivacyPolicyUrls(
                    getString(R.string.url_disclaimer),
                    getString(R.string.url_privacy)
                )
                .build(),
            RC_SIGN_IN
        )

    }


    /**
     * The dialog is built on the host activity's UI thread; a detached fragment has no activity,
     * so nothing is shown. Only the positive button signs out, and the negative one just
     * dismisses.
     */
    private fun showDialogLogout() {
        activity?.let { _activity ->
            _activity.runOnUiThread {
                val builder: AlertDialog.Builder? =
                    activity?.let { AlertDialog.Builder(it) }
                builder?.apply {
                    setPositiveButton(
                        R.string.title_ok
                    ) { dialog, id ->
                        // User clicked Yes button
                        signOutFirebaseAuthen()
                    }
                    setNegativeButton(R.string.title_cancel_en) { dialog, id ->
                        // User clicked No button
                    }
                }
                builder?.setMessage("ต้องการออกจากระบบใช่หรือไม่")?.setTitle("ออกจากระบบ")
                val dialog: AlertDialog? = builder?.create()
                dialog?.show()
            }
        }
    }

    /**
     * Once sign-out completes, uid is cleared before the view check, so the old id is gone even
     * when the screen has no view. The event on the default bus lets other subscribers refresh,
     * and getFirebaseToken then sees no user and starts an anonymous sign-in.
     */
    internal fun signOutFirebaseAuthen() {
        AuthUI.getInstance()
            .signOut(requireContext())
            .addOnCompleteListener {
                uid=""
                // A screen left before the sign-out ends has no view to update.
                if (view == null) return@addOnCompleteListener
                showBeforeLogin()
                EventBus.getDefault().post(MessageEventRefreshToken("Refresh"))
                getFirebaseToken()
            }
    }

    /**
     * Acts only for RC_SIGN_IN with RESULT_OK and a signed-in, non-anonymous user. It uses the
     * cached ID token, getIdToken(false), unlike onRefreshToken, which forces a refresh, and
     * passes that token to userLogin and then registerUser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val response = IdpResponse.fromResultIntent(data)
            if (resultCode == Activity.RESULT_OK) {
                firebaseViewModel.getCurrentUser()
                if (firebaseViewModel.isUserLogin()) {

                    if (!firebaseViewModel.isUserAnonymous()) {
                        firebaseViewModel.getCurrentUser()!!.getIdToken(false)
                            .addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    val token: String = task.result!!.token!!
                                    firebaseViewModel.userLogin(token)

                                    if (!firebaseViewModel.isUserAnonymous()) {
                                        firebaseViewModel.registerUser(token)
                                    }
                                }
                            }
                    }
                }
            }
        }
    }

    private fun openTransactionActivity() {

        PageNavigator.gotoTransactionActivity(this.requireContext())

    }


    private fun openFriendGetFriendActivity() {

        PageNavigator.gotoFriendGetFriendActivity(this.requireContext())
    }

    private fun openWithdrawActivity() {

        PageNavigator.gotoWithdrawActivity(this.requireContext(), "", "", 0.0)

        analyticViewModel.tabEventOnly("tap_profile_point2cash")
    }

    private fun openTutorialActivity() {

        PageNavigator.gotoTutorialActivity(this.requireContext())

        analyticViewModel.tabEventOnly("tap_profile_guide")
    }

    /**
     * Sets the name from the current Firebase user and clears the points text until the point
     * observer fills it. Each provider entry is checked in turn. Facebook builds a picture URL
     * from the provider uid at height 500. Email uses its photoUrl, or the default drawable when
     * that is null or empty. Entries with other provider ids leave the image as it was. Every load
     * targets the same view, so with both providers the later entry wins.
     */
    private fun showProfileImage() {

        requireView().findViewById<AppCompatTextView>(R.id.tvName).text =
            firebaseViewModel.getCurrentUser()!!.displayName

        requireView().findViewById<AppCompatTextView>(R.id.tvPoint).text =
            ""

        for (profile in firebaseViewModel.getCurrentUser()!!.providerData) {

            when (profile.providerId) {
                FacebookAuthProvider.PROVIDER_ID -> {
                    val facebookUserId: String = profile.uid
                    val photoUrl: String = "https://graph.facebook.com/$facebookUserId/picture?height=500"

                    Glide.with(Contextor.getInstance().context)
                        .load(photoUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .into(requireView().findViewById<AppCompatImageView>(R.id.ivProfile))
                }

                EmailAuthProvider.PROVIDER_ID -> {
                    if (profile.photoUrl != null && profile.photoUrl.toString() != "") {
                        Glide.with(Contextor.getInstance().context)
                            .load(
                                profile.photoUrl
                            )
                            .apply(RequestOptions.circleCropTransform())
                            .into(requireView().findViewById<AppCompatImageView>(R.id.ivProfile))
                    } else {
                        Glide.with(Contextor.getInstance().context).load(R.drawable.ic_profile)
                            .apply(RequestOptions.circleCropTransform())
                            .into(requireView().findViewById<AppCompatImageView>(R.id.ivProfile))
                    }
                }

            }

        }
    }

    /**
     * The placeholder picture is loaded without the circle crop used in showProfileImage.
     */
    private fun showProfileImageWithoutLogin() {

        requireView().findViewById<AppCompatTextView>(R.id.tvName).text =
            "Please login"

        requireView().findViewById<AppCompatTextView>(R.id.tvPoint).text =
            "0.00"

        Glide.with(Contextor.getInstance().context).load(R.drawable.ic_profile)
            .into(requireView().findViewById<AppCompatImageView>(R.id.ivProfile))
    }


    /**
     * Adds slide animations for open and close and the keep-alive extra; WebViewFallback opens the
     * link when no browser supports custom tabs.
     */
    fun openChromeCustomTab(link: String) {

        val customTabsIntent = getDefaultCustomTabsIntentBuilder().apply {
            setStartAnimations(requireContext(), R.anim.slide_in_right, R.anim.slide_out_left)
            setExitAnimations(requireContext(), R.anim.slide_in_left, R.anim.slide_out_right)
        }.build()

        CustomTabsHelper.addKeepAliveExtra(context, customTabsIntent.intent)
        CustomTabsHelper.openCustomTab(
            context,
            customTabsIntent,
            Uri.parse(link),
            WebViewFallback()
        )


    }


    /**
     * The close button needs a bitmap, so the back vector is rasterized first; a null result from
     * getBitmapFromVectorDrawable throws at the close-icon call.
     */
    private fun getDefaultCustomTabsIntentBuilder(): CustomTabsIntent.Builder {
        val backwardArrow: Bitmap? = getBitmapFromVectorDrawable(R.drawable.ic_back)
        return CustomTabsIntent.Builder()
            .addDefaultShareMenuItem()
            .setToolbarColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )
            .setShowTitle(true)
            .setCloseButtonIcon(backwardArrow!!)
    }


    /**
     * Renders the drawable at its intrinsic pixel size into an ARGB_8888 bitmap; for example, a
     * 24dp vector on a 3x density screen is 72 by 72 pixels, which takes 72*72*4 = 20736 bytes. An
     * unknown resource gives null. Below Lollipop, the drawable is wrapped and mutated first.
     */
    private fun getBitmapFromVectorDrawable(drawableId: Int): Bitmap? {
        var drawable: Drawable? = AppCompatResources.getDrawable(
            requireContext(), drawableId
        )
        if (drawable != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                drawable = DrawableCompat.wrap(drawable!!).mutate()
            }

            val bitmap = Bitmap.createBitmap(
                drawable!!.intrinsicWidth, drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // A drawable's bounds start empty, so without this setBounds nothing would be drawn
            // onto the canvas.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
        return null
    }


    /**
     * Compares the clicked view against views looked up again by id; View does not override
     * equals, so this matches by identity. btnLogin reaches here only while its listener is set by
     * showBeforeLogin.
     */
    override fun onClick(view: View?) {
        when (view) {
            requireView().findViewById<AppCompatButton>(
                R.id.btnLogin
            ) -> {
                openFirebaseAuthen()
            }
            requireView().findViewById<AppCompatTextView>(
                R.id.tvPoint
            ) -> {
                showInfoDialog(
                    getString(R.string.title_lifetime_point),
                    getString(R.string.content_lifetime_point)
                )
            }

        }
    }

    private fun openEditProfile() {
        PageNavigator.gotoEditProfileActivity(context = requireContext())
        analyticViewModel.tabEventOnly("tap_profile_edit_profile")
    }

    private fun openExchangeItem() {
        PageNavigator.gotoExchangeItemActivity(context = requireContext())
        analyticViewModel.tabEventOnly("tap_profile_point2product")
    }

    private fun openRedeemCode() {
        PageNavigator.gotoRedeemCodeActivity(context = requireContext())
        analyticViewModel.tabEventOnly("tap_profile_redeem")
    }

    private fun openRefHistory() {
        PageNavigator.gotoRefHistoryActivity(context = requireContext())
        analyticViewModel.tabEventOnly("tap_profile_invite_history")

    }

    /**
     * Runs each time the screen returns, so the header and list reflect sign-ins or sign-outs done
     * in other screens.
     */
    override fun onResume() {
        super.onResume()
        getFirebaseToken()
    }

    /**
     * With a user, shows the profile, picks the list by anonymity and refreshes the token. Without
     * one, it starts the asynchronous anonymous sign-in and at once shows the placeholder header
     * and the no-login list; after that sign-in succeeds, onRefreshToken starts the loads, but the
     * header is not redrawn here.
     */
    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            showProfileImage()
            if (firebaseViewModel.isUserAnonymous()) {

                showSettings(settingsViewModel.getNoLoginList())

            } else {

                showSettings(settingsViewModel.getLoginList())
            }
            onRefreshToken()
        } else {
            AnonymousLogin()

            showProfileImageWithoutLogin()

            showSettings(settingsViewModel.getNoLoginList())
        }
    }

    /**
     * Calls the repository directly; a failed sign-in is ignored and the screen stays in its
     * placeholder state.
     */
    private fun AnonymousLogin() {
        firebaseViewModel.firebaseAuthRepo.signInAnonymously().addOnCompleteListener {
            if (it.isSuccessful) {
                onRefreshToken()
            }
        }
    }

    /**
     * Forces a server refresh of the ID token, getIdToken(true), then registers the user and
     * starts the loads in callBadgeList. It needs a current user, and its callers run it only
     * after a sign-in check or a successful anonymous sign-in; a failed task does nothing.
     */
    private fun onRefreshToken() {
        firebaseViewModel.getCurrentUser()!!.getIdToken(true)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token: String = task.result!!.token!!
                    firebaseViewModel.registerUser(token)
                    callBadgeList(token)
                }
            }
    }


    /**
     * The token callback can arrive after the fragment is detached, and isAdded stops the view
     * model work in that case. Each view model gets the token before its load call. The profile
     * fetch runs only for non-anonymous users and feeds the getUserProfile observer, which sets
     * uid.
     */
    private fun callBadgeList(token: String) {
        if (!this.isAdded) return


        settingsViewModel.setToken(token)
        settingsViewModel.loadBadgeList()

        settingsViewModel.callTopBanner()

        userPointViewModel.setToken(token)
        userPointViewModel.loadUserPoint()

        withdrawableListViewModel.setToken(token)
        withdrawableListViewModel.loadWithdrawableList()


        if (!firebaseViewModel.isUserAnonymous()) {
            firebaseViewModel.callUserProfile()
        }

        referralViewModel.setToken(token)
        if (firebaseViewModel.isUserLogin()) {


            if (!firebaseViewModel.isUserAnonymous()) {
                // A stored referral link is applied once for a signed-in, non-anonymous user. The
                // stored value is then cleared at once, whatever the outcome of applyReferral, so
                // later token refreshes never apply it again.
                val refCode = prefViewModel.getReferralLink()

                if (refCode != "") {

                    referralViewModel.applyReferral(refCode)
                }

                prefViewModel.saveReferralLink("")
            }
        }


    }

    /**
     * Same UI-thread pattern as showDialogLogout, with one OK button that only dismisses.
     */
    private fun showInfoDialog(title: String, content: String) {
        activity?.let { _activity ->
            _activity.runOnUiThread {
                val builder: AlertDialog.Builder? =
                    activity?.let { AlertDialog.Builder(it) }
                builder?.apply {
                    setPositiveButton(R.string.title_ok) { dialog, id ->
                        // User clicked Yes button
                    }
                }
                builder?.setMessage(content)?.setTitle(title)
                val dialog: AlertDialog? = builder?.create()
                dialog?.show()
            }
        }
    }

    /**
     * Only non-null profile responses are handled, and they only update uid.
     */
    private fun getUserProfile() {
        firebaseViewModel.getUserProfile().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                showProfileFirebase(it)
            }
        })
    }

    /**
     * Only the id is kept from the response; openTrackReport relies on it.
     */
    private fun showProfileFirebase(profile: ResponseProfile) {
        uid= profile.id

    }
}
