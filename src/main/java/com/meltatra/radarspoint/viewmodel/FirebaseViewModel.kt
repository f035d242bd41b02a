/*
 * Connects the app's screens to Firebase and to the user endpoints of the app's server. The
 * injected Firebase objects are handed out as they are. Each server call runs on the io scheduler,
 * is observed on the main thread and reports back in one of two ways: through LiveData for
 * registration, login and the profile, or through EventBus MessageEventResponse events for the
 * phone, gender and birthdate updates. The session token is kept in the shared
 * MyServiceInterceptor, so a token must be set before the update and profile calls, because those
 * calls set none themselves. Every @Inject lateinit field must be injected before first use, or
 * access throws UninitializedPropertyAccessException.
 */
package com.meltatra.radarspoint.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.meltatra.radarspoint.data.model.eventBus.MessageEventResponse
import com.meltatra.radarspoint.data.model.response.ResponseProfile
import com.meltatra.radarspoint.data.model.response.ResponseRegister
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

import timber.log.Timber

/**
 * [ViewModel] for Firebase access and the user calls of [RadarsPointApi].
 */
class FirebaseViewModel : ViewModel() {

    /**
     * An instance of [FirebaseRemoteConfig].
     */
    @Inject
    lateinit var firebaseRemoteConfigRepo: FirebaseRemoteConfig

    /**
     * An instance of [FirebaseFirestore]
     */
    @Inject
    lateinit var firebaseFirestoreRepo: FirebaseFirestore

    /**
     * An instance of [FirebaseAuth]
     */
    @Inject
    lateinit var firebaseAuthRepo: FirebaseAuth

    /**
     * An instance of [FirebaseInstanceId]
     */
    @Inject
    lateinit var firebaseInstanceIdRepo: FirebaseInstanceId

    /**
     * An instance [RadarsPointApi]
     */
    @Inject
    lateinit var radarsPointRepo: RadarsPointApi

    /**
     * An instance of [MyServiceInterceptor].
     */
    @Inject
    lateinit var myServiceInterceptor: MyServiceInterceptor

    /**
     * Each field keeps only the Disposable of the latest call of its method, and onCleared
     * disposes those.
     */
    private var subscriptionRegisterUser: Disposable? = null
    private var subscriptionUserLogin: Disposable? = null
    private var subscriptionPushToken: Disposable? = null
    private var subscriptionUpdatePhone: Disposable? = null
    private var subscriptionUpdateBirthday: Disposable? = null
    private var subscriptionGetUserProfile: Disposable? = null
    private var subscriptionUpdateUserProfile: Disposable? = null
    /**
     * The last registration result is kept here and also posted through registerResponseLive.
     */
    private var registerResponse : Boolean = false
    private var registerResponseLive = MutableLiveData<Boolean>()
    private var userLoginResponseLive = MutableLiveData<Boolean>()
    /**
     * Holds the profile cached by updateUserProfile and reset by getUserProfile; userDataLive
     * carries the same value to observers.
     */
    private var userData = ResponseProfile()
    private var userDataLive = MutableLiveData<ResponseProfile>()

    /**
     * Disposing here stops pending callbacks from logging or posting LiveData and EventBus events
     * after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        subscriptionRegisterUser?.dispose()
        subscriptionUserLogin?.dispose()
        subscriptionPushToken?.dispose()
        subscriptionUpdatePhone?.dispose()
        subscriptionUpdateBirthday?.dispose()
        subscriptionGetUserProfile?.dispose()
        subscriptionUpdateUserProfile?.dispose()
    }

    /**
     * Getting firebase remoteConfig call.
     */
    fun getRemoteConfig(): FirebaseRemoteConfig = firebaseRemoteConfigRepo

    /**
     * Getting firebase fireStore call.
     */
    fun getFirestore(): FirebaseFirestore = firebaseFirestoreRepo

    /**
     * Getting firebase currentUser call.
     */
    fun getCurrentUser(): FirebaseUser? = firebaseAuthRepo.currentUser
    val currentUser: FirebaseUser? @JvmName("currentUserValue") get() = getCurrentUser()

    /**
     * Checking currentUser login status.
     */
    fun isUserLogin(): Boolean = firebaseAuthRepo.currentUser != null

