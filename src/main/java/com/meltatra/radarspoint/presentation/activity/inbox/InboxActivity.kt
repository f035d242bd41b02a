/*
 * Shows the user's inbox in a list and turns a tap on an entry into navigation, analytics events
 * or a browser tab. InboxViewModel supplies two observed lists: inbox entries go straight to the
 * adapter, while banner items are cached so "open_brand" taps can find a matching brand. The
 * adapter calls back into onInboxSelect, which picks a route from the entry's action, then its
 * type. URLs open in a Chrome Custom Tab whose close button is a bitmap drawn from a vector
 * drawable.
 */
package com.meltatra.radarspoint.presentation.activity.inbox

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

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.ImageBannerModel
import com.meltatra.radarspoint.data.model.InboxModel
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.util.Logger
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.github.rockerhieu.emojiconize.Emojiconize

import kotlinx.android.synthetic.main.activity_inbox.*

import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback

/**
 * The activity is the adapter's InboxListener, so the adapter reports taps here; it is also
 * registered as a View.OnClickListener.
 */
class InboxActivity : AppCompatActivity(), InboxAdapterKt.InboxListener, View.OnClickListener {
    private lateinit var adapterInbox: InboxAdapterKt
    private val TAG: String = "show_time"
    /**
     * Starts empty and is replaced as a whole each time the item list is observed, so brand
     * lookups made before the first emission find nothing.
     */
    private var itemList: ArrayList<ImageBannerModel> = ArrayList()
    /**
     * Created on first access, which happens in onCreate through getInboxList; the apply block
     * injects dependencies into the view model only on that first access.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(InboxViewModel::class.java).apply {
            RadarsPointApplication.component.inject(this)
        }
    }
    private val analyticViewModel by lazy {
        ViewModelProviders.of(this).get(AnalyticViewModel::class.java).apply {
            RadarsPointApplication.component.inject(this)
        }
    }
    /**
     * Read when the activity is constructed, so the application component must already exist by
     * then.
     */
    private val logger: Logger = RadarsPointApplication.component.getLogger()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView so it is in place before the layout is
        // inflated.
        Emojiconize.activity(this).go()
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate")
        setContentView(R.layout.activity_inbox)
        // Must come before getInboxList, because the inbox observer writes to the lateinit
        // adapter.
        setupRecyclerView()
        // Can only run after setContentView, since rvInbox comes from the inflated layout.
        Emojiconize.view(rvInbox).go()

