/*
 * Fetches inbox entries and brand banners from the injected API on an IO thread and publishes them
 * through two LiveData streams, with results observed on the main thread. Callers first obtain the
 * streams from the getters, which post an empty list, and then start loading with loadAllBrand or
 * loadBrandList. A result replaces the cached list only when it is non-empty. The three
 * disposables are kept so that onCleared can stop any request still running, and setToken hands
 * the session token to the injected interceptor.
 */
package com.meltatra.radarspoint.presentation.activity.inbox

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltatra.radarspoint.data.model.ImageBannerModel
import com.meltatra.radarspoint.data.model.InboxModel
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class InboxViewModel: ViewModel() {
    /**
     * Both injected fields must be set before any load, log or token call, or accessing them
     * throws an uninitialized-property exception.
     */
    @Inject
    lateinit var radarsPointRepo: RadarsPointApi

    @Inject
    lateinit var myServiceInterceptor: MyServiceInterceptor

    /**
     * There is one handle per request kind, and each new call replaces the previous handle in its
     * field.
     */
    private var subscriptionItemGroup : Disposable? = null
    private var subscriptionInbox : Disposable? = null
    private var subscriptionLoggingBrand : Disposable? = null

    private var inboxList: ArrayList<InboxModel> = ArrayList()
    private var originalList: ArrayList<ImageBannerModel> = ArrayList()

    private val inboxListLive = MutableLiveData<List<InboxModel>>()
    private val bannerListLive = MutableLiveData<List<ImageBannerModel>>()

    // Resets the cached list and posts it empty before handing out the live data.
    fun getInboxList(): MutableLiveData<List<InboxModel>> {
        inboxList = ArrayList()
        inboxListLive.postValue(inboxList)
        return inboxListLive
    }

    /**
     * Works like getInboxList, but for the banner stream.
     */
    fun getItemList(): MutableLiveData<List<ImageBannerModel>> {
        originalList = ArrayList()
        bannerListLive.postValue(originalList)
        return bannerListLive
    }

    /**
     * Disposing drops pending callbacks, so no result is posted after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        subscriptionInbox?.dispose()
        subscriptionItemGroup?.dispose()
        subscriptionLoggingBrand?.dispose()
    }

    fun setToken(token: String) {
        myServiceInterceptor.setSessionToken(token)
    }

    /**
     * Starts the inbox and brand requests together; they run independently, and each posts to its
     * own stream when it finishes.
     */
    fun loadAllBrand() {
        callInbox()
        callAllDeals()
    }

    fun loadBrandList() {
        callAllDeals()
    }

    private fun callInbox() {
        this.subscriptionInbox = radarsPointRepo.getInboxList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    this@InboxViewModel.addInboxList(it)
                },
                {
                    Timber.e(it.localizedMessage)
                }
            )
    }

    /**
     * An empty response is ignored, so observers keep the list they last received, for example the
     * empty list posted by getInboxList.
     */
    private fun addInboxList(inboxList: List<InboxModel>) {
        if (inboxList.isNotEmpty()) {
            this.inboxList = inboxList as java.util.ArrayList<InboxModel>
            inboxListLive.postValue(this.inboxList)
        }
    }

    private fun callAllDeals() {
        this.subscriptionItemGroup = radarsPointRepo.getAllBrandsList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Only the response's items list reaches the banner stream.
                    this@InboxViewModel.addCategoryList(it.items)
                },
                {
                    Timber.e(it.localizedMessage)
                }
            )
    }

    private fun addCategoryList(categoryServiceList: List<ImageBannerModel>) {
        if (categoryServiceList.isNotEmpty()) {
            this.originalList = categoryServiceList as java.util.ArrayList<ImageBannerModel>
            bannerListLive.postValue(this.originalList)
        }
    }

    /**
     * Reports a brand id without updating any stream; the response status is only logged.
     */
    fun logBrand(brandId: String) {
        this.subscriptionLoggingBrand = radarsPointRepo.logBrand(brandId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Timber.d(it.status)
                },
                {
                    Timber.e(it.localizedMessage)
                }
            )
    }
}
