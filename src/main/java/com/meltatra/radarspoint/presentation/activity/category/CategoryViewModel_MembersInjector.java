/*
 * Fills a CategoryViewModel's two fields after the object exists, taking each value from its own
 * Provider. The constructor or create stores both providers, and injectMembers later asks each for
 * a value and hands it to a static setter, the repo first and then the interceptor.
 */
package com.meltatra.radarspoint.presentation.activity.category;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryViewModel_MembersInjector implements MembersInjector<CategoryViewModel> {
  private final Provider<RadarsPointApi> radarsPointRepoProvider;

  private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  /**
   * Stores the providers without checks, so a null one only fails, with a NullPointerException,
   * when injectMembers calls get on it.
   */
  public CategoryViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    this.radarsPointRepoProvider = radarsPointRepoProvider;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
  }

  public static MembersInjector<CategoryViewModel> create(
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    return new CategoryViewModel_MembersInjector(radarsPointRepoProvider, myServiceInterceptorProvider);
  }

  @Override
  public void injectMembers(CategoryViewModel instance) {
    // get runs on every call, so each injected view model receives whatever the provider returns
    // at that moment.
    injectRadarsPointRepo(instance, radarsPointRepoProvider.get());
    injectMyServiceInterceptor(instance, myServiceInterceptorProvider.get());
  }

  public static void injectRadarsPointRepo(CategoryViewModel instance,
      RadarsPointApi radarsPointRepo) {
    instance.radarsPointRepo = radarsPointRepo;
  }

  public static void injectMyServiceInterceptor(CategoryViewModel instance,
      MyServiceInterceptor myServiceInterceptor) {
    instance.myServiceInterceptor = myServiceInterceptor;
  }
}
