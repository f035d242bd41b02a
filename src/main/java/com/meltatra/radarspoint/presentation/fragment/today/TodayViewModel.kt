/*
 * Builds the rows of a sectioned home screen and fills them from several RxJava network streams,
 * publishing the whole list through LiveData. getTodayData must run first: it rebuilds the list of
 * placeholder sections, each keyed by its epoxyId. Each load call then fetches on the io
 * scheduler, handles the result on the main thread, and passes non-empty results to an add helper.
 * The helper tags every item with an indexed id, stores the items on the matching section and
 * reposts the list. setPoint patches the user info section the same way. onCleared disposes each
 * stored subscription.
 */
package com.meltatra.radarspoint.presentation.fragment.today

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltatra.radarspoint.data.model.ImageBannerModel
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi
import com.meltatra.radarspoint.presentation.epoxy.TodayData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class TodayViewModel : ViewModel() {

    /**
     * Both injected fields must be set before setToken, logBrand or any load call, or Kotlin
     * throws UninitializedPropertyAccessException on first access.
     */
    @Inject
    lateinit var myServiceInterceptor: MyServiceInterceptor
    @Inject
    lateinit var radarsPointRepo: RadarsPointApi

    /**
     * Each request keeps its own handle so onCleared can dispose it; a repeated call to the same
     * loader replaces the stored handle.
     */
    private var subscriptionForyou: Disposable? = null
    private var subscriptionCategory: Disposable? = null
    private var subscriptionPromotion: Disposable? = null
    private var subscriptionTopBanner: Disposable? = null
    private var subscriptionAllDeal: Disposable? = null
    private var subscriptionLoggingBrand: Disposable? = null
    /**
     * The same LiveData instance is returned by every getTodayData call, so observers stay
     * attached across rebuilds.
     */
    private var todayDataLive = MutableLiveData<List<TodayData>>()
    /**
     * Holds the sections in display order; the add helpers and setPoint change entries in place
     * and then repost this list.
     */
    private var todayList = arrayListOf<TodayData>()
    /**
     * Keeps the last value passed to setPoint.
     */
    private var point = "0.00"
    private var token = ""

    /**
     * Disposing stops pending callbacks from reaching this ViewModel after it is cleared; handles
     * that were never assigned are skipped by the safe call.
     */
    override fun onCleared() {
        super.onCleared()

        subscriptionForyou?.dispose()
        subscriptionCategory?.dispose()
        subscriptionPromotion?.dispose()
        subscriptionTopBanner?.dispose()
        subscriptionAllDeal?.dispose()
        subscriptionLoggingBrand?.dispose()
    }

    /**
     * Passes the token to the shared interceptor instance rather than storing it here.
     */
    fun setToken(token: String) {
        this.myServiceInterceptor.setSessionToken(token)
    }

    /**
     * The response is only logged; the screen state does not change.
     */
    fun logBrand(brandId: String) {
        this.subscriptionLoggingBrand = this.radarsPointRepo.logBrand(brandId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { responseRegister ->
                    Timber.d(responseRegister.status)
                }, { error ->
                    Timber.e(error.localizedMessage)
                })
    }

    /**
     * The user info section carries the points text in title and the login flag as the string
     * "true" or "false" in desc; for example, setPoint(true, "12.50") sets title to "12.50" and
     * desc to "true".
     */
    fun setPoint(login: Boolean, point: String) {
        this.point = point
        val data = this.todayList
            .filter { it.epoxyId.equals("UserInfo") }
        // The repost happens only when exactly one section has this id, so calling this before
        // getTodayData stores the point but changes no row.
        if (data.size == 1) {
            data[0].title = point
            data[0].desc = (if(login) "true" else "false")
            this.todayDataLive.postValue(this.todayList)
        }
    }

    fun loadForYouList() {
        this.subscriptionForyou = this.radarsPointRepo.getForyouList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { listForYou ->
                    if (listForYou.isNotEmpty()) {
                        addForYouToList(listForYou)
                    }
                }, { error ->
                    Timber.e(error.localizedMessage)
                })
    }

    /**
     * Ids are numbered by position; three items become "ForYouDetail#0" to "ForYouDetail#2". Each
     * item's epoxyId is set on the passed objects themselves.
     */
    private fun addForYouToList(forYouList: List<ImageBannerModel>) {
        for (i in forYouList.indices) {
            forYouList[i].epoxyId = "ForYouDetail#${i}"
        }
        val data = this.todayList
            .filter { it.epoxyId.equals("ForYou") }
        // A missing or duplicated section id drops the result silently, which is why getTodayData
        // has to run before the loaders.
        if (data.size == 1) {
            data[0].let {
                it.listBanner = forYouList
            }
            this.todayDataLive.postValue(this.todayList)
        }
    }

    /**
     * Categories follow the same fetch, skip-if-empty and log-on-error path as the other loaders.
     */
    fun loadCategoryList() {
        this.subscriptionCategory = this.radarsPointRepo.getCategoryList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { listCategory ->
                    if (listCategory.isNotEmpty()) {
                        addCategoryToList(listCategory)
                    }
                }, { error ->
                    Timber.e(error.localizedMessage)
                })
    }

    /**
     * Category items get ids "CategoryDetail#0", "CategoryDetail#1" and so on, and fill the
     * "Categories" section.
     */
    private fun addCategoryToList(categoryList: List<ImageBannerModel>) {
        for (i in categoryList.indices) {
            categoryList[i].epoxyId = "CategoryDetail#${i}"
        }
        val data = this.todayList
            .filter { it.epoxyId.equals("Categories") }
        if (data.size == 1) {
            data[0].let {
                it.listBanner = categoryList
            }
            this.todayDataLive.postValue(this.todayList)
        }
    }

    /**
     * The campaigns response is a group object, so its items list is checked and passed on, not
     * the response itself.
     */
    fun loadTopBannerList() {
        this.subscriptionTopBanner = this.radarsPointRepo.getCampaignsList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { itemGroup ->
                    if (itemGroup.items.isNotEmpty()) {
                        addTopBannerList(itemGroup.items)
                    }
                }, { error ->
                    Timber.e(error.localizedMessage)
                })
    }

    /**
     * Campaign items fill the "Banner" section that is first in the list, with ids such as
     * "topBannersDetail#0".
     */
    private fun addTopBannerList(topBannerList: List<ImageBannerModel>) {
        for (i in topBannerList.indices) {
            topBannerList[i].epoxyId = "topBannersDetail#${i}"
        }
        val data = this.todayList
            .filter { it.epoxyId.equals("Banner") }
        if (data.size == 1) {
            data[0].let {
                it.listBanner = topBannerList
            }
            this.todayDataLive.postValue(this.todayList)
        }
    }

    /**
     * Promotions are read from the items of the returned group, like the campaigns.
     */
    fun loadPromotionList() {
        this.subscriptionPromotion = this.radarsPointRepo.getPromotionsList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { itemGroup ->
                    if (itemGroup.items.isNotEmpty()) {
                        addPromotionList(itemGroup.items)
                    }
                }, { error ->
                    Timber.e(error.localizedMessage)
                })
    }

    /**
     * Promotion items go to the "Promotions" section with ids "PromotionsDetail#0" onward.
     */
    private fun addPromotionList(promotionList: List<ImageBannerModel>) {
        for (i in promotionList.indices) {
            promotionList[i].epoxyId = "PromotionsDetail#${i}"
        }
        val data = this.todayList
            .filter { it.epoxyId.equals("Promotions") }
        if (data.size == 1) {
            data[0].let {
                it.listBanner = promotionList
            }
            this.todayDataLive.postValue(this.todayList)
        }
    }

    /**
     * Brand results go to the "AllBrands" row; the "AllBrandsSection" entry above it gets no items
     * from here.
     */
    fun loadAllDealsList() {
        this.subscriptionAllDeal = this.radarsPointRepo.getAllBrandsList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { itemGroup ->
                    if (itemGroup.items.isNotEmpty()) {
                        addAllDealsList(itemGroup.items)
                    }
                }, { error ->
                    Timber.e(error.localizedMessage)
                })
    }

    private fun addAllDealsList(allDealsList: List<ImageBannerModel>) {
        for (i in allDealsList.indices) {
            allDealsList[i].epoxyId = "AllBrandsDetail#${i}"
        }
        val data = this.todayList
            .filter { it.epoxyId.equals("AllBrands") }
        if (data.size == 1) {
            data[0].let {
                // The range 0 until size covers every item; for five items it is indices 0 to 4, a
                // view over the whole list.
                it.listBanner = allDealsList.subList(0, allDealsList.size)
            }
            this.todayDataLive.postValue(this.todayList)
        }
    }

    /**
     * Each call resets the screen to eight sections in fixed order and posts them, discarding
     * items loaded by earlier calls.
     */
    fun getTodayData(): MutableLiveData<List<TodayData>> {
        // Clearing keeps the single list instance, so the add helpers and setPoint keep writing to
        // the list that is posted.
        this.todayList.clear()

        TodayData().also {
            it.epoxyId = "Banner"
            it.title = "https://cdn.example/images/marketing/promotions/InviteFriend.jpg"
            it.desc = "referral"
            it.listBanner = listOf<ImageBannerModel>()
            it.cardType = "banner"
            this.todayList.add(it)
        }

        // Starts at "0.00" and "false", the same fields setPoint overwrites, so a rebuild needs a
        // new setPoint call to show the real values.
        TodayData().also {
            it.epoxyId = "UserInfo"
            it.title = "0.00"
            it.desc = "false"
            it.listBanner = listOf<ImageBannerModel>()
            it.cardType = "user_info"
            this.todayList.add(it)
        }

        TodayData().also {
            it.epoxyId = "SelectPlan"
            it.title = "https://cdn.example/images/marketing/select_plan_banner.jpg"
            it.desc = "false"
            it.listBanner = listOf<ImageBannerModel>()
            it.cardType = "select_plan"
            this.todayList.add(it)
        }

        TodayData().also {
            it.epoxyId = "ForYou"
            it.title = "\u0e41\u0e19\u0e30\u0e19\u0e33"
            it.desc = "\u0e41\u0e19\u0e30\u0e19\u0e33"
            it.listBanner = listOf<ImageBannerModel>()
            it.cardType = "small_image"
            this.todayList.add(it)
        }

        TodayData().also {
            it.epoxyId = "Promotions"
            it.title = "\u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e48\u0e19\u0e21\u0e32\u0e41\u0e23\u0e07\u0e2b\u0e49\u0e32\u0e21\u0e1e\u0e25\u0e32\u0e14"
            it.desc = "\u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e48\u0e19\u0e21\u0e32\u0e41\u0e23\u0e07\u0e2b\u0e49\u0e32\u0e21\u0e1e\u0e25\u0e32\u0e14"
            it.listBanner = listOf<ImageBannerModel>()
            it.cardType = "full_width_banner"
            this.todayList.add(it)
        }

        // This header row pairs with the "AllBrands" row that follows it.
        TodayData().also {
            it.epoxyId = "AllBrandsSection"
            it.title = "\u0e23\u0e27\u0e21\u0e14\u0e35\u0e25\u0e08\u0e32\u0e01\u0e17\u0e38\u0e01\u0e41\u0e1a\u0e23\u0e19\u0e14\u0e4c\u0e0a\u0e31\u0e49\u0e19\u0e19\u0e33"
            it.desc = "\u0e23\u0e27\u0e21\u0e14\u0e35\u0e25\u0e08\u0e32\u0e01\u0e17\u0e38\u0e01\u0e41\u0e1a\u0e23\u0e19\u0e14\u0e4c\u0e0a\u0e31\u0e49\u0e19\u0e19\u0e33"
            it.listBanner = listOf<ImageBannerModel>()
            it.cardType = "header_section"
            this.todayList.add(it)
        }

        TodayData().also {
            it.epoxyId = "AllBrands"
            it.title = "\u0e23\u0e27\u0e21\u0e14\u0e35\u0e25\u0e17\u0e38\u0e01\u0e41\u0e1a\u0e23\u0e19\u0e14\u0e4c\u0e0a\u0e31\u0e49\u0e19\u0e19\u0e33"
            it.desc = "\u0e23\u0e27\u0e21\u0e14\u0e35\u0e25\u0e17\u0e38\u0e01\u0e41\u0e1a\u0e23\u0e19\u0e14\u0e4c\u0e0a\u0e31\u0e49\u0e19\u0e19\u0e33"
            it.listBanner = listOf<ImageBannerModel>()
            it.cardType = "banner_row"
            this.todayList.add(it)
        }

        TodayData().also {
            it.epoxyId = "Categories"
            it.title = "\u0e2b\u0e21\u0e27\u0e14\u0e2b\u0e21\u0e39\u0e48"
            it.desc = "\u0e2b\u0e21\u0e27\u0e14\u0e2b\u0e21\u0e39\u0e48"
            it.listBanner = listOf<ImageBannerModel>()
            it.cardType = "small_image_with_text"
            this.todayList.add(it)
        }

        // postValue is used because this may run off the main thread; the loaders' later posts
        // replace this value.
        this.todayDataLive.postValue(this.todayList)
        return this.todayDataLive
    }
}
