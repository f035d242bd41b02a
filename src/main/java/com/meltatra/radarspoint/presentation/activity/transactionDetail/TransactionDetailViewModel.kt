/*
 * Loads a partner's plans from RadarsPointApi and exposes them, plus the outcome of plan updates
 * and default-plan changes, as LiveData for the screen. Each request runs on the io scheduler,
 * delivers on the main thread, and is kept as a Disposable that onCleared disposes. The repository
 * and interceptor fields are injected after construction and must be set before any call.
 * loadPlanList stores partnerId so that setDefaultPlan can reload the list once the server accepts
 * a change.
 */
package com.meltatra.radarspoint.presentation.activity.transactionDetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltatra.radarspoint.data.model.PlanModel
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class TransactionDetailViewModel : ViewModel() {

    @Inject
    lateinit var radarsPointRepo: RadarsPointApi

    @Inject
    lateinit var myServiceInterceptor: MyServiceInterceptor

    private var subscriptionPlanList: Disposable? = null
    private var subscriptionUpdatePlan: Disposable? = null
    private var subscriptionSetDefaultPlan: Disposable? = null

    /**
     * Last outcomes, kept only to be posted to their LiveData.
     */
    private var updateResponse = false
    private var updateDefaultPlanResponse = false

    private var planList = ArrayList<PlanModel>()
    private var partnerId = ""
    private var planDataLive = MutableLiveData<List<PlanModel>>()

    private var updateResponseLive = MutableLiveData<Boolean>()
    private var updateDefaultPlanResponseLive = MutableLiveData<Boolean>()

    override fun onCleared() {

        super.onCleared()
        subscriptionPlanList?.dispose()
        subscriptionUpdatePlan?.dispose()
        subscriptionSetDefaultPlan?.dispose()
    }

    fun setToken(token: String) {

        myServiceInterceptor.setSessionToken(token)
    }

    fun loadPlanList(partnerId: String) {

        // Remembered so the list can be reloaded after changing the default plan
        this.partnerId = partnerId
        // Errors are only logged, so observers keep whatever list they last received.
        subscriptionPlanList = radarsPointRepo.getPlanList(partnerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result -> addCategoryList(result) },
                        { error ->

                            Timber.e(error.localizedMessage)
                        }
                )

    }

    private fun addCategoryList(response: List<PlanModel>) {

        // An empty response is ignored, so the previous list stays both in planList and on screen.
        if (!response.isEmpty()) {

            planList = response as ArrayList<PlanModel>
            planDataLive.postValue(response)
        }
    }

    fun getPlanList(): MutableLiveData<List<PlanModel>> {

        // Clears the list and posts an empty value before returning, so an observer attached now
        // first sees an empty list until loadPlanList delivers.
        planList = ArrayList()
        planDataLive.postValue(planList)

        return planDataLive
    }

    fun updatePlan(id: String, planId: String) {

        subscriptionUpdatePlan = radarsPointRepo.updatePlan(id, planId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            Timber.d(result.status)
                            // Both success and failure post a value, so observers get true or
                            // false for every update call.
                            updateResponse = true
                            updateResponseLive.postValue(updateResponse)
                        },
                        { error ->

                            Timber.e(error.localizedMessage)
                            updateResponse = false
                            updateResponseLive.postValue(updateResponse)
                        }
                )
    }


    fun getUpdateResponse(): MutableLiveData<Boolean> {

        return updateResponseLive
    }

    fun setDefaultPlan(position: Int) {

        // Flips the flag and posts the list before the server answers, e.g. a plan shown as not
        // default turns default at once; position must be a valid index of planList.
        planList[position].default = !planList[position].default
        planDataLive.postValue(planList)
        subscriptionSetDefaultPlan = radarsPointRepo.updateDefaultPlan(planList[position].plan_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->

                            Timber.d(result.status)
                            updateDefaultPlanResponse = true
                            updateDefaultPlanResponseLive.postValue(updateDefaultPlanResponse)
                            // Reloads from the server so every plan's default flag matches what
                            // the server now holds, using the partnerId from the last
                            // loadPlanList.
                            loadPlanList(partnerId)
                        },
                        { error ->

                            Timber.e(error.localizedMessage)
                            // The server kept the old default, so the flag flips back.
                            planList[position].default = !planList[position].default
                            planDataLive.postValue(planList)
                            updateDefaultPlanResponse = false
                            updateDefaultPlanResponseLive.postValue(updateDefaultPlanResponse)
                        }
                )
    }

    fun getDefaultPlanResponse(): MutableLiveData<Boolean> {

        return updateDefaultPlanResponseLive
    }

}
