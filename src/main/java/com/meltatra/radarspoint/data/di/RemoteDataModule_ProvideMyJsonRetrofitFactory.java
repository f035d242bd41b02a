/*
 * Supplies the Retrofit instance for dependency injection by calling
 * RemoteDataModule.provideMyJsonRetrofit. get() goes through the static provideMyJsonRetrofit, and
 * create() only wraps the module.
 */
package com.meltatra.radarspoint.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class RemoteDataModule_ProvideMyJsonRetrofitFactory implements Factory<Retrofit> {
  private final RemoteDataModule module;

  public RemoteDataModule_ProvideMyJsonRetrofitFactory(RemoteDataModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideMyJsonRetrofit(module);
  }

  public static RemoteDataModule_ProvideMyJsonRetrofitFactory create(RemoteDataModule module) {
    return new RemoteDataModule_ProvideMyJsonRetrofitFactory(module);
  }

  /**
   * Throws a NullPointerException with this message if the module returns null; each get() calls
   * the module again, as this factory stores no instance.
   */
  public static Retrofit provideMyJsonRetrofit(RemoteDataModule instance) {
    return Preconditions.checkNotNull(instance.provideMyJsonRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
