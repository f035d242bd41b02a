/*
 * Shows the user's point transactions in a list and routes taps on items and statuses to a detail
 * screen, explanatory dialogs or an image dialog. The LiveData observed from onCreate feeds every
 * result into the adapter, but loading starts in onResume: a fresh Firebase ID token is passed to
 * TransactionViewModel, which is then asked to fetch the list. While the activity is resumed it is
 * registered on EventBus and a main-thread Handler ticks once per second into
 * viewModel.updateTime. onPause undoes both, so they stay paired with the resumed state. Returning
 * from a detail screen opened for result triggers the rate-app prompt.
 */
package com.meltatra.radarspoint.presentation.activity.transaction

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.GetTokenResult
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.TransactionModel
import com.meltatra.radarspoint.data.model.eventBus.MessageEventCommu
import com.meltatra.radarspoint.presentation.activity.transactionDetail.TransactionDetailActivity
import com.meltatra.radarspoint.presentation.dialog.ImageDialog
import com.meltatra.radarspoint.util.Logger
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.PrefViewModel
import com.meltatra.radarspoint.viewmodel.TransactionViewModel

import hotchemi.android.rate.AppRate

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.activity_transaction.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback

class TransactionListActivity : AppCompatActivity(), TransactionAdapterKt.TransactionsListener, View.OnClickListener {

    /**
     * Each ViewModel is created on first access and then injected by the application component.
     * Because the delegate belongs to this activity instance, injection runs again for every new
     * activity instance, even when the provider returns a retained ViewModel.
     */
    private val viewModel: TransactionViewModel by lazy {
        ViewModelProviders.of(this)[TransactionViewModel::class.java].also { RadarsPointApplication.component.inject(it) }
    }

    private val prefViewModel: PrefViewModel by lazy {
        ViewModelProviders.of(this)[PrefViewModel::class.java].also { RadarsPointApplication.component.inject(it) }
    }


    private val firebaseViewModel: FirebaseViewModel by lazy {
        ViewModelProviders.of(this)[FirebaseViewModel::class.java].also { RadarsPointApplication.component.inject(it) }
    }
    /**
     * Resolved when the activity object is constructed, so it is usable before onCreate.
     */
    private val logger: Logger = RadarsPointApplication.component.getLogger()


    private lateinit var adapterTransaction: TransactionAdapterKt
    /**
     * Assigned at the end of onCreate; onResume and onPause use it, and both always run after
     * onCreate.
     */
    lateinit var mainHandler: Handler
    private val TAG = "show_time"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate")

        setContentView(R.layout.activity_transaction)
        setupRecyclerView()

