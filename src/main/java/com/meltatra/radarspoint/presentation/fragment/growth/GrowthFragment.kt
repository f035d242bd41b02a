/*
 * Shows the user's point balance, its growth and a horizontal strip of tree images for the current
 * island, plus a list of plans, with one layout for a signed-in user and a placeholder for
 * anonymous or signed-out users. On every resume, and on every refresh event from EventBus, it
 * gets a Firebase ID token (signing in anonymously first if needed) and hands it to the point,
 * portfolio and referral view models, which then load. LiveData observers registered in
 * onViewCreated redraw the screen when results arrive. A point result calls showAfterLogin or
 * showBeforeLogin, and both feed a balance into GrowthViewModel, whose plant observer positions
 * the tree list. It also runs FirebaseUI sign-in, screenshot sharing through a FileProvider, info
 * dialogs and a rate prompt.
 */
package com.meltatra.radarspoint.presentation.fragment.growth

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.GetTokenResult
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.PlanModel
import com.meltatra.radarspoint.data.model.PlantModel
import com.meltatra.radarspoint.data.model.UserPointModel
import com.meltatra.radarspoint.data.model.eventBus.MessageEventRefreshToken
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.presentation.activity.portfolio.PortfolioViewModel
import com.meltatra.radarspoint.presentation.dialog.ImageDialog
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.util.UtilFormater
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.PrefViewModel
import com.meltatra.radarspoint.viewmodel.ReferralViewModel
import com.meltatra.radarspoint.viewmodel.UserPointViewModel
import hotchemi.android.rate.AppRate
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_growth.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class GrowthFragment : Fragment(), View.OnClickListener, TreeAdapterKt.TreeListener, AssetBubbleAdapterKt.AssetListener {

    /**
     * Request code matched in onActivityResult; it differs from the permission request code below,
     * so the two results are not confused.
     */
    private val RC_SIGN_IN = 1258
    private val TAG = "javaClass"
    private val MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 12345

    /**
     * Each view model is created lazily on first use, scoped to this fragment, and gets its
     * dependencies from the application component before it is returned, so first access must come
     * after the fragment is attached.
     */
    private val viewModel : GrowthViewModel by lazy {
        ViewModelProviders.of(this)[GrowthViewModel::class.java].apply {
            RadarsPointApplication.component.inject(this)
        }
    }

    private val portfolioViewModel : PortfolioViewModel by lazy {
        ViewModelProviders.of(this)[PortfolioViewModel::class.java].apply {
            RadarsPointApplication.component.inject(this)
        }
    }

    private val prefViewModel : PrefViewModel by lazy {
        ViewModelProviders.of(this)[PrefViewModel::class.java].apply {
            RadarsPointApplication.component.inject(this)
        }
    }

    private val referralViewModel : ReferralViewModel by lazy {
        ViewModelProviders.of(this)[ReferralViewModel::class.java].apply {
            RadarsPointApplication.component.inject(this)
        }
    }

    private val firebaseViewModel : FirebaseViewModel by lazy {
        ViewModelProviders.of(this)[FirebaseViewModel::class.java].apply {
            RadarsPointApplication.component.inject(this)
        }
    }

    private val userPointViewModel : UserPointViewModel by lazy {
        ViewModelProviders.of(this)[UserPointViewModel::class.java].apply {
            RadarsPointApplication.component.inject(this)
        }
    }

    private val analyticViewModel : AnalyticViewModel by lazy {
        ViewModelProviders.of(this)[AnalyticViewModel::class.java].apply {
            RadarsPointApplication.component.inject(this)
        }
    }

    /**
     * Set when the portfolio screen is opened; from then on each onResume runs the rate-prompt
     * check, since nothing here sets it back to false.
     */
    private var isOpenPort : Boolean = false
    companion object {
        fun newInstance() = GrowthFragment()
    }

    /**
     * These are assigned in onViewCreated; the observers and showAfterLogin use them, so they must
     * not be reached before the view exists.
     */
    private lateinit var adapterTree: TreeAdapterKt
    private lateinit var treeLinearLayoutManager: LinearLayoutManager
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapterAsset: AssetBubbleAdapterKt

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_growth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //First RecyclerView
        rvTree.setHasFixedSize(true)
        // Horizontal list of tree images; the snap helper attached below makes a fling settle on a
        // single item.
        treeLinearLayoutManager = LinearLayoutManager(rvTree.context, LinearLayoutManager.HORIZONTAL, false)
        rvTree.layoutManager = treeLinearLayoutManager
        adapterTree = TreeAdapterKt(requireContext(), this)
        rvTree.adapter = adapterTree

        //First SnapHelper
        val helper = LinearSnapHelper()
        helper.attachToRecyclerView(rvTree)

        //Second RecyclerView
        rvAsset.setHasFixedSize(true)
        // The plan list uses the default vertical orientation.
        linearLayoutManager = LinearLayoutManager(rvAsset.context)
        rvAsset.layoutManager = linearLayoutManager
        adapterAsset = AssetBubbleAdapterKt(requireContext(), this)
        rvAsset.adapter = adapterAsset

        // Observers are bound to viewLifecycleOwner, so they stop with the view; the point and
        // plan data only arrive after callService has set a token and started the loads.
        getPlantDetail()
        getUserPoint()
        getAssetList()

        // This fragment is the only click listener; onClick picks the action by comparing the
        // clicked view with each synthetic view property.
        ivShare.setOnClickListener(this)
        layoutAllPoint.setOnClickListener(this)
        tvLevel.setOnClickListener(this)
        layoutSelectplan.setOnClickListener(this)
        ivCoinMove.setOnClickListener(this)
        ivSymbol.setOnClickListener(this)

        rvTree.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val pos = treeLinearLayoutManager.findFirstVisibleItemPosition()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState){
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                    }

                    // When scrolling stops on a small screen (smallest width 360dp or less), the
                    // select-plan banner shows only while tree item 0 is the first visible item;
                    // for example, on a 320dp device with item 2 leftmost it is hidden. On wider
                    // screens its visibility is not touched here.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val smallWidth = getSW()
                        val position = treeLinearLayoutManager.findFirstVisibleItemPosition()
                        if(smallWidth <= 360){
                            if(position != 0) layoutSelectplan.visibility = ConstraintLayout.GONE
                            else layoutSelectplan.visibility = ConstraintLayout.VISIBLE
                        }
                    }
                }
            }
        })
    }

    /**
     * smallestScreenWidthDp is the shorter side of the screen in dp, so the result does not change
     * with orientation.
     */
    private fun getSW() : Int{
        return resources.configuration.smallestScreenWidthDp
    }

    private fun getAssetList() {
        // A null list is ignored, and the adapter keeps showing the previous plans.
        portfolioViewModel.getPlanList().observe(viewLifecycleOwner, Observer { plans ->
            if (plans != null) {
                showAssetList(plans)
            }
        })
    }

    private fun showAssetList(plans: List<PlanModel>) {
        adapterAsset.setAssetList(plans as ArrayList<PlanModel>)
    }

    private fun getPlantDetail() {
        // A null plant is only logged, so the tree list and level label keep their last state.
        viewModel.getPlantData().observe(viewLifecycleOwner, Observer { plant ->
            if (plant != null) {
                setPlantDetail(plant)
            } else {
                Log.d(TAG, "ERROR # null post data")
            }
        })
    }

    private fun getUserPoint() {
        userPointViewModel.getUserPoint().observe(viewLifecycleOwner, Observer { userPoint ->

            if (userPoint != null) {

                // Only a logged-in, non-anonymous user sees the points; anonymous and signed-out
                // users both get the placeholder. A null point model shows a toast and leaves the
                // screen as it is.
                if(firebaseViewModel.isUserLogin() && firebaseViewModel.isUserAnonymous()){
                    showBeforeLogin()
                }
                else if(firebaseViewModel.isUserLogin() && !firebaseViewModel.isUserAnonymous()){
                    showAfterLogin(userPoint)
                }
                else {
                    showBeforeLogin()
                }

            } else {
                Toast.makeText(context, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showAfterLogin (userPointModel: UserPointModel) {

        // The total is passed to loadPlantData at the end even when isError hides the figures, so
        // the plant level still follows the balance.
        val userPoint = userPointModel.all

        // INVISIBLE rather than GONE keeps the space of the point and change rows, so the rest of
        // the layout does not shift on error.
        if(userPointModel.isError == true){
            layoutInvestPoint.visibility = View.INVISIBLE
            layoutChange.visibility = View.INVISIBLE
            tvPoint.text = ""
            tvChange.text = ""
        }
        else {
            layoutInvestPoint.visibility = View.VISIBLE
            layoutChange.visibility = View.VISIBLE
            tvPoint.text = UtilFormater.formatValue(userPoint)
            val percent = userPointModel.growth
            // Growth strictly inside (0, 0.01) or (-0.01, 0) is shown as formatChange(0.0) with
            // the arrow of its sign: 0.004 shows zero with a green arrow and -0.004 shows zero
            // with a red arrow. A value of 0.5 goes to the last branch and shows "+" and the
            // formatted 0.5 with a green arrow. Exactly 0.0 also goes to the last branch and gets
            // the yellow arrow.
            if(percent > 0.0 && percent < 0.01){
                tvChange.text = formatChange(0.0)
                Glide.with(Contextor.getInstance().context)
                        .load(R.drawable.ic_greenarrow)
                        .into(ivSymbol)
            }
            else if(percent < 0.0 && percent > -0.01){
                tvChange.text = formatChange(0.0)
                Glide.with(Contextor.getInstance().context)
                        .load(R.drawable.ic_redarrow)
                        .into(ivSymbol)
            }
            else {
                tvChange.text = formatChange(userPointModel.growth)
                Glide.with(Contextor.getInstance().context)
                        .load(checkImageChange(percent))
                        .into(ivSymbol)
            }
        }

        // The background depends on the device's local hour: 6 through 17 uses the day image and
        // 18 through 5 the night image, so 17:59 is day and 18:00 is night.
        val c = Calendar.getInstance()
        val timeOfDay = c.get(Calendar.HOUR_OF_DAY)

        if (timeOfDay >= 6 && timeOfDay < 18) {
            Glide.with(Contextor.getInstance().context)
                    .load(R.drawable.game_gacha_bg_day)
                    .error(R.drawable.game_gacha_bg_day)
                    .into(ivBg)
        } else {
            Glide.with(Contextor.getInstance().context)
                    .load(R.drawable.game_gacha_bg_night)
                    .error(R.drawable.game_gacha_bg_night)
                    .into(ivBg)
        }

        // The animated coin image is loaded from the network, and the bundled coin drawable is
        // shown if it fails.
        Glide.with(Contextor.getInstance().context)
                .load("https://cdn.growthapp.example/app-images/growth/coin.gif")
                .error(R.drawable.ic_coin_bubble)
                .into(ivCoinMove)

        // This repeats the small-screen banner rule from the scroll listener on each point update,
        // because the list position may have changed since the last scroll.
        val smallWidth = getSW()
        val position = treeLinearLayoutManager.findFirstVisibleItemPosition()
        if(smallWidth <= 360){
            if(position != 0) layoutSelectplan.visibility = ConstraintLayout.GONE
            else layoutSelectplan.visibility = ConstraintLayout.VISIBLE
        }

        Glide.with(Contextor.getInstance().context)
                .load("https://cdn.growthapp.example/app-images/marketing/select_plan_mini.png")
                .into(ivFullWidthBanner)

        // Removes the background tap target that showBeforeLogin set, so tapping the background no
        // longer opens sign-in.
        ivBg.setOnClickListener(null)
        rvTree.visibility = View.VISIBLE
        layoutPoint.visibility = View.VISIBLE
        layoutAllPoint.visibility = View.VISIBLE
        ivShare.visibility = View.VISIBLE
        ivLevel.visibility = View.VISIBLE
        tvLevel.visibility = View.VISIBLE
        rvAsset.visibility = View.VISIBLE
        // Sends the balance to GrowthViewModel, which drives the plant observer and so the level
        // label, guideline and tree position.
        viewModel.loadPlantData(userPoint)
    }

    /**
     * Only positive values get an explicit "+". Zero and negative values are passed to formatValue
     * unchanged.
     */
    private fun formatChange(growthPoint: Double) : String{
        return when {
            growthPoint > 0 -> "+"+UtilFormater.formatValue(growthPoint)
            else -> UtilFormater.formatValue(growthPoint)
        }
    }

    /**
     * In the placeholder state the background becomes the sign-in tap target and the point, tree,
     * plan and share views are hidden. Plant data is loaded for a balance of 0.
     */
    private fun showBeforeLogin() {
        Glide.with(Contextor.getInstance().context)
                .load(R.drawable.ic_growth_bg_none)
                .into(ivBg)
        ivBg.setOnClickListener(this)
        rvTree.visibility = View.GONE
        layoutPoint.visibility = View.GONE
        ivShare.visibility = View.GONE
        ivLevel.visibility = View.GONE
        tvLevel.visibility = View.GONE
        layoutAllPoint.visibility = View.GONE
        rvAsset.visibility = View.GONE
        tvPoint.text = "0.00"
        viewModel.loadPlantData(0.0)
        layoutSelectplan.visibility = View.GONE
    }

    /**
     * Counts the displayed text up from 0 to the given value over one second, formatting each
     * frame's float. The string must parse as a float, or toFloat throws NumberFormatException.
     */
    private fun animateAllPoint(allPoint: String) {

        val anim: ValueAnimator = ValueAnimator.ofFloat(0f, allPoint.toFloat())
        anim.setDuration(1000)
        anim.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Float
                tvPoint.text = UtilFormater.formatValue(value.toString())
            }
        })
        anim.start()
    }

    private fun setPlantDetail (plant: PlantModel) {
        // The guideline percent is a fraction of the parent, so plant.percent is read as a 0-to-1
        // value; for example, 0.25 places the guideline a quarter of the way across.
        tvLevel.text = islandName(plant.island)
        guideline.setGuidelinePercent(plant.percent.toFloat())
        adapterTree.setTreeList(plant.islandImage)


        // Island numbers map to list positions one below them: island 3 scrolls item 2 to the
        // start. Islands 0 and 1 both land on item 0, matching islandName, which treats 0 and 1
        // alike.
        if(plant.island != 0 ){
            treeLinearLayoutManager.scrollToPositionWithOffset(plant.island-1, 0)
        }
        else{
            treeLinearLayoutManager.scrollToPositionWithOffset(0, 0)
        }
    }

    // Token refresh requested through EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEventRefreshToken) {
        // Events arrive only between onStart and onStop, while the fragment is registered, and
        // MAIN delivery runs this on the main thread.
        getFirebaseToken()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from sign-in or the portfolio reloads the data with
        // a fresh token.
        getFirebaseToken()
        if(isOpenPort){
            showRateUs()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun getFirebaseToken(){
        // Only a non-anonymous user refreshes directly. Signed-out and anonymous users both sign
        // in anonymously first, and the refresh happens when that completes.
        if (firebaseViewModel.isUserLogin()){
            if(!firebaseViewModel.isUserAnonymous()){
                onRefreshToken()
            }
            else {
                AnonymousLogin()
            }
        }
        else {
            AnonymousLogin()
        }
    }

    private fun AnonymousLogin(){
        // A failed anonymous sign-in is dropped, so no token is fetched and no data load follows.
        firebaseViewModel.firebaseAuthRepo.signInAnonymously().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                onRefreshToken()
            }
        }
    }

    private fun onRefreshToken() {

        val user = firebaseViewModel.getCurrentUser()!!

        // Passing true forces a new token from the server instead of a cached one. A failed task
        // ends the chain without loading anything.
        user.getIdToken(true)
            .addOnCompleteListener(OnCompleteListener<GetTokenResult> { task ->

                if (task.isSuccessful()) {

                    val token: String = task.getResult()!!.token!!

                    // The user is registered with the token before callService hands the same
                    // token to the view models.
                    firebaseViewModel.registerUser(token)

                    callService(token)
                }
            })
    }

    private fun callService(token : String){

        // The token arrives asynchronously, and the fragment may have been detached by then, so
        // nothing is loaded in that case.
        if (!isAdded) {
            return
        }

        // Each view model gets the token before its load is started, because the loads use it.
        userPointViewModel.setToken(token)
        userPointViewModel.loadUserPoint()

        portfolioViewModel.setToken(token)
        portfolioViewModel.loadWithdrawableList()

        referralViewModel.setToken(token)

        if(firebaseViewModel.isUserLogin()){
            if(!firebaseViewModel.isUserAnonymous()){
                // For a non-anonymous user, a stored referral code is applied only when it is
                // non-empty, and the saved value is cleared either way, so a later token refresh
                // does not apply it again.
                val refCode = prefViewModel.getReferralLink()
                if(refCode != ""){
                    referralViewModel.applyReferral(refCode)
                }
                prefViewModel.saveReferralLink("")
            }
        }

    }

    override fun onClick(v: View?) {
        // Only views given this listener reach here; ivBg is registered only in the placeholder
        // state.
        when (v) {
            ivShare -> {
                captureAndShare()
            }
            ivBg -> {
                openLoginActivity()
            }
            tvLevel -> {
                val title = getString(R.string.title_level_point)
                val content = getString(R.string.content_level_point)
                showInfoDialog(title, content)
            }
            layoutAllPoint -> {
                // Opening the portfolio also sets isOpenPort, which enables the rate prompt on
                // later resumes.
                openPortfolio()
                analyticViewModel.tabEventOnly("tap_portfolio_center")
            }
            layoutSelectplan -> {
                openSelectPlan()
            }
            ivCoinMove -> {
                val title = getString(R.string.app_name)
                val content = "จำนวน Point ที่มีอยู่ทั้งหมด"
                showInfoDialog(title, content)
            }
            ivSymbol -> {
                val title = getString(R.string.app_name)
                val content = "จำนวน Point ที่เพิ่มขึ้นหรือลดลงตามแผนการลงทุนที่เลือก"
                showInfoDialog(title, content)
            }
        }
    }

    private fun openSelectPlan(){
        // Anonymous users are sent to sign-in instead of the plan screen, and no analytics event
        // is sent for them.
        if(firebaseViewModel.isUserAnonymous()){
            openLoginActivity()
        }
        else {
            PageNavigator.gotoTransactionActivity(requireContext())
            analyticViewModel.tabEventOnly("tap_choose_plan_growth")
        }
    }

    private fun openPortfolio(){
        // Set before navigating, so the onResume after returning already runs the rate check.
        isOpenPort = true
        PageNavigator.gotoPortfolioCardActivity(requireContext())
        // The transition animation applies to the activity just started; if it fails, the failure
        // is only logged and navigation stays as it is.
        try {
            requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.do_nothing)
        }  catch (e: Exception) {
            Timber.d("Can't show animation")
        }
    }

    private fun openTutorialActivity() {
        PageNavigator.gotoTutorialActivity(requireContext())
    }

    private fun showRateUs(){
        // AppRate records the launch through monitor and shows its dialog only once its conditions
        // are met; the thresholds configured here are 5 launches and a 3-day reminder interval.
        AppRate.with(context)
                .setLaunchTimes(5)
                .setRemindInterval(3)
                .setDebug(false)
                .setOnClickButtonListener { }
                .setTitle(R.string.rate_dialog_title)
                .setTextLater(R.string.rate_dialog_cancel)
                .setTextNever(R.string.rate_dialog_no)
                .setTextRateNow(R.string.rate_dialog_ok)
                .setMessage(R.string.rate_dialog_message)
                .monitor()

        AppRate.showRateDialogIfMeetsConditions(activity)
    }

    private fun openLoginActivity(){

        // Sign-in offers email and Facebook providers; the result comes back to onActivityResult
        // under RC_SIGN_IN.
        val providers = arrayListOf(
            AuthUI.IdpConfig.EmailBuilder().build(),
            AuthUI.IdpConfig.FacebookBuilder().build())

        startActivityForResult(
            AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setLogo(R.drawable.invite_friend)
                .setTheme(R.style.AppTheme)
                .setTosAndPrivacyPolicyUrls(
                    getString(R.string.url_disclaimer),
                    getString(R.string.url_privacy))
                .build(),
            RC_SIGN_IN)

    }

    private fun captureAndShare() {
        // Without write permission it asks for both write and read, and the capture waits for
        // onRequestPermissionsResult; when write is already granted it captures at once.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE), MY_PERMISSIONS_REQUEST_WRITE_STORAGE)
        } else {
            captureView()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        when (requestCode) {
            MY_PERMISSIONS_REQUEST_WRITE_STORAGE -> {
                // Both arrays are empty when the request was interrupted
                if(permissions.isNotEmpty() && grantResults.isNotEmpty() &&
                    permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    try {
                        captureView()
                    } catch (e: Exception) {
                        Timber.e(e.localizedMessage)
                    }
                }
                else {
                    Toast.makeText(context,"Please enable permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    private fun captureView() {
        shareImage()
    }

    private fun shareImage() {
        // The screenshot is taken from growthView as it is currently drawn, before any file is
        // written.
        val bitmap = getScreenShot(growthView)
        try {
            // Uses a fixed name in the external cache directory, so each share overwrites the
            // previous image.
            val file =
                File(
                    requireActivity().externalCacheDir,
                    "RadarsPoint.png"
                )
            val fOut =
                FileOutputStream(file)
            // PNG is lossless, so Android ignores the quality value of 85. use closes the stream
            // even when writing fails.
            fOut.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut)
                fOut.flush()
            }
            // The FileProvider authority is the package name plus ".provider" and must match the
            // provider declared for the app, or getUriForFile throws and the share is abandoned.
            file.setReadable(true, false)
            val intent =
                Intent(Intent.ACTION_SEND)
            // The read-URI grant lets the app chosen in the chooser open the content URI of the
            // image.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().applicationContext.packageName + ".provider",
                    file
                )
            )
            intent.type = "image/png"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(
                Intent.createChooser(
                    intent,
                    "Share image via"
                )
            )
        } catch (e: Exception) {
            // Any failure in writing or sharing is only printed, and the share analytics event
            // below is still sent.
            e.printStackTrace()
        }
        analyticViewModel.tabEventOnly("growth_share")
    }

    private fun getScreenShot(view: View): Bitmap {
        // The bitmap matches the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw.
        val returnedBitmap: Bitmap =
            Bitmap.createBitmap(
                view.width, view.height,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(returnedBitmap)
        val bgDrawable: Drawable? = view.background
        // Painting the view's background, or white if there is none, first keeps transparent areas
        // from staying transparent in the PNG.
        if (bgDrawable != null) bgDrawable.draw(canvas) else canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return returnedBitmap
    }

    override fun onTreeSelect(position: Int) {

    }

    override fun onWhatsPoint() {
        // The dialog is shown in the child fragment manager under this fragment's tag.
        ImageDialog.Builder()
            .setUrl("")
            .setImageUrl("https://cdn.growthapp.example/app-images/growth/what_is_it.jpg")
            .build().show(childFragmentManager, tag)
        analyticViewModel.tabEventOnly("tap_whats_point_growth")
    }

    private fun showInfoDialog(title: String, content: String){
        // The builder uses the activity as its context; activity is read again inside the posted
        // block and nothing is shown if it is null by then.
        activity?.runOnUiThread {
            activity?.let {
                val builder = AlertDialog.Builder(it)
                builder.apply {
                    setPositiveButton( R.string.title_ok) { _, _  ->
                    }
                    setMessage(content)
                    setTitle(title)
                }
                builder.create().show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the sign-in result is handled; for a cancelled or failed sign-in nothing happens
        // here.
        if (requestCode == RC_SIGN_IN) {
            val response = IdpResponse.fromResultIntent(data)

            // Successfully signed in
            if (resultCode == Activity.RESULT_OK) {
                val user = firebaseViewModel.getCurrentUser()

                if (firebaseViewModel.isUserLogin()) {
                    if(!firebaseViewModel.isUserAnonymous()){

                        val user = firebaseViewModel.getCurrentUser()!!

                        // Passing false allows a cached token, unlike onRefreshToken. The data
                        // reload itself comes from onResume, which follows this result when the
                        // fragment returns.
                        user.getIdToken(false)
                            .addOnCompleteListener(OnCompleteListener<GetTokenResult> { task ->

                                if (task.isSuccessful()) {

                                    val token: String = task.getResult()!!.token!!

                                    // The token goes to userLogin first, and registerUser follows
                                    // only while the user is still non-anonymous.
                                    firebaseViewModel.userLogin(token)

                                    if(!firebaseViewModel.isUserAnonymous()){
                                        firebaseViewModel.registerUser(token)
                                    }

                                }
                            })

                    }

                }

            }
        }

    }

    override fun onAssetSelect(item: PlanModel) {
        // Every plan tap opens the same portfolio screen and counts as a portfolio open for the
        // rate prompt.
        openPortfolio()
        analyticViewModel.tabEventOnly("tap_portfolio_plan")
    }

    /**
     * Exactly zero maps to the yellow arrow. In showAfterLogin this is reached only for zero or
     * for values outside (-0.01, 0.01).
     */
    private fun checkImageChange(growthPoint : Double) : Int {
        return when {
            growthPoint > 0 -> {
                R.drawable.ic_greenarrow
            }
            growthPoint < 0 -> {
                R.drawable.ic_redarrow
            }
            else -> {
                R.drawable.ic_yellowarrow
            }
        }
    }

    private fun islandName(island : Int) : String{
        // Islands 0 and 1 share the first label; negative values and values above 3 fall through
        // to the last label.
        return when(island) {
            0, 1 -> "ต้นแอปเปิ้ล \uD83C\uDF4E"
            2 -> "ต้นพีช \uD83C\uDF51"
            3 -> "ต้นซากุระ \uD83C\uDF38"
            else -> "ป่า"
        }
    }
}
