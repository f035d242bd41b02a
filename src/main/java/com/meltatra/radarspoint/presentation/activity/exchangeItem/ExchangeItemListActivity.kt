/*
 * Shows the exchange item screen: a toolbar, a banner image loaded fresh on each visit, and a
 * two-column grid of items. onCreate builds the grid adapter and starts observing the view model's
 * item list. Each onResume gets a Firebase ID token and asks the view model to load the list. The
 * observer then passes each non-null list to the adapter. Tapping any item opens a fixed deep link
 * and, if nothing handles it, falls back to a web link.
 */
package com.meltatra.radarspoint.presentation.activity.exchangeItem

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.ExchangeItemModel
import com.meltatra.radarspoint.presentation.activity.baseActivity.BaseActivity
import com.meltatra.radarspoint.util.ItemGridOffsetDecoration
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.PrefViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.util.ArrayList

class ExchangeItemListActivity : BaseActivity(),
    ExchangeItemGridAdapterKt.ExchangeItemListener,
    View.OnClickListener {

    override fun onClick(v: View?) {

    }

    private lateinit var gridAdapter: ExchangeItemGridAdapterKt
    /**
     * Each view model is created on first access and injected by the application component. That
     * injection happens once per activity instance, even when the view model survives a
     * configuration change.
     */
    private val viewModel: ExchangeItemViewModel by lazy {
        val vm = ViewModelProviders.of(this).get(ExchangeItemViewModel::class.java)
        RadarsPointApplication.component.inject(vm)
        return@lazy vm
    }

    private val firebaseViewModel: FirebaseViewModel by lazy {
        val vm = ViewModelProviders.of(this).get(FirebaseViewModel::class.java)
        RadarsPointApplication.component.inject(vm)
        return@lazy vm
    }

    private val prefViewModel: PrefViewModel by lazy {
        val vm = ViewModelProviders.of(this).get(PrefViewModel::class.java)
        RadarsPointApplication.component.inject(vm)
        return@lazy vm
    }

    companion object {
        val KEY_CATE_ID = "categoryId"
    }

    private val TAG: String = "show_time"
    private var categoryId: String? = null
    private val logger = RadarsPointApplication.component.getLogger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate")
        setContentView(R.layout.activity_exchange_item)

        // The adapter must exist before getCategory registers its observer, because the observer
        // writes to the lateinit gridAdapter.
        setupRecyclerView()
        // The back arrow is tinted white with MULTIPLY, so only the drawable's opaque pixels take
        // the colour.
        var backArrow = ContextCompat.getDrawable(this, R.drawable.ic_back)!!
        backArrow.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.theme_text_white_color
            ), PorterDuff.Mode.MULTIPLY
        )
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationIcon = backArrow
        // The toolbar's own title is left blank because the centred TextView below shows the
        // screen title.
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val tvToolbar = findViewById<AppCompatTextView>(R.id.tv_toolbar_center)

        tvToolbar.text = "Point แลกสินค้า"
        if (intent != null) {
            getCategory()
        }
        var corners = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(16, 0, RoundedCornersTransformation.CornerType.ALL)
        )
        // A new signature on every load bypasses Glide's cache for the banner
        Glide.with(this)
            .load("https://storage.shop.example/app-images/marketing/exchange_item.jpg")
            .apply(RequestOptions.bitmapTransform(corners))
            .apply(RequestOptions.signatureOf(ObjectKey(System.currentTimeMillis().toString())))
            .into(findViewById<AppCompatImageView>(R.id.ivFullWidthBanner))
    }

    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        super.onDestroy()
    }


    private fun setupRecyclerView() {
        val rvBanner = this.findViewById<EpoxyRecyclerView>(R.id.rvTransactionDetail)

        rvBanner.setHasFixedSize(true)
        // The span count of 2 here must match the 2 passed to the offset decoration, so that the
        // spacing fits the columns.
        rvBanner.layoutManager = GridLayoutManager(rvBanner.context, 2)
        rvBanner.addItemDecoration(
            ItemGridOffsetDecoration(
                rvBanner.context,
                R.dimen.margin_padding_normal,
                2
            )
        )
        // The activity is both the inflation context and the tap listener.
        gridAdapter = ExchangeItemGridAdapterKt(this, this)
        rvBanner.adapter = gridAdapter
    }

    private fun getCategory() {
        // The observer is tied to this activity's lifecycle, so it stops receiving updates once
        // the activity is destroyed. A null list shows a toast and leaves the grid as it was.
        viewModel.getExchangeItemList().observe(
            this,
            Observer<List<ExchangeItemModel>> { exchangeItems ->
                if (exchangeItems != null) {
                    showPostsCategory(exchangeItems)
                } else {
                    Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
                }
            })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> {
                onBackPressed()

            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * The tapped item is not used, so every card opens the same link.
     */
    override fun onBannerSelect(item: ExchangeItemModel) {
        openDeepLink("fb-messenger://user-thread/100000000000000")

    }

    private fun openDeepLink(link: String) {
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Checking for a matching activity first avoids the exception startActivity throws when no
        // app can handle the intent.
        if (packageManager.queryIntentActivities(intent, 0).size > 0) {
            startActivity(intent)
        } else {
            openMessenger()
        }
    }

    /**
     * This is the second step of the fallback. If no app can open the web link either, only a
     * toast is shown.
     */
    private fun openMessenger() {
        val uri = Uri.parse("http://m.me/ExampleShop")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (packageManager.queryIntentActivities(intent, 0).size > 0) {
            startActivity(intent)
        } else {
            Toast.makeText(this, "Someting error", Toast.LENGTH_LONG).show()
        }
    }

    private fun showDialog(content: String) {
        runOnUiThread {
            val builder = AlertDialog.Builder(this)
            builder.setPositiveButton(
                R.string.title_ok
            ) { _, _ ->
            }
            builder.setMessage(content)
                .setTitle(getString(R.string.app_name))
            val dialog = builder.create()
            dialog.show()
        }

    }

    private fun showPostsCategory(banners: List<ExchangeItemModel>) {
        this.gridAdapter.setWithdrawableList(banners as ArrayList<ExchangeItemModel>)
    }

    private fun openToday() {
        this.prefViewModel.saveNotiDestination("shop_now")
        finish()
    }

    /**
     * The token is fetched on every resume, so the list reloads each time the user returns to this
     * screen.
     */
    override fun onResume() {
        super.onResume()
        getFirebaseToken()
    }


    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            val user = firebaseViewModel.getCurrentUser()
            // getIdToken(true) forces a token refresh. If the task fails, nothing is loaded and
            // the grid keeps its current contents.
            user!!.getIdToken(true)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val idToken = task.result!!.token
                        callCategoryDetail(idToken!!)
                    }
                }
        } else {
            // A user who is not logged in still triggers a load, with an empty token.
            callCategoryDetail("")
        }
    }

    private fun callCategoryDetail(fToken: String) {
        // The token is set before the load starts, so the load runs after this call's token is in
        // place.
        viewModel.setToken(fToken)
        viewModel.loadExchangeItemList()
    }

    /**
     * Wrapping the base context with ViewPump lets its inflation interceptors act on every view
     * this activity inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
