/*
 * Sets the API and interceptor fields on a SettingsV2ViewModel instance that was already built
 * elsewhere. The values come from two providers captured at construction and are written through
 * static helpers.
 */
package com.meltatra.radarspoint.presentation.fragment.settingsV2;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsV2ViewModel_MembersInjector implements MembersInjector<SettingsV2ViewModel> {
  private final Provider<RadarsPointApi> radarsPointRepoProvider;

  private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  public SettingsV2ViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    this.radarsPointRepoProvider = radarsPointRepoProvider;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
  }

  public static MembersInjector<SettingsV2ViewModel> create(
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    return new SettingsV2ViewModel_MembersInjector(radarsPointRepoProvider, myServiceInterceptorProvider);
  }

  @Override
  public void injectMembers(SettingsV2ViewModel instance) {
    // Each call to injectMembers asks both providers again, so injecting the same instance twice
    // overwrites both fields with whatever get() returns at that moment.
    injectRadarsPointRepo(instance, radarsPointRepoProvider.get());
    injectMyServiceInterceptor(instance, myServiceInterceptorProvider.get());
  }

  public static void injectRadarsPointRepo(SettingsV2ViewModel instance,
      RadarsPointApi radarsPointRepo) {
    // Direct field write, so radarsPointRepo must be visible from this package; the static form
    // lets a caller supply a value without a Provider.
    instance.radarsPointRepo = radarsPointRepo;
  }

  public static void injectMyServiceInterceptor(SettingsV2ViewModel instance,
      MyServiceInterceptor myServiceInterceptor) {
    instance.myServiceInterceptor = myServiceInterceptor;
  }
}
