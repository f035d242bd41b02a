/*
 * Completes an ItemGroupDetailViewModel by writing two of its fields, each value coming from a
 * Provider stored when the injector is built. The public setters are static and hold no state, so
 * injectMembers is only a thin step that reads both providers and forwards their results.
 */
package com.meltatra.radarspoint.presentation.activity.itemGroupDetail;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemGroupDetailViewModel_MembersInjector implements MembersInjector<ItemGroupDetailViewModel> {
  private final Provider<RadarsPointApi> radarsPointRepoProvider;

  private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  public ItemGroupDetailViewModel_MembersInjector(
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    this.radarsPointRepoProvider = radarsPointRepoProvider;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
  }

  public static MembersInjector<ItemGroupDetailViewModel> create(
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    // Returns the injector typed as MembersInjector, so callers depend only on injectMembers.
    return new ItemGroupDetailViewModel_MembersInjector(radarsPointRepoProvider, myServiceInterceptorProvider);
  }

  @Override
  public void injectMembers(ItemGroupDetailViewModel instance) {
    // Each call asks the provider again rather than reusing an earlier value; whether that yields
    // a shared object depends on the provider.
    injectRadarsPointRepo(instance, radarsPointRepoProvider.get());
    injectMyServiceInterceptor(instance, myServiceInterceptorProvider.get());
  }

  public static void injectRadarsPointRepo(ItemGroupDetailViewModel instance,
      RadarsPointApi radarsPointRepo) {
    instance.radarsPointRepo = radarsPointRepo;
  }

  public static void injectMyServiceInterceptor(ItemGroupDetailViewModel instance,
      MyServiceInterceptor myServiceInterceptor) {
    instance.myServiceInterceptor = myServiceInterceptor;
  }
}
