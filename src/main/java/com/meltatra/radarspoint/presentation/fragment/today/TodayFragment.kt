/*
 * A two-column home feed screen built by an Epoxy controller, with a points header and toolbar
 * icons for search, inbox and a mini-game. On each resume it gets a Firebase ID token, signing in
 * anonymously first when no user is signed in, and passes that token to the Today, user-point and
 * referral view models. Their loads feed the LiveData observers set up in onViewCreated, which
 * hand the results to the controller. Most tap callbacks open the FirebaseUI sign-in screen for an
 * anonymous user instead of navigating, and the sign-in result comes back through
 * onActivityResult. Remote Config flags decide whether the inbox badge and mini-game icons show,
 * and token-refresh events arrive over EventBus only between onStart and onStop.
 */
package com.meltatra.radarspoint.presentation.fragment.today

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.ImageBannerModel
import com.meltatra.radarspoint.data.model.UserPointModel
import com.meltatra.radarspoint.data.model.eventBus.MessageEventRefreshToken
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.presentation.dialog.ImageDialog
import com.meltatra.radarspoint.presentation.epoxy.TodayData
import com.meltatra.radarspoint.presentation.epoxy.TodayEpoxyController
import com.meltatra.radarspoint.util.UtilFormater
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.PrefViewModel
import com.meltatra.radarspoint.viewmodel.ReferralViewModel
import com.meltatra.radarspoint.viewmodel.UserPointViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.fragment_today_v2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback

import timber.log.Timber

/**
 * Feed taps reach this class through the controller's callbacks, and taps on the four toolbar
 * views reach it through onClick.
 */
class TodayFragment : Fragment(), TodayEpoxyController.AdapterCallbacks, View.OnClickListener {

    companion object {
        fun newInstance(): TodayFragment {
            return TodayFragment()
        }
    }

