/*
 * Fills the two injected fields of an existing SettingsViewModel: injectMembers pulls one value
 * from each stored Provider and hands it to the matching static setter, which writes the field
 * directly.
 */
package com.meltatra.radarspoint.presentation.fragment.settings;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
  private final Provider<RadarsPointApi> radarsPointRepoProvider;

  private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  public SettingsViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    this.radarsPointRepoProvider = radarsPointRepoProvider;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
  }

  /**
   * Static factory that only wraps the constructor; the providers are stored, not called, so no
   * dependency is fetched until injectMembers runs.
   */
  public static MembersInjector<SettingsViewModel> create(
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    return new SettingsViewModel_MembersInjector(radarsPointRepoProvider, myServiceInterceptorProvider);
  }

  @Override
  public void injectMembers(SettingsViewModel instance) {
    // Providers are queried at injection time in this fixed order, repository first, then
    // interceptor; nothing checks for null, so a null from get() is assigned as is.
    injectRadarsPointRepo(instance, radarsPointRepoProvider.get());
    injectMyServiceInterceptor(instance, myServiceInterceptorProvider.get());
  }

  public static void injectRadarsPointRepo(SettingsViewModel instance,
      RadarsPointApi radarsPointRepo) {
    instance.radarsPointRepo = radarsPointRepo;
  }

  public static void injectMyServiceInterceptor(SettingsViewModel instance,
      MyServiceInterceptor myServiceInterceptor) {
    instance.myServiceInterceptor = myServiceInterceptor;
  }
}
