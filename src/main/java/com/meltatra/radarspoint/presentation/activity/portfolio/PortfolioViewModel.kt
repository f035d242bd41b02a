/*
 * Fetches the portfolio plan list from the injected API on an IO thread and publishes it to
 * observers through LiveData on the main thread. The session token passed to setToken goes to the
 * injected interceptor, and loadWithdrawableList starts the request. The subscription is kept so
 * that onCleared can dispose it and stop a pending request from delivering after the ViewModel is
 * cleared. Both injected fields are lateinit, so injection must happen before either public method
 * runs, or the access throws.
 */
package com.meltatra.radarspoint.presentation.activity.portfolio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltatra.radarspoint.data.model.PlanModel
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import timber.log.Timber

class PortfolioViewModel : ViewModel() {
    @Inject
    lateinit var myServiceInterceptor: MyServiceInterceptor

    @Inject
    lateinit var radarsPointRepo: RadarsPointApi

    /**
     * Only the most recent load's subscription is kept, so onCleared disposes that one.
     */
    private var subscriptionPlanList: Disposable? = null
    private var planList: ArrayList<PlanModel> = ArrayList<PlanModel>()
    private var planDataLive = MutableLiveData<List<PlanModel>>()

    override fun onCleared() {
        super.onCleared()
        subscriptionPlanList?.dispose()

    }

    fun setToken(token: String) {
        myServiceInterceptor.setSessionToken(token)
    }

    /**
     * Failures are only logged, so the LiveData keeps whatever value it held before.
     */
    fun loadWithdrawableList() {
        subscriptionPlanList =
            radarsPointRepo.getPortfolioList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    addWithdrawableList(it)
                }, { Timber.e(it.localizedMessage) })

    }

    private fun addWithdrawableList(planList:  List<PlanModel>) {
        this.planList = planList as ArrayList<PlanModel>

        planDataLive.postValue(planList)
    }

    /**
     * Returns the MutableLiveData itself, and its observers receive each list that
     * addWithdrawableList posts.
     */
    fun getPlanList() = planDataLive
}