    /**
     * Each view model is created on first access, scoped to this fragment, and gets its
     * dependencies injected by the application component right after creation; the five that
     * follow work the same way.
     */
    private val viewModel: TodayViewModel by lazy {
        ViewModelProviders.of(this).get(TodayViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }
    private val referralViewModel: ReferralViewModel by lazy {
        ViewModelProviders.of(this).get(ReferralViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }
    private val prefViewModel: PrefViewModel by lazy {
        ViewModelProviders.of(this).get(PrefViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }
    private val firebaseViewModel: FirebaseViewModel by lazy {
        ViewModelProviders.of(this).get(FirebaseViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }
    private val userPointViewModel: UserPointViewModel by lazy {
        ViewModelProviders.of(this).get(UserPointViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }
    private val analyticViewModel: AnalyticViewModel by lazy {
        ViewModelProviders.of(this).get(AnalyticViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }
    /**
     * Set in onViewCreated; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var controller: TodayEpoxyController

    /**
     * Null until fetchRemoteConfig first runs, which happens in onViewCreated.
     */
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    private var settingUpTimer: Timer? = null

    /**
     * Request code for the FirebaseUI sign-in screen; onActivityResult acts only on results that
     * carry it.
     */
    private val RC_SIGN_IN: Int = 1258
    private val TAG = "javaClass"

    /**
     * Both flags start true, so the inbox badge logic and the mini-game icons act as enabled until
     * a Remote Config fetch succeeds and overwrites them.
     */
    private var enableInboxNoti: Boolean = true
    private var enableGameDiamond: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_today_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new controller is built for each new view, because the RecyclerView it drives is
        // recreated with the view.
        controller = TodayEpoxyController(this)
        rvToday.layoutManager = GridLayoutManager(context, 2)
        rvToday.setController(controller)

        edtSearch.setOnClickListener(this)
        ivInbox.setOnClickListener(this)
        ivMinigame.setOnClickListener(this)
        ivMinigameClose.setOnClickListener(this)

        // These observers are registered before any data is requested; the loads that fill them
        // start from callAllTodayList once a token arrives after onResume.
        getTodayList()
        getUserPoint()
        // Runs once, 3000 ms after the view is created, on the Timer's own thread rather than the
        // main thread. A new Timer starts each time the view is created; onDestroyView cancels it.
        settingUpTimer = Timer("SettingUp", false)
        settingUpTimer!!.schedule(object : TimerTask() {
            override fun run() {
                controller.moveNext()
            }
        }, 3000)
        // The fetch is asynchronous, so the following check uses the current flags (the true
        // defaults on first creation); the fetch callback runs the check again with the fetched
        // values.
        fetchRemoteConfig()
        checkGameDiamond()

    }

    /**
     * Shows the badge icon when the badge is enabled and the inbox was either never opened (empty
     * stored time) or last opened more than 24 whole hours ago; otherwise shows the plain icon.
     */
    private fun checkInboxNoti() {
        if (enableInboxNoti) {
            val dateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH)
            var lastInboxTimeValue: String = prefViewModel.getLastInboxTime()
            if (lastInboxTimeValue != "") {
                var nowDate = Calendar.getInstance()
                var lastDate = Calendar.getInstance()
                // The stored string must match this pattern, which openInboxActivity writes;
                // SimpleDateFormat.parse throws ParseException on any other text.
                lastDate.time = dateFormat.parse(lastInboxTimeValue)
                val diff = nowDate.timeInMillis - lastDate.timeInMillis
                // Integer division drops partial hours: a gap of 24 h 59 min gives 24, which is
                // not above 24, so the plain icon stays; a gap of 25 h gives 25 and shows the
                // badge.
                if (diff / (60 * 60 * 1000) > 24) {
                    ivInbox.setImageResource(R.drawable.ic_inbox_noti)
                } else {
                    ivInbox.setImageResource(R.drawable.ic_inbox)
                }
            } else {
                ivInbox.setImageResource(R.drawable.ic_inbox_noti)
            }

        } else {
            ivInbox.setImageResource(R.drawable.ic_inbox)
        }
    }
    /**
     * Shows or hides the mini-game icon and its close button together.
     */
    private fun checkGameDiamond() {
        mFirebaseRemoteConfig?.info?.configSettings?.equals(true)!!
        if (enableGameDiamond)
        {
            ivMinigame.visibility = View.VISIBLE
            ivMinigameClose.visibility = View.VISIBLE
        } else {
            ivMinigame.visibility = View.GONE
            ivMinigameClose.visibility = View.GONE
        }
    }
    /**
     * Only a signed-in, non-anonymous user gets the formatted point total; anonymous or signed-out
     * users get "0.00" with the flag false, and a null value from the LiveData shows a toast
     * instead.
     */
    private fun getUserPoint() {
        userPointViewModel.getUserPoint().observe(viewLifecycleOwner, Observer { userPoint: UserPointModel? ->
            if (userPoint != null) {
                if (firebaseViewModel.isUserLogin()) {
                    if (firebaseViewModel.isUserAnonymous()) {
                        viewModel.setPoint(false, "0.00")
                    } else {
                        viewModel.setPoint(true, UtilFormater.formatValue(userPoint?.all.toString()))
                    }
                } else {
                    viewModel.setPoint(false, "0.00")
                }
            } else {
                Toast.makeText(context, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun getTodayList() {
        // get todaylist
        viewModel.getTodayData().observe(viewLifecycleOwner, Observer { todayDatas: List<TodayData>? ->
            if (todayDatas != null) {
                showTodayList(todayDatas)
            } else {
                Toast.makeText(context, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showTodayList(todayDataList: List<TodayData>) {
        controller.setData(todayDataList)
    }

    /**
     * The literal "referral" opens the friend-get-friend screen instead of a web page, and an
     * empty url only shows a toast.
     */
    override fun onTopBannerClicked(url: String) {
        if (firebaseViewModel.isUserAnonymous()) {
            openFirebaseAuthen()
        } else {
            if (url == "referral") {
                PageNavigator.gotoFriendGetFriendActivity(requireContext())
            } else if (url != "") {
                openChromeCustomTab(url)
            } else {
                Toast.makeText(context, "No link", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Chooses the action by section id. Categories opens the category for the tapped item.
     * Promotions and Banner send a "referral" link to the friend screen and an "inapp" type to a
     * custom tab. Otherwise a Promotions item opens as a deep link and a Banner item goes through
     * the loading-brand screen. Any other section shows the link in a toast.
     */
    override fun onImageClicked(todaydata: TodayData, position: Int) {
        if (firebaseViewModel.isUserAnonymous()) {
            openFirebaseAuthen()
        } else {
            if (todaydata.epoxyId.equals("Categories")) {
                // position must be within listBanner, or the index throws.
                PageNavigator.gotoCategoryActivity(requireContext(), todaydata.listBanner[position].id)
                if (todaydata.listBanner[position].title != "") {
                    analyticViewModel.tabEventParam("tap_category", "category",
                            todaydata.listBanner[position].title)
                }
            } else if (todaydata.epoxyId.equals("Promotions")) {
                if (todaydata.listBanner[position].link == "referral") {
                    PageNavigator.gotoFriendGetFriendActivity(requireContext())
                } else if (todaydata.listBanner[position].type == "inapp") {
                    openChromeCustomTab(todaydata.listBanner[position].link)
                } else {
                    openDeepLink(todaydata.listBanner[position].link)
                    // The brand is logged only on the deep-link path, not for referral or
                    // custom-tab taps.
                    if (todaydata.listBanner[position].id != "") {
                        viewModel.logBrand(todaydata.listBanner[position].id)
                    }
                }
                // This analytics event fires whichever branch ran above, as long as imageProduct
                // is non-empty.
                if (todaydata.listBanner[position].imageProduct != "") {
                    analyticViewModel.tabEventParam("tap_promotion_today", "page",
                            todaydata.listBanner[position].imageProduct)
                }
            } else if (todaydata.epoxyId.equals("Banner")) {
                if (todaydata.listBanner[position].link == "referral") {
                    PageNavigator.gotoFriendGetFriendActivity(requireContext())
                } else if (todaydata.listBanner[position].type == "inapp") {
                    openChromeCustomTab(todaydata.listBanner[position].link)
                } else {
                    showLoadingBrand(todaydata.listBanner[position])
                }
                if (todaydata.listBanner[position].imageProduct != "") {
                    analyticViewModel.tabEventParam("tap_banner", "page",
                            todaydata.listBanner[position].imageProduct)
                }
            } else {
                Toast.makeText(context, todaydata.listBanner[position].link, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A non-empty link opens the loading-brand screen and logs the brand id and partner when they
     * are present; an empty link only shows the banner title.
     */
    override fun onBannerClicked(banner: ImageBannerModel) {
        if (firebaseViewModel.isUserAnonymous()) {
            openFirebaseAuthen()
        } else {
            if (banner.link != "") {
                showLoadingBrand(banner)
                if (banner.id != "") {
                    viewModel.logBrand(banner.id)
                }
                if (banner.partner != "") {
                    analyticViewModel.tabEventParam("tap_brand", "brand", banner.partner)
                }
            } else {
                Toast.makeText(context, banner.title, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Opens product details instead of the loading-brand screen, and logs the partner even when it
     * is empty.
     */
    override fun onBannerInfoClicked(banner: ImageBannerModel) {
        if (firebaseViewModel.isUserAnonymous()) {
            openFirebaseAuthen()
        } else {
            if (banner.link != "") {
                PageNavigator.gotoProductDetailActivity(requireContext(),
                        banner.id,
                        banner.partner,
                        banner.link,
                        banner.imageBrand,
                        banner.imageProduct,
                        true,
                        true)
                analyticViewModel.tabEventParam("tap_info_today", "brand", banner.partner)
            } else {
                Toast.makeText(context, banner.title, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Passes the banner's id, partner, link and two image fields to the loading-brand screen;
     * onImageClicked, onBannerClicked and onProductClicked all use it.
     */
    private fun showLoadingBrand(banner: ImageBannerModel) {
        PageNavigator.gotoLoadingBrandActivity(requireContext(),
                banner.id,
                banner.partner,
                banner.link,
                banner.imageBrand,
                banner.imageProduct)
    }

    /**
     * Starts the ACTION_VIEW intent only if at least one activity resolves it, so startActivity is
     * not handed an intent that would throw ActivityNotFoundException; otherwise it shows a toast.
     */
    private fun openDeepLink(link: String) {
        val uri: Uri = Uri.parse(link)
        val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
        val packageManager: PackageManager = requireActivity().packageManager
        val list: List<ResolveInfo> = packageManager.queryIntentActivities(intent, 0)
        if (list.count() > 0) {
            startActivity(intent)
        } else {
            Toast.makeText(context, "Someting error", Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Unlike onImageClicked, this does not check the section: every product tap goes to the
     * loading-brand screen.
     */
    override fun onProductClicked(todaydata: TodayData, position: Int) {
        if (firebaseViewModel.isUserAnonymous()) {
            openFirebaseAuthen()
        } else {
            showLoadingBrand(todaydata.listBanner[position])
            if (todaydata.listBanner[position].id != "") {
                viewModel.logBrand(todaydata.listBanner[position].id)
            }
            if (todaydata.listBanner[position].partner != "") {
                analyticViewModel.tabEventParam("tap_for_you_brand", "brand",
                        todaydata.listBanner[position].partner)
            }
        }
    }

    /**
     * Only the Promotions and AllBrandsSection sections open the item-group screen, with the
     * section id as its key, and only Promotions logs an event; other sections show their card
     * type in a toast.
     */
    override fun onSeeAllClicked(todaydata: TodayData, position: Int) {
        if (firebaseViewModel.isUserAnonymous()) {
            openFirebaseAuthen()
        } else {
            if (todaydata.epoxyId.equals("Promotions")) {
                PageNavigator.gotoItemGroupActivity(requireContext(), todaydata.epoxyId)
                analyticViewModel.tabEventOnly("tap_see_all_promotion")
            } else if (todaydata.epoxyId.equals("AllBrandsSection")) {
                PageNavigator.gotoItemGroupActivity(requireContext(), todaydata.epoxyId)
            } else {
                Toast.makeText(context, todaydata.cardType, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A signed-in, non-anonymous user gets no response from this tap.
     */
    override fun onLoginClicked() {
        if (firebaseViewModel.isUserAnonymous()) {
            openFirebaseAuthen()
        }
    }

    /**
     * This tap has no anonymous-user check; the dialog is shown through the child fragment manager
     * under this fragment's tag.
     */
    override fun onWhatsPointClicked() {
        ImageDialog.Builder().setUrl("").setImageUrl("https://storage.sample-host.example/app-images/growth/whatthepoint.jpg").build().show(childFragmentManager, tag)
        analyticViewModel.tabEventOnly("tap_whats_point_today")
    }

    /**
     * Offers email and Facebook sign-in; the result comes back to onActivityResult under
     * RC_SIGN_IN.
     */
    private fun openFirebaseAuthen() {
        val providers = arrayListOf(
                AuthUI.IdpConfig.EmailBuilder().build(),
                AuthUI.IdpConfig.FacebookBuilder().build())

        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .setLogo(R.drawable.invite_friend)
                        .setTheme(R.style.AppTheme)
                        .setTosAndPrivacyPolicyUrls(getString(R.string.url_disclaimer),
                                getString(R.string.url_privacy))
                        .build(), RC_SIGN_IN)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, and it arrives only while the
     * fragment is registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEventRefreshToken) {
        getFirebaseToken()
    }

    /**
     * Scrolling back to the top when the fragment is hidden means the feed starts at its first
     * item when it is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            rvToday.smoothScrollToPosition(0)
        }

    }

    /**
     * Cancels the pending moveNext before the view goes away; if the task has already run, cancel
     * has no effect.
     */
    override fun onDestroyView() {
        settingUpTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Runs on every resume: the token refresh and remote fetch finish asynchronously, while the
     * inbox and mini-game checks apply the current flags at once and run again when the fetch
     * completes.
     */
    override fun onResume() {
        super.onResume()
        getFirebaseToken()
        checkInboxNoti()
        fetchRemoteConfig()
        checkGameDiamond()
    }

    /**
     * Paired with the unregister in onStop, so there is one registration per started period and no
     * events arrive while stopped.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A signed-in user's token is refreshed directly; otherwise an anonymous sign-in comes first,
     * and if that sign-in fails nothing else happens.
     */
    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            onRefreshToken()
        } else {
            AnonymousLogin()
        }
    }

    private fun AnonymousLogin() {
        firebaseViewModel.firebaseAuthRepo
                .signInAnonymously()
                .addOnCompleteListener(OnCompleteListener<AuthResult> { task ->
                    if (task.isSuccessful) {
                        onRefreshToken()
                    }
                })
    }

    /**
     * getIdToken(true) forces a fresh token from the server. It is reached only after a login
     * check or a successful anonymous sign-in, which gives the current user that the !! needs.
     */
    private fun onRefreshToken() {
        firebaseViewModel.getCurrentUser()!!.getIdToken(true)
                .addOnCompleteListener(OnCompleteListener<GetTokenResult> { task ->
                    if (task.isSuccessful) {
                        // The same fresh token registers the user and then drives every list load.
                        firebaseViewModel.registerUser(task.result!!.token!!)
                        callAllTodayList(task.result!!.token!!)
                    }
                })
    }

    /**
     * The token callback can arrive after the fragment is detached, when its view models can no
     * longer be obtained, so the loads are skipped then.
     */
    private fun callAllTodayList(token: String) {
        if (!isAdded) return

        // Each view model gets the token before its loads, so those requests use the new token.
        viewModel.setToken(token)
        viewModel.loadForYouList()
        viewModel.loadCategoryList()
        viewModel.loadTopBannerList()
        viewModel.loadPromotionList()
        viewModel.loadAllDealsList()

        userPointViewModel.setToken(token)
        userPointViewModel.loadUserPoint()

        referralViewModel.setToken(token)
        // A stored referral link is applied only for a real account and then cleared, so it is
        // used once. For an anonymous user the link stays stored until a later call after sign-in.
        if (firebaseViewModel.isUserLogin() && !firebaseViewModel.isUserAnonymous()) {
            val referralLink = prefViewModel.getReferralLink()
            if (referralLink != "") {
                referralViewModel.applyReferral(referralLink)
            }
            // Clearing also runs when the stored link was already empty.
            prefViewModel.saveReferralLink("")
        }

    }

    /**
     * Matches the clicked view by reference against the current layout's views.
     */
    override fun onClick(v: View?) {
        when (v) {
            edtSearch -> {
                checkLoginBeforeSearch()
            }
            ivInbox -> {
                openInboxActivity()
            }
            ivMinigame -> {
                openMiniGame()
            }
            ivMinigameClose -> {
                closeMiniGame()
            }
        }

    }

    private fun openMiniGame() {
        if (firebaseViewModel.isUserAnonymous()) {
            openFirebaseAuthen()
        } else {
            PageNavigator.gotoMiniGameActivity(requireContext(), false)
        }
    }

    /**
     * Hides the icons only until the next checkGameDiamond call, on resume or after a fetch, which
     * shows them again while the flag is true.
     */
    private fun closeMiniGame() {
        ivMinigame.visibility = View.GONE
        ivMinigameClose.visibility = View.GONE
    }


    private fun checkLoginBeforeSearch() {
        if (firebaseViewModel.isUserAnonymous()) {
            openFirebaseAuthen()
        } else {
            openSearchActivity()
        }

    }

    /**
     * Records the current time in the format that checkInboxNoti parses, so the next check shows
     * the plain icon until more than 24 hours pass.
     */
    private fun openInboxActivity() {
        if (firebaseViewModel.isUserAnonymous()) {
            openFirebaseAuthen()
        } else {
            val dateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH)
            var newDate = Calendar.getInstance()
            prefViewModel.saveLastInboxTime(dateFormat.format(newDate.time))
            PageNavigator.gotoInboxActivity(requireContext())
            analyticViewModel.tabEventOnly("tap_inbox")
        }
    }

    private fun openTutorialActivity() {
        PageNavigator.gotoTutorialActivity(requireContext())

    }

    /**
     * Opens the transaction screen for non-anonymous users and logs the tap.
     */
    override fun onSelectPlanClicked() {
        if (firebaseViewModel.isUserAnonymous()) {
            openFirebaseAuthen()
        } else {
            PageNavigator.gotoTransactionActivity(requireContext())
            analyticViewModel.tabEventOnly("tap_choose_plan_today")
        }

    }

    /**
     * Acts only on a successful sign-in result; for a signed-in, non-anonymous user it gets the ID
     * token without forcing a refresh and passes it to userLogin and registerUser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val response = IdpResponse.fromResultIntent(data)

            if (resultCode == Activity.RESULT_OK) {
                // Successfully signed in
                val user: FirebaseUser? = firebaseViewModel.getCurrentUser()
                // Nothing is done here when the user is signed out or still anonymous.
                if (!firebaseViewModel.isUserLogin() || firebaseViewModel.isUserAnonymous()) {
                } else {
                    firebaseViewModel.getCurrentUser()!!.getIdToken(false)
                            .addOnCompleteListener(OnCompleteListener<GetTokenResult> { task ->
                                if (task.isSuccessful) {
                                    val idToken = task.result!!.token!!
                                    firebaseViewModel.userLogin(idToken)
                                    // Anonymity is checked again inside the callback, which runs
                                    // later than the check above.
                                    if (!firebaseViewModel.isUserAnonymous()) {
                                        firebaseViewModel.registerUser(idToken)
                                    }
                                }
                            })
                }
            }
        }
    }

    /**
     * Opens the link in a Custom Tab with slide animations and the keep-alive extra;
     * WebViewFallback handles the case where no Custom Tabs browser is available.
     */
    fun openChromeCustomTab(link: String) {

        val customTabsIntent = getDefaultCustomTabsIntentBuilder()
                .setStartAnimations(requireContext(), R.anim.slide_in_right, R.anim.slide_out_left)
                .setExitAnimations(requireContext(), R.anim.slide_in_left, R.anim.slide_out_right)
                .build()
        CustomTabsHelper.addKeepAliveExtra(context, customTabsIntent.intent)
        CustomTabsHelper.openCustomTab(context, customTabsIntent, Uri.parse(link), WebViewFallback())
    }
    /**
     * Builds a tab with the primary colour, the page title, the default share item, and the
     * ic_back bitmap in place of the close icon; that bitmap must be non-null.
     */
    private fun getDefaultCustomTabsIntentBuilder(): CustomTabsIntent.Builder {
        // Add the back arrow in the toolbar.
        val backButton: Bitmap? = getBitmapFromVectorDrawable(R.drawable.ic_back)
        return CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                .setShowTitle(true)
                .setCloseButtonIcon(backButton!!)
    }
    /**
     * Draws the drawable onto an ARGB bitmap at its intrinsic size and returns null if the
     * resource cannot be loaded.
     */
    private fun getBitmapFromVectorDrawable(drawableId: Int): Bitmap? {
        var drawable: Drawable? = AppCompatResources.getDrawable(requireContext(), drawableId) ?: return null
        // Below Lollipop the drawable is wrapped and mutated through DrawableCompat, so changes
        // apply to this instance and not to shared drawable state.
        drawable = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) DrawableCompat.wrap(drawable!!).mutate() else drawable
        val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }
    private fun openSearchActivity() {
        PageNavigator.gotoSearchActivity(requireContext())
        analyticViewModel.tabEventOnly("tap_search_bar")
    }

    /**
     * Builds and shows the dialog inside runOnUiThread, so it can be called from any thread; it
     * does nothing when no activity is attached.
     */
    private fun showInfoDialog(title: String, content: String) {
        activity?.runOnUiThread {
            val builder: AlertDialog.Builder? = activity?.let {
                AlertDialog.Builder(it)
            }
            builder?.setPositiveButton(R.string.title_ok) { dialog, id ->
                // User clicked OK button
            }
            builder?.setMessage(content)?.setTitle(title)
            val dialog: AlertDialog? = builder?.create()
            dialog?.show()
        }
    }
    /**
     * Loads defaults from the XML resource, allows a new fetch after 1 second so every view
     * creation and resume can fetch again, then fetches and activates.
     */
    private fun fetchRemoteConfig(){
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseViewModel.setupDefaultValue(R.xml.remote_config_defaults)
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1)
                .build()
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
        val task = firebaseViewModel.getRemoteConfig()!!.fetchAndActivate()

        task.addOnCompleteListener(OnCompleteListener<Boolean> { task ->
            // A screen left before the fetch ends has no views to update.
            if (view == null) return@OnCompleteListener
            if (task.isSuccessful){
                // These read the activated remote values, or the XML defaults for keys the server
                // does not send.
                enableInboxNoti = firebaseViewModel.getRemoteConfig()!!.getBoolean("enable_inbox_badge")
                enableGameDiamond = firebaseViewModel.getRemoteConfig()!!.getBoolean("enable_gacha_android")
                checkInboxNoti()
                checkGameDiamond()
            } else {
                Timber.e("Fetch failed" )
            }
        })
    }


}