    /**
     * Checking currentUser anonymous status.
     */
    fun isUserAnonymous(): Boolean = firebaseAuthRepo.currentUser!!.isAnonymous

    /**
     * Sends the registration request with the given token as the session token. Observers of
     * getRegisterResponse are told when the request has ended.
     */
    fun registerUser(token: String) {
        // The token is stored in the shared interceptor before the request is created. Later
        // update calls reuse it.
        myServiceInterceptor.setSessionToken(token)
        subscriptionRegisterUser = radarsPointRepo.callRegisterToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    Timber.d(response.userId)
                    // Both the success and the error callback post true. The value therefore marks
                    // only that the call has finished, not how it ended.
                    registerResponse = true
                    registerResponseLive.postValue(registerResponse)
                },
                { error ->
                    Timber.e(error.localizedMessage)
                    registerResponse = true
                    registerResponseLive.postValue(registerResponse)

                }
            )
    }

    /**
     * Returns the same MutableLiveData on every call, so all observers share one registration
     * result.
     */
    fun getRegisterResponse(): MutableLiveData<Boolean> {
        return this.registerResponseLive
    }

    /**
     * Stores the token, then calls the login endpoint and posts its outcome to
     * userLoginResponseLive.
     */
    fun userLogin(token: String) {
        myServiceInterceptor.setSessionToken(token)
        subscriptionUserLogin = radarsPointRepo.callUserLogin()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    Timber.d(response.status)
                    userLoginResponseLive.postValue(true)
                },
                { error ->
                    Timber.e(error.localizedMessage)
                    userLoginResponseLive.postValue(false)
                }
            )
    }

    /**
     * userToken becomes the session token and pushToken is the request argument. The outcome is
     * only logged and reaches no LiveData or event.
     */
    fun callPushToken(userToken: String, pushToken: String) {
        myServiceInterceptor.setSessionToken(userToken)
        subscriptionPushToken = radarsPointRepo.callPushToken(pushToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    Timber.d(response.status)
                },
                { error ->
                    Timber.e(error.localizedMessage)
                }
            )
    }

    /**
     * Observers receive true once userLogin succeeds, false when it fails.
     */
    fun getUserLoginResponse(): MutableLiveData<Boolean> {
        return this.userLoginResponseLive
    }

    /**
     * Sets the session token without sending a request. Use it before updateUserPhone,
     * updateUserGender, updateUserBirthdate or callUserProfile when no other call has set the
     * token yet.
     */
    fun setToken(token: String) {
        myServiceInterceptor.setSessionToken(token)
    }

    /**
     * Results go out as EventBus events instead of LiveData, so a screen must be registered with
     * the default EventBus to receive them.
     */
    fun updateUserPhone(phone: String) {
        subscriptionUpdatePhone = radarsPointRepo.updateUserPhone(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    Timber.d(response.id)
                    // Both branches post a success flag of true. A non-empty id sends
                    // response.status as the message, and an empty id sends response.error
                    // instead.
                    if (response.id != "") {
                        EventBus.getDefault().post(MessageEventResponse(true, response.status, ""))
                    } else {
                        EventBus.getDefault().post(MessageEventResponse(true, response.error, ""))
                    }
                },
                { error ->
                    Timber.e(error.localizedMessage)

                    try {
                        // A failure that is not an HTTP error makes this cast throw, and an empty or
                        // non-JSON error body makes the lines below throw; the catch then posts the
                        // exception text.
                        val httpException: HttpException = error as HttpException
                        val errorBody = httpException?.response()?.errorBody()!!
                        // string() reads the whole error body stream, which can be read only once,
                        // so the text is kept in a local before parsing.
                        val errorResponse = errorBody.string()
                        val jsonObject = Gson().fromJson(errorResponse, ResponseRegister::class.java)
                        // On an HTTP failure the event carries false, the fixed text "Error", and
                        // the error property of the ResponseRegister that Gson parsed from the
                        // body.
                        EventBus.getDefault().post(MessageEventResponse(false, "Error", jsonObject.error))
                    } catch (e: Exception) {
                        // Any exception from the cast, the non-null assertion or parsing ends up
                        // here, and its toString text is posted as the event detail.
                        EventBus.getDefault().post(MessageEventResponse(false, "Error", e.toString()))
                    }
                }
            )
    }

    /**
     * Works like updateUserPhone but for gender. Its Disposable is stored in
     * subscriptionUpdateUserProfile, which onCleared also disposes.
     */
    fun updateUserGender(gender: String) {
        subscriptionUpdateUserProfile = radarsPointRepo.updateUserGender(gender)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    Timber.d(response.id)
                    // Posts the same success event shapes as updateUserPhone: status for a
                    // non-empty id, error for an empty one.
                    if (response.id != "") {
                        EventBus.getDefault().post(MessageEventResponse(true, response.status, ""))
                    } else {
                        EventBus.getDefault().post(MessageEventResponse(true, response.error, ""))
                    }
                },
                { error ->
                    Timber.e(error.localizedMessage)

                    try {
                        // Handles errors the same way as updateUserPhone. A non-HTTP failure or an
                        // unparsable body falls to the catch, which posts the exception text.
                        val httpException: HttpException = error as HttpException
                        val errorBody = httpException?.response()?.errorBody()!!
                        val errorResponse = errorBody.string()
                        val jsonObject = Gson().fromJson(errorResponse, ResponseRegister::class.java)

                        EventBus.getDefault().post(MessageEventResponse(false, "Error", jsonObject.error))
                    } catch (e: Exception) {
                        EventBus.getDefault().post(MessageEventResponse(false, "Error", e.toString()))
                    }

                }
            )
    }

    /**
     * Works like updateUserPhone but for the birthdate, with the same success and failure events.
     */
    fun updateUserBirthdate(birthdate: String) {
        subscriptionUpdateBirthday = radarsPointRepo.updateUserBirthdate(birthdate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    Timber.d(response.id)
                    if (response.id != "") {
                        EventBus.getDefault().post(MessageEventResponse(true, response.status, ""))
                    } else {
                        EventBus.getDefault().post(MessageEventResponse(true, response.error, ""))
                    }
                },
                { error ->
                    Timber.e(error.localizedMessage)

                    try {
                        // Handles errors the same way as updateUserPhone.
                        val httpException: HttpException = error as HttpException
                        val errorBody = httpException?.response()?.errorBody()!!
                        val errorResponse = errorBody.string()
                        val jsonObject = Gson().fromJson(errorResponse, ResponseRegister::class.java)

                        EventBus.getDefault().post(MessageEventResponse(false, "Error", jsonObject.error))
                    } catch (e: Exception) {
                        EventBus.getDefault().post(MessageEventResponse(false, "Error", e.toString()))
                    }

                }
            )
    }

    /**
     * Fetches the profile. Data goes to userDataLive, and a server error message goes out as an
     * EventBus event. Network failures are only logged.
     */
    fun callUserProfile() {
        subscriptionGetUserProfile = radarsPointRepo.getUserProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->

                    // An all-empty profile means the server returned an error instead of data.
                    if (response.gender == "" && response.birthdate == "" && response.mobile == "" && response.id == "") {
                        // The event carries true with response.error as its message, just like the
                        // update methods do for an empty id.
                        EventBus.getDefault().post(MessageEventResponse(true, response.error, ""))
                    } else {
                        // A profile with any non-empty field among gender, birthdate, mobile or id
                        // is treated as real data and cached.
                        updateUserProfile(response)
                    }
                },
                { error ->
                    Timber.e(error.localizedMessage)
                }
            )
    }

    /**
     * Replaces the cached profile and posts it. postValue delivers on the main thread, and if
     * several values are posted before delivery, only the last one reaches observers.
     */
    private fun updateUserProfile (userProfile: ResponseProfile) {
        userData = userProfile
        userDataLive.postValue(userProfile)
    }

    /**
     * Every call resets the cache to an empty ResponseProfile and posts it. Observers therefore
     * see an empty profile until a later callUserProfile posts the fetched one.
     */
    fun getUserProfile (): MutableLiveData<ResponseProfile> {
        userData = ResponseProfile()
        userDataLive.postValue(userData)
        return userDataLive
    }

    /**
     * The argument is an XML resource id of default values. setDefaultsAsync returns a Task that
     * is not awaited here, so the defaults may not be applied yet when this method returns.
     */
    fun setupDefaultValue(remoteConfigDefaults: Int) {
        firebaseRemoteConfigRepo.setDefaultsAsync(remoteConfigDefaults)
    }
}
