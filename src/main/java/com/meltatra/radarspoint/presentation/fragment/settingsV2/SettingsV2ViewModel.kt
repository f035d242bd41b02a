/*
 * Builds the fixed menu lists for the settings screen and fetches campaign banners to merge into
 * the action list. Each create method builds new SettingModel items, stores them in a private list
 * and returns that same list. callTopBanner loads campaigns off the main thread. On a non-empty
 * result, addTopBannerList patches a matching action row and publishes actionLive through
 * actionDataLive, so createActionList must run first or there is nothing to patch. The injected
 * fields must be set before setToken or callTopBanner runs.
 */
package com.meltatra.radarspoint.presentation.fragment.settingsV2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.ImageBannerModel
import com.meltatra.radarspoint.data.model.SettingModel
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class SettingsV2ViewModel : ViewModel() {

    /**
     * Both injected fields are lateinit, so calling setToken or callTopBanner before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var radarsPointRepo: RadarsPointApi

    @Inject
    lateinit var myServiceInterceptor: MyServiceInterceptor

    /**
     * Kept so that onCleared can dispose of the banner request when the ViewModel is cleared.
     */
    private var subscriptionTopBanner: Disposable? = null

    /**
     * Plain lists written by the create methods. actionLive is the one that addTopBannerList
     * searches and edits, so it stays empty until createActionList runs.
     */
    private var actionLive = listOf<SettingModel>()
    private var settingLive = listOf<SettingModel>()
    private var noLoginLive = listOf<SettingModel>()

    /**
     * Observers reach these only through the getters below.
     */
    private val actionDataLive = MutableLiveData<List<SettingModel>>()
    private val settingDataLive = MutableLiveData<List<SettingModel>>()
    private val noLoginDataLive = MutableLiveData<List<SettingModel>>()

    override fun onCleared() {
        super.onCleared()
        // Stops delivery of a pending banner result so it cannot reach this cleared ViewModel.
        subscriptionTopBanner?.dispose()
    }

    fun setToken(token: String) {
        myServiceInterceptor.sessionToken = token
    }

    /**
     * Builds the three rows shown when logged out: tutorial, contact, and a "web" action that
     * carries a link. Each call creates new objects and replaces noLoginLive.
     */
    fun createNoLoginList(): List<SettingModel> {
        val list = ArrayList<SettingModel>()

        val tutorialModel = SettingModel()
        tutorialModel.title = "วิธีใช้"
        tutorialModel.action = "tutorial"
        tutorialModel.resId = R.drawable.ic_tutorial
        list.add(tutorialModel)

        val contactModel = SettingModel()
        contactModel.title = "ติดต่อเรา"
        contactModel.action = "contactus"
        contactModel.resId = R.drawable.ic_contact
        list.add(contactModel)

        val disclaimerModel = SettingModel()
        disclaimerModel.title = "ข้อสงวนสิทธิ์"
        disclaimerModel.action = "web"
        disclaimerModel.link = "https://rewards.example/disclaimer"
        disclaimerModel.resId = R.drawable.ic_disclaimer
        list.add(disclaimerModel)

        noLoginLive = list
        return noLoginLive
    }

    /**
     * Builds the six action rows in display order. Each call creates new objects and replaces
     * actionLive, which drops any banner data patched into the previous list.
     */
    fun createActionList(): List<SettingModel> {
        val list = ArrayList<SettingModel>()

        val inviteHistoryModel = SettingModel()
        inviteHistoryModel.title = "ชวนเพื่อนช้อป"
        inviteHistoryModel.action = "invite_history"
        inviteHistoryModel.resId = R.drawable.ic_invitefriend
        list.add(inviteHistoryModel)

        val redeemModel = SettingModel()
        redeemModel.title = "โค้ดลับ"
        redeemModel.action = "redeem"
        redeemModel.resId = R.drawable.ic_redeemcode
        list.add(redeemModel)

        val missingConversionModel = SettingModel()
        missingConversionModel.title = "แจ้งไม่ได้รับ Point"
        missingConversionModel.action = "missing_conversion"
        missingConversionModel.resId = R.drawable.ic_report
        list.add(missingConversionModel)

        val transactionModel = SettingModel()
        transactionModel.title = "เลือกแผน"
        transactionModel.action = "transaction"
        transactionModel.resId = R.drawable.ic_transaction
        list.add(transactionModel)

        val exchangeItemModel = SettingModel()
        exchangeItemModel.title = "Point แลกสินค้า"
        exchangeItemModel.action = "exchangeItem"
        exchangeItemModel.resId = R.drawable.ic_gift
        list.add(exchangeItemModel)

        val withdrawModel = SettingModel()
        withdrawModel.title = "Point แลกเงิน"
        withdrawModel.action = "withdraw"
        withdrawModel.resId = R.drawable.ic_withdraw
        list.add(withdrawModel)

        actionLive = list
        return actionLive
    }

    /**
     * Has the same first three rows as createNoLoginList plus a logout row. The rows are built
     * separately, so the two lists share no SettingModel objects.
     */
    fun createSettingList(): List<SettingModel> {
        val list = ArrayList<SettingModel>()

        val tutorialModel = SettingModel()
        tutorialModel.title = "วิธีใช้"
        tutorialModel.action = "tutorial"
        tutorialModel.resId = R.drawable.ic_tutorial
        list.add(tutorialModel)

        val contactModel = SettingModel()
        contactModel.title = "ติดต่อเรา"
        contactModel.action = "contactus"
        contactModel.resId = R.drawable.ic_contact
        list.add(contactModel)

        val disclaimerModel = SettingModel()
        disclaimerModel.title = "ข้อสงวนสิทธิ์"
        disclaimerModel.action = "web"
        disclaimerModel.link = "https://rewards.example/disclaimer"
        disclaimerModel.resId = R.drawable.ic_disclaimer
        list.add(disclaimerModel)

        val logoutModel = SettingModel()
        logoutModel.title = "ออกจากระบบ"
        logoutModel.action = "logout"
        logoutModel.resId = R.drawable.ic_login
        list.add(logoutModel)

        settingLive = list
        return settingLive
    }

    fun callTopBanner() {
        // Replaces the stored subscription. The request runs on the io scheduler and both
        // callbacks run on the main thread. An empty items list is ignored, and a failure is only
        // logged.
        subscriptionTopBanner = radarsPointRepo.getCampaignsList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                if (model.items.isNotEmpty()) {
                    addTopBannerList(model.items)
                }
            }, { e ->
                Timber.e(e.localizedMessage)
            })
    }

    private fun addTopBannerList(topBannerList: List<ImageBannerModel>) {
        // Uses filter rather than find, so when several rows match, only the first one, list[0],
        // is patched.
        val list = actionLive.filter { it.title == "Universal" && it.type == "image" }

        // Nothing is posted when no action row matches, so observers of actionDataLive get no
        // update in that case.
        if (list.isNotEmpty() && topBannerList.isNotEmpty()) {
            // Mutates the SettingModel in place, so the list returned earlier by createActionList
            // shows the same change.
            list[0].image = topBannerList[0].imageProduct
            list[0].link = topBannerList[0].link
            // Sends the whole actionLive list, not just the patched row. postValue hands it to
            // observers on the main thread.
            actionDataLive.postValue(actionLive)
        }
    }

    /**
     * Returns the MutableLiveData itself, so callers can post to it as well as observe it.
     */
    fun getActionList(): MutableLiveData<List<SettingModel>> {
        return actionDataLive
    }

    fun getSettingList(): MutableLiveData<List<SettingModel>> {
        return settingDataLive
    }

    fun getNoLoginList(): MutableLiveData<List<SettingModel>> {
        return noLoginDataLive
    }
}
