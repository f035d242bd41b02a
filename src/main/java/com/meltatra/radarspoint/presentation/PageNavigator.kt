/*
 * Starts each app screen from a Context by building an explicit Intent for the target activity,
 * copying the caller's values into extras and calling startActivity. PageNavigator is a stateless
 * singleton, so callers can use it from any screen; the only contract is that the extra keys
 * written here match the keys each target activity reads back. Only gotoMainActivity sets task
 * flags; every other method relies on the given context's task, so it should be called with an
 * Activity context, because Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from
 * a non-Activity context.
 */
package com.meltatra.radarspoint.presentation

import android.content.Context
import android.content.Intent

import com.meltatra.radarspoint.presentation.activity.addBookBank.AddBookBankActivity
import com.meltatra.radarspoint.presentation.activity.category.CategoryActivity
import com.meltatra.radarspoint.presentation.activity.editProfile.EditProfileActivity
import com.meltatra.radarspoint.presentation.activity.exchangeItem.ExchangeItemListActivity
import com.meltatra.radarspoint.presentation.activity.friendGetFriend.FriendGetFriendActivity
import com.meltatra.radarspoint.presentation.activity.inbox.InboxActivity
import com.meltatra.radarspoint.presentation.activity.itemGroupDetail.ItemGroupDetailActivity
import com.meltatra.radarspoint.presentation.activity.loadingBrand.LoadingActivity
import com.meltatra.radarspoint.presentation.activity.main.MainActivity
import com.meltatra.radarspoint.presentation.activity.miniGamePlantTree.MiniGamePlantTreeActivity
import com.meltatra.radarspoint.presentation.activity.portfolio.PortfolioActivity
import com.meltatra.radarspoint.presentation.activity.portfolioCard.PortfolioCardActivity
import com.meltatra.radarspoint.presentation.activity.productDetail.ProductDetailActivity
import com.meltatra.radarspoint.presentation.activity.redeemPage.RedeemCodeActivity
import com.meltatra.radarspoint.presentation.activity.refHistory.RefHistoryActivity
import com.meltatra.radarspoint.presentation.activity.search.SearchActivity
import com.meltatra.radarspoint.presentation.activity.transaction.TransactionListActivity
import com.meltatra.radarspoint.presentation.activity.tutorial.TutorialActivity
import com.meltatra.radarspoint.presentation.activity.webDetail.WebDetailActivity
import com.meltatra.radarspoint.presentation.activity.webView.WebViewActivity
import com.meltatra.radarspoint.presentation.activity.withdraw.WithdrawActivity
import com.meltatra.radarspoint.presentation.activity.withdraw.WithdrawListActivity
import com.meltatra.radarspoint.presentation.activity.withdrawHistory.WithdrawHistoryActivity

object PageNavigator {

    /**
     * NEW_TASK together with CLEAR_TASK finishes every activity in the task before MainActivity
     * starts, so MainActivity becomes the root and Back does not return to the calling screen.
     */
    fun gotoMainActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    /**
     * The key comes from a getter on CategoryActivity rather than a constant field, unlike the
     * other targets; categoryId is stored as a String extra.
     */
    fun gotoCategoryActivity(context: Context, categoryId: String) {
        val intent = Intent(context, CategoryActivity::class.java)
        intent.putExtra(CategoryActivity.getKEY_CATE_ID(), categoryId)
        context.startActivity(intent)
    }

    /**
     * itemType is stored under a key named KEY_CATE_ID, so ItemGroupDetailActivity must read that
     * key to get it back.
     */
    fun gotoItemGroupActivity(context: Context, itemType: String) {
        val intent = Intent(context, ItemGroupDetailActivity::class.java)
        intent.putExtra(ItemGroupDetailActivity.KEY_CATE_ID, itemType)
        context.startActivity(intent)
    }

    /**
     * Writes five String extras and two Boolean extras; the Booleans go in as primitive booleans,
     * so the receiver reads them with getBooleanExtra and must choose a default for when a key is
     * missing.
     */
    fun gotoProductDetailActivity(context: Context, productId: String, productName: String, productLink: String, productImage: String, productBg: String, productEnableButton: Boolean, productEnableLogging: Boolean) {
        val intent = Intent(context, ProductDetailActivity::class.java)
        intent.putExtra(ProductDetailActivity.KEY_PRODUCT_ID, productId)
        intent.putExtra(ProductDetailActivity.KEY_PRODUCT_NAME, productName)
        intent.putExtra(ProductDetailActivity.KEY_PRODUCT_LINK, productLink)
        intent.putExtra(ProductDetailActivity.KEY_PRODUCT_IMAGE, productImage)
        intent.putExtra(ProductDetailActivity.KEY_PRODUCT_IMAGE_BG, productBg)
        intent.putExtra(ProductDetailActivity.KEY_PRODUCT_ENABLE_BUTTON, productEnableButton)
        intent.putExtra(ProductDetailActivity.KEY_PRODUCT_ENABLE_LOGGING, productEnableLogging)
        context.startActivity(intent)
    }

    /**
     * This overload has no productId, so KEY_PRODUCT_ID is absent from the intent and
     * getStringExtra for it returns null in WebDetailActivity; Kotlin picks between the two
     * overloads by argument count, four Strings here against five below.
     */
    fun gotoWebDetailActivity(context: Context, productName: String, productLink: String, productImage: String, productBg: String) {
        val intent = Intent(context, WebDetailActivity::class.java)
        intent.putExtra(WebDetailActivity.KEY_PRODUCT_NAME, productName)
        intent.putExtra(WebDetailActivity.KEY_PRODUCT_LINK, productLink)
        intent.putExtra(WebDetailActivity.KEY_PRODUCT_IMAGE, productImage)
        intent.putExtra(WebDetailActivity.KEY_PRODUCT_BG, productBg)
        context.startActivity(intent)
    }

