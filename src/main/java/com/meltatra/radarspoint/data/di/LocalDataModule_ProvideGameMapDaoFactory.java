/*
 * Supplies GameMapDao for dependency injection by handing an AppDatabase to
 * LocalDataModule.provideGameMapDao. The database comes from dbProvider, so this factory depends
 * on whatever supplies AppDatabase and builds nothing itself.
 */
package com.meltatra.radarspoint.data.di;

import com.meltatra.radarspoint.data.local.AppDatabase;
import com.meltatra.radarspoint.data.local.GameMapDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataModule_ProvideGameMapDaoFactory implements Factory<GameMapDao> {
  private final LocalDataModule module;

  private final Provider<AppDatabase> dbProvider;

  public LocalDataModule_ProvideGameMapDaoFactory(LocalDataModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public GameMapDao get() {
    // The database is fetched from dbProvider on every call, before the module is asked for the
    // DAO.
    return provideGameMapDao(module, dbProvider.get());
  }

  public static LocalDataModule_ProvideGameMapDaoFactory create(LocalDataModule module,
      Provider<AppDatabase> dbProvider) {
    return new LocalDataModule_ProvideGameMapDaoFactory(module, dbProvider);
  }

  /**
   * A null DAO from the module throws a NullPointerException with this message.
   */
  public static GameMapDao provideGameMapDao(LocalDataModule instance, AppDatabase db) {
    return Preconditions.checkNotNull(instance.provideGameMapDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
