/*
 * Shows one item group: a collapsing header with its title, description and image above a
 * two-column grid of banners. onCreate sets up the toolbar and grid, reads the group id from the
 * launching intent into itemType, and subscribes to two LiveData streams from
 * ItemGroupDetailViewModel. Each onResume gets a fresh Firebase ID token when a user is signed in,
 * hands it to the view model and asks it to load the group, and the results come back through
 * those observers. Banner taps return through CategoryListener and open the referral screen, a
 * Custom Tab or a deep link. itemType must be set in onCreate before onResume uses it.
 */
package com.meltatra.radarspoint.presentation.activity.itemGroupDetail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.ImageBannerModel
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.util.ItemGridOffsetDecoration
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import kotlinx.android.synthetic.main.activity_category.*

import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback

class ItemGroupDetailActivity : AppCompatActivity(),
    ItemGroupDetailAdapterKt.CategoryListener {
    private lateinit var gridAdapter: ItemGroupDetailAdapterKt

    private val TAG = "show_time"
    private val logger = RadarsPointApplication.component.getLogger()
    /**
     * Group id read from the KEY_CATE_ID extra; it is used both for loading and when deciding
     * whether to log a brand tap.
     */
    private lateinit var itemType: String

    /**
     * On first access, gets the ViewModel scoped to this activity and injects its dependencies;
     * after recreation the same ViewModel instance is fetched and injected again.
     */
    private val viewModel: ItemGroupDetailViewModel by lazy {
        ViewModelProviders.of(this).get(ItemGroupDetailViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    private val firebaseViewModel: FirebaseViewModel by lazy {
        ViewModelProviders.of(this).get(FirebaseViewModel::class.java).also {
            RadarsPointApplication.component.inject(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate")
        setContentView(R.layout.activity_category)
        setupRecyclerView()

        // Tints the back arrow white with MULTIPLY, so only the icon's opaque pixels take the
        // color.
        var drawable = ContextCompat.getDrawable(
            this@ItemGroupDetailActivity,
            R.drawable.ic_back
        )
        drawable!!.setColorFilter(
            ContextCompat.getColor(
                this@ItemGroupDetailActivity,
                R.color.theme_text_white_color
            ),
            PorterDuff.Mode.MULTIPLY
        )

        toolbar.navigationIcon = drawable
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Blanks every title so the header text set later by the group observer is the only title
        // that shows.
        tv_toolbar_center.text = ""
        collapsing_toolbar.title = ""
        collapsing_toolbar.setExpandedTitleColor(ContextCompat.getColor(this, android.R.color.transparent))

        // itemType is read before the observers are attached because the items observer passes it
        // to the adapter.
        intent?.let {
            retrieveIntentData(it)
            getCategory()
        }

    }

    private fun retrieveIntentData(data: Intent) {
        itemType = data.getStringExtra(KEY_CATE_ID)
    }

    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        super.onDestroy()
    }

    private fun setupRecyclerView() {
        rvCategory.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(
                ItemGridOffsetDecoration(
                    context,
                    R.dimen.margin_padding_normal,
                    2
                )
            )
            // The activity is the adapter's listener, so banner taps arrive in onBannerSelect.
            gridAdapter = ItemGroupDetailAdapterKt(
                context = this@ItemGroupDetailActivity,
                listener = this@ItemGroupDetailActivity
            )
            adapter = gridAdapter
        }
    }

    private fun getCategory() {
        // A null list is treated as a load failure and shows a toast instead of clearing the grid.
        viewModel.getItemsList().observe(this) {
            if (it != null) {
                showPostsCategory(it, itemType)
            } else {
                Toast.makeText(this@ItemGroupDetailActivity, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.getItemGroup().observe(this) {
            if (it!=null) {
                tv_toolbar_center.text = it.title
                tvTitle.text = it.title
                tvDesc.text = it.description

                Glide.with(Contextor.getInstance().context).load(it.urlImage).into(ivTopArea)
            } else {
                Toast.makeText(this@ItemGroupDetailActivity, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Handles the toolbar up arrow as a back press, then still passes the item to the
        // superclass.
        if (item!!.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBannerSelect(item: ImageBannerModel) {
        // The checks run in order, so a banner whose link is "referral" opens the referral screen
        // even if its type is "inapp". Only the deep-link branch logs the brand, and never for the
        // Promotions group.
        if (item.link == "referral") {
            PageNavigator.gotoFriendGetFriendActivity(this)
        } else if (item.type == "inapp") {
            openChromeCustomTab(item.link)
        } else if (item.link != "") {
            openDeepLink(item.link)
            if (itemType != "Promotions") {
                viewModel.logBrand(item.id)
            }
        }
    }

    private fun openDeepLink(link: String) {
        val deepLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Checks that some activity can handle the link first, showing a toast instead of calling
        // startActivity with nothing to resolve it.
        val activities = packageManager.queryIntentActivities(deepLinkIntent, 0)
        val isIntentSafe = activities.size > 0

        if (isIntentSafe) {
            startActivity(deepLinkIntent)
        } else {
            Toast.makeText(this, "Someting error", Toast.LENGTH_LONG).show()
        }
    }

    fun openChromeCustomTab(link: String) {
        val intent = getDefaultCustomTabsIntentBuilder()
            .setStartAnimations(
                this@ItemGroupDetailActivity,
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
            .setExitAnimations(
                this@ItemGroupDetailActivity,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            .build()
        // Adds the helper's keep-alive extra to the tab intent, then opens the link, passing a
        // WebViewFallback for when no Custom Tabs browser is available.
        CustomTabsHelper.addKeepAliveExtra(this@ItemGroupDetailActivity, intent.intent)
        CustomTabsHelper.openCustomTab(
            this@ItemGroupDetailActivity, intent,
            Uri.parse(link),
            WebViewFallback()
        )
    }

    /**
     * Builds a Custom Tab with a share item, the primary color as toolbar color, the page title
     * and the back arrow as close icon.
     */
    private fun getDefaultCustomTabsIntentBuilder(): CustomTabsIntent.Builder {
        val icon = getBitmapFromVectorDrawable(R.drawable.ic_back)

        val builder = CustomTabsIntent.Builder()
            .addDefaultShareMenuItem()
            .setToolbarColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
            .setShowTitle(true)
        return builder.setCloseButtonIcon(icon!!)
    }

    /**
     * Custom Tabs take the close icon as a Bitmap, so the drawable is drawn onto a canvas at its
     * intrinsic size. For example, a 24dp icon on a 3x-density screen gives a 72x72 pixel
     * ARGB_8888 bitmap. Below Lollipop it is first wrapped and mutated through DrawableCompat.
     */
    private fun getBitmapFromVectorDrawable(drawableId: Int): Bitmap? {
        var drawable = AppCompatResources.getDrawable(this, drawableId)
        if (drawable == null) return null

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable!!).mutate()
        }

        val bitmap = Bitmap.createBitmap(
            drawable!!.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun showPostsCategory(banners: List<ImageBannerModel>, dataType: String) {
        gridAdapter.setCategory(banners as ArrayList<ImageBannerModel>, dataType)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning to the screen fetches the group again with a
        // current token.
        getFirebaseToken()
    }

    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            // Passing true forces a token refresh. If the task fails, nothing is loaded.
            firebaseViewModel.getCurrentUser()!!.getIdToken(true)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        callCategoryDetail(task.result!!.token!!)
                    }
                }
        } else {
            callCategoryDetail("")
        }
    }

    /**
     * The token is stored before the load starts so that the request made by loadItemGroupDetail
     * can use it.
     */
    private fun callCategoryDetail(token: String) {
        viewModel.setToken(token)
        viewModel.loadItemGroupDetail(itemType)
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to this activity's
     * views.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    companion object {
        /**
         * Intent extra key that holds the group id. It can be read from outside, but only this
         * class can reassign it.
         */
        var KEY_CATE_ID = "itemType"
            private set
    }

}
