/*
 * Attaches an API object and an interceptor to a MiniGameViewModel instance, each supplied by its
 * own Provider. Building the injector only stores providers; nothing is fetched until
 * injectMembers, which assigns the repo and then the interceptor through static helpers.
 */
package com.meltatra.radarspoint.presentation.activity.miniGamePlantTree;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiniGameViewModel_MembersInjector implements MembersInjector<MiniGameViewModel> {
  private final Provider<RadarsPointApi> radarsPointRepoProvider;

  private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  public MiniGameViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    this.radarsPointRepoProvider = radarsPointRepoProvider;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
  }

  public static MembersInjector<MiniGameViewModel> create(
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    return new MiniGameViewModel_MembersInjector(radarsPointRepoProvider, myServiceInterceptorProvider);
  }

  @Override
  public void injectMembers(MiniGameViewModel instance) {
    // Calling injectMembers twice on one instance calls get again on both providers and overwrites
    // both fields with the new results.
    injectRadarsPointRepo(instance, radarsPointRepoProvider.get());
    injectMyServiceInterceptor(instance, myServiceInterceptorProvider.get());
  }

  public static void injectRadarsPointRepo(MiniGameViewModel instance,
      RadarsPointApi radarsPointRepo) {
    instance.radarsPointRepo = radarsPointRepo;
  }

  /**
   * Assigns whatever it is given, null included, with no check; only a null instance throws.
   */
  public static void injectMyServiceInterceptor(MiniGameViewModel instance,
      MyServiceInterceptor myServiceInterceptor) {
    instance.myServiceInterceptor = myServiceInterceptor;
  }
}
