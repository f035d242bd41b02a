/*
 * Fetches the RefHistoryModel list from RadarsPointApi on an IO thread and exposes it to the UI
 * through LiveData. Injection must happen first. Then setToken gives the interceptor its session
 * token, getRefHisList supplies the LiveData to observe, and loadRefHistory starts the fetch. A
 * non-empty response replaces the list and is posted. onCleared disposes the last subscription.
 */
package com.meltatra.radarspoint.presentation.activity.refHistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltatra.radarspoint.data.model.RefHistoryModel
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class RefHistoryViewModel : ViewModel() {
    /**
     * Both lateinit fields must be injected before setToken or loadRefHistory runs, or access throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var myServiceInterceptor: MyServiceInterceptor

    @Inject
    lateinit var radarsPointRepo: RadarsPointApi
    /**
     * Each loadRefHistory call overwrites this, so only the most recent fetch is disposed in
     * onCleared.
     */
    private var subscriptionRefHistory: Disposable? = null

    private var refHisList = ArrayList<RefHistoryModel>()
    private val refHisListLive : MutableLiveData<List<RefHistoryModel>> = MutableLiveData()


    override fun onCleared() {
        super.onCleared()
        subscriptionRefHistory?.dispose()
    }


    fun setToken(token: String) {
        myServiceInterceptor.setSessionToken(token)
    }

    fun loadRefHistory() {
        callRefHistory()
    }

    private fun callRefHistory() {
        // Errors are only logged, so on failure the LiveData keeps whatever value it last held.
        subscriptionRefHistory = radarsPointRepo.getRefHisList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ refHistoryList -> addRefHisList(refHistoryList) }
                ) { e -> Timber.e(e.localizedMessage) }
    }


    private fun addRefHisList(refHistoryList: List<RefHistoryModel>) {
        // An empty response leaves both the list and the LiveData unchanged.
        if (refHistoryList.isNotEmpty()) {
            refHisList = refHistoryList as ArrayList<RefHistoryModel>
            refHisListLive.postValue(refHisList)
        }
    }

    fun getRefHisList() : MutableLiveData<List<RefHistoryModel>> {

        // Every call resets the list and posts an empty list. If this is called after a load has
        // already delivered data, observers see [] and the loaded items are replaced.
        refHisList = ArrayList()
        refHisListLive.postValue(refHisList)
        return refHisListLive
    }


}
