/*
 * Supplies PrefRepository for dependency injection by calling
 * PrefRepositoryModule.providePrefRepository. get() runs through the static providePrefRepository,
 * and create() only wraps the module.
 */
package com.meltatra.radarspoint.data.di;

import com.meltatra.radarspoint.data.local.PrefRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrefRepositoryModule_ProvidePrefRepositoryFactory implements Factory<PrefRepository> {
  private final PrefRepositoryModule module;

  public PrefRepositoryModule_ProvidePrefRepositoryFactory(PrefRepositoryModule module) {
    this.module = module;
  }

  @Override
  public PrefRepository get() {
    return providePrefRepository(module);
  }

  public static PrefRepositoryModule_ProvidePrefRepositoryFactory create(
      PrefRepositoryModule module) {
    return new PrefRepositoryModule_ProvidePrefRepositoryFactory(module);
  }

  /**
   * A null from the module raises a NullPointerException with this message; nothing is cached, so
   * every get() asks the module again.
   */
  public static PrefRepository providePrefRepository(PrefRepositoryModule instance) {
    return Preconditions.checkNotNull(instance.providePrefRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
