/*
 * Shows a filterable list of ImageBannerModel brands. onCreate builds the RecyclerView and
 * toolbar, observes SearchViewModel's search list, then asks it to load all brands. Each edit in
 * edtSearch sends the text to onFilterChange, and every list the LiveData emits replaces the
 * adapter's data and toggles the no-result layout. Tapping a brand that has a non-empty link opens
 * the loading-brand screen and logs two analytics events. Any other tap toasts the title. Both
 * ViewModels are fetched and injected lazily on first use.
 */
package com.meltatra.radarspoint.presentation.activity.search

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.ImageBannerModel
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : AppCompatActivity(), SearchAdapterKt.BrandListener, View.OnClickListener {

    private val TAG = "show_time"
    // This runs once per activity instance. ViewModelProviders returns the same instance after a
    // configuration change, so the same ViewModel is injected again by each new activity.
    private val viewModel : SearchViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)

        //inject
        RadarsPointApplication.component.inject(viewModel)


        return@lazy viewModel
    }
    // This is first touched in onBrandSelect, so the fetch and injection happen on the first brand
    // tap.
    private val analyticViewModel : AnalyticViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(AnalyticViewModel::class.java)

        //inject
        RadarsPointApplication.component.inject(viewModel)


        return@lazy viewModel
    }
    // This is read during construction, so RadarsPointApplication.component must already exist
    // when the activity is created.
    private val logger = RadarsPointApplication.component.getLogger()
    private lateinit var adapterSearch : SearchAdapterKt


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate")

        // Any synthetic view access below, such as rvSearch or toolbar, needs the layout to be set
        // first.
        setContentView(R.layout.activity_search)


        // Must run before getBrandList, because showBrands uses the lateinit adapter.
        this.setupRecyclerView()

        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_back)
        // MULTIPLY tints the back icon with the white theme color.
        drawable!!.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_white_color), PorterDuff.Mode.MULTIPLY)
        toolbar.navigationIcon = drawable

        // The visible heading is set on tv_toolbar_center instead.
        toolbar.title = ""

        setSupportActionBar(toolbar)
        // The up arrow's click reaches onOptionsItemSelected as android.R.id.home.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        tv_toolbar_center.text = "Search"

        // The observer is registered first, and loadAllBrand then triggers the first fetch.
        this.getBrandList()
        viewModel.loadAllBrand()


        btnBack.setOnClickListener(this)



        edtSearch.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This also fires for clearSearch's setText(""), so clearing resets the filter to
                // an empty string.
                viewModel.onFilterChange(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

    }

    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        super.onDestroy()
    }



    private fun setupRecyclerView() {
        rvSearch.setHasFixedSize(true)

        //set recyclerView layout
        val linearLayoutManager = LinearLayoutManager(this)
        rvSearch.layoutManager = linearLayoutManager

        // The activity serves as both the context and the BrandListener, so row taps come back to
        // onBrandSelect.
        adapterSearch = SearchAdapterKt(this, this)
        rvSearch.adapter = adapterSearch
    }

    private fun getBrandList() {
        viewModel.getSearchList().observe(this, object : Observer<List<ImageBannerModel?>?> {
            override fun onChanged(brands: List<ImageBannerModel?>?) {
                // A null emission shows an error toast and leaves the previous list on screen.
                if (brands != null) {
                    showBrands(brands as List<ImageBannerModel>)
                } else {
                    Toast.makeText(this@SearchActivity, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
                }
            }
        })


    }

    private fun showBrands(brands: List<ImageBannerModel>) {
        adapterSearch.setBrandList(brands)

        // An empty list, such as a filter with no matches, shows layoutNoResult. Any non-empty
        // list hides it.
        if (brands.isEmpty()) {
            layoutNoResult.visibility = View.VISIBLE

        }else {
            layoutNoResult.visibility = View.GONE

        }
    }

    override fun onClick(view: View?) {


        // when compares views by equality, so only a click on btnBack acts here and any other view
        // is ignored.
        when(view) {
            btnBack -> this.clearSearch()

        }
    }

    private fun clearSearch() {
        edtSearch.setText("")
    }



    override fun onBrandSelect(banner : ImageBannerModel) {
        // Only a non-empty link navigates. With an empty link, the tap just toasts the title.
        if (banner.link != "") {

            showLoadingBrand(banner)

            // This logs the tap with the partner as its parameter, then logs a separate search
            // event.
            analyticViewModel.tabEventParam("tap_search_result","brand",banner.partner)

            analyticViewModel.tabEventSearch()

        } else {
            Toast.makeText(this, banner.title, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showLoadingBrand(banner: ImageBannerModel) {
        // Forwards the banner's id, partner, link, imageBrand and imageProduct, in that order.
        PageNavigator.gotoLoadingBrandActivity(this, banner.id, banner.partner, banner.link ,banner.imageBrand ,banner.imageProduct)
    }

    private fun openDeepLink(link : String) {
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)

        // queryIntentActivities lists the apps that can handle ACTION_VIEW for this URI. With
        // none, a toast is shown instead of calling startActivity, which would throw
        // ActivityNotFoundException.
        val listApps = packageManager.queryIntentActivities(intent, 0)
        if (listApps.size > 0) {
            startActivity(intent)
        } else {
            Toast.makeText(this,"Someting error", Toast.LENGTH_LONG).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow behaves like back. super still runs, and its result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()


        }
        return super.onOptionsItemSelected(item)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }


}
