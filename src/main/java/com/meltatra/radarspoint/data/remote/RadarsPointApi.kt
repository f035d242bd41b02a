/*
 * Declares the HTTP endpoints for points, deals, referral, withdrawal, profile and mini-game data
 * as a Retrofit service interface; Retrofit builds the implementation at runtime, so none of these
 * methods has a body. Each method returns an RxJava 2 Observable, which needs the RxJava 2 call
 * adapter on the Retrofit instance; each subscription sends a fresh request, emits the decoded
 * body once and completes, or signals onError on a network failure or a non-2xx status. Paths
 * begin with a slash, so Retrofit resolves them against the host of the base URL and drops any
 * path the base URL carries.
 */
package com.meltatra.radarspoint.data.remote

import com.meltatra.radarspoint.data.model.BadgeModel
import com.meltatra.radarspoint.data.model.BookBankModel
import com.meltatra.radarspoint.data.model.CategoryGroupModel
import com.meltatra.radarspoint.data.model.ExchangeItemModel
import com.meltatra.radarspoint.data.model.ImageBannerModel
import com.meltatra.radarspoint.data.model.InboxModel
import com.meltatra.radarspoint.data.model.ItemGroupModel
import com.meltatra.radarspoint.data.model.PlanModel
import com.meltatra.radarspoint.data.model.RefHistoryModel
import com.meltatra.radarspoint.data.model.ReferralModel
import com.meltatra.radarspoint.data.model.UserPointModel
import com.meltatra.radarspoint.data.model.WithdrawHistoryModel
import com.meltatra.radarspoint.data.model.response.ResponseBookBank
import com.meltatra.radarspoint.data.model.response.ResponseDefaultPlan
import com.meltatra.radarspoint.data.model.response.ResponseMiniGame
import com.meltatra.radarspoint.data.model.response.ResponseProfile
import com.meltatra.radarspoint.data.model.response.ResponseRegister
import com.meltatra.radarspoint.data.model.response.ResponseTransaction

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RadarsPointApi {

    @GET("/v5/service/all_deals")
    fun getAllDealsList(): Observable<ItemGroupModel>

    @GET("/v5/service/all_brands")
    fun getAllBrandsList(): Observable<ItemGroupModel>

    @GET("/v5/service/promotions")
    fun getPromotionsList(): Observable<ItemGroupModel>

    @GET("/v5/service/campaigns")
    fun getCampaignsList(): Observable<ItemGroupModel>

    @GET("/v5/service/category")
    fun getCategoryList(): Observable<List<ImageBannerModel>>

    @GET("/v5/service/for_you")
    fun getForyouList(): Observable<List<ImageBannerModel>>

    /**
     * {Id} is filled from categoryId; Retrofit URL-encodes path values, so a slash inside the id
     * is sent as %2F rather than adding a path segment.
     */
    @GET("/v5/service/category/{Id}")
    fun getCategoryDetail(@Path(value = "Id") categoryId: String): Observable<CategoryGroupModel>

    /**
     * applyRefCode is a GET whose only input is the path segment refCode.
     */
    @GET("/v5/referral/{refCode}")
    fun applyRefCode(@Path(value = "refCode") refCode: String): Observable<ResponseRegister>

    @POST("/v5/service/log_brand/{brandId}")
    fun logBrand(@Path(value = "brandId") brandId: String): Observable<ResponseRegister>

    @GET("/v5/service/bank_list")
    fun getBankList(): Observable<List<BookBankModel>>

    @GET("/v5/users")
    fun callRegisterToken(): Observable<ResponseRegister>

    @FormUrlEncoded
    @POST("/v5/users/push_token")
    fun callPushToken(@Field("push_token") push_token: String): Observable<ResponseRegister>

    @POST("/v5/points/plan/{partner_id}")
    fun updateDefaultPlan(@Path(value = "partner_id") planId: String): Observable<ResponseDefaultPlan>


    @GET("/v5/points/portfolio")
    fun getPortfolioList(): Observable<List<PlanModel>>

    @GET("/v5/points/my_plan/{partner_id}")
    fun getPlanList(@Path(value = "partner_id") planId: String): Observable<List<PlanModel>>

    @GET("/v5/points/withdrawable")
    fun getWithdrawableList(): Observable<List<PlanModel>>

    @GET("/v5/points/redeem_item")
    fun getExchangeItemList(): Observable<List<ExchangeItemModel>>

    @FormUrlEncoded
    @POST("/v5/points/redeem_code")
    fun applyRedeemCode(@Field("redeem_code") redeemCode: String): Observable<ResponseRegister>

    /**
     * Mixes a path segment with a form field: id selects the URL, while planId goes in the request
     * body as plan_id.
     */
    @FormUrlEncoded
    @POST("/v5/points/update/{id}")
    fun updatePlan(@Path(value = "id") id: String, @Field("plan_id") planId: String): Observable<ResponseRegister>

    @GET("/v5/points/show2")
    fun getUserPoint(): Observable<UserPointModel>

    @GET("/v5/points/log")
    fun getPointHistory(): Observable<ResponseTransaction>

    /**
     * All four values are sent as form strings, so the caller formats volume itself; the response
     * type is shared with getPointHistory and addBookBank.
     */
    @FormUrlEncoded
    @POST("/v5/transactions/withdraw")
    fun callWithdraw(@Field("bookBankId") bookBankId: String,
                     @Field("plan_id") planId: String,
                     @Field("volume") volume: String,
                     @Field("phone_number") phoneNumber: String): Observable<ResponseTransaction>

    @FormUrlEncoded
    @POST("/v5/transactions/book_bank")
    fun addBookBank(@Field("account_id") accountId: String, @Field("bank_name") bankName: String, @Field("full_name") fullName: String): Observable<ResponseTransaction>

    @GET("/v5/transactions/book_bank")
    fun getRegisteredBookBankList(): Observable<ResponseBookBank>

    @GET("/v5/transactions/withdraw_history")
    fun getWithdrawHistoryList(): Observable<List<WithdrawHistoryModel>>

    @GET("/v5/referral/history")
    fun getRefHisList(): Observable<List<RefHistoryModel>>

    @POST("/v5/users/login_logging")
    fun callUserLogin(): Observable<ResponseRegister>

    @GET("/v5/users/me")
    fun getUserProfile(): Observable<ResponseProfile>

    @GET("/v5/users/badge")
    fun getBadgeList(): Observable<List<BadgeModel>>

    /**
     * updateUserGender, updateUserBirthdate and updateUserPhone post to the same endpoint, each
     * sending a single field, so a caller changing several fields makes one call per field.
     */
    @FormUrlEncoded
    @POST("/v5/users/profile")
    fun updateUserGender(@Field("gender") gender: String): Observable<ResponseProfile>

    @FormUrlEncoded
    @POST("/v5/users/profile")
    fun updateUserBirthdate(@Field("birthdate") birthdate: String): Observable<ResponseProfile>

    @FormUrlEncoded
    @POST("/v5/users/profile")
    fun updateUserPhone(@Field("mobile") mobile: String): Observable<ResponseProfile>

    @GET("/v5/referral/invite")
    fun getInviteFriend(): Observable<ReferralModel>

    @GET("/v5/service/inbox")
    fun getInboxList(): Observable<List<InboxModel>>

    /**
     * Tree box
     * **/
    @GET("/v5/tree/gacha")
    fun getMiniGameCount(): Observable<ResponseMiniGame>

    /**
     * pos becomes the last path segment and padding is sent as a form field; the response type
     * matches the other tree endpoints.
     */
    @FormUrlEncoded
    @POST("/v5/tree/gacha/{pos}")
    fun userClickGacha(@Path(value = "pos") pos: String, @Field("padding") padding: String): Observable<ResponseMiniGame>

    /**
     * This path ends in a slash and takes no code, while submitMiniGameFriendHelp appends code
     * after the same prefix.
     */
    @GET("/v5/tree/water/")
    fun getMiniGameFriendHelp(): Observable<ResponseMiniGame>

    @GET("/v5/tree/water/{code}")
    fun submitMiniGameFriendHelp(@Path(value = "code") code: String): Observable<ResponseMiniGame>
}
