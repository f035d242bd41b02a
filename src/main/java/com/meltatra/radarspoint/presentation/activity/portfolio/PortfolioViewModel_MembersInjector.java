/*
 * Populates the radarsPointRepo and myServiceInterceptor fields of an existing PortfolioViewModel.
 * Two providers captured at construction feed injectMembers, which calls get on each in turn and
 * passes the results to static assignment methods that also work without the providers.
 */
package com.meltatra.radarspoint.presentation.activity.portfolio;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PortfolioViewModel_MembersInjector implements MembersInjector<PortfolioViewModel> {
  private final Provider<RadarsPointApi> radarsPointRepoProvider;

  private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  /**
   * No values are requested here, so creating the injector calls neither provider.
   */
  public PortfolioViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    this.radarsPointRepoProvider = radarsPointRepoProvider;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
  }

  public static MembersInjector<PortfolioViewModel> create(
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    return new PortfolioViewModel_MembersInjector(radarsPointRepoProvider, myServiceInterceptorProvider);
  }

  @Override
  public void injectMembers(PortfolioViewModel instance) {
    injectRadarsPointRepo(instance, radarsPointRepoProvider.get());
    injectMyServiceInterceptor(instance, myServiceInterceptorProvider.get());
  }

  /**
   * Plain field write, so other code can set the repo on a PortfolioViewModel without going
   * through any Provider.
   */
  public static void injectRadarsPointRepo(PortfolioViewModel instance,
      RadarsPointApi radarsPointRepo) {
    instance.radarsPointRepo = radarsPointRepo;
  }

  public static void injectMyServiceInterceptor(PortfolioViewModel instance,
      MyServiceInterceptor myServiceInterceptor) {
    instance.myServiceInterceptor = myServiceInterceptor;
  }
}
