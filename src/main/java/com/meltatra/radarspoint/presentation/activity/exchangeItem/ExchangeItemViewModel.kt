/*
 * Fetches the exchange item list from RadarsPointApi and exposes it through a single LiveData. A
 * caller sets the session token on the injected interceptor, takes the LiveData from
 * getExchangeItemList and then calls loadExchangeItemList. The request runs on the io scheduler
 * and its result is handled on the main thread, where a non-empty list is stored and posted.
 * Errors are only logged, and the last subscription is disposed when the ViewModel is cleared.
 */
package com.meltatra.radarspoint.presentation.activity.exchangeItem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltatra.radarspoint.data.model.ExchangeItemModel
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class ExchangeItemViewModel: ViewModel() {

    /**
     * Both lateinit fields must be injected before setToken or loadExchangeItemList is called,
     * or access throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var radarsPointRepo: RadarsPointApi
    @Inject lateinit var myServiceInterceptor: MyServiceInterceptor
    private var subscriptionExchangeItemList: Disposable? = null
    private var exchangeItemList:ArrayList<ExchangeItemModel> = arrayListOf()
    private var exchangeItemDataLive: MutableLiveData<List<ExchangeItemModel>> = MutableLiveData()

    /**
     * Disposing here drops a request still in flight, so its result is never posted after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        subscriptionExchangeItemList?.dispose()
    }

    fun setToken(token : String) {
        myServiceInterceptor.setSessionToken(token)
    }

    fun loadExchangeItemList() {
        subscriptionExchangeItemList =  radarsPointRepo.getExchangeItemList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ exchangeItem->
                addExchangeItemList(exchangeItem)
            }, {e ->
                Timber.e(e.localizedMessage)
            })
    }

    /**
     * An empty response is ignored, so observers keep whichever list was posted last.
     */
    private fun addExchangeItemList(items: List<ExchangeItemModel>) {
        if (items.isNotEmpty()) {
            exchangeItemList = items as ArrayList<ExchangeItemModel>
            exchangeItemDataLive.postValue(items)
        }

    }

    /**
     * Each call clears the stored list and posts an empty list before returning the same LiveData
     * instance, so an observer attached here starts from an empty list until a load posts items.
     */
    fun getExchangeItemList(): MutableLiveData<List<ExchangeItemModel>> {
        exchangeItemList = arrayListOf()
        exchangeItemDataLive.postValue(exchangeItemList)
        return exchangeItemDataLive
    }

}
