/*
 * Supplies the AppDatabase for dependency injection by calling LocalDataModule.provideAppDatabase.
 * get() goes through the static provideAppDatabase, and create() only wraps the module.
 */
package com.meltatra.radarspoint.data.di;

import com.meltatra.radarspoint.data.local.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalDataModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final LocalDataModule module;

  public LocalDataModule_ProvideAppDatabaseFactory(LocalDataModule module) {
    this.module = module;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module);
  }

  public static LocalDataModule_ProvideAppDatabaseFactory create(LocalDataModule module) {
    return new LocalDataModule_ProvideAppDatabaseFactory(module);
  }

  /**
   * Throws a NullPointerException with this message if the module returns null; each get() calls
   * the module again, as this factory keeps no instance.
   */
  public static AppDatabase provideAppDatabase(LocalDataModule instance) {
    return Preconditions.checkNotNull(instance.provideAppDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
