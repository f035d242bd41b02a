/*
 * Holds a session-token setter and one brand-logging request for a web-detail screen. setToken
 * hands the token to the injected interceptor. logBrand runs the API call on the IO scheduler and
 * logs the reply status or error on the main thread. Both lateinit fields must be injected before
 * either method is called.
 */
package com.meltatra.radarspoint.presentation.activity.webDetail

import androidx.lifecycle.ViewModel

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class WebDetailViewModel: ViewModel() {

    @Inject
    lateinit var myServiceInterceptor: MyServiceInterceptor

    @Inject
    lateinit var radarsPointRepo: RadarsPointApi

    /**
     * Each logBrand call overwrites this, so onCleared disposes only the latest subscription.
     */
    private var subscriptionLoggingBrand: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        // The safe call skips disposal when logBrand was never called.
        subscriptionLoggingBrand?.dispose()
    }

    fun setToken(token: String) {
        myServiceInterceptor.setSessionToken(token)
    }

    fun logBrand(brandId: String) {
        subscriptionLoggingBrand = radarsPointRepo.logBrand(brandId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { register ->
                            Timber.d(register.status)
                        },
                        { e ->
                            Timber.e(e.localizedMessage)
                        }
                )
    }
}
