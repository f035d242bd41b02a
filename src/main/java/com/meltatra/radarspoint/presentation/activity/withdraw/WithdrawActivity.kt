/*
 * Runs the withdrawal screen, where a signed-in user picks a plan and asks for its points to be
 * paid into a registered bank account. onCreate subscribes to the view models' LiveData and wires
 * the click handlers. Each onResume then gets a fresh Firebase ID token, and callBookBankList uses
 * it to load the bank account, points, plans and profile, whose observers fill the views.
 * checkProfile validates what is currently on screen and opens a confirm dialog, which calls
 * callWithdraw. The result of that call comes back through the getWithdrawResponse observer.
 * firebaseToken, planList and selectedPlan are the shared state, and the view texts themselves are
 * the values that get validated and sent.
 */
package com.meltatra.radarspoint.presentation.activity.withdraw

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.BookBankModel
import com.meltatra.radarspoint.data.model.PlanModel
import com.meltatra.radarspoint.data.model.response.ResponseProfile
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.util.UtilFormater
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.TransactionViewModel
import com.meltatra.radarspoint.viewmodel.UserPointViewModel

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.activity_withdraw.*

import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback

/**
 * Implements View.OnClickListener so that one onClick handles the taps on every wired view,
 * telling them apart by view identity.
 */
class WithdrawActivity : AppCompatActivity(), View.OnClickListener {


    companion object {
        val KEY_PRODUCT_ID = "productId"
        val KEY_PRODUCT_IMAGE = "productImage"
        val KEY_PRODUCT_WITHDRAWABLE = "productWithdrawable"
    }

    private val TAG = "show_time"
    private val logger = RadarsPointApplication.component.getLogger()
    /**
     * Stays empty until getFirebaseToken succeeds. While it is empty, checkProfile quietly skips
     * the confirm dialog.
     */
    var firebaseToken: String = ""
    /**
     * Replaced whenever a non-empty plan list arrives. selectedPlan indexes into it when the
     * withdrawal is submitted.
     */
    var planList: List<PlanModel> = listOf()
    /**
     * Reset to 0 on every new list, so a stale index from a longer earlier list cannot go past the
     * end.
     */
    var selectedPlan: Int = 0
    /**
     * Wraps the base context with ViewPump so that its inflation interceptors apply to this
     * activity's views.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Each view model is created on first access, scoped to this activity so it survives
     * configuration changes, and injected once by the application component before use.
     */
    private val withdrawListviewModel: WithdrawListViewModel by lazy {
        val model = ViewModelProviders.of(this).get(WithdrawListViewModel::class.java)
        RadarsPointApplication.component.inject(model)
        model
    }

    private val transactionViewModel: TransactionViewModel by lazy {
        val model = ViewModelProviders.of(this).get(TransactionViewModel::class.java)
        RadarsPointApplication.component.inject(model)
        model
    }

    private val userPointViewModel: UserPointViewModel by lazy {
        val model = ViewModelProviders.of(this).get(UserPointViewModel::class.java)
        RadarsPointApplication.component.inject(model)
        model
    }

    private val firebaseViewModel: FirebaseViewModel by lazy {
        val model = ViewModelProviders.of(this).get(FirebaseViewModel::class.java)
        RadarsPointApplication.component.inject(model)
        model
    }

