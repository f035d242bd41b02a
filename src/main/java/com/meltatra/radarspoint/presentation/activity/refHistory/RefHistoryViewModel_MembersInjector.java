/*
 * Supplies a RefHistoryViewModel with its API and interceptor after the object is created, pulling
 * each from a Provider held in a final field. injectMembers reads the providers in a fixed order,
 * API first, and each static method sets a single field.
 */
package com.meltatra.radarspoint.presentation.activity.refHistory;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefHistoryViewModel_MembersInjector implements MembersInjector<RefHistoryViewModel> {
  /**
   * Final, so the source of the API value cannot change after the injector is built.
   */
  private final Provider<RadarsPointApi> radarsPointRepoProvider;

  private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  public RefHistoryViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    this.radarsPointRepoProvider = radarsPointRepoProvider;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
  }

  public static MembersInjector<RefHistoryViewModel> create(
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    return new RefHistoryViewModel_MembersInjector(radarsPointRepoProvider, myServiceInterceptorProvider);
  }

  @Override
  public void injectMembers(RefHistoryViewModel instance) {
    // A failure inside this get call stops injectMembers before the interceptor field is set.
    injectRadarsPointRepo(instance, radarsPointRepoProvider.get());
    injectMyServiceInterceptor(instance, myServiceInterceptorProvider.get());
  }

  public static void injectRadarsPointRepo(RefHistoryViewModel instance,
      RadarsPointApi radarsPointRepo) {
    instance.radarsPointRepo = radarsPointRepo;
  }

  /**
   * Overwrites any value already in the field.
   */
  public static void injectMyServiceInterceptor(RefHistoryViewModel instance,
      MyServiceInterceptor myServiceInterceptor) {
    instance.myServiceInterceptor = myServiceInterceptor;
  }
}