        val backIcon = ContextCompat.getDrawable(this, R.drawable.ic_back)
        // The !! throws if the back icon cannot be loaded; MULTIPLY tints the icon with the white
        // theme colour.
        backIcon!!.setColorFilter(
                ContextCompat.getColor(this, R.color.theme_text_white_color),
                PorterDuff.Mode.MULTIPLY)
        toolbar.navigationIcon = backIcon
        // The default title is blanked; the centred text view below shows the heading instead.
        toolbar.title = ""
        setSupportActionBar(toolbar)
        // The !! holds because setSupportActionBar has just installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        tv_toolbar_center.text = "แจ้งเตือน"
        getInboxList()
        getItemList()
        // Both observers are registered before the brand load starts, and they are bound to this
        // activity's lifecycle.
        viewModel.loadAllBrand()
    }

    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        super.onDestroy()
    }

    private fun setupRecyclerView() {
        rvInbox.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        rvInbox.addItemDecoration(
                DividerItemDecoration(
                        rvInbox.context,
                        layoutManager.orientation))
        rvInbox.layoutManager = layoutManager
        adapterInbox = InboxAdapterKt(this, this)
        rvInbox.adapter = adapterInbox
    }

    private fun getInboxList() {
        // A null emission shows an error toast and leaves the adapter's current list unchanged.
        viewModel.getInboxList().observe(this, Observer { inboxList ->
            if (inboxList != null) {
                showInbox(inboxList)
            } else {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showInbox(inboxList: List<InboxModel>) {
        adapterInbox.setInboxList(inboxList)
    }

    private fun getItemList() {
        viewModel.getItemList().observe(this, Observer { itemList ->
            if (itemList != null) {
                // The cast to ArrayList matches the field's declared type; the qualified this
                // targets the field rather than the lambda parameter of the same name.
                this@InboxActivity.itemList = itemList as ArrayList<ImageBannerModel>
            } else {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * An "open_brand" entry with partner "42" is handled only if a cached item has id "42"; with
     * no match, nothing happens and no analytics event is sent. An "open_brand" entry with an
     * empty partner falls through to the type switch. Types other than Transaction, Promotion and
     * Link are ignored.
     */
    override fun onInboxSelect(item: InboxModel) {
        when {
            "open_brand" == item.action && item.partner != "" -> {
                val find = itemList.firstOrNull { it.id == item.partner }
                find?.let {
                    PageNavigator.gotoLoadingBrandActivity(
                            this@InboxActivity,
                            it.id,
                            it.partner,
                            it.link,
                            it.imageBrand,
                            it.imageProduct
                    )
                }
            }
            else -> {
                when (item.type) {
                    "Transaction" -> {
                        openTransactionPage()
                        // statusId 2 selects the first title variant for the analytics event;
                        // every other value selects the second. Both embed item.partner.
                        if (item.statusId == 2) {
                            analyticViewModel.tabEventParam("tap_inbox_content",
                                    "title",
                                    "ยินดีด้วย \uD83C\uDF89 คุณได้เป็นเจ้าของ ${item.partner}")
                        } else {
                            analyticViewModel.tabEventParam("tap_inbox_content",
                                    "title",
                                    "ยินดีด้วย \uD83C\uDF89 คุณได้รับ Point จาก ${item.partner}")
                        }
                    }
                    "Promotion" -> {
                        // Promotion and Link are handled identically, and the event is logged even
                        // when an empty URL means no tab opens.
                        checkLinkBeforeOpen(item)
                        analyticViewModel.tabEventParam("tap_inbox_content",
                                "title",
                                item.title)
                    }
                    "Link" -> {
                        checkLinkBeforeOpen(item)
                        analyticViewModel.tabEventParam("tap_inbox_content",
                                "title",
                                item.title)
                    }
                }
            }
        }
    }

    // open the link only if some activity can handle it
    private fun openDeepLink(link: String) {
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Resolving first means a link with no handling activity shows a toast instead of making
        // startActivity throw.
        if (packageManager.queryIntentActivities(intent, 0).size > 0) {
            startActivity(intent)
        } else {
            Toast.makeText(this, "Something error", Toast.LENGTH_LONG).show()
        }
    }

    private fun checkLinkBeforeOpen(item: InboxModel) {
        // An empty URL opens nothing.
        if (item.url != "") {
            openChromeCustomTab(item.url)
        }
    }

    private fun openTransactionPage() {
        PageNavigator.gotoTransactionActivity(this)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The !! assumes the framework never passes null. The home (up) button acts like back, and
        // the item is still passed to super afterwards.
        if (item!!.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump intercept the views this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    // chrome custom tab
    fun openChromeCustomTab(link: String) {
        // init chrome custom tabs builder
        val customTabsIntent =
                getDefaultCustomTabsIntentBuilder()
                        .setStartAnimations(
                                this,
                                R.anim.slide_in_right,
                                R.anim.slide_out_left)
                        .setExitAnimations(
                                this,
                                R.anim.slide_in_left,
                                R.anim.slide_out_right
                        )
                        .build()

        CustomTabsHelper.addKeepAliveExtra(this, customTabsIntent.intent)

        // open tab to show
        CustomTabsHelper.openCustomTab(this,
                customTabsIntent,
                Uri.parse(link),
                WebViewFallback())
    }

    private fun getDefaultCustomTabsIntentBuilder(): CustomTabsIntent.Builder {
        // get bitmap by using drawable
        val bitmap: Bitmap? = getBitmapFromVectorDrawable(
                R.drawable.ic_back)
        // The !! on the close icon throws if getBitmapFromVectorDrawable returned null.
        return CustomTabsIntent.Builder()
                // add share menu item to custom tabs
                .addDefaultShareMenuItem()
                // set custom tabs toolbar color
                .setToolbarColor(ContextCompat.getColor(
                        this,
                        R.color.colorPrimary))
                // show website title on custom tabs
                .setShowTitle(true)
                // set close button icon
                .setCloseButtonIcon(bitmap!!)
    }

    private fun getBitmapFromVectorDrawable(drawableId: Int): Bitmap? {
        var drawable = AppCompatResources.getDrawable(this, drawableId) ?: return null
        if (drawable == null) return null
        // Below Lollipop the drawable is wrapped and mutated; on later versions it is used as
        // loaded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable).mutate()
        }
        // The bitmap takes the drawable's intrinsic pixel size, and ARGB_8888 keeps the icon's
        // transparency.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The bounds cover the whole canvas, so the drawable is rendered at the bitmap's full
        // size.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
