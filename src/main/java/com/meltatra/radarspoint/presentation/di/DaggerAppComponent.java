/*
 * Assembles the app's object graph and hands shared services to view models. A caller gets a
 * Builder from builder(), supplies the required RemoteDataModule and AnalyticModule (the other
 * modules fall back to defaults) and calls build(). The private constructor then runs
 * initialize(), which wraps each module factory in a DoubleCheck provider, so each service is
 * created lazily on its first get() and reused for the life of this component. After that, each
 * inject overload passes the view model to a private helper that writes the cached API,
 * interceptor, Firebase, analytics or preference objects into its fields through the matching
 * MembersInjector.
 */
package com.meltatra.radarspoint.presentation.di;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.meltatra.radarspoint.data.di.AnalyticModule;
import com.meltatra.radarspoint.data.di.AnalyticModule_ProvideFacebookAnalyticFactory;
import com.meltatra.radarspoint.data.di.AnalyticModule_ProvideFirebaseAnalyticFactory;
import com.meltatra.radarspoint.data.di.FirebaseModule;
import com.meltatra.radarspoint.data.di.FirebaseModule_ProvideFirebaseAuthFactory;
import com.meltatra.radarspoint.data.di.FirebaseModule_ProvideFirebaseFirestoreFactory;
import com.meltatra.radarspoint.data.di.FirebaseModule_ProvideFirebaseInstanceIdFactory;
import com.meltatra.radarspoint.data.di.FirebaseModule_ProvideFirebaseRemoteConfigFactory;
import com.meltatra.radarspoint.data.di.LocalDataModule;
import com.meltatra.radarspoint.data.di.PostRepositoryModule;
import com.meltatra.radarspoint.data.di.PrefRepositoryModule;
import com.meltatra.radarspoint.data.di.PrefRepositoryModule_ProvidePrefRepositoryFactory;
import com.meltatra.radarspoint.data.di.RemoteDataModule;
import com.meltatra.radarspoint.data.di.RemoteDataModule_ProvideRadarsPointApiFactory;
import com.meltatra.radarspoint.data.di.RemoteDataModule_ProvideRadarsPointRetrofitFactory;
import com.meltatra.radarspoint.data.local.PrefRepository;
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor_Factory;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;
import com.meltatra.radarspoint.presentation.activity.category.CategoryViewModel;
import com.meltatra.radarspoint.presentation.activity.category.CategoryViewModel_MembersInjector;
import com.meltatra.radarspoint.presentation.activity.exchangeItem.ExchangeItemViewModel;
import com.meltatra.radarspoint.presentation.activity.exchangeItem.ExchangeItemViewModel_MembersInjector;
import com.meltatra.radarspoint.presentation.activity.inbox.InboxViewModel;
import com.meltatra.radarspoint.presentation.activity.inbox.InboxViewModel_MembersInjector;
import com.meltatra.radarspoint.presentation.activity.itemGroupDetail.ItemGroupDetailViewModel;
import com.meltatra.radarspoint.presentation.activity.itemGroupDetail.ItemGroupDetailViewModel_MembersInjector;
import com.meltatra.radarspoint.presentation.activity.miniGamePlantTree.MiniGameViewModel;
import com.meltatra.radarspoint.presentation.activity.miniGamePlantTree.MiniGameViewModel_MembersInjector;
import com.meltatra.radarspoint.presentation.activity.portfolio.PortfolioViewModel;
import com.meltatra.radarspoint.presentation.activity.portfolio.PortfolioViewModel_MembersInjector;
import com.meltatra.radarspoint.presentation.activity.refHistory.RefHistoryViewModel;
import com.meltatra.radarspoint.presentation.activity.refHistory.RefHistoryViewModel_MembersInjector;
import com.meltatra.radarspoint.presentation.activity.search.SearchViewModel;
import com.meltatra.radarspoint.presentation.activity.search.SearchViewModel_MembersInjector;
import com.meltatra.radarspoint.presentation.activity.transactionDetail.TransactionDetailViewModel;
import com.meltatra.radarspoint.presentation.activity.transactionDetail.TransactionDetailViewModel_MembersInjector;
import com.meltatra.radarspoint.presentation.activity.webDetail.WebDetailViewModel;
import com.meltatra.radarspoint.presentation.activity.webDetail.WebDetailViewModel_MembersInjector;
import com.meltatra.radarspoint.presentation.activity.withdraw.WithdrawListViewModel;
import com.meltatra.radarspoint.presentation.activity.withdraw.WithdrawListViewModel_MembersInjector;
import com.meltatra.radarspoint.presentation.fragment.growth.GrowthViewModel;
import com.meltatra.radarspoint.presentation.fragment.settings.SettingsViewModel;
import com.meltatra.radarspoint.presentation.fragment.settings.SettingsViewModel_MembersInjector;
import com.meltatra.radarspoint.presentation.fragment.settingsV2.SettingsV2ViewModel;
import com.meltatra.radarspoint.presentation.fragment.settingsV2.SettingsV2ViewModel_MembersInjector;
import com.meltatra.radarspoint.presentation.fragment.today.TodayViewModel;
import com.meltatra.radarspoint.presentation.fragment.today.TodayViewModel_MembersInjector;
import com.meltatra.radarspoint.util.Logger;
import com.meltatra.radarspoint.util.UtilModule;
import com.meltatra.radarspoint.util.UtilModule_ProvideLoggerFactory;
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel;
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel_MembersInjector;
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel;
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel_MembersInjector;
import com.meltatra.radarspoint.viewmodel.PrefViewModel;
import com.meltatra.radarspoint.viewmodel.PrefViewModel_MembersInjector;
import com.meltatra.radarspoint.viewmodel.ReferralViewModel;
import com.meltatra.radarspoint.viewmodel.ReferralViewModel_MembersInjector;
import com.meltatra.radarspoint.viewmodel.TransactionViewModel;
import com.meltatra.radarspoint.viewmodel.TransactionViewModel_MembersInjector;
import com.meltatra.radarspoint.viewmodel.UserPointViewModel;
import com.meltatra.radarspoint.viewmodel.UserPointViewModel_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Like every Provider field below, this is assigned exactly once, inside initialize() during
   * construction. It is never reassigned, so all callers of this component read the same memoizing
   * provider.
   */
  private Provider<Logger> provideLoggerProvider;

  private Provider<Retrofit> provideRadarsPointRetrofitProvider;

  private Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  private Provider<RadarsPointApi> provideRadarsPointApiProvider;

  private Provider<FirebaseAuth> provideFirebaseAuthProvider;

  private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

  private Provider<FirebaseFirestore> provideFirebaseFirestoreProvider;

  private Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticProvider;

  private Provider<AppEventsLogger> provideFacebookAnalyticProvider;

  private Provider<PrefRepository> providePrefRepositoryProvider;

  /**
   * This constructor is private, so it can only be reached through Builder.build(), which has
   * already replaced the optional modules with defaults and checked the required ones.
   */
  private DaggerAppComponent(
      UtilModule utilModuleParam,
      RemoteDataModule remoteDataModuleParam,
      PrefRepositoryModule prefRepositoryModuleParam,
      FirebaseModule firebaseModuleParam,
      AnalyticModule analyticModuleParam) {
    // All provider wiring happens here, before any inject or getLogger call can run. The component
    // therefore never serves a request with a null provider field.
    initialize(
        utilModuleParam,
        remoteDataModuleParam,
        prefRepositoryModuleParam,
        firebaseModuleParam,
        analyticModuleParam);
  }

  /**
   * This is the only public way to obtain a component. Each call returns a fresh Builder with no
   * modules set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Steps that have a dependency must follow the provider they read: the Retrofit provider takes
   * the interceptor provider, and the API provider takes the Retrofit provider. The Firebase,
   * analytics and preference providers depend on nothing here, so their relative order does not
   * matter.
   */
  private void initialize(
      final UtilModule utilModuleParam,
      final RemoteDataModule remoteDataModuleParam,
      final PrefRepositoryModule prefRepositoryModuleParam,
      final FirebaseModule firebaseModuleParam,
      final AnalyticModule analyticModuleParam) {
    // The Logger is not built here. The module's factory runs on the first getLogger() call, and
    // DoubleCheck caches its result for every later call.
    this.provideLoggerProvider =
        DoubleCheck.provider(UtilModule_ProvideLoggerFactory.create(utilModuleParam));
    // The interceptor provider must exist before the Retrofit provider that depends on it.
    this.myServiceInterceptorProvider =
        DoubleCheck.provider(MyServiceInterceptor_Factory.create());
    // The factory receives the interceptor provider itself, not an instance. Because that provider
    // is memoized, whatever the Retrofit factory obtains from it is the same interceptor object
    // that the inject helpers later hand to view models.
    this.provideRadarsPointRetrofitProvider =
        DoubleCheck.provider(
            RemoteDataModule_ProvideRadarsPointRetrofitFactory.create(
                remoteDataModuleParam, myServiceInterceptorProvider));
    // This forms a lazy chain. The first provideRadarsPointApiProvider.get() asks the Retrofit
    // provider, which in turn asks the interceptor provider, so all three objects are created at
    // that moment if they do not exist yet. Every later get() returns the cached API without
    // touching Retrofit again.
    this.provideRadarsPointApiProvider =
        DoubleCheck.provider(
            RemoteDataModule_ProvideRadarsPointApiFactory.create(
                remoteDataModuleParam, provideRadarsPointRetrofitProvider));
    // Each of the four Firebase providers builds its object from firebaseModuleParam on first use
    // only. A component whose FirebaseViewModel is never injected therefore never asks the module
    // for any of them.
    this.provideFirebaseAuthProvider =
        DoubleCheck.provider(FirebaseModule_ProvideFirebaseAuthFactory.create(firebaseModuleParam));
    this.provideFirebaseInstanceIdProvider =
        DoubleCheck.provider(
            FirebaseModule_ProvideFirebaseInstanceIdFactory.create(firebaseModuleParam));
    this.provideFirebaseFirestoreProvider =
        DoubleCheck.provider(
            FirebaseModule_ProvideFirebaseFirestoreFactory.create(firebaseModuleParam));
    this.provideFirebaseRemoteConfigProvider =
        DoubleCheck.provider(
            FirebaseModule_ProvideFirebaseRemoteConfigFactory.create(firebaseModuleParam));
    // Both analytics objects come from the caller-supplied AnalyticModule, which build() requires
    // to be present. Each is created once, the first time an AnalyticViewModel is injected.
    this.provideFirebaseAnalyticProvider =
        DoubleCheck.provider(AnalyticModule_ProvideFirebaseAnalyticFactory.create(analyticModuleParam));
    this.provideFacebookAnalyticProvider =
        DoubleCheck.provider(AnalyticModule_ProvideFacebookAnalyticFactory.create(analyticModuleParam));
    // The preference repository comes from prefRepositoryModuleParam, which may be a
    // default-constructed module. It is created on the first PrefViewModel injection and shared by
    // every later one.
    this.providePrefRepositoryProvider =
        DoubleCheck.provider(
            PrefRepositoryModule_ProvidePrefRepositoryFactory.create(prefRepositoryModuleParam));
  }

  /**
   * Repeated calls return one Logger instance per component. A second component built from a new
   * Builder would hold its own, separate instance.
   */
  @Override
  public Logger getLogger() {
    return provideLoggerProvider.get();
  }

  /**
   * Each inject overload only sets fields on an object the caller has already constructed. The
   * view model must therefore not use the injected members before this call returns.
   */
  @Override
  public void inject(TodayViewModel viewModel) {
    injectTodayViewModel(viewModel);
  }

  @Override
  public void inject(CategoryViewModel categoryViewModel) {
    injectCategoryViewModel(categoryViewModel);
  }

  /**
   * Unlike the other overloads, this one writes nothing into the given view model. Afterwards its
   * members are exactly as the caller constructed them.
   */
  @Override
  public void inject(GrowthViewModel growthViewModel) {
  }

  @Override
  public void inject(MiniGameViewModel miniGameViewModel) {
    injectMiniGameViewModel(miniGameViewModel);
  }

  @Override
  public void inject(SettingsViewModel settingsViewModel) {
    injectSettingsViewModel(settingsViewModel);
  }

  @Override
  public void inject(SettingsV2ViewModel settingsV2ViewModel) {
    injectSettingsV2ViewModel(settingsV2ViewModel);
  }

  @Override
  public void inject(TransactionViewModel transactionViewModel) {
    injectTransactionViewModel(transactionViewModel);
  }

  /**
   * Of all the inject targets here, this one receives the most dependencies; the helper below
   * writes six of them.
   */
  @Override
  public void inject(FirebaseViewModel firebaseViewModel) {
    injectFirebaseViewModel(firebaseViewModel);
  }

  @Override
  public void inject(ItemGroupDetailViewModel itemGroupDetailViewModel) {
    injectItemGroupDetailViewModel(itemGroupDetailViewModel);
  }

  @Override
  public void inject(UserPointViewModel userPointViewModel) {
    injectUserPointViewModel(userPointViewModel);
  }

  @Override
  public void inject(ReferralViewModel referralViewModel) {
    injectReferralViewModel(referralViewModel);
  }

  @Override
  public void inject(TransactionDetailViewModel transactionDetailViewModel) {
    injectTransactionDetailViewModel(transactionDetailViewModel);
  }

  @Override
  public void inject(PortfolioViewModel portfolioViewModel) {
    injectPortfolioViewModel(portfolioViewModel);
  }

  /**
   * This overload draws only on the analytics providers, not the API or interceptor chain.
   * Injecting an AnalyticViewModel alone therefore never creates Retrofit.
   */
  @Override
  public void inject(AnalyticViewModel analyticViewModel) {
    injectAnalyticViewModel(analyticViewModel);
  }

  @Override
  public void inject(ExchangeItemViewModel exchangeItemViewModel) {
    injectExchangeItemViewModel(exchangeItemViewModel);
  }

  /**
   * Only the preference repository is injected here. No network or Firebase object is created by
   * this call.
   */
  @Override
  public void inject(PrefViewModel prefViewModel) {
    injectPrefViewModel(prefViewModel);
  }

  @Override
  public void inject(WebDetailViewModel webDetailViewModel) {
    injectWebDetailViewModel(webDetailViewModel);
  }

  @Override
  public void inject(RefHistoryViewModel refHistoryViewModel) {
    injectRefHistoryViewModel(refHistoryViewModel);
  }

  @Override
  public void inject(WithdrawListViewModel withdrawListViewModel) {
    injectWithdrawListViewModel(withdrawListViewModel);
  }

  @Override
  public void inject(SearchViewModel searchViewModel) {
    injectSearchViewModel(searchViewModel);
  }

  @Override
  public void inject(InboxViewModel inboxViewModel) {
    injectInboxViewModel(inboxViewModel);
  }

  /**
   * This helper shows the pattern that most of the helpers below repeat: it sets the API first,
   * then the interceptor. Both values come from memoized providers, so every view model injected
   * by this component holds the same two objects. The returned instance is the argument itself,
   * and the inject overloads ignore it.
   */
  private TodayViewModel injectTodayViewModel(TodayViewModel instance) {
    TodayViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    TodayViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  private CategoryViewModel injectCategoryViewModel(CategoryViewModel instance) {
    CategoryViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    CategoryViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  private MiniGameViewModel injectMiniGameViewModel(MiniGameViewModel instance) {
    MiniGameViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    MiniGameViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
    SettingsViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    SettingsViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  private SettingsV2ViewModel injectSettingsV2ViewModel(SettingsV2ViewModel instance) {
    SettingsV2ViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    SettingsV2ViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  private TransactionViewModel injectTransactionViewModel(TransactionViewModel instance) {
    TransactionViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    TransactionViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  /**
   * The six setter calls are independent of one another, so their order only decides which
   * provider is first asked to create its object. Each value is still the single cached instance
   * shared with every other view model.
   */
  private FirebaseViewModel injectFirebaseViewModel(FirebaseViewModel instance) {
    FirebaseViewModel_MembersInjector.injectFirebaseAuthRepo(
        instance, provideFirebaseAuthProvider.get());
    FirebaseViewModel_MembersInjector.injectFirebaseInstanceIdRepo(
        instance, provideFirebaseInstanceIdProvider.get());
    FirebaseViewModel_MembersInjector.injectFirebaseFirestoreRepo(
        instance, provideFirebaseFirestoreProvider.get());
    FirebaseViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    FirebaseViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    FirebaseViewModel_MembersInjector.injectFirebaseRemoteConfigRepo(
        instance, provideFirebaseRemoteConfigProvider.get());
    return instance;
  }

  private ItemGroupDetailViewModel injectItemGroupDetailViewModel(
      ItemGroupDetailViewModel instance) {
    ItemGroupDetailViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    ItemGroupDetailViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  private UserPointViewModel injectUserPointViewModel(UserPointViewModel instance) {
    UserPointViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    UserPointViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  private ReferralViewModel injectReferralViewModel(ReferralViewModel instance) {
    ReferralViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    ReferralViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  private TransactionDetailViewModel injectTransactionDetailViewModel(
      TransactionDetailViewModel instance) {
    TransactionDetailViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    TransactionDetailViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  private PortfolioViewModel injectPortfolioViewModel(PortfolioViewModel instance) {
    PortfolioViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    PortfolioViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  /**
   * Both analytics objects are taken from their providers at this point. The first
   * AnalyticViewModel injected therefore triggers their creation in AnalyticModule.
   */
  private AnalyticViewModel injectAnalyticViewModel(AnalyticViewModel instance) {
    AnalyticViewModel_MembersInjector.injectFirebaseAnalyticsRepo(
        instance, provideFirebaseAnalyticProvider.get());
    AnalyticViewModel_MembersInjector.injectFacebookAnalyticsRepo(
        instance, provideFacebookAnalyticProvider.get());
    return instance;
  }

  private ExchangeItemViewModel injectExchangeItemViewModel(ExchangeItemViewModel instance) {
    ExchangeItemViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    ExchangeItemViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  /**
   * The repository handed here is the same object for every PrefViewModel injected by this
   * component.
   */
  private PrefViewModel injectPrefViewModel(PrefViewModel instance) {
    PrefViewModel_MembersInjector.injectPrefRepo(instance, providePrefRepositoryProvider.get());
    return instance;
  }

  private WebDetailViewModel injectWebDetailViewModel(WebDetailViewModel instance) {
    WebDetailViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    WebDetailViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  private RefHistoryViewModel injectRefHistoryViewModel(RefHistoryViewModel instance) {
    RefHistoryViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    RefHistoryViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  private WithdrawListViewModel injectWithdrawListViewModel(WithdrawListViewModel instance) {
    WithdrawListViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    WithdrawListViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  private SearchViewModel injectSearchViewModel(SearchViewModel instance) {
    SearchViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    SearchViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  private InboxViewModel injectInboxViewModel(InboxViewModel instance) {
    InboxViewModel_MembersInjector.injectRadarsPointRepo(
        instance, provideRadarsPointApiProvider.get());
    InboxViewModel_MembersInjector.injectMyServiceInterceptor(
        instance, myServiceInterceptorProvider.get());
    return instance;
  }

  /**
   * The Builder collects module instances before the component exists. Setters may be called in
   * any order and any number of times, and the last non-null value for a module wins.
   */
  public static final class Builder {
    /**
     * These fields stay null until a setter runs. For the util, preference and Firebase modules,
     * build() then fills in a default-constructed module.
     */
    private UtilModule utilModule;

    private RemoteDataModule remoteDataModule;

    private PrefRepositoryModule prefRepositoryModule;

    private FirebaseModule firebaseModule;

    private AnalyticModule analyticModule;

    private Builder() {}

    /**
     * A null argument fails immediately in checkNotNull, so a null can never replace a module that
     * was already set.
     */
    public Builder utilModule(UtilModule utilModule) {
      this.utilModule = Preconditions.checkNotNull(utilModule);
      return this;
    }

    @Deprecated
    public Builder localDataModule(LocalDataModule localDataModule) {
      Preconditions.checkNotNull(localDataModule);
      return this;
    }

    /**
     * This module is required. If the setter is never called, build() throws instead of falling
     * back to a default.
     */
    public Builder remoteDataModule(RemoteDataModule remoteDataModule) {
      this.remoteDataModule = Preconditions.checkNotNull(remoteDataModule);
      return this;
    }

    public Builder prefRepositoryModule(PrefRepositoryModule prefRepositoryModule) {
      this.prefRepositoryModule = Preconditions.checkNotNull(prefRepositoryModule);
      return this;
    }

    public Builder firebaseModule(FirebaseModule firebaseModule) {
      this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    /**
     * This module is also required by build(). The analytics providers take their objects from it,
     * so it has no default.
     */
    public Builder analyticModule(AnalyticModule analyticModule) {
      this.analyticModule = Preconditions.checkNotNull(analyticModule);
      return this;
    }

    @Deprecated
    public Builder postRepositoryModule(PostRepositoryModule postRepositoryModule) {
      Preconditions.checkNotNull(postRepositoryModule);
      return this;
    }

    /**
     * build() writes defaults back into the Builder's own fields. As a result, a second build() on
     * the same Builder reuses those default module objects but still creates a new component with
     * new providers. For example, builder().remoteDataModule(r).analyticModule(a).build() succeeds
     * with fresh Util, Pref and Firebase modules, while dropping the analyticModule call makes
     * build() throw.
     */
    public AppComponent build() {
      if (utilModule == null) {
        this.utilModule = new UtilModule();
      }
      // checkBuilderRequirement throws IllegalStateException, naming the module class, when
      // remoteDataModule was never set. It runs before any component state is created.
      Preconditions.checkBuilderRequirement(remoteDataModule, RemoteDataModule.class);
      if (prefRepositoryModule == null) {
        this.prefRepositoryModule = new PrefRepositoryModule();
      }
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      Preconditions.checkBuilderRequirement(analyticModule, AnalyticModule.class);
      // By this point all five arguments are non-null. The required modules were checked above and
      // the optional ones were defaulted.
      return new DaggerAppComponent(
          utilModule, remoteDataModule, prefRepositoryModule, firebaseModule, analyticModule);
    }
  }
}