        // The !! throws if the drawable resource cannot be loaded; MULTIPLY tints the arrow with
        // the white theme colour.
        var arrowDrawable = ContextCompat.getDrawable(this, R.drawable.ic_back)!!
        arrowDrawable.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_white_color), PorterDuff.Mode.MULTIPLY)

        toolbar.apply {
            navigationIcon = arrowDrawable
            title = ""
        }


        // The toolbar's own title is blanked above; the visible title is set on tv_toolbar_center
        // instead.
        setSupportActionBar(toolbar)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)

        }

        tv_toolbar_center.text = getString(R.string.title_select_plan)

        // This only subscribes to the LiveData; the request itself is made from getFirebaseToken
        // in onResume.
        getTransaction()


        val multi = MultiTransformation<Bitmap>(CenterCrop(), RoundedCornersTransformation(16, 0, RoundedCornersTransformation.CornerType.ALL))
        // The signature is the current time, so Glide sees a new cache key on every onCreate and
        // fetches the banner again instead of reusing a cached copy.
        Glide.with(this).load("https://storage.example/images/marketing/point_log_banner.jpg").apply(RequestOptions.bitmapTransform(multi)).apply(RequestOptions.signatureOf(ObjectKey(System.currentTimeMillis().toString()))).into(ivFullWidthBanner)

        btnBack.setOnClickListener(this)
        layout_card.setOnClickListener(this)

        mainHandler = Handler(Looper.getMainLooper())
    }


    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        super.onDestroy()


    }


    private fun setupRecyclerView() {

        rvTransaction.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        rvTransaction.layoutManager = layoutManager
        rvTransaction.addItemDecoration(DividerItemDecoration(rvTransaction.context, layoutManager.orientation))

        // The activity is passed for both arguments; it implements TransactionsListener, whose
        // callbacks are onTransactionSelect, onStatusSelect and onOrderInfoSelect below.
        adapterTransaction = TransactionAdapterKt(this, this)
        rvTransaction.adapter = adapterTransaction
    }


    private fun showRateUs() {

        // monitor() records this launch against the launch-count and remind-interval thresholds.
        // The following call shows the dialog only when AppRate decides those conditions are met.
        AppRate.with(this)
            .setLaunchTimes(5)
            .setRemindInterval(3)
            .setDebug(false)
            .setOnClickButtonListener { which -> }
            .setTitle(R.string.rate_dialog_title)
            .setTextLater(R.string.rate_dialog_cancel)
            .setTextNever(R.string.rate_dialog_no)
            .setTextRateNow(R.string.rate_dialog_ok)
            .setMessage(R.string.rate_dialog_message)
            .monitor()

        AppRate.showRateDialogIfMeetsConditions(this)
    }

    private fun getTransaction() {


        // The observer is bound to this activity's lifecycle. A null emission shows a toast, and
        // any list goes to showTransactions.
        viewModel.getTransaction().observe(this, Observer { transaction ->
            if (transaction != null) {
                showTransactions(transaction)
            }
            else {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showTransactions(transaction: List<TransactionModel>)
    {

        adapterTransaction.setTransactionsList(transaction)
        // The first non-null emission only fills the adapter and leaves layoutNoResult as it was.
        // Later emissions show the layout for an empty list and hide it otherwise. For example,
        // two empty emissions in a row leave it untouched the first time and show it the second
        // time.
        if (firstTime) {
            firstTime = false
        }
        else {
            if (transaction.isEmpty())
                layoutNoResult.visibility = View.VISIBLE
            else
                layoutNoResult.visibility = View.GONE
        }
    }

    /**
     * Reached from onMessageEvent. Nothing here hides the layout again; only a later non-first
     * showTransactions call with items does that.
     */
    private fun showEmptyList() {
        layoutNoResult.visibility = View.VISIBLE
    }




    override fun onClick(v: View?) {

        // The views are compared by reference with the synthetic view properties.
        if (v == btnBack) {
            // Opens the detail screen with an empty order id and partner and disable set to false,
            // then closes this screen.
            openSelectPlan()
        }

        else if (v == layout_card) {
            openChromeCustomTab("https://blog.example/point-log/")
        }
    }



    fun openChromeCustomTab(link: String) {
        val customTabsIntent = getDefaultCustomTabsIntentBuilder()
                .setStartAnimations(this@TransactionListActivity, R.anim.slide_in_right, R.anim.slide_out_left)
                .setExitAnimations(this@TransactionListActivity, R.anim.slide_in_left, R.anim.slide_out_right)
                .build()

        // If no Custom Tabs provider is installed, openCustomTab falls back to WebViewFallback and
        // shows the link in a WebView.
        CustomTabsHelper.addKeepAliveExtra(this@TransactionListActivity, customTabsIntent.intent)
        CustomTabsHelper.openCustomTab(this@TransactionListActivity, customTabsIntent, Uri.parse(link), WebViewFallback())

    }

    private fun getDefaultCustomTabsIntentBuilder(): CustomTabsIntent.Builder {

        var builder = CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(ContextCompat.getColor(this@TransactionListActivity, R.color.colorPrimary))
                .setShowTitle(true)

        // The !! throws if the back icon cannot be loaded as a drawable.
        val arrowBitmap = getBitmapFromVectorDrawable(R.drawable.ic_back)!!

        builder.setCloseButtonIcon(arrowBitmap)

        return builder
    }

    private fun getBitmapFromVectorDrawable(drawableId: Int): Bitmap? {
        val drawable = AppCompatResources.getDrawable(this, drawableId)
        if (drawable != null) {
            // On versions before Lollipop the drawable is wrapped and mutated so that drawing it
            // does not change the shared drawable state.
            val drawableFixed = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) DrawableCompat.wrap(drawable).mutate() else drawable
            // The bitmap takes the drawable's intrinsic size. createBitmap throws when either
            // dimension is zero or negative, for example -1 for a drawable with no intrinsic size.
            val bitmap = Bitmap.createBitmap(drawableFixed.intrinsicWidth, drawableFixed.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawableFixed.setBounds(0, 0, canvas.width, canvas.height)
            drawableFixed.draw(canvas)
            return bitmap
        }
        else {
            return null
        }
    }

    private fun openSelectPlan() {
        var intent = Intent(this, TransactionDetailActivity::class.java)
        intent.putExtra(TransactionDetailActivity.KEY_ORDER_ID, "")
        intent.putExtra(TransactionDetailActivity.KEY_ORDER_DISABLE, false)
        intent.putExtra(TransactionDetailActivity.KEY_PARTNER_ID, "")
        startActivity(intent)

        // Finishing removes this screen, so pressing back on the detail screen does not return
        // here.
        finish()

    }

    private fun openToday() {
        // Stores the same destination value that onResume checks, then closes this screen.
        prefViewModel.saveNotiDestination("shop_now")
        finish()
    }


    /**
     * Starts at Int.MAX_VALUE and drops by one each tick. At one tick per second it stays above
     * zero for about 68 years, so the check in minusOneSecond passes for any real session.
     */
    private var secondsLeft = Int.MAX_VALUE
    private var firstTime = true
    /**
     * Request code matched in onActivityResult to tell a return from the detail screen apart from
     * other results.
     */
    private val requestDetailCode = 8759



    override fun onTransactionSelect(item: TransactionModel) {
        // Only items with statusId 0 open details, in disabled mode with the item's id and
        // partner. Taps on items with any other status do nothing.
        if (item.statusId == 0) {
            var intent = Intent(this, TransactionDetailActivity::class.java)
            intent.putExtra(TransactionDetailActivity.KEY_ORDER_ID, item.id)
            intent.putExtra(TransactionDetailActivity.KEY_ORDER_DISABLE, true)
            intent.putExtra(TransactionDetailActivity.KEY_PARTNER_ID, item.partner)
            startActivityForResult(intent, requestDetailCode)
        }

    }

    override fun onStatusSelect(item: TransactionModel) {

        // Branch order matters: partner-specific status 0 checks come before the generic status 0
        // case, and confirmed status 2 comes before plain status 2. For example, status 0 with
        // partner "Invite Friends Bonus" matches the first branch. Status 2 with confirm false
        // gets the plan message. Statuses other than 0, 2 and 3 show nothing.
        if (item.statusId == 0 && item.partner.contains("Invite Friends")) {
            var msg = getString(R.string.description_invite_friend)
            showDialog(msg)
        }
        else if (item.statusId == 0 && item.partner.contains("Game Diamond")) {
            var msg = getString(R.string.description_game_diamond)
            showDialog(msg)
        }
        else if (item.statusId == 0) {
            var msg = getString(R.string.description_pending, item.partner)
            showDialog(msg)
        } else if (item.statusId == 2 && item.confirm) {
            val message = getString(R.string.description_withdrawable)
            showDialog(message)
        }
        else if (item.statusId == 2) {
            // The plan name is inserted with every occurrence of the fixed phrase removed by
            // replace.
            var msg = "Point ของคุณถูกนำไปลงทุนแล้ว ในแผนการลงทุน ${item.planName.replace("แผนการลงทุน", "")} \n\nคุณสามารถดูการปรับตัวขึ้นลงของแผนได้ที่หน้าต้นไม้"
            showDialog(msg)
        }
        else if (item.statusId == 3) {

            // Status 3 opens an ImageDialog built from both a remote image URL and a local
            // drawable.
            ImageDialog.Builder()
                    .setImageUrl("https://storage.googleapis.com/example-images/static/reject.jpg")
                    .setResImage(R.drawable.whyreject)
                    .build().also {
                        it.show(supportFragmentManager, "RejcetImage")
                    }
        }


    }

    private fun showDialog(content: String) {
        // runOnUiThread runs at once when the caller is already on the main thread and posts
        // otherwise, so the dialog is always built on the main thread. The empty positive-button
        // lambda just lets the button dismiss the dialog.
        runOnUiThread {
            val builder = AlertDialog.Builder(this)
            builder.setPositiveButton(R.string.title_ok) { _, _ -> }
            builder.setMessage(content)
            builder.setTitle(getString(R.string.app_name))
            val dialog = builder.create()
            dialog.show()
        }
    }




    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow acts like back, and the super result is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }







    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump's inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }


    override fun onResume() {
        super.onResume()

        // EventBus throws if a subscriber registers twice, so this call must stay paired with the
        // unregister in onPause.
        EventBus.getDefault().register(this)

        // Starts the once-per-second chain; onPause removes it, so resuming twice never leaves two
        // chains running.
        mainHandler.post(updateTextTask)
        getFirebaseToken()

        if (prefViewModel.getNotiDestination().equals("shop_now")) {
            openToday()
        }
    }




    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            // Passing true forces a token refresh. If the user is not logged in or the task fails,
            // no list request is made and nothing is reported.
            firebaseViewModel.currentUser!!.getIdToken(true).addOnCompleteListener(OnCompleteListener<GetTokenResult> { task ->
                if (task.isSuccessful) {
                    val idToken = task.result!!.token

                    // The token is set before callTransactionList so that the request is made with
                    // the freshly obtained token.
                    viewModel.setToken(idToken!!)
                    viewModel.callTransactionList()
                }
            })
        }
    }


    override fun onPause() {
        super.onPause()

        EventBus.getDefault().unregister(this)
        mainHandler.removeCallbacks(updateTextTask)
    }


    /**
     * MAIN delivery runs this on the UI thread, which showEmptyList needs in order to change view
     * visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEventCommu) {
        if (!event.success) {
            showEmptyList()
        }
    }

    // Ticks once per second while the activity is resumed.
    private val updateTextTask = object : Runnable {
        // Reposts itself 1000 ms after each run; removeCallbacks in onPause breaks the chain.
        override fun run() {
            minusOneSecond()
            mainHandler.postDelayed(this, 1000)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result from the detail screen leads to the rate prompt, whatever the resultCode is.
        if (requestCode == requestDetailCode) {
            showRateUs()
        }
        else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Decrements, then asks the view model to update its time; once secondsLeft reaches zero,
     * neither happens.
     */
    fun minusOneSecond() {
        if (secondsLeft > 0) {
            secondsLeft--
            viewModel.updateTime()
        }
    }

    /**
     * Built the same way as showDialog, with a fixed order-info message.
     */
    override fun onOrderInfoSelect() {
        runOnUiThread {
            val builder = AlertDialog.Builder(this)
            builder.setPositiveButton(R.string.title_ok) { _, _ -> }
            builder.setMessage(getString(R.string.description_order_info))
            builder.setTitle(getString(R.string.app_name))
            val dialog = builder.create()
            dialog.show()
        }
    }






}
