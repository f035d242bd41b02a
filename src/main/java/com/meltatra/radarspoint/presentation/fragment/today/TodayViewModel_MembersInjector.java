/*
 * Completes a TodayViewModel after construction by assigning its radarsPointRepo and
 * myServiceInterceptor fields, each obtained from a Provider held since this injector was created.
 */
package com.meltatra.radarspoint.presentation.fragment.today;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TodayViewModel_MembersInjector implements MembersInjector<TodayViewModel> {
  private final Provider<RadarsPointApi> radarsPointRepoProvider;

  private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  /**
   * Only stores the providers; a null provider is not rejected here and would fail with a
   * NullPointerException when injectMembers calls get().
   */
  public TodayViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    this.radarsPointRepoProvider = radarsPointRepoProvider;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
  }

  public static MembersInjector<TodayViewModel> create(
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    return new TodayViewModel_MembersInjector(radarsPointRepoProvider, myServiceInterceptorProvider);
  }

  @Override
  public void injectMembers(TodayViewModel instance) {
    // The static setters are used here as well as by outside callers, so both paths write the
    // fields the same way, with no validation of the values.
    injectRadarsPointRepo(instance, radarsPointRepoProvider.get());
    injectMyServiceInterceptor(instance, myServiceInterceptorProvider.get());
  }

  public static void injectRadarsPointRepo(TodayViewModel instance,
      RadarsPointApi radarsPointRepo) {
    instance.radarsPointRepo = radarsPointRepo;
  }

  public static void injectMyServiceInterceptor(TodayViewModel instance,
      MyServiceInterceptor myServiceInterceptor) {
    instance.myServiceInterceptor = myServiceInterceptor;
  }
}