    private val analyticViewModel: AnalyticViewModel by lazy {
        val model = ViewModelProviders.of(this).get(AnalyticViewModel::class.java)
        RadarsPointApplication.component.inject(model)
        model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate")
        setContentView(R.layout.activity_withdraw)
        val context = this

        // Multiplies the white theme colour into the back icon so it shows on the toolbar. The !!
        // throws if the drawable cannot be loaded.
        val upArrow =
            ContextCompat.getDrawable(context, R.drawable.ic_back)!!.apply {
                setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.theme_text_white_color
                    ), PorterDuff.Mode.MULTIPLY
                )
            }
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = upArrow
        findViewById<Toolbar>(R.id.toolbar).title = ""
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        tv_toolbar_center.text = "Point แลกเงิน"
        tv_toolbar_center.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.theme_text_white_color
            )
        )

        // These only register observers; nothing loads yet. The loads start in onResume after a
        // token arrives, and onCreate always runs first, so the observers are in place before any
        // result is posted.
        getBookBank()
        getUserPoint()
        getWithdrawResponse()
        getPlanList()

        btnUpdate.setOnClickListener(this)
        planName.setOnClickListener(this)
        planLogo.setOnClickListener(this)
        planWithdrawable.setOnClickListener(this)


        val intent = intent
        if (intent != null) {
            retrieveIntentData(intent)
        }

        // Crops the banner to fill its view, then rounds all corners by 16 px. The time-based
        // signature gives a new cache key on each onCreate, so Glide fetches the image again
        // instead of reusing its cache.
        val multiTransform = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(16, 0, RoundedCornersTransformation.CornerType.ALL)
        )
        Glide
            .with(this)
            .load("https://storage.rewards-app.example/images/marketing/withdraw_banner.jpg")
            .apply(RequestOptions.bitmapTransform(multiTransform))
            .apply(RequestOptions.signatureOf(ObjectKey(System.currentTimeMillis().toString())))
            .into(ivFullWidthBanner)

        layout_card.setOnClickListener(this)

    }

    private fun retrieveIntentData(intent: Intent) {

    }

    private fun getBookBank() {
        // A null list shows a toast. An empty list is passed on, and showBookBank switches the
        // screen to its add-account state.
        transactionViewModel.getRegisteredBookBank().observe(this, Observer {
            if (it != null) {
                showBookBank(it)
            } else {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun getWithdrawResponse() {
        // On success, the status text becomes the message of a dialog that closes the screen. On
        // failure, the status is shown only if it is non-blank, so a failed result with an empty
        // status gives no feedback.
        transactionViewModel.getResponseWithdraw().observe(this, Observer {
            if (it != null) {
                if (it.success) {
                    showDialogWithdrawSuccess(it.status)
                } else {
                    if (it.status != "") {
                        showDialogError(it.status)
                    }
                }
            } else {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun getPlanList() {
        // A null or empty list is ignored, which leaves the previous planList and the shown plan
        // in place.
        withdrawListviewModel.getPlanList().observe(this , Observer{
            if(it != null) {
                if(!it.isEmpty()){
                    showPlanList(it)
                }
            }
        })
    }



    /**
     * Shows the first plan by default and points selectedPlan at it.
     */
    private fun showPlanList(banners: List<PlanModel>) {
        if (!banners.isEmpty()) {
            planList = banners
            planName.setText(planList.first().title)
            planName.setTextColor(
                (ContextCompat.getColor(
                    this,
                    R.color.theme_text_black_color
                ))
            )
            selectedPlan = 0
            setNameAndLogoBank(
                planList.first().title,
                planList.first().imageBrand,
                UtilFormater.formatValue(planList.first().withdrawablePoint),
                planList.first().realWithdraw.toString(),
                planList.first().fee.toString()
            )
        }
    }

    /**
     * Opens the plan chooser. The items are built in planList order, so the tapped index `which`
     * maps straight back to planList. Does nothing until plans have loaded.
     */
    private fun showPlanList(){
        if (planList.size != 0) {
            runOnUiThread {
                val dialogBuilder = AlertDialog.Builder(this, R.style.CustomAlertStyle)
                val items = planList.map { it.title }.toTypedArray().toMutableList()
                dialogBuilder.setItems(items.toTypedArray()) { dialog, which ->
                    selectedPlan = which
                    setNameAndLogoBank(
                        planList[which].title
                        ,   planList[which].imageBrand
                        ,   UtilFormater.formatValue(planList[which].withdrawablePoint)
                        ,   planList[which].realWithdraw.toString()
                        ,   planList[which].fee.toString()
                    )
                }
                dialogBuilder.setTitle(getString(R.string.title_select_plan))
                val bankSelector = dialogBuilder.create()
                bankSelector.show()
            }
        }
    }

    /**
     * checkProfile and showDialogConfirmWithdraw later read planWithdrawable's text back and strip
     * its commas. The formatted `value` is therefore what gets validated and sent as the amount.
     */
    internal fun setNameAndLogoBank(name: String, urlImage: String, value: String,
                                    realWithdraw:String,fee:String) {
        planName.setText(name)
        Glide.with(Contextor.getInstance().context)
            .load(urlImage)
            .apply(RequestOptions.circleCropTransform())
            .into(planLogo)
        planWithdrawable.text = value
        tvNetAmountValue.text = UtilFormater.formatValue(realWithdraw)
        tvFeeValue.text = UtilFormater.formatValue(fee)
    }

    private fun getUserPoint() {
        firebaseViewModel.getUserProfile().observe(this, Observer {
            if (it != null) {
                showProfileFirebase(it)
            } else {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Only the mobile number is used. It fills edtPhone, which checkProfile requires to be exactly
     * 10 characters.
     */
    private fun showProfileFirebase(profile: ResponseProfile) {
        edtPhone.setText(profile.mobile)
    }

    /**
     * Only the first registered account is shown. Its status decides the status colour and whether
     * tapping the bank name opens the add-account screen; only approved accounts turn that off. An
     * empty list clears the account texts and shows the add prompt instead. The cleared
     * tvBankNumber is what makes checkProfile ask for an account.
     */
    private fun showBookBank(bookBankList: List<BookBankModel>) {
        if (!bookBankList.isEmpty()) {
            val bookBankData = bookBankList.first()
            Glide.with(Contextor.getInstance().context)
                .load(bookBankData.imageUrl)
                .error(R.drawable.ic_withdraw)
                .into(ivLogo)

            tvBankName.text = bookBankData.fullName
            tvBankNumber.text = bookBankData.accountId
            tvStatus.text = bookBankData.status
            tvAddBookBank.visibility = View.GONE
            ivLogo.visibility = View.VISIBLE
            tvAddBookBank.setOnClickListener(null)

            when {
                bookBankData.status.equals("pending", true) || bookBankData.status.equals("รออนุมัติ", true) -> {
                    tvStatus.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.yellow))
                    tvBankName.setOnClickListener(this)
                }

                bookBankData.status.equals("approved", true) || bookBankData.status.equals("อนุมัติแล้ว", true) -> {
                    tvStatus.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.green))
                    tvBankName.setOnClickListener(null)
                }

                bookBankData.status.equals("rejected", true) || bookBankData.status.equals("ไม่อนุมัติ", true) -> {
                    tvStatus.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.red))
                    tvBankName.setOnClickListener(this)
                    tvAddBookBank.setOnClickListener(this)
                }

                else -> {
                    tvStatus.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.theme_text_black_color))
                    tvBankName.setOnClickListener(this)
                }
            }
        } else {
            Glide.with(Contextor.getInstance().context)
                    .load(R.drawable.ic_withdraw)
                    .into(ivLogo)
            tvBankName.setOnClickListener(null)
            tvBankName.text = ""
            tvBankNumber.text = ""
            tvStatus.text = ""
            tvAddBookBank.setOnClickListener(this)
            tvAddBookBank.visibility = View.VISIBLE
            ivLogo.visibility = View.GONE
        }
    }

    /**
     * Compares by reference against the layout's synthetic view properties. All three plan views
     * open the same chooser.
     */
    override fun onClick(v: View?) {
        when (v) {
            btnUpdate -> {
                checkProfile()
            }
            tvAddBookBank -> {
                addBookBank()
            }

            tvBankName -> {
                addBookBank()
            }
            planName -> {
                showPlanList()
            }
            planLogo -> {
                showPlanList()
            }
            planWithdrawable -> {
                showPlanList()
            }
            // Logs the banner tap before opening the article in a custom tab.
            layout_card -> {
                analyticViewModel.tabEventOnly("tab_withdraw_banner")
                openChromeCustomTab("https://blog.rewards-app.example/withdraw")
            }
        }
    }

    /**
     * Adds the keep-alive extra and falls back to a WebView when no custom-tabs browser is
     * available.
     */
    fun openChromeCustomTab(link: String) {
        val builder = getDefaultCustomTabsIntentBuilder()
        builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left)
            .setExitAnimations(this, R.anim.slide_in_left, R.anim.slide_out_right)
        val customTabsIntent = builder.build()
        CustomTabsHelper.addKeepAliveExtra(this, customTabsIntent.intent)
        CustomTabsHelper.openCustomTab(this, customTabsIntent, Uri.parse(link), WebViewFallback())
    }

    /**
     * Uses the back icon as the tab's close button. The !! throws if the bitmap conversion returns
     * null.
     */
    private fun getDefaultCustomTabsIntentBuilder(): CustomTabsIntent.Builder {
        val backButton = getBitmapFromVectorDrawable(R.drawable.ic_back)
        val builder = CustomTabsIntent.Builder().addDefaultShareMenuItem()
            .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setShowTitle(true)
            .setCloseButtonIcon(backButton!!)
        return builder
    }

    /**
     * Renders a drawable, including a vector, into a bitmap at its intrinsic pixel size. For
     * example, a 24 dp icon at density 3 becomes a 72×72 ARGB_8888 bitmap. Returns null only when
     * the drawable resource cannot be resolved.
     */
    private fun getBitmapFromVectorDrawable(drawableId: Int): Bitmap? {
        var drawable = AppCompatResources.getDrawable(this, drawableId) ?: return null

        drawable = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.wrap(drawable).mutate()
        } else {
            drawable
        }

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }


    private fun addBookBank() {
        PageNavigator.gotoAddBookBankActivity(this)
    }

    /**
     * The checks run in this order: a plan is shown, an account number exists, the account is not
     * pending or rejected, the phone has 10 characters, the amount is above 10, and a token
     * exists. The first failure shows its message and stops.
     */
    private fun checkProfile() {
        if (planWithdrawable.text.toString() == "") {
            showDialogError("โปรดเลือกแผนการลงทุนที่ต้องการถอน")
        } else {
            if (tvBankNumber.text == "") {
                showDialogError(getString(R.string.title_bank_account_hint))
            } else {
                // This compares the shown status ignoring case, as showBookBank does.
                if (tvStatus.text.toString().equals("pending", true) ||
                    tvStatus.text.toString() == "รออนุมัติ" ||
                    tvStatus.text.toString().equals("rejected", true) ||
                    tvStatus.text.toString() == "ไม่อนุมัติ"
                ) {
                    showDialogError(getString(R.string.title_bank_account_pending))
                } else {
                    if (!TextUtils.isEmpty(edtPhone.text) && edtPhone.text?.length == 10) {
                        val userPoint = planWithdrawable.text.toString().replace(",", "").toDouble()
                        val minimumToTransfer = 10.toDouble()

                        if (userPoint <= minimumToTransfer) {
                            showDialogError(getString(R.string.title_error_more_than_balance))
                            return
                        }
                        // If no token has arrived yet, this returns without any message.
                        if (firebaseToken != "") {
                            analyticViewModel.tabEventOnly("tab_withdraw_button")
                            showDialogConfirmWithdraw()
                        }
                    } else {
                        showDialogError(getString(R.string.title_phone_hint))
                    }
                }
            }
        }
    }



    /**
     * Posts to the UI thread. The OK button only dismisses the dialog.
     */
    private fun showDialogError(content: String) {
        runOnUiThread {
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setPositiveButton(R.string.title_ok) { _, _ -> }
            dialogBuilder.setMessage(content)
            dialogBuilder.setTitle(getString(R.string.app_name))
            val alertDialog = dialogBuilder.create()
            alertDialog.show()
        }
    }

    /**
     * Pressing OK finishes the activity, which closes the screen after a successful withdrawal.
     */
    private fun showDialogWithdrawSuccess(content: String) {
        runOnUiThread {
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setPositiveButton(R.string.title_ok) { _, _ ->
                finish()
            }
            dialogBuilder.setMessage(content)
            dialogBuilder.setTitle(getString(R.string.app_name))
            val alertDialog = dialogBuilder.create()
            alertDialog.show()
        }
    }

    /**
     * Confirming sets the token again, then submits the account number, the selected plan's id,
     * the comma-free amount and the phone number. The outcome arrives asynchronously through the
     * getWithdrawResponse observer.
     */
    private fun showDialogConfirmWithdraw() {

        runOnUiThread {
            val dialogBuilder = AlertDialog.Builder(this@WithdrawActivity)
            dialogBuilder.setPositiveButton(R.string.title_withdraw_button) { _, _ ->
                transactionViewModel.setToken(firebaseToken)
                transactionViewModel.callWithdraw(tvBankNumber.text.toString(),planList[selectedPlan].plan_id,
                    planWithdrawable.text.toString().replace(",", ""), edtPhone.text.toString())
            }
            dialogBuilder.setNegativeButton(R.string.title_cancel_en) { _, _ -> }

            // Summarises the plan name, net amount and fee using the texts currently shown, so the
            // summary matches the plan last picked in the chooser.
            val    message = planName.text.toString() + "\n" +
                            "จำนวนเงินที่ได้ ${tvNetAmountValue.text}"+"\nค่าบริการ ${tvFeeValue.text}\n\n" +
                            "ระบบจะโอนเงินเข้าบัญชีที่ลงทะเบียนไว้\n" +
                            "ภายใน 48 ชั่วโมง"

            dialogBuilder.setMessage(message)
            // A custom TextView title is used so the title can be centred, black and 22 sp.
            val title: TextView = TextView(this@WithdrawActivity)
            title.text = getString(R.string.app_name)
            title.setPadding(10, 15, 15, 10)
            title.gravity = Gravity.CENTER
            title.setTextColor(Color.BLACK)
            title.textSize = 22f
            dialogBuilder.setCustomTitle(title)
            val alertDialog = dialogBuilder.create()
            alertDialog.show();
            // The message view exists only after show(), so it is centred here. The safe call
            // skips centring if the view is not found.
            val  messageText = alertDialog.findViewById<TextView>(android.R.id.message)
            messageText?.gravity = Gravity.CENTER
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.withdraw_menu, menu)
        return true
    }


    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        super.onDestroy()
    }

    /**
     * The history item is handled and returns true. For home, the back press runs and then the
     * call still falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_withdraw_his) {
            gotoWithdrawHistory()
            return true
        }
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun gotoWithdrawHistory() {
        analyticViewModel.tabEventOnly("tab_withdraw_history")
        PageNavigator.gotoWithdrawHistoryActivity(this)
    }

    /**
     * A fresh token is fetched on every resume, so each return to this screen reloads the account,
     * points, plans and profile.
     */
    override fun onResume() {
        super.onResume()
        getFirebaseToken()
    }

    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            val user = firebaseViewModel.getCurrentUser()
            // getIdToken(true) forces a server refresh. A failed task is ignored, and
            // firebaseToken keeps its previous value.
            user!!.getIdToken(true).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val result = task.result
                    val idToken = result!!.token
                    callBookBankList(idToken!!)
                }
            }
        }
    }

    /**
     * The token must be set on each view model before its load call, because the loads are issued
     * straight after. Anonymous users skip the profile request, so edtPhone is not filled for
     * them.
     */
    private fun callBookBankList(token:String) {
        firebaseToken = token
        transactionViewModel.setToken(token)
        transactionViewModel.callRegisteredBookBankList()
        userPointViewModel.setToken(token)
        userPointViewModel.loadUserPoint()
        withdrawListviewModel.setToken(token)
        withdrawListviewModel.loadWithdrawableList()
        if(!firebaseViewModel.isUserAnonymous()){
            firebaseViewModel.callUserProfile()
        }
    }


}
