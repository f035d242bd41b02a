/*
 * Holds one brand list fetched from the API and publishes it, or a search-filtered view of it,
 * through a single LiveData. loadAllBrand fetches on the io scheduler and, back on the main
 * thread, stores the items in originalList and posts them. onFilterChange always filters
 * originalList, so a search only shows results once a load has delivered a non-empty list. Both
 * injected fields are lateinit and must be set before setToken, loadAllBrand or logBrand runs.
 * onCleared disposes both tracked requests.
 */
package com.meltatra.radarspoint.presentation.activity.search

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltatra.radarspoint.data.model.ImageBannerModel
import com.meltatra.radarspoint.data.model.ItemGroupModel
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class SearchViewModel : ViewModel() {
    @Inject
    lateinit var myServiceInterceptor: MyServiceInterceptor
    @Inject
    lateinit var radarsPointRepo: RadarsPointApi

    /**
     * Each loadAllBrand call overwrites this reference, so onCleared disposes only the most recent
     * brand-list request.
     */
    private var subscriptionItemGroup: Disposable? = null
    private var subscriptionLoggingBrand: Disposable? = null
    private var itemGroup = ItemGroupModel()
    private var bannerList = ArrayList<ImageBannerModel>()
    /**
     * originalList is the unfiltered source for every search; bannerList only keeps the last
     * result that was posted.
     */
    private var originalList = ArrayList<ImageBannerModel>()
    private var bannerListLive: MutableLiveData<List<ImageBannerModel>> = MutableLiveData()
    override fun onCleared() {
        super.onCleared()
        subscriptionItemGroup?.dispose()
        subscriptionLoggingBrand?.dispose()
    }

    fun setToken(token: String) {
        myServiceInterceptor.setSessionToken(token)
    }
    fun loadAllBrand() {
        callAllDeals()
    }

    /**
     * Matching ignores case. Example: partners "Pizza Hut", "Hot Pizza" and "Burger" with the text
     * "piz" give prefix matches ["Pizza Hut"] and contains matches ["Pizza Hut", "Hot Pizza"], so
     * the result posted is ["Pizza Hut", "Hot Pizza"]. Empty text posts the whole originalList.
     */
    fun onFilterChange(searchStr: String) {
        if (TextUtils.isEmpty(searchStr)) {
            bannerListLive.postValue(originalList)
        } else {
            val filterStartList = originalList.filter { it.partner.startsWith(searchStr, true) }
            val filterEndList = originalList.filter { it.partner.contains(searchStr, true) }

            // Prefix matches first, then the remaining partners that only contain the text
            val resultList = ArrayList<ImageBannerModel>()
            resultList.addAll(filterStartList)
            for (item in filterEndList) {
                // This skips contains matches that were already added as prefix matches. Each
                // check scans filterStartList, so the loop's cost grows with the product of both
                // list sizes.
                if (!filterStartList.any{it.partner == item.partner}) {
                    resultList.add(item)
                }
            }
            bannerList = resultList
            bannerListLive.postValue(bannerList)
        }
    }
    private fun callAllDeals() {
        subscriptionItemGroup = radarsPointRepo.getAllBrandsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            itemGroup = result
                            addCategoryList(itemGroup.items)
                        },
                        { error -> Timber.e(error.localizedMessage) }
                )

    }

    private fun addCategoryList(categoryServiceList: List<ImageBannerModel>) {
        // A null or empty item list leaves both originalList and the posted value as they were.
        if (!categoryServiceList.isNullOrEmpty()) {
            // The cast only succeeds when the list is an ArrayList at runtime; any other List type
            // throws ClassCastException inside the success callback.
            originalList = categoryServiceList as ArrayList<ImageBannerModel>
            bannerListLive.postValue(originalList)
        }
    }

    /**
     * Every call posts an empty list before returning the shared LiveData, so observers see
     * nothing until a load or a filter posts again. originalList is not touched.
     */
    fun getSearchList(): MutableLiveData<List<ImageBannerModel>>{
        bannerList = ArrayList()
        bannerListLive.postValue(bannerList)
        return bannerListLive
    }

    /**
     * The result is only logged, by its status or its error message; nothing is published to the
     * UI.
     */
    fun logBrand(brandId: String) {
        subscriptionLoggingBrand = radarsPointRepo.logBrand(brandId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            Timber.d(result.status)
                        },
                        { error -> Timber.e(error.localizedMessage) }
                )
    }
}
