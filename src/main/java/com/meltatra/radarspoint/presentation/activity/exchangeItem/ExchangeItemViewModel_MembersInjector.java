/*
 * Sets the two dependency fields of an ExchangeItemViewModel that already exists, drawing each
 * from a Provider held by the injector. create and the constructor build the same object, and
 * injectMembers pulls the values and passes them to static methods that assign the fields
 * directly.
 */
package com.meltatra.radarspoint.presentation.activity.exchangeItem;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExchangeItemViewModel_MembersInjector implements MembersInjector<ExchangeItemViewModel> {
  private final Provider<RadarsPointApi> radarsPointRepoProvider;

  private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  public ExchangeItemViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    this.radarsPointRepoProvider = radarsPointRepoProvider;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
  }

  /**
   * Static factory equal to calling the constructor; it adds no caching, so each call builds a new
   * injector.
   */
  public static MembersInjector<ExchangeItemViewModel> create(
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    return new ExchangeItemViewModel_MembersInjector(radarsPointRepoProvider, myServiceInterceptorProvider);
  }

  @Override
  public void injectMembers(ExchangeItemViewModel instance) {
    injectRadarsPointRepo(instance, radarsPointRepoProvider.get());
    injectMyServiceInterceptor(instance, myServiceInterceptorProvider.get());
  }

  /**
   * Writes the field directly, so that field must be visible from this package; a null instance
   * throws a NullPointerException here.
   */
  public static void injectRadarsPointRepo(ExchangeItemViewModel instance,
      RadarsPointApi radarsPointRepo) {
    instance.radarsPointRepo = radarsPointRepo;
  }

  public static void injectMyServiceInterceptor(ExchangeItemViewModel instance,
      MyServiceInterceptor myServiceInterceptor) {
    instance.myServiceInterceptor = myServiceInterceptor;
  }
}
