/*
 * Dagger hands an existing ReferralViewModel to injectMembers. It takes one value from each
 * provider, the API client first and then the interceptor, and writes them into the view model's
 * fields through the two static setters. The providers themselves are kept rather than their
 * values, so every injection asks them again.
 */
package com.meltatra.radarspoint.viewmodel;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the two fields of an existing ReferralViewModel; it never constructs the view model itself.
 */
public final class ReferralViewModel_MembersInjector implements MembersInjector<ReferralViewModel> {
  private final Provider<RadarsPointApi> radarsPointRepoProvider;

  private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  public ReferralViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    this.radarsPointRepoProvider = radarsPointRepoProvider;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
  }

  public static MembersInjector<ReferralViewModel> create(
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    return new ReferralViewModel_MembersInjector(
        radarsPointRepoProvider, myServiceInterceptorProvider);
  }

  @Override
  public void injectMembers(ReferralViewModel instance) {
    // If the API provider throws, the interceptor field is never set.
    injectRadarsPointRepo(instance, radarsPointRepoProvider.get());
    injectMyServiceInterceptor(instance, myServiceInterceptorProvider.get());
  }

  /**
   * Usable on its own to set just this field, since it needs no provider.
   */
  public static void injectRadarsPointRepo(ReferralViewModel instance,
      RadarsPointApi radarsPointRepo) {
    instance.radarsPointRepo = radarsPointRepo;
  }

  public static void injectMyServiceInterceptor(ReferralViewModel instance,
      MyServiceInterceptor myServiceInterceptor) {
    instance.myServiceInterceptor = myServiceInterceptor;
  }
}
