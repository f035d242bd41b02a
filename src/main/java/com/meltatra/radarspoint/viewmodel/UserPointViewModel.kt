/*
 * Fetches the user's points from the injected API and publishes them through one LiveData. A
 * failed fetch publishes a fresh model flagged with error instead of leaving the value unchanged.
 * getUserPoint resets the value to an empty model before returning the LiveData.
 */
package com.meltatra.radarspoint.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltatra.radarspoint.data.model.UserPointModel
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class UserPointViewModel : ViewModel() {
    /**
     * Field-injected; both must be set before setToken or loadUserPoint is called.
     */
    @Inject
    lateinit var myServiceInterceptor: MyServiceInterceptor

    @Inject
    lateinit var radarsPointRepo: RadarsPointApi

    private var subscriptionPoint: Disposable? = null
    private var userPoint = UserPointModel()
    private var userPointLive = MutableLiveData<UserPointModel>()

    override fun onCleared() {
        super.onCleared()
        if (null != subscriptionPoint) {
            subscriptionPoint?.dispose()
        }
    }

    fun setToken(token: String) {
        myServiceInterceptor.setSessionToken(token)
    }

    fun loadUserPoint() {
        // A repeated load replaces the earlier request, which is disposed first.
        subscriptionPoint?.dispose()
        subscriptionPoint = radarsPointRepo.getUserPoint().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ result ->
            updateUserPoint(result)
        }, {
            // A new model rather than the last one, so points from an earlier success are not
            // shown beside the error flag.
            val userPointModel = UserPointModel()
            userPointModel.error = true
            updateUserPoint(userPointModel)

            Timber.e(it.localizedMessage)
        })
    }

    /**
     * Both the success and failure paths go through here, keeping the field and the LiveData in
     * step.
     */
    private fun updateUserPoint(userPointFromService: UserPointModel) {
        userPoint = userPointFromService
        userPointLive.postValue(userPoint)
    }

    /**
     * Resets to an empty model; since postValue delivers later, an observer attached immediately
     * may see the old value first.
     */
    fun getUserPoint(): MutableLiveData<UserPointModel> {
        userPoint = UserPointModel()
        userPointLive.postValue(userPoint)
        return userPointLive
    }
}
