/*
 * Dagger calls injectMembers with a TransactionViewModel it created elsewhere. One value is drawn
 * from each stored provider, the API client before the interceptor, and handed to a static setter
 * that assigns the field in place. The providers are queried afresh on each call, so repeated
 * injection can replace both fields.
 */
package com.meltatra.radarspoint.viewmodel;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the two fields of an existing TransactionViewModel; it never constructs the view model
 * itself.
 */
public final class TransactionViewModel_MembersInjector implements MembersInjector<TransactionViewModel> {
  private final Provider<RadarsPointApi> radarsPointRepoProvider;

  private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  public TransactionViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    this.radarsPointRepoProvider = radarsPointRepoProvider;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
  }

  public static MembersInjector<TransactionViewModel> create(
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    return new TransactionViewModel_MembersInjector(
        radarsPointRepoProvider, myServiceInterceptorProvider);
  }

  @Override
  public void injectMembers(TransactionViewModel instance) {
    // A provider that throws here stops the injection before the interceptor is assigned.
    injectRadarsPointRepo(instance, radarsPointRepoProvider.get());
    injectMyServiceInterceptor(instance, myServiceInterceptorProvider.get());
  }

  /**
   * Public and static, so a single field can be assigned without building this injector.
   */
  public static void injectRadarsPointRepo(TransactionViewModel instance,
      RadarsPointApi radarsPointRepo) {
    instance.radarsPointRepo = radarsPointRepo;
  }

  public static void injectMyServiceInterceptor(TransactionViewModel instance,
      MyServiceInterceptor myServiceInterceptor) {
    instance.myServiceInterceptor = myServiceInterceptor;
  }
}
