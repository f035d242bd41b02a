package com.meltatra.radarspoint.presentation.activity.withdraw

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltatra.radarspoint.data.model.PlanModel
import com.meltatra.radarspoint.data.model.WithdrawHistoryModel
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

/**
 * Holds the withdrawable plan list and the withdraw history list, fetched through RadarsPointApi,
 * and hands each to the UI through its own LiveData.
 */
class WithdrawListViewModel : ViewModel() {

    /**
     * Both injected fields must be assigned before setToken or either load method runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var myServiceInterceptor: MyServiceInterceptor
    @Inject lateinit var radarsPointRepo: RadarsPointApi
    /**
     * Each load call overwrites its handle, so onCleared disposes only the most recent
     * subscription of each kind.
     */
    private var subscriptionPlanList: Disposable? = null
    private var subscriptionHistoryList: Disposable? = null

    private var planList = arrayListOf<PlanModel>()
    private var historyList = arrayListOf<WithdrawHistoryModel>()
    private var planDataLive  =  MutableLiveData<List<PlanModel>>()
    private var historyDataLive  =  MutableLiveData<List<WithdrawHistoryModel>>()

    /**
     * Disposing here stops pending requests from delivering results after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        subscriptionPlanList?.dispose()
        subscriptionHistoryList?.dispose()
    }

    /**
     * Passes the token straight to the injected interceptor without checking it.
     */
    fun setToken(token: String){
        myServiceInterceptor.setSessionToken(token)
    }

    fun loadWithdrawableList() {
        // Work is subscribed on the io scheduler and results are observed on the main thread, so
        // both callbacks run on the main thread.
        subscriptionPlanList = radarsPointRepo.getWithdrawableList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { planList ->
                            addWithdrawableList(planList)

                        },
                        { error ->
                            // On failure publish an empty list
                            addWithdrawableList(arrayListOf())
                            // Observers get the same empty list as for an empty response, so a
                            // failure shows up only in the log.
                            Timber.e(error.localizedMessage)
                        }
                )
    }

    /**
     * Both branches store and post the list; the cast needs the list to be an ArrayList at
     * runtime, which holds for the empty arrayListOf() from the error path.
     */
    private fun addWithdrawableList(planList: List<PlanModel>) {
        if(planList.isNotEmpty()){
            this.planList = planList as ArrayList<PlanModel>
            planDataLive.postValue(planList)}
        else {
            this.planList = planList as ArrayList<PlanModel>
            planDataLive.postValue(planList)
        }
    }

    fun loadWithdrawHistoryList() {
        subscriptionHistoryList = radarsPointRepo.getWithdrawHistoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { historyList ->
                            addWithdrawHistoryList(historyList)
                        },
                        { error ->
                            // On failure publish an empty list
                            addWithdrawHistoryList(arrayListOf())
                            Timber.e(error.localizedMessage)
                        }
                )
    }

    private fun addWithdrawHistoryList(historyList: List<WithdrawHistoryModel>) {
        if(historyList.isNotEmpty()){
            this.historyList = historyList as ArrayList<WithdrawHistoryModel>
            historyDataLive.postValue(historyList)}else{
            this.historyList = historyList as ArrayList<WithdrawHistoryModel>
            historyDataLive.postValue(historyList)
        }
    }

    /**
     * Resets the list to empty and posts it on every call, so calling this after
     * loadWithdrawableList replaces loaded plans with an empty list.
     */
    fun getPlanList(): MutableLiveData<List<PlanModel>> {
        planList = arrayListOf<PlanModel>()
        planDataLive.postValue(planList)
        return planDataLive
    }

    /**
     * Same reset as getPlanList: posts an empty history list each time it is called.
     */
    fun getHistoryList(): MutableLiveData<List<WithdrawHistoryModel>> {
        historyList = arrayListOf<WithdrawHistoryModel>()
        historyDataLive.postValue(historyList)
        return historyDataLive
    }

}
