/*
 * Shows the plans for an order in a two-column grid and lets the user either switch the order to
 * another plan or make a plan their default. onCreate reads the intent extras, builds the grid and
 * subscribes to three LiveData streams from TransactionDetailViewModel. onResume gets a Firebase
 * ID token, or an empty string when logged out, and asks the view model to load the partner's
 * plans, which reach the grid through the plan-list observer. Grid taps arrive through the
 * PlanListener callbacks, which store the chosen plan in fields and open a confirm dialog.
 * Confirming calls the view model, and its boolean result drives the success dialogs.
 */
package com.meltatra.radarspoint.presentation.activity.transactionDetail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.PlanModel
import com.meltatra.radarspoint.util.ItemGridOffsetDecoration
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.PrefViewModel

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.activity_transaction_detail.*

import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback

class TransactionDetailActivity : AppCompatActivity(), PlannerGridAdapterKt.PlanListener, View.OnClickListener {

    private val TAG = "show_time"

    /**
     * Each view model comes lazily from ViewModelProviders, so it is scoped to this activity; the
     * apply block injects it every time this lazy initializer runs, including on an instance kept
     * across a configuration change.
     */
    private val viewModel: TransactionDetailViewModel by lazy {
        ViewModelProviders.of(this).get(TransactionDetailViewModel::class.java).apply {
            RadarsPointApplication.component.inject(this)
        }
    }
    private val prefViewModel: PrefViewModel by lazy {
        ViewModelProviders.of(this).get(PrefViewModel::class.java).apply {
            RadarsPointApplication.component.inject(this)
        }
    }
    private val firebaseViewModel: FirebaseViewModel by lazy {
        ViewModelProviders.of(this).get(FirebaseViewModel::class.java).apply {
            RadarsPointApplication.component.inject(this)
        }
    }
    private val logger = RadarsPointApplication.component.getLogger()
    /**
     * Stays true unless the intent overrides it; when true a tapped plan offers a switch, and when
     * false it shows the dialog that sends the user to shop.
     */
    private var orderDisable: Boolean = true
    /**
     * Set in retrieveIntentData; callCategoryDetail reads it on every resume, so onCreate must
     * have handled the intent first.
     */
    private lateinit var partnerId: String
    lateinit var orderId: String
    /**
     * Written in onBannerSelect before the invest dialog can read it in updatePlan, and cleared to
     * an empty string on cancel.
     */
    lateinit var selectedPlan: String
    /**
     * Grid position, not a plan id, handed to setDefaultPlan when the user confirms.
     */
    var selectedDefaultPlan: Int = 0
    /**
     * Keeps the tapped plan's title across the dialog and the asynchronous response, so the
     * success message can name it.
     */
    var tempDefaultPlanTitle = ""
    /**
     * Created in setupRecyclerView, which onCreate runs before the observers are attached, so
     * showPlan always finds it set.
     */
    private lateinit var gridAdapter: PlannerGridAdapterKt

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate")
        setContentView(R.layout.activity_transaction_detail)
        setupRecyclerView()

