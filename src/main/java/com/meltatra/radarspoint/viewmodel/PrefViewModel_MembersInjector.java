/*
 * Dagger passes a PrefViewModel it did not build to injectMembers. The single PrefRepository
 * provider is asked on every call, and its value is written straight into the view model's
 * prefRepo field.
 */
package com.meltatra.radarspoint.viewmodel;

import com.meltatra.radarspoint.data.local.PrefRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the preference repository of an existing PrefViewModel; it never constructs the view model
 * itself.
 */
public final class PrefViewModel_MembersInjector implements MembersInjector<PrefViewModel> {
  private final Provider<PrefRepository> prefRepoProvider;

  public PrefViewModel_MembersInjector(Provider<PrefRepository> prefRepoProvider) {
    this.prefRepoProvider = prefRepoProvider;
  }

  public static MembersInjector<PrefViewModel> create(
      Provider<PrefRepository> prefRepoProvider) {
    return new PrefViewModel_MembersInjector(prefRepoProvider);
  }

  @Override
  public void injectMembers(PrefViewModel instance) {
    injectPrefRepo(instance, prefRepoProvider.get());
  }

  /**
   * Public and static, so the field can be set without going through a provider.
   */
  public static void injectPrefRepo(PrefViewModel instance, PrefRepository prefRepo) {
    instance.prefRepo = prefRepo;
  }
}
