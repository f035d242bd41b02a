/*
 * Declares the Dagger component that builds the app's dependency graph from seven modules and
 * injects into view models. Dagger generates its implementation at build time. Each inject
 * overload takes one view model type and fills that object's @Inject members from the graph, so a
 * view model must call its overload before it uses those members. getLogger hands one object from
 * the graph to callers that are not injected.
 */
package com.meltatra.radarspoint.presentation.di

import com.meltatra.radarspoint.data.di.AnalyticModule
import com.meltatra.radarspoint.data.di.FirebaseModule
import com.meltatra.radarspoint.data.di.LocalDataModule
import com.meltatra.radarspoint.data.di.PostRepositoryModule
import com.meltatra.radarspoint.data.di.PrefRepositoryModule
import com.meltatra.radarspoint.data.di.RemoteDataModule
import com.meltatra.radarspoint.presentation.activity.category.CategoryViewModel
import com.meltatra.radarspoint.presentation.activity.exchangeItem.ExchangeItemViewModel
import com.meltatra.radarspoint.presentation.activity.inbox.InboxViewModel
import com.meltatra.radarspoint.presentation.activity.itemGroupDetail.ItemGroupDetailViewModel
import com.meltatra.radarspoint.presentation.activity.miniGamePlantTree.MiniGameViewModel
import com.meltatra.radarspoint.presentation.activity.portfolio.PortfolioViewModel
import com.meltatra.radarspoint.presentation.activity.refHistory.RefHistoryViewModel
import com.meltatra.radarspoint.presentation.activity.search.SearchViewModel
import com.meltatra.radarspoint.presentation.activity.transactionDetail.TransactionDetailViewModel
import com.meltatra.radarspoint.presentation.activity.webDetail.WebDetailViewModel
import com.meltatra.radarspoint.presentation.activity.withdraw.WithdrawListViewModel
import com.meltatra.radarspoint.presentation.fragment.growth.GrowthViewModel
import com.meltatra.radarspoint.presentation.fragment.settings.SettingsViewModel
import com.meltatra.radarspoint.presentation.fragment.settingsV2.SettingsV2ViewModel
import com.meltatra.radarspoint.presentation.fragment.today.TodayViewModel
import com.meltatra.radarspoint.util.Logger
import com.meltatra.radarspoint.util.UtilModule
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.PrefViewModel
import com.meltatra.radarspoint.viewmodel.ReferralViewModel
import com.meltatra.radarspoint.viewmodel.TransactionViewModel
import com.meltatra.radarspoint.viewmodel.UserPointViewModel

import dagger.Component

import javax.inject.Singleton

/**
 * Bindings come only from these modules. Every type requested by an injected view model must be
 * provided by one of them, or the build fails when Dagger generates the component.
 */
@Component(modules = [UtilModule::class,
    LocalDataModule::class, RemoteDataModule::class,
    PrefRepositoryModule::class, FirebaseModule::class,
    AnalyticModule::class, PostRepositoryModule::class])
@Singleton
interface AppComponent {

    fun inject(viewModel: TodayViewModel)
    fun inject(viewModel: GrowthViewModel)
    fun inject(viewModel: ReferralViewModel)
    fun inject(viewModel: CategoryViewModel)
    fun inject(viewModel: PortfolioViewModel)
    fun inject(viewModel: SettingsViewModel)
    fun inject(viewModel: SettingsV2ViewModel)
    fun inject(viewModel: WebDetailViewModel)
    fun inject(viewModel: AnalyticViewModel)
    fun inject(viewModel: FirebaseViewModel)
    fun inject(viewModel: TransactionViewModel)
    fun inject(viewModel: PrefViewModel)
    fun inject(viewModel: SearchViewModel)
    fun inject(viewModel: InboxViewModel)
    fun inject(viewModel: WithdrawListViewModel)
    fun inject(viewModel: MiniGameViewModel)
    fun inject(viewModel: UserPointViewModel)
    fun inject(viewModel: RefHistoryViewModel)
    fun inject(viewModel: ExchangeItemViewModel)
    fun inject(viewModel: ItemGroupDetailViewModel)
    fun inject(viewModel: TransactionDetailViewModel)
    /**
     * This provision method returns the Logger binding straight from the graph, for code that
     * holds the component but is not itself injected.
     */
    fun getLogger(): Logger
}
