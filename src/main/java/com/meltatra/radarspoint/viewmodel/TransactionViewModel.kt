/*
 * Loads bank lists, point history and withdrawal results from the injected API and hands each to
 * the UI through its own LiveData. Each request runs on the IO scheduler, is observed on the main
 * thread, and stores its result in a private field before posting it. The get methods reset that
 * field to an empty value, post it and return the LiveData, so observers see an empty value until
 * the matching call method delivers. updateTime works on the cached transaction list, so it only
 * has an effect after callTransactionList has delivered a non-empty list.
 */
package com.meltatra.radarspoint.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.meltatra.radarspoint.data.model.BookBankModel
import com.meltatra.radarspoint.data.model.TransactionModel
import com.meltatra.radarspoint.data.model.eventBus.MessageEventCommu
import com.meltatra.radarspoint.data.model.response.ResponseBookBank
import com.meltatra.radarspoint.data.model.response.ResponseRegister
import com.meltatra.radarspoint.data.model.response.ResponseTransaction
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi
import com.meltatra.radarspoint.util.UtilFormater

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

import timber.log.Timber

class TransactionViewModel : ViewModel() {

    /**
     * Field-injected, so both must be set by the injector before setToken or any request; reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var myServiceInterceptor: MyServiceInterceptor

    @Inject
    lateinit var radarsPointRepo: RadarsPointApi

    /**
     * Each group below holds one request's Disposable, its last result and the LiveData that
     * publishes it.
     */
    private var subscriptionAddBookBank: Disposable? = null
    private var responseAddedBookBank = ResponseTransaction()
    private var responseAddedBookBankLive = MutableLiveData<ResponseTransaction>()

    private var subscriptionBookBank: Disposable? = null
    private var bookBankList = ArrayList<BookBankModel>()
    private var bookBankListDataLive = MutableLiveData<List<BookBankModel>>()

    private var subscriptionTransaction: Disposable? = null
    private var transactionList = ArrayList<TransactionModel>()
    private var transactionListDataLive = MutableLiveData<List<TransactionModel>>()

    private var subscriptionRegisteredBookBank: Disposable? = null
    private var registeredBookBankList = ArrayList<BookBankModel>()
    private var registeredBookBankListDataLive = MutableLiveData<List<BookBankModel>>()

    private var subscriptionWithdraw: Disposable? = null
    private var responseWithdraw = ResponseTransaction()
    private var responseWithdrawLive = MutableLiveData<ResponseTransaction>()


    /**
     * Disposes whichever requests were started, so their callbacks no longer post after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        if (null != subscriptionAddBookBank) {
            subscriptionAddBookBank?.dispose()
        }
        if (null != subscriptionBookBank) {
            subscriptionBookBank?.dispose()
        }
        if (null != subscriptionRegisteredBookBank) {
            subscriptionRegisteredBookBank?.dispose()
        }
        if (null != subscriptionTransaction) {
            subscriptionTransaction?.dispose()
        }
        subscriptionWithdraw?.dispose()
    }

    fun setToken(token: String) {
        myServiceInterceptor.setSessionToken(token)
    }

    fun addBookBank(
        accountId: String, name: String, bank: String
    ) {
        subscriptionAddBookBank = radarsPointRepo.addBookBank(accountId, bank, name)
            .subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
                responseAddedBookBank = result
                // Marked successful here, whatever the response body itself says about success.
                responseAddedBookBank.success = true

                responseAddedBookBankLive.postValue(responseAddedBookBank)
            }, {
                Timber.e(it.localizedMessage)

                // The error path changes the object already held, which may be an earlier result
                // or the empty one from getResponseTransaction, so its other fields keep their old
                // values.
                responseAddedBookBank.success = false
                responseAddedBookBank.status = it.localizedMessage

                responseAddedBookBankLive.postValue(responseAddedBookBank)
            })
    }

   fun callRegisteredBookBankList() {
        subscriptionRegisteredBookBank = radarsPointRepo.getRegisteredBookBankList().subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
            if (result.bookBankList.isNotEmpty()) {
                // Only a non-empty list is posted; an empty one leaves observers with the previous
                // value, such as the empty list from getRegisteredBookBank.
                registeredBookBankList = result.bookBankList as ArrayList<BookBankModel>
                registeredBookBankListDataLive.postValue(registeredBookBankList)
            }
        }, {
            Timber.e(it.localizedMessage)
        })
    }

    fun callBookBankList() {
        subscriptionBookBank = radarsPointRepo.getBankList().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ result ->
            if (result.isNotEmpty()) {
                // As with the registered list, an empty server list posts nothing.
                bookBankList = result as ArrayList<BookBankModel>

                // Prompt entry shown first in the bank picker
                val bookBankModel = BookBankModel()
                bookBankModel.niceName = "กรุณาเลือกธนาคาร"
                bookBankModel.imageUrl = ""

                // Inserted at index 0, so with three banks from the server the posted list has
                // four entries and the real banks sit at positions 1 to 3.
                bookBankList.add(0, bookBankModel)

                bookBankListDataLive.postValue(bookBankList)
            }
        }, {
            Timber.e(it.localizedMessage)
        })
    }

    fun callTransactionList() {
        subscriptionTransaction = radarsPointRepo.getPointHistory().subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
            transactionList = result.result as ArrayList<TransactionModel>

            // Unlike the bank lists, this posts even an empty history, and it replaces the list
            // that updateTime reads.
            transactionListDataLive.postValue(transactionList)
        }, {
            Timber.e(it.localizedMessage)
        })
    }

    fun callWithdraw(bookBankId: String, planId: String, volume: String, phoneNumber: String) {
        subscriptionWithdraw =
            radarsPointRepo.callWithdraw(bookBankId, planId, volume, phoneNumber).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    responseWithdraw = result
                    // Marked successful regardless of the body's own flag.
                    responseWithdraw.success = true
                    responseWithdraw.status = result.status

                    responseWithdrawLive.postValue(responseWithdraw)
                }, {
                    Timber.e(it.localizedMessage)
                    // An HttpException's error body is JSON shaped like ResponseRegister. Any other
                    // failure, or a body that is empty or not JSON, reports the failure's own text.
                    val response: ResponseRegister = try {
                        val errorBody = (it as HttpException).response()?.errorBody()
                        val jsonError = errorBody!!.string()

                        Gson().fromJson(jsonError, ResponseRegister::class.java)!!
                    } catch (e: Exception) {
                        ResponseRegister().apply { error = it.toString() }
                    }

                    // The failed result reuses the object from the last success or from
                    // getResponseWithdraw, with status replaced by the parsed or fallback error
                    // text.
                    responseWithdraw.success = false
                    responseWithdraw.status = response.error

                    responseWithdrawLive.postValue(responseWithdraw)

                    // Besides the LiveData, the same error text is broadcast on the default
                    // EventBus under the tag Withdraw, so subscribers other than this ViewModel's
                    // observers also receive the failure.
                    EventBus.getDefault()
                        .post(MessageEventCommu(false, "Withdraw", response.error))
                })
    }

    /**
     * Replaces the previous result with an empty one before the LiveData is returned; because
     * postValue is delivered later on the main thread, an observer attached right away can briefly
     * receive the earlier value first.
     */
    fun getResponseTransaction(): MutableLiveData<ResponseTransaction> {
        responseAddedBookBank = ResponseTransaction()
        responseAddedBookBankLive.postValue(responseAddedBookBank)
        return responseAddedBookBankLive
    }

