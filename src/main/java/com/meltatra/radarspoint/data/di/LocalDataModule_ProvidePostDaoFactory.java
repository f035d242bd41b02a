/*
 * Supplies PostDao for dependency injection by passing an AppDatabase to
 * LocalDataModule.providePostDao. The database is obtained from dbProvider, so this factory relies
 * on the AppDatabase provider and constructs nothing itself.
 */
package com.meltatra.radarspoint.data.di;

import com.meltatra.radarspoint.data.local.AppDatabase;
import com.meltatra.radarspoint.data.local.PostDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataModule_ProvidePostDaoFactory implements Factory<PostDao> {
  private final LocalDataModule module;

  private final Provider<AppDatabase> dbProvider;

  public LocalDataModule_ProvidePostDaoFactory(LocalDataModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public PostDao get() {
    // Resolves the database from dbProvider on each call, then asks the module for the DAO.
    return providePostDao(module, dbProvider.get());
  }

  public static LocalDataModule_ProvidePostDaoFactory create(LocalDataModule module,
      Provider<AppDatabase> dbProvider) {
    return new LocalDataModule_ProvidePostDaoFactory(module, dbProvider);
  }

  /**
   * If the module returns null, a NullPointerException with this message is thrown instead.
   */
  public static PostDao providePostDao(LocalDataModule instance, AppDatabase db) {
    return Preconditions.checkNotNull(instance.providePostDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