    /**
     * Same as the overload above plus KEY_PRODUCT_ID; argument order matters, since all five are
     * Strings and swapped values compile without error.
     */
    fun gotoWebDetailActivity(context: Context, productId: String, productName: String, productLink: String, productImage: String, productBg: String) {
        val intent = Intent(context, WebDetailActivity::class.java)
        intent.putExtra(WebDetailActivity.KEY_PRODUCT_ID, productId)
        intent.putExtra(WebDetailActivity.KEY_PRODUCT_NAME, productName)
        intent.putExtra(WebDetailActivity.KEY_PRODUCT_LINK, productLink)
        intent.putExtra(WebDetailActivity.KEY_PRODUCT_IMAGE, productImage)
        intent.putExtra(WebDetailActivity.KEY_PRODUCT_BG, productBg)
        context.startActivity(intent)
    }

    fun gotoSearchActivity(context: Context) {
        val intent = Intent(context, SearchActivity::class.java)
        context.startActivity(intent)
    }

    fun gotoFriendGetFriendActivity(context: Context) {
        val intent = Intent(context, FriendGetFriendActivity::class.java)
        context.startActivity(intent)
    }

    fun gotoEditProfileActivity(context: Context) {
        val intent = Intent(context, EditProfileActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * fund is stored under KEY_PRODUCT_ID; fundWithdrawable is a Kotlin Double, which maps to the
     * putExtra overload for primitive double, so WithdrawActivity must read it with
     * getDoubleExtra.
     */
    fun gotoWithdrawActivity(context: Context, fund: String, fundImage: String, fundWithdrawable: Double) {
        val intent = Intent(context, WithdrawActivity::class.java)
        intent.putExtra(WithdrawActivity.KEY_PRODUCT_ID, fund)
        intent.putExtra(WithdrawActivity.KEY_PRODUCT_IMAGE, fundImage)
        intent.putExtra(WithdrawActivity.KEY_PRODUCT_WITHDRAWABLE, fundWithdrawable)
        context.startActivity(intent)
    }

    /**
     * Methods without extra parameters, like this one, start the target with a bare intent, so the
     * target receives no extras from here.
     */
    fun gotoWithdrawListActivity(context: Context) {
        val intent = Intent(context, WithdrawListActivity::class.java)
        context.startActivity(intent)
    }

    fun gotoPortfolioCardActivity(context: Context) {
        val intent = Intent(context, PortfolioCardActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Despite the Text suffix this opens PortfolioActivity, while gotoPortfolioCardActivity opens
     * PortfolioCardActivity.
     */
    fun gotoPortfolioTextActivity(context: Context) {
        val intent = Intent(context, PortfolioActivity::class.java)
        context.startActivity(intent)
    }

    fun gotoAddBookBankActivity(context: Context) {
        val intent = Intent(context, AddBookBankActivity::class.java)
        context.startActivity(intent)
    }

    fun gotoTransactionActivity(context: Context) {
        val intent = Intent(context, TransactionListActivity::class.java)
        context.startActivity(intent)
    }

    fun gotoExchangeItemActivity(context: Context) {
        val intent = Intent(context, ExchangeItemListActivity::class.java)
        context.startActivity(intent)
    }

    fun gotoRedeemCodeActivity(context: Context) {
        val intent = Intent(context, RedeemCodeActivity::class.java)
        context.startActivity(intent)
    }

    fun gotoRefHistoryActivity(context: Context) {
        val intent = Intent(context, RefHistoryActivity::class.java)
        context.startActivity(intent)
    }

    fun gotoTutorialActivity(context: Context) {
        val intent = Intent(context, TutorialActivity::class.java)
        context.startActivity(intent)
    }

    fun gotoInboxActivity(context: Context) {
        val intent = Intent(context, InboxActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * webUrl is passed on as given; no check is made here that it is non-empty or well formed.
     */
    fun gotoWebViewActivity(context: Context, webUrl: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra(WebViewActivity.KEY_WEB_URL, webUrl)
        context.startActivity(intent)
    }

    fun gotoWithdrawHistoryActivity(context: Context) {
        val intent = Intent(context, WithdrawHistoryActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Carries the same five values as the second gotoWebDetailActivity, but the background goes
     * under KEY_PRODUCT_IMAGE_BG, as in ProductDetailActivity, rather than KEY_PRODUCT_BG.
     */
    fun gotoLoadingBrandActivity(context: Context, productId: String, productName: String, productLink: String, productImage: String, productBg: String) {
        val intent = Intent(context, LoadingActivity::class.java)
        intent.putExtra(LoadingActivity.KEY_PRODUCT_ID, productId)
        intent.putExtra(LoadingActivity.KEY_PRODUCT_NAME, productName)
        intent.putExtra(LoadingActivity.KEY_PRODUCT_LINK, productLink)
        intent.putExtra(LoadingActivity.KEY_PRODUCT_IMAGE, productImage)
        intent.putExtra(LoadingActivity.KEY_PRODUCT_IMAGE_BG, productBg)
        context.startActivity(intent)
    }

    /**
     * The key is the literal "FRIEND" instead of a constant on the target, so
     * MiniGamePlantTreeActivity must read exactly that string; friendHelp is stored as a primitive
     * boolean.
     */
    fun gotoMiniGameActivity(context: Context, friendHelp: Boolean) {
        val intent = Intent(context, MiniGamePlantTreeActivity::class.java)
        intent.putExtra("FRIEND", friendHelp)
        context.startActivity(intent)
    }

}