    /**
     * Same reset as getResponseTransaction, for the registered bank accounts.
     */
    fun getRegisteredBookBank(): MutableLiveData<List<BookBankModel>> {
        registeredBookBankList = ArrayList()
        registeredBookBankListDataLive.postValue(registeredBookBankList)
        return registeredBookBankListDataLive
    }

    /**
     * Same reset, for the bank picker list.
     */
    fun getBookBank(): MutableLiveData<List<BookBankModel>> {
        bookBankList = ArrayList()
        bookBankListDataLive.postValue(bookBankList)
        return bookBankListDataLive
    }

    /**
     * Same reset, for the transaction history; it also empties the list that updateTime reads.
     */
    fun getTransaction(): MutableLiveData<List<TransactionModel>> {
        transactionList = ArrayList()
        transactionListDataLive.postValue(transactionList)
        return transactionListDataLive
    }

    /**
     * Same reset, for the withdrawal result.
     */
    fun getResponseWithdraw(): MutableLiveData<ResponseTransaction> {
        responseWithdraw = ResponseTransaction()
        responseWithdrawLive.postValue(responseWithdraw)
        return responseWithdrawLive
    }

    /**
     * Rewrites each cached transaction's diffTime text in place and reposts the list; an item
     * whose modifiedDate fails to parse keeps its earlier text.
     */
    fun updateTime() {
        if (null != transactionList && transactionList.isNotEmpty()) {
            for (transactionModel in transactionList) {
                try {
                    // The 'Z' is matched as a literal, so the time zone is set to UTC, the zone the
                    // server's times are in.
                    val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    sdf.timeZone = TimeZone.getTimeZone("UTC")
                    // A value missing the milliseconds or the trailing Z throws ParseException,
                    // which skips only this item.
                    val date: Date = sdf.parse(transactionModel.modifiedDate)

                    // Time left until the modified date, split into hours and remaining minutes
                    val currentDate = Calendar.getInstance().time
                    val diffTime = date.time - currentDate.time

                    // Integer division truncates toward zero: 90 minutes ahead is 5,400,000 ms,
                    // giving 1 hour and 30 minutes; 45 minutes ahead gives 0 and 45; 90 minutes
                    // past gives -1 and -30.
                    val diffHours: Int = (diffTime / (60 * 60 * 1000)).toInt()
                    val diffMinutes: Int = ((diffTime - diffHours * 60 * 60 * 1000) / (60 * 1000)).toInt()

                    // Only status 0 gets a countdown; any other status shows the formatted
                    // timestamp instead.
                    if (transactionModel.statusId != 0) {
                        transactionModel.diffTime = UtilFormater.formatDateTime(transactionModel.timestamp)
                    } else {
                        // The hours text drops the leftover minutes, so 1 h 30 min shows only 1
                        // hour; a time already passed, or less than a minute away, gets the empty
                        // text.
                        if (diffHours == 0 && diffMinutes > 0) {
                            transactionModel.diffTime =
                                "จะลงทุนในอีก $diffMinutes นาที"
                        } else if (diffHours > 0) {
                            transactionModel.diffTime =
                                "จะลงทุนในอีก $diffHours ชั่วโมง"
                        } else {
                            transactionModel.diffTime =
                                ""
                        }
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

            // Posted once after the loop, so observers get the whole list with every text updated.
            transactionListDataLive.postValue(transactionList)
        }
    }
}
