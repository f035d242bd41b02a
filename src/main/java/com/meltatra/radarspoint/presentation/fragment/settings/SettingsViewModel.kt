/*
 * Backs the settings screen. It builds the menu rows for logged-out and logged-in users, and it
 * fetches badges and a campaign banner from the remote API with RxJava, delivering both through
 * LiveData. setToken puts the session token on the injected interceptor. callTopBanner only fills
 * the "Universal" row of whichever list getLoginList or getNoLoginList built last, so one of them
 * must run first. Both subscriptions are disposed in onCleared.
 */
package com.meltatra.radarspoint.presentation.fragment.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.BadgeModel
import com.meltatra.radarspoint.data.model.ImageBannerModel
import com.meltatra.radarspoint.data.model.SettingModel
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.RadarsPointApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class SettingsViewModel() : ViewModel()
{

	/**
	 * Both are set by field injection and are lateinit, so any call before injection throws
	 * UninitializedPropertyAccessException.
	 */
	@Inject lateinit var radarsPointRepo: RadarsPointApi
	@Inject lateinit var myServiceInterceptor: MyServiceInterceptor

	/**
	 * Kept so that onCleared can dispose a request that is still in flight.
	 */
	private var subscriptionBadge: Disposable? = null
	private var subscriptionTopBanner: Disposable? = null

	// Data
	private var settingsLive = listOf<SettingModel>()
	/**
	 * settingsLive is the list last returned by a get…List builder. addTopBannerList changes items
	 * inside it in place.
	 */
	private var badgeList = listOf<BadgeModel>()

	// LiveData
	private val badgeDataLive = MutableLiveData<List<BadgeModel>>()
	private val settingDataLive = MutableLiveData<List<SettingModel>>()

	override fun onCleared()
	{
		super.onCleared()
		subscriptionBadge?.dispose()
		subscriptionTopBanner?.dispose()
	}

	fun setToken(token: String)
	{
		myServiceInterceptor.sessionToken = token
	}

	fun loadBadgeList()
	{
		// The request runs on the IO scheduler and results arrive on the main thread. An empty
		// result leaves the earlier badges unchanged, while an error posts an empty list.
		subscriptionBadge = radarsPointRepo
			.getBadgeList()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ result ->
					if (result.isNotEmpty())  addBadgeList(result)
				},
				{ error ->
					Timber.e(error.localizedMessage)
					addBadgeList(listOf())
				}
			)
	}

	private fun addBadgeList(badgeListFromService: List<BadgeModel>)
	{
		badgeList = badgeListFromService
		badgeDataLive.postValue(badgeList)
	}

	/**
	 * Each call builds a fresh list and replaces settingsLive. The trailing numbers are row
	 * positions.
	 */
	fun getNoLoginList() : List<SettingModel>
	{
		settingsLive = mutableListOf()
		settingsLive = settingsLive.plus(SettingModel().apply { title = "เข้าสู่ระบบ"; resId = R.drawable.ic_login; type = "text" }) // 0
		settingsLive = settingsLive.plus(SettingModel().apply { title = "ติดต่อเรา"; resId = R.drawable.ic_contact; type = "text" }) // 1
		settingsLive = settingsLive.plus(SettingModel().apply { title = "วิธีใช้"; resId = R.drawable.ic_tutorial; type = "text" }) // 2
		settingsLive = settingsLive.plus(SettingModel().apply { title = "ข้อสงวนสิทธิการใช้งาน"; resId = R.drawable.ic_disclaimer; type = "text" }) // 3

		return settingsLive
	}


	/**
	 * Row 0 is the Universal image row, whose empty image is filled later by callTopBanner. Row 1
	 * is a small image banner, and rows 2 to 12 are text rows.
	 */
	fun getLoginList() : List<SettingModel>
	{
		settingsLive = mutableListOf()
		settingsLive = settingsLive.plus(SettingModel().apply { title = "Universal"; image = ""; type = "image" }) // 0
		settingsLive = settingsLive.plus(SettingModel().apply { title = "ตรวจสอบ Point ล่าสุด banner"; image = "https://storage.app.example/images/marketing/select_plan_banner.jpg"; type = "small_image" }) // 1
		settingsLive = settingsLive.plus(SettingModel().apply { title = "ข้อมูลผู้ใช้งาน"; resId = R.drawable.ic_profile; type = "text" }) // 2
		settingsLive = settingsLive.plus(SettingModel().apply { title = "ตรวจสอบ Point ล่าสุด"; resId = R.drawable.ic_transaction; type = "text" }) // 3
		settingsLive = settingsLive.plus(SettingModel().apply { title = "ชวนเพื่อนช้อป"; resId = R.drawable.ic_invitefriend; type = "text" }) // 4
		settingsLive = settingsLive.plus(SettingModel().apply { title = "โค้ดลับ"; resId = R.drawable.ic_redeemcode; type = "text" }) // 5
		settingsLive = settingsLive.plus(SettingModel().apply { title = "Point แลกเงิน"; resId = R.drawable.ic_withdraw; type = "text" }) // 6
		settingsLive = settingsLive.plus(SettingModel().apply { title = "Point แลกสินค้า"; resId = R.drawable.ic_gift; type = "text" }) // 7
		settingsLive = settingsLive.plus(SettingModel().apply { title = "แจ้งไม่ได้รับ Point"; resId = R.drawable.ic_report; type = "text" }) // 8
		settingsLive = settingsLive.plus(SettingModel().apply { title = "ติดต่อเรา"; resId = R.drawable.ic_contact; type = "text" }) // 9
		settingsLive = settingsLive.plus(SettingModel().apply { title = "วิธีใช้"; resId = R.drawable.ic_tutorial; type = "text" }) // 10
		settingsLive = settingsLive.plus(SettingModel().apply { title = "ข้อสงวนสิทธิการใช้งาน"; resId = R.drawable.ic_disclaimer; type = "text" }) // 11
		settingsLive = settingsLive.plus(SettingModel().apply { title = "ออกจากระบบ"; resId = R.drawable.ic_login; type = "text" }) // 12

		return settingsLive
	}

	/**
	 * The first call posts an empty list; a later one (a recreated view) keeps the badges that
	 * loadBadgeList delivered.
	 */
	fun getBadgeList() : MutableLiveData<List<BadgeModel>>
	{
		// postValue is applied later on the main thread, so value can still read null until that
		// happens.
		if (badgeDataLive.value == null)
		{
			badgeList = arrayListOf()
			badgeDataLive.postValue(badgeList)
		}
		return badgeDataLive
	}

	fun callTopBanner()
	{
		// Only the first campaign item is used. Errors are only logged, leaving the Universal
		// row's image empty.
		subscriptionTopBanner = radarsPointRepo
			.getCampaignsList()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ model ->
					if (model.items.isNotEmpty())  addTopBannerList(model.items)
				},
				{ error ->
					Timber.e(error.localizedMessage)
				}
			)
	}

	private fun addTopBannerList(topBannerList: List<ImageBannerModel>)
	{
		// Matches by both title and type. After getNoLoginList nothing matches, so nothing is
		// posted.
		val universalList = settingsLive.filter { it ->
			it.title == "Universal" && it.type == "image"
		}

		if (universalList.isNotEmpty() && topBannerList.isNotEmpty())
		{
			universalList[0].image = topBannerList[0].imageProduct
			universalList[0].link = topBannerList[0].link
			// This posts the same list instance that was changed in place, and observers are still
			// notified.
			settingDataLive.postValue(settingsLive)
		}
	}

	/**
	 * Emits only after a banner update. The initial rows reach the screen through the builders'
	 * return values.
	 */
	fun getSettingList(): MutableLiveData<List<SettingModel>>
	{
		return settingDataLive
	}

}
