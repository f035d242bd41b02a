/*
 * Loads one category's details from the API and exposes them to the screen through two LiveData
 * streams: the group model and its item list. The screen first observes through getCategoryGroup
 * and getCategoryList, which seed empty values, and then calls loadCategoryDetail, whose success
 * handler stores the group and posts both values. The injected interceptor and API must be set
 * before setToken, loadCategoryDetail or logBrand is called, or the lateinit access throws.
 * onCleared disposes both subscriptions, so no callback runs after the ViewModel is gone.
 */
package com.meltatra.radarspoint.presentation.activity.category

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltatra.radarspoint.data.model.CategoryGroupModel
import com.meltatra.radarspoint.data.model.CategoryItemModel
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class CategoryViewModel: ViewModel() {
    @Inject
    lateinit var myServiceInterceptor: MyServiceInterceptor
    @Inject
    lateinit var radarsPointRepo: RadarsPointApi
    /**
     * Each new request overwrites its reference, so onCleared disposes the latest request of each
     * kind.
     */
    private var subscriptionCategory: Disposable? = null
    private var subscriptionLoggingBrand: Disposable? = null
    private var categoryGroup = CategoryGroupModel()
    private var categoryList = arrayListOf<CategoryItemModel>()

    private var categoryDataLive = MutableLiveData<List<CategoryItemModel>>()
    private var categoryGroupLive = MutableLiveData<CategoryGroupModel>()

    override fun onCleared() {
        super.onCleared()
        subscriptionCategory?.dispose()
        subscriptionLoggingBrand?.dispose()
    }

    fun setToken(token: String) {
        // The token is handed to the interceptor, which is shared by the requests made through the
        // API.
        myServiceInterceptor.setSessionToken(token)
    }

    fun loadCategoryDetail(categoryId: String) {
        // The network call runs on an IO thread, and the result and error handlers run on the main
        // thread. A failure is only logged, so the LiveData keep their previous values.
        subscriptionCategory = radarsPointRepo.getCategoryDetail(categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                categoryGroup = data
                // The group is posted before its list.
                updateCategoryGroup(categoryGroup)
                addCategoryList(categoryGroup.items)
            }, { error ->
                Timber.e(error.localizedMessage)
            })
    }

    private fun updateCategoryGroup(categoryGroupFromService: CategoryGroupModel) {
        categoryGroup = categoryGroupFromService
        // postValue delivers on the main thread later, and if several posts arrive before
        // delivery, only the last one reaches observers.
        categoryGroupLive.postValue(categoryGroupFromService)
    }

    private fun addCategoryList(categoryServiceList: List<CategoryItemModel>) {
        // An empty item list leaves the earlier or seeded list in place, so an empty response does
        // not clear the grid.
        if(categoryServiceList.isNotEmpty()) {
            categoryList = categoryServiceList as ArrayList<CategoryItemModel>
            categoryDataLive.postValue(categoryList)
        }
    }


    /**
     * The first call posts an empty model; a later one (a recreated screen) keeps what was loaded.
     */
    fun getCategoryGroup(): MutableLiveData<CategoryGroupModel> {
        if (categoryGroupLive.value == null) {
            categoryGroup = CategoryGroupModel()
            categoryGroupLive.postValue(categoryGroup)
        }
        return categoryGroupLive
    }

    /**
     * The first call posts an empty list, which postValue delivers later on the main thread; a
     * later one (a recreated screen) keeps what was loaded.
     */
    fun getCategoryList(): MutableLiveData<List<CategoryItemModel>> {
        if (categoryDataLive.value == null) {
            categoryList = arrayListOf()
            categoryDataLive.postValue(categoryList)
        }
        return categoryDataLive
    }

    fun logBrand(brandId: String) {
        // The result is used only for its status, which is written to the debug log.
        subscriptionLoggingBrand = radarsPointRepo.logBrand(brandId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                Timber.d(data.status)
            }, { error ->
                Timber.e(error.localizedMessage)
            })
    }
}
