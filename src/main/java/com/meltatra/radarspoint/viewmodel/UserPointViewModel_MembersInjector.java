/*
 * Dagger passes an existing UserPointViewModel to injectMembers. The injector asks its two
 * providers for the API client and then the interceptor, and writes each into the view model
 * through a static setter. Only the providers are held, so every injection performs new lookups.
 */
package com.meltatra.radarspoint.viewmodel;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the two fields of an existing UserPointViewModel; it never constructs the view model
 * itself.
 */
public final class UserPointViewModel_MembersInjector implements MembersInjector<UserPointViewModel> {
  private final Provider<RadarsPointApi> radarsPointRepoProvider;

  private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  public UserPointViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    this.radarsPointRepoProvider = radarsPointRepoProvider;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
  }

  public static MembersInjector<UserPointViewModel> create(
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    return new UserPointViewModel_MembersInjector(
        radarsPointRepoProvider, myServiceInterceptorProvider);
  }

  @Override
  public void injectMembers(UserPointViewModel instance) {
    // Should this lookup throw, the interceptor field keeps whatever value it already had.
    injectRadarsPointRepo(instance, radarsPointRepoProvider.get());
    injectMyServiceInterceptor(instance, myServiceInterceptorProvider.get());
  }

  /**
   * Static and public, so this field can be set alone, without a provider.
   */
  public static void injectRadarsPointRepo(UserPointViewModel instance,
      RadarsPointApi radarsPointRepo) {
    instance.radarsPointRepo = radarsPointRepo;
  }

  public static void injectMyServiceInterceptor(UserPointViewModel instance,
      MyServiceInterceptor myServiceInterceptor) {
    instance.myServiceInterceptor = myServiceInterceptor;
  }
}
