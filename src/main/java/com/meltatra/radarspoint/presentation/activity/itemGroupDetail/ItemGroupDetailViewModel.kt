/*
 * Fetches a promotions group or an all-brands group from RadarsPointApi and publishes the group
 * and its banner items through LiveData. The API and the interceptor are injected into lateinit
 * fields, so they must be set before any other method is called. Network calls run on the io
 * scheduler, and their results come back on the main thread. The screen should get both LiveData
 * getters before calling loadItemGroupDetail, because each getter posts an empty value.
 */
package com.meltatra.radarspoint.presentation.activity.itemGroupDetail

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

class ItemGroupDetailViewModel : ViewModel() {

    @Inject
    lateinit var radarsPointRepo: RadarsPointApi
    @Inject
    lateinit var myServiceInterceptor: MyServiceInterceptor

    /**
     * Both load paths write to this one field, and onCleared disposes whatever it holds.
     */
    private var subscriptionItemGroup: Disposable? = null
    private var subscriptionLoggingBrand: Disposable? = null
    private var itemGroup = ItemGroupModel()
    private var bannerList = ArrayList<ImageBannerModel>()
    private var bannerListLive: MutableLiveData<List<ImageBannerModel>> = MutableLiveData()
    private var itemGroupLive: MutableLiveData<ItemGroupModel> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        subscriptionItemGroup?.dispose()
        subscriptionLoggingBrand?.dispose()
    }

    fun setToken(token: String) {
        // Stores the token on the shared interceptor, so the requests that follow carry it.
        myServiceInterceptor.sessionToken = token
    }

    /**
     * Sends the brand log request and only logs the result status or the error message, with no
     * effect on the LiveData.
     */
    fun logBrand(brandId:String) {
        subscriptionLoggingBrand = radarsPointRepo.logBrand(brandId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    Timber.d(result.status)
                },
                { error ->
                    Timber.e(error.localizedMessage)
                }
            )

    }

    // Loads the item group for the given section type
    fun loadItemGroupDetail(itemType: String) {
        // The match is exact and case-sensitive. Any other itemType starts no request.
        when (itemType) {
            "Promotions" -> {
                callPromotions()
            }
            "AllBrandsSection" -> {
                callAllDeals()
            }
        }
    }

    private fun callPromotions() {
        subscriptionItemGroup = radarsPointRepo.getPromotionsList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->

                    itemGroup = result
                    updateCategoryGroup(itemGroup)
                    addCategoryList(itemGroup.items)
                },
                { error ->
                    Timber.e(error.localizedMessage)
                }
            )
    }
    private fun callAllDeals() {
        subscriptionItemGroup = radarsPointRepo.getAllBrandsList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    itemGroup = result
                    updateCategoryGroup(itemGroup)
                    addCategoryList(itemGroup.items)
                },
                { error ->
                    Timber.e(error.localizedMessage)
                }
            )
    }

    private fun updateCategoryGroup(itemGroupFromService: ItemGroupModel) {
        itemGroupLive.postValue(itemGroupFromService)
    }

    /**
     * An empty list posts nothing, so observers keep the last list they got. For example, a reload
     * that returns zero items leaves the old cards on screen.
     */
    private fun addCategoryList(categoryServiceList: List<ImageBannerModel>) {
        if (categoryServiceList.isNotEmpty()) {
            bannerList = categoryServiceList as ArrayList<ImageBannerModel>
            bannerListLive.postValue(categoryServiceList)
        }
    }

    /**
     * Each call replaces the group with a new empty ItemGroupModel and posts it. Calling this
     * after a load has finished can overwrite the loaded group that observers see.
     */
    fun getItemGroup(): MutableLiveData<ItemGroupModel> {
        itemGroup = ItemGroupModel()
        itemGroupLive.postValue(itemGroup)
        return itemGroupLive
    }

    /**
     * Each call empties the list and posts that empty list, so observers show no rows until a load
     * posts real items.
     */
    fun getItemsList(): MutableLiveData<List<ImageBannerModel>> {
        bannerList = arrayListOf()
        bannerListLive.postValue(bannerList)
        return bannerListLive
    }
}
