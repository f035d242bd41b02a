/*
 * Fetches a mini game's remaining count, gacha prize, friend-help link and refresh time from
 * RadarsPointApi with RxJava, running each request on the IO scheduler and handling results on the
 * main thread. Parsed results are pushed into LiveData. Each get method posts a placeholder value
 * and returns its LiveData, so a screen observes first and then calls the matching load method to
 * replace the placeholder. updateTime turns the refresh time saved by the count response into an
 * hours:minutes:seconds countdown. Request errors are only logged, so the LiveData keeps whatever
 * it last held.
 */
package com.meltatra.radarspoint.presentation.activity.miniGamePlantTree

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltatra.radarspoint.data.model.PrizeModel
import com.meltatra.radarspoint.data.model.response.ResponseMiniGame
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

import javax.inject.Inject

import timber.log.Timber

class MiniGameViewModel : ViewModel(){

	/**
	 * Both injected fields are lateinit, so they must be injected before any method here uses
	 * them, or Kotlin throws an UninitializedPropertyAccessException.
	 */
	@Inject lateinit var radarsPointRepo:RadarsPointApi
	@Inject lateinit var myServiceInterceptor: MyServiceInterceptor
    private var subscriptionCount: Disposable? = null
    private var subscriptionPrize: Disposable? = null
    var count:Int = 0
    private var remainGachaAds =0
    private var refreshTime = ""
    private var friendHelpLink = ""
    private var countDownTime = ""

    private val countDataLive = MutableLiveData<Int>()

    private var prizeModel: PrizeModel? = null
    private val prizeDataLive = MutableLiveData<PrizeModel>()

    private val friendHelpLinkDataLive = MutableLiveData<String>()

    private val countDownDataLive = MutableLiveData<String>()

    /**
     * Disposing stops results from reaching LiveData after the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        subscriptionCount?.dispose()
        subscriptionPrize?.dispose()
    }

    fun setToken(token:String){
        myServiceInterceptor.setSessionToken(token)
    }

    /**
     * Posts -1 until loadCountMiniGame's response sets the real count, so observers can tell a
     * pending count from a real zero.
     */
    fun getCountMiniGame(): MutableLiveData<Int> {
        count = -1
        countDataLive.postValue(count)
        return countDataLive
    }

    /**
     * This stays 0 until a count response has been parsed.
     */
    fun getWatchCount():Int{
        return remainGachaAds
    }

    fun loadCountMiniGame(){

        subscriptionCount = radarsPointRepo.getMiniGameCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            parseCountResponse(result)
                        },
                        { e ->
                            Timber.e(e.localizedMessage)
                        }
                )
    }

    /**
     * Stores refreshTime here so that updateTime has something to count down to. Before that,
     * updateTime does nothing.
     */
    private fun parseCountResponse(result: ResponseMiniGame){
        count = result.count
        refreshTime = result.refreshTime
        countDataLive.postValue(count)
        remainGachaAds = result.watchCount
    }

    /**
     * The position is sent as a string together with a fixed second argument, and the result
     * arrives in prizeDataLive.
     */
    fun loadPrizeList(pos:Int){
        subscriptionPrize = radarsPointRepo.userClickGacha(pos.toString(),"nothing")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            parseRewardResponse(result)
                        },
                        { e ->
                            Timber.e(e.localizedMessage)
                        }
                )
    }

    /**
     * A response without a prize is ignored, so observers keep the value from getPrize or an
     * earlier prize.
     */
    private fun parseRewardResponse(result: ResponseMiniGame){
        if(result.prize!=null) {
            prizeModel = result.prize
            prizeDataLive.postValue(prizeModel)
        }
    }

    /**
     * Observers first receive an empty PrizeModel, which loadPrizeList later replaces.
     */
    fun getPrize(): MutableLiveData<PrizeModel> {
        val prizeModel = PrizeModel()
        this.prizeModel = prizeModel
        prizeDataLive.postValue(prizeModel)
        return prizeDataLive
    }

    fun loadFriendHelperLink(){
        subscriptionCount = radarsPointRepo.getMiniGameFriendHelp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            parseFriendHelperLinkResponse(result)
                        },
                        { e ->
                            Timber.e(e.localizedMessage)
                        }
                )
    }

    /**
     * An empty link is skipped, so the LiveData keeps the empty string posted by
     * getFriendHelpLink.
     */
    private fun parseFriendHelperLinkResponse(result: ResponseMiniGame){
        if(result.link !=""){
            friendHelpLink = result.link
            friendHelpLinkDataLive.postValue(friendHelpLink)
        }
    }

    fun getFriendHelpLink(): MutableLiveData<String> {
        friendHelpLink = ""
        friendHelpLinkDataLive.postValue(friendHelpLink)
        return friendHelpLinkDataLive
    }

    /**
     * The response's status is only logged and no LiveData changes.
     */
    fun submitFriendHelperLink(code:String){
        subscriptionCount = radarsPointRepo.submitMiniGameFriendHelp(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            Timber.d(result.status)
                        },
                        { e ->
                            Timber.e(e.localizedMessage)
                        }
                )
    }

    /**
     * Each call computes the time left from the current clock once, so a ticking display depends
     * on the caller calling this again.
     */
    fun updateTime(){
        if(refreshTime.isNotEmpty()) {
            try {
                // The pattern needs milliseconds and a trailing Z. A time string in any other
                // shape throws a ParseException, and then nothing is posted.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                // The 'Z' is matched as a literal: the server's times are in UTC.
                format.timeZone = TimeZone.getTimeZone("UTC")
                val date = format.parse(refreshTime)
                val now = Calendar.getInstance().time
                // Example: a diff of 3,725,000 ms gives hours 1, leftMilSeconds 125,000, minute 2
                // and second 5, which formats as "01:02:05".
                // A refresh time already passed counts as no time left.
                val diff = maxOf(date.time - now.time, 0L)
                // Hours are not wrapped at 24. For example, 100 hours left shows as "100:00:00".
                val hours = (diff / (1000 * 60 * 60)).toInt()
                val leftMilSeconds = (diff - hours * 1000 * 60 * 60)
                val minute = (leftMilSeconds / (1000 * 60)).toInt()
                val second = ((leftMilSeconds - minute * 1000 * 60) / 1000).toInt()
                // Values below 10 get a leading zero, so 7 becomes "07".
                val strHour = if (hours < 10) {
                    "0$hours"
                } else {
                    "$hours"
                }
                val strMinute = if (minute < 10) {
                    "0$minute"
                } else {
                    "$minute"
                }
                val strSecond = if (second < 10) {
                    "0$second"
                } else {
                    "$second"
                }
                val strFormat = "$strHour:$strMinute:$strSecond"
                parseCountDownTime(strFormat)
            } catch (e: ParseException) {
                // Invalid date was entered
                e.printStackTrace()
            }
        }
    }

    private fun parseCountDownTime(countDownTime:String){
        countDownDataLive.postValue(countDownTime)
    }

    /**
     * Shows "00:00:00" until updateTime posts a computed countdown.
     */
    fun getCountDowntime(): MutableLiveData<String> {
        countDownDataLive.postValue("00:00:00")
        return countDownDataLive
    }

}