        // The back icon gets a MULTIPLY colour filter; the toolbar title is blanked so only the
        // centred text view shows the screen title.
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_back)
        drawable!!.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_white_color), PorterDuff.Mode.MULTIPLY)
        toolbar.navigationIcon = drawable
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        tv_toolbar_center.text = getString(R.string.title_select_plan)
        tvWarning.visibility = View.VISIBLE
        // Observers use this activity as LifecycleOwner, so they deliver only while it is active
        // and are removed when it is destroyed.
        intent?.let { it ->
            retrieveIntentData(it)
            getCategory()
            getUpdateResponse()
            getDefaultPlanResponse()
        }
        run {
            // The banner is centre-cropped, then rounded on all corners with radius 16 and margin
            // 0.
            val multi = MultiTransformation<Bitmap>(CenterCrop(), RoundedCornersTransformation(16, 0, RoundedCornersTransformation.CornerType.ALL))
            val request = RequestOptions.bitmapTransform(multi)
                    .signature(ObjectKey("${System.currentTimeMillis()}"))
            Glide.with(this)
                    .load("https://storage.planshop.example/images/marketing/plan_list_banner.jpg")
                    .apply(request)
                    .into(ivFullWidthBanner)
        }
        layout_card.setOnClickListener(this)

    }

    private fun retrieveIntentData(data: Intent) {
        orderId = data.getStringExtra(KEY_ORDER_ID)
        // A missing extra leaves orderDisable true, which lets the user switch plans.
        orderDisable = data.getBooleanExtra(KEY_ORDER_DISABLE, true)

        partnerId = data.getStringExtra(KEY_PARTNER_ID)
    }

    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        super.onDestroy()
    }

    private fun setupRecyclerView() {
        with(rvTransactionDetail) {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, 2)
            // The offset decoration spaces the 2 spans by margin_padding_normal; its span count
            // matches the GridLayoutManager's 2.
            addItemDecoration(ItemGridOffsetDecoration(context, R.dimen.margin_padding_normal, 2))
            gridAdapter = PlannerGridAdapterKt(context = this@TransactionDetailActivity, listener = this@TransactionDetailActivity)
            adapter = gridAdapter
        }
    }

    private fun getCategory() {
        // A null value shows a generic toast; a non-null list replaces the grid contents through
        // showPlan.
        viewModel.getPlanList().observe(this, Observer { it ->
            it?.apply {
                showPlan(it)
            } ?: let {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun getUpdateResponse() {
        // Delivers the result of updatePlan started from the invest dialog.
        viewModel.getUpdateResponse().observe(this, Observer { it ->
            it?.apply {
                responseUpdate(it)
            } ?: let {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun responseUpdate(isSuccess: Boolean) {
        // On success the dialog's OK finishes the activity; on failure only a toast appears and
        // the screen stays open.
        if (isSuccess) {
            showSuccessDialog(getString(R.string.app_name),"เปลี่ยนเป็นการลงทุนใน $tempDefaultPlanTitle เรียบร้อยแล้ว : )\n")
        } else {
            Toast.makeText(this, "Update error. Please try again.", Toast.LENGTH_SHORT).show()
        }
    }


    private fun getDefaultPlanResponse() {
        // Delivers the result of setDefaultPlan started from the select-default dialog.
        viewModel.getDefaultPlanResponse().observe(this, Observer { it ->
            it?.apply {
                responseDefaultPlan(it)
            } ?: let {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun responseDefaultPlan(isSuccess: Boolean) {
        if (isSuccess) {
            showDefaultPlanSuccessDialog(getString(R.string.app_name),"ตอนนี้ $tempDefaultPlanTitle เป็นแผนการลงทุนเริ่มต้นของคุณเรียบร้อยแล้ว : ) ช้อปกันต่อได้เลย!")
        } else {
            Toast.makeText(this, "Update error. Please try again.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home runs onBackPressed, and the item still goes to super, whose result is returned.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBannerSelect(item: PlanModel) {
        if (orderDisable) {
            // Plan id and title are stored before the dialog opens, because its buttons read these
            // fields later.
            selectedPlan = item.plan_id
            tempDefaultPlanTitle = item.title
            showInvestDialog(getString(R.string.app_name),"ต้องการเปลี่ยนเป็น ${item.title}")
        } else {
            showDisableDialog(getString(R.string.app_name),"ตอนนี้ยังเลือกแผนการลงทุนไม่ได้ อยากเป็นเจ้าของกิจการ ต้องไปช้อปก่อนนะ!")
        }
    }

    /**
     * The grid position, not the plan id, is what setDefaultPlan receives on confirm. Tapping the
     * plan that is already the default only shows an info dialog.
     */
    override fun onFavoriteClick(position: Int, item: PlanModel) {
        if (!item.default) {
            // When the tapped plan is already the default, selectedDefaultPlan keeps its earlier
            // value.
            selectedDefaultPlan = position
            tempDefaultPlanTitle = item.title
            showSelectDefaultDialog(getString(R.string.app_name),"ต้องการเลือก ${item.title} เป็นแผนการลงทุนเริ่มต้น กดเลย! : )")
        } else {
            showInfoDialog(getString(R.string.app_name),"${item.title} เป็นแผนการลงทุนเริ่มต้นของคุณอยู่แล้วนะ : )")
        }
    }

    override fun onClick(view: View?) {
        // Only layout_card registers this listener; clicks from any other view are ignored.
        if (view == layout_card) {
            openChromeCustomTab("https://blog.planshop.example/plan-list/")
        }
    }

    fun openChromeCustomTab(link: String) {
        val intentCustomTab = getDefaultCustomTabsIntentBuilder()
                .setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left)
                .setExitAnimations(this, R.anim.slide_in_left, R.anim.slide_out_right)
                .build()
        // The keep-alive extra is added to the intent before opening; WebViewFallback is passed as
        // the fallback handler for the link.
        CustomTabsHelper.addKeepAliveExtra(this, intentCustomTab.intent)
        CustomTabsHelper.openCustomTab(this, intentCustomTab, Uri.parse(link), WebViewFallback())
    }

    private fun getDefaultCustomTabsIntentBuilder(): CustomTabsIntent.Builder {
        // setCloseButtonIcon takes a Bitmap, so the vector back icon is rendered into one first.
        val closeIcon = getBitmapFromVectorDrawable(R.drawable.ic_back)

        return CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setShowTitle(true)
                .setCloseButtonIcon(closeIcon!!)
    }

    /**
     * Returns null when the resource cannot be loaded; otherwise it draws the drawable at its own
     * intrinsic size.
     */
    private fun getBitmapFromVectorDrawable(drawableId: Int): Bitmap? {
        var drawable = AppCompatResources.getDrawable(this, drawableId)
        drawable?.let { vectorDrawable ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Below Lollipop the drawable is wrapped with DrawableCompat and mutated, so
                // setting bounds here does not touch state shared with other users of the
                // resource.
                drawable = DrawableCompat.wrap(vectorDrawable).mutate()
            }

            // For example, a 24dp icon on a density-3 screen has an intrinsic size of 72 by 72,
            // giving a 72 by 72 ARGB_8888 bitmap.
            val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth,
                    drawable!!.intrinsicHeight,
                    Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Bounds fill the whole canvas, so the icon covers the full bitmap.
            drawable!!.setBounds(0, 0, canvas.width, canvas.height)
            drawable!!.draw(canvas)
            return bitmap
        } ?: return null
    }

    private fun showPlan(banners: List<PlanModel>) {
        // The list must be an ArrayList at runtime, because setPlan takes one and the cast is not
        // checked beforehand.
        gridAdapter.setPlan(banners as ArrayList<PlanModel>)
    }

    override fun onResume() {
        super.onResume()
        // The token is fetched on every resume, so the plan list reloads each time the user comes
        // back to this screen.
        getFirebaseToken()
    }

    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            val currentUser: FirebaseUser = firebaseViewModel.getCurrentUser()!!
            // getIdToken(true) asks for a fresh token; if the task fails, nothing is loaded on
            // this resume.
            currentUser.getIdToken(true).addOnCompleteListener(OnCompleteListener<GetTokenResult> { task ->
                if (task.isSuccessful) {
                    val idToken = task.result!!.token!!
                    callCategoryDetail(idToken)
                }
            })
        } else {
            // Logged-out users load the plan list with an empty token.
            callCategoryDetail("")
        }
    }

    private fun callCategoryDetail(idToken: String) {
        // The token is set before loadPlanList is called for the partner.
        viewModel.setToken(idToken)
        viewModel.loadPlanList(partnerId)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context sends views inflated in this activity through ViewPump's
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    private fun showInvestDialog(title: String, content: String) {
        // runOnUiThread runs at once on the main thread and posts from any other thread, so each
        // dialog is built on the UI thread.
        runOnUiThread {
            val builder = AlertDialog.Builder(this)
            // Confirm sends orderId and selectedPlan; the outcome comes back through the
            // getUpdateResponse observer, not here.
            builder.setPositiveButton(R.string.title_confirm) { dialog, which ->
                viewModel.updatePlan(orderId, selectedPlan)
            }
            builder.setNegativeButton(R.string.title_cancel_en) { dialog, which ->
                selectedPlan = ""
                tempDefaultPlanTitle = ""
            }
            builder.setMessage(content)
            builder.setTitle(title)
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }
    }


    private fun showSuccessDialog(title: String, content: String) {
        runOnUiThread {
            val builder = AlertDialog.Builder(this)
            // OK finishes the activity, closing this screen after a successful plan switch.
            builder.setPositiveButton(R.string.title_ok) { dialog, which -> finish() }
            builder.setMessage(content)
            builder.setTitle(title)
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }
    }

    private fun showDefaultPlanSuccessDialog(title: String, content: String) {
        runOnUiThread {
            val builder = AlertDialog.Builder(this)
            builder.setNegativeButton(R.string.title_wait_to_see_all_plan) { dialog, which -> }
            // Shop now records the shop_now destination in preferences and then finishes; the
            // other button only dismisses the dialog.
            builder.setPositiveButton(R.string.title_shop_now) { dialog, which -> prefViewModel.saveNotiDestination("shop_now"); finish() }
            builder.setMessage(content)
            builder.setTitle(title)
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }
    }

    private fun showDisableDialog(title: String, content: String) {
        runOnUiThread {
            val builder = AlertDialog.Builder(this)
            // Reached only when orderDisable is false; shop now saves the shop_now destination and
            // closes the screen, and the other button just dismisses.
            builder.setPositiveButton(R.string.title_shop_now) { dialog, which -> prefViewModel.saveNotiDestination("shop_now"); finish() }
            builder.setNegativeButton("ลองดูแผนอื่นก่อน") { dialog, which -> }
            builder.setMessage(content)
            builder.setTitle(title)
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }
    }

    private fun showSelectDefaultDialog(title: String, content: String) {
        runOnUiThread {
            val builder = AlertDialog.Builder(this)
            // Confirm sends the stored grid position; the result comes back through the
            // getDefaultPlanResponse observer.
            builder.setPositiveButton(R.string.title_confirm) { dialog, which ->
                viewModel.setDefaultPlan(selectedDefaultPlan)
            }
            builder.setNegativeButton(R.string.title_cancel_en) { dialog, which ->
                tempDefaultPlanTitle = ""
            }
            builder.setMessage(content)
            builder.setTitle(title)
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }
    }

    private fun showInfoDialog(title: String, content: String) {
        runOnUiThread {
            val builder = AlertDialog.Builder(this)
            // A single OK button that only dismisses the dialog.
            builder.setPositiveButton(R.string.title_ok) { dialog, which -> }
            builder.setMessage(content)
            builder.setTitle(title)
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }
    }

    companion object {
        /**
         * Callers must put the order id, partner id and orderDisable flag under these keys;
         * retrieveIntentData reads them in onCreate.
         */
        val KEY_ORDER_ID = "orderId"
        val KEY_ORDER_DISABLE = "orderDisable"
        val KEY_PARTNER_ID = "partnerId"
    }
}
