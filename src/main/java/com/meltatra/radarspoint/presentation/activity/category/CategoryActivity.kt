/*
 * Shows one category: a header with name, description and image above a two-column grid of items,
 * all supplied by CategoryViewModel LiveData. onCreate builds the grid and toolbar, reads the
 * category id from the intent and attaches observers. Each onResume gets a Firebase ID token if a
 * user is logged in, or uses an empty one. It then hands the token and category id to the view
 * model, whose load fills the observers. Grid taps come back through CategoryListener and open
 * other screens via PageNavigator, but only for items whose link is non-empty.
 */
package com.meltatra.radarspoint.presentation.activity.category

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.CategoryItemModel
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.presentation.activity.baseActivity.BaseActivity
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.util.ItemGridOffsetDecoration
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel

import io.github.inflationx.viewpump.ViewPumpContextWrapper

class CategoryActivity : BaseActivity(), CategoryGridAdapterKt.CategoryListener {

    companion object {
        /**
         * Callers starting this activity must put the category id as a String extra under this
         * key, or retrieveIntentData fails.
         */
        private  var KEY_CATE_ID:String = "categoryId"

        fun getKEY_CATE_ID(): String {
            return KEY_CATE_ID
        }
    }
    // region Properties

    private val TAG = "show_time"

    private lateinit var gridAdapter: CategoryGridAdapterKt

    /**
     * This is lazy, so the view model is fetched and injected on first use. Injection runs once
     * per activity instance, even when the provider returns a view model kept from an earlier
     * instance.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(CategoryViewModel::class.java).apply {
            RadarsPointApplication.component.inject(this)
        }
    }

    private val firebaseViewModel by lazy {
        ViewModelProviders.of(this).get(FirebaseViewModel::class.java).apply {
            RadarsPointApplication.component.inject(this)
        }
    }

    /**
     * This is set in onCreate and read by callCategoryDetail on every onResume.
     */
    private lateinit var categoryId: String

    private val logger = RadarsPointApplication.component.getLogger()

    //endregion Properties

    // region Override

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate");
        // This replaces the activity_base layout that super.onCreate set.
        setContentView(R.layout.activity_category)
        // Must run before getCategory, because the list observer writes to gridAdapter, which is
        // created here.
        setupRecyclerView()
        setupToolbar()
        val data = intent
        if (data != null) {
            retrieveIntentData(data)
            // This only attaches observers; data arrives after onResume triggers
            // loadCategoryDetail.
            getCategory()
        }

    }
    private fun setupToolbar() {
        val backIcon = ContextCompat.getDrawable(this, R.drawable.ic_back)!!
        backIcon.setColorFilter(ContextCompat.getColor(this,
                R.color.theme_text_white_color),
                PorterDuff.Mode.MULTIPLY)
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = backIcon
        findViewById<Toolbar>(R.id.toolbar).title = ""
        // The toolbar's icon and title are configured before it becomes the support action bar.
        // Its home button is handled in onOptionsItemSelected.
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<AppCompatTextView>(R.id.tv_toolbar_center).text = ""

        // Both titles are blanked and the expanded title made transparent, so the category name
        // shows only through tv_toolbar_center and tvTitle.
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title = ""
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).setExpandedTitleColor(
                ContextCompat.getColor(this, android.R.color.transparent)
        )

    }
    private fun retrieveIntentData(data: Intent) {
        // The !! throws if the extra is absent.
        categoryId = data.getStringExtra(CategoryActivity.getKEY_CATE_ID())!!
    }

    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy");
        super.onDestroy()
    }

    // endregion Override

    // region Event

    override fun onBannerSelect(item: CategoryItemModel) {
        // Items with an empty link are ignored on tap.
        if (item.link != "") {
            showLoadingBrand(item)
        }

    }

    private fun showLoadingBrand(banner : CategoryItemModel){

        PageNavigator.gotoLoadingBrandActivity(this, banner.id, banner.partner, banner.link, banner.imageBrand, banner.imageProduct)

    }

    override fun onInfoSelect(item: CategoryItemModel) {
        // An info tap opens product detail, while a banner tap opens the brand loading screen;
        // both need a non-empty link.
        if (item.link != "") {
            PageNavigator.gotoProductDetailActivity(this, item.id, item.partner, item.link, item.imageBrand, item.imageProduct,true, true)
        }
    }

    // endregion Event

    // region Private

    private fun setupRecyclerView() {
        findViewById<EpoxyRecyclerView>(R.id.rvCategory).run {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, 2)
            // The span count of 2 matches the GridLayoutManager.
            addItemDecoration(ItemGridOffsetDecoration(context, R.dimen.margin_padding_normal, 2))
            gridAdapter = CategoryGridAdapterKt(this@CategoryActivity, this@CategoryActivity)
            adapter = gridAdapter

        }
    }

    private fun getCategory() {
        // Observers are tied to this activity's lifecycle. A null list shows a toast instead of
        // clearing the grid.
        viewModel.getCategoryList().observe(this, Observer {
            if (it != null) {
                showPostsCategory(it)
            } else {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })

        // The category group fills both the toolbar's center title and the header text, plus the
        // header image.
        viewModel.getCategoryGroup().observe(this, Observer {
            if (it != null) {
                findViewById<AppCompatTextView>(R.id.tv_toolbar_center).text = it.categoryName
                findViewById<AppCompatTextView>(R.id.tvTitle).text = it.categoryName
                findViewById<AppCompatTextView>(R.id.tvDesc).text = it.description

                Glide.with(Contextor.getInstance().context)
                        .load(it.headerImage)
                        .into(findViewById<AppCompatImageView>(R.id.ivTopArea))

            } else {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // After onBackPressed, the super result is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openDeepLink(link: String){
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val list :List<ResolveInfo>  = packageManager.queryIntentActivities(intent, 0)
        val isIntentSafe: Boolean = list.size > 0
        if (isIntentSafe) {
            startActivity(intent)
        } else {
            Toast.makeText(this, "Someting error", Toast.LENGTH_LONG).show()
        }
    }

    private fun showPostsCategory(banners: List<CategoryItemModel>) {
        // The cast needs the LiveData list to be an ArrayList at runtime, or it throws
        // ClassCastException.
        gridAdapter.setCategory(banners as ArrayList<CategoryItemModel>)
    }

    // endregion private

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so category detail is requested again each time the activity
        // returns to the foreground.
        getFirebaseToken()
    }

    private fun getFirebaseToken(){
        if(firebaseViewModel.isUserLogin()){
            // getIdToken(true) asks Firebase for a freshly refreshed token. The listener runs
            // asynchronously, and if the task fails, no load is started.
            firebaseViewModel.currentUser!!.getIdToken(true)
                    .addOnCompleteListener {
                        if (it.isSuccessful){
                            val token = it.result!!.token!!
                            callCategoryDetail(token)
                        }
                    }
        }else{
            // Logged-out users load the category with an empty token.
            callCategoryDetail("")
        }
    }

    private fun callCategoryDetail(token:String){
        // The token is set before the load, so the request made by loadCategoryDetail can use it.
        viewModel.setToken(token)
        viewModel.loadCategoryDetail(categoryId)
    }

    override fun attachBaseContext(newBase: Context) {
        // This is the same ViewPump wrapping as in BaseActivity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
