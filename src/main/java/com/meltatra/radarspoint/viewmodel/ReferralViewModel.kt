/*
 * Loads invite-friend referral data and submits referral and redeem codes through an injected API,
 * running each call on the IO scheduler and handling results on the main thread. Invite data goes
 * into a field and a LiveData that the screen gets from getInviteFriendModel, which first resets
 * it to an empty model; loadInviteFriend later fills it. Code submissions do not use LiveData and
 * instead post a MessageEventResponse on the default EventBus. Each call keeps its Disposable so
 * onCleared can cancel pending work, and the lateinit fields must be injected before any request
 * method runs, or access throws.
 */
package com.meltatra.radarspoint.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.meltatra.radarspoint.data.model.ReferralModel
import com.meltatra.radarspoint.data.model.eventBus.MessageEventResponse
import com.meltatra.radarspoint.data.model.response.ResponseRegister
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject

class ReferralViewModel : ViewModel()
{
    @Inject
    lateinit var radarsPointRepo: RadarsPointApi

    @Inject
    lateinit var myServiceInterceptor: MyServiceInterceptor

    /**
     * Each field holds only the latest subscription of its kind, so a repeated call overwrites the
     * earlier handle and onCleared reaches only the newest one.
     */
    private var subscriptionInviteFriend: Disposable? = null
    private var subscriptionApplyReferral: Disposable? = null
    private var subscriptionApplyRedeemCode: Disposable? = null

    /**
     * The safe-call disposes only requests that were started, since a field stays null until its
     * method first runs.
     */
    override fun onCleared()
    {
        super.onCleared()
        subscriptionInviteFriend?.dispose()
        subscriptionApplyReferral?.dispose()
        subscriptionApplyRedeemCode?.dispose()
    }

    /**
     * Stores the token in the shared interceptor instance, so it must be set before the calls that
     * need it are made.
     */
    fun setToken(token: String)
    {
        myServiceInterceptor.setSessionToken(token)
    }

    /**
     * Mirrors the value last posted to referralDataLive, either a server model or the empty reset
     * model.
     */
    private var referralData: ReferralModel = ReferralModel()

    private var referralDataLive: MutableLiveData<ReferralModel> = MutableLiveData()

    fun loadInviteFriend()
    {
        subscriptionInviteFriend = radarsPointRepo.getInviteFriend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { modelFromService ->
                    updateReferralData(modelFromService)
                }, Consumer { throwable ->
                    Timber.e(throwable.localizedMessage)
                })
    }

    /**
     * postValue queues delivery to observers on the main thread, so a read right after this may
     * still see the old value.
     */
    private fun updateReferralData(modelFromService: ReferralModel)
    {
        referralData = modelFromService

        referralDataLive.postValue(modelFromService)
    }

    /**
     * Each call posts a fresh empty model and returns the same LiveData instance, so observers see
     * cleared data until loadInviteFriend delivers a result.
     */
    fun getInviteFriendModel(): MutableLiveData<ReferralModel>
    {
        referralData = ReferralModel()

        referralDataLive.postValue(referralData)

        return referralDataLive
    }

    fun applyReferral(refCode: String)
    {
        subscriptionApplyReferral = radarsPointRepo.applyRefCode(refCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { responseRegister: ResponseRegister ->
                    Timber.d(responseRegister.status)
                    // A success always carries true: a non-empty status becomes the message, and
                    // an empty status sends the error field instead.
                    if (responseRegister.status != "")
                    {
                        EventBus.getDefault().post(MessageEventResponse(true, responseRegister.status, ""))
                    } else
                    {
                        EventBus.getDefault().post(MessageEventResponse(true, responseRegister.error, ""))
                    }
                }, Consumer { throwable: Throwable ->
                    Timber.e(throwable.localizedMessage)

                    try
                    {
                        // A non-HTTP throwable makes the cast throw, and a missing error body
                        // makes the !! throw; both land in the catch below.
                        val responseBody = (throwable as HttpException).response()?.errorBody()!!

                        // The body can be read only once, so its text is kept here for parsing.
                        val bodyString = responseBody.string()

                        val responseRegister = Gson().fromJson(bodyString, ResponseRegister::class.java)

                        // The server's error text goes in the third slot, with a false flag and
                        // the fixed title "Error".
                        EventBus.getDefault().post(MessageEventResponse(false, "Error", responseRegister.error))
                    }catch(exception: Exception)
                    {
                        // No HTTP answer (offline, timeout), or a body that is empty or not JSON:
                        // the failure's own text goes in its place.
                        EventBus.getDefault().post(MessageEventResponse(false, "Error", throwable.toString()))
                    }
                })
    }

    /**
     * Follows the same request, success and error flow as applyReferral, but calls the redeem-code
     * endpoint.
     */
    fun applyRedeemCode(redeemCode: String)
    {
        subscriptionApplyRedeemCode = radarsPointRepo.applyRedeemCode(redeemCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { responseRegister: ResponseRegister ->
                    Timber.d(responseRegister.status)
                    if (responseRegister.status != "")
                    {
                        EventBus.getDefault().post(MessageEventResponse(true, responseRegister.status, ""))
                    } else
                    {
                        EventBus.getDefault().post(MessageEventResponse(true, responseRegister.error, ""))
                    }
                }, Consumer { throwable: Throwable ->
                    Timber.e(throwable.localizedMessage)

                    // No HTTP answer (offline, timeout), or a body that is empty or not JSON, posts
                    // the failure's own text instead of the server's.
                    try
                    {
                        val responseBody = (throwable as HttpException).response()?.errorBody()!!

                        val bodyString = responseBody.string()

                        val responseRegister = Gson().fromJson(bodyString, ResponseRegister::class.java)
                        EventBus.getDefault().post(MessageEventResponse(false, "Error", responseRegister.error))
                    }catch(exception: Exception)
                    {
                        // Unlike applyReferral, this also logs why reading or parsing the error
                        // body failed.
                        Timber.e(exception.localizedMessage)
                        EventBus.getDefault().post(MessageEventResponse(false, "Error", throwable.toString()))
                    }
                })
    }
}
