/*
 * Supplies RadarsPointApi by handing a Retrofit from retrofitProvider to
 * RemoteDataModule.provideRadarsPointApi. The Retrofit is requested on each get, then passed
 * through the static method, which refuses a null result from the module.
 */
package com.meltatra.radarspoint.data.di;

import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for RadarsPointApi, built by RemoteDataModule from whatever Retrofit
 * retrofitProvider supplies.
 */
public final class RemoteDataModule_ProvideRadarsPointApiFactory implements Factory<RadarsPointApi> {
  private final RemoteDataModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RemoteDataModule_ProvideRadarsPointApiFactory(RemoteDataModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RadarsPointApi get() {
    // retrofitProvider.get() runs on every call, so whether each API shares one Retrofit depends
    // on the scope of the provider passed to create.
    return provideRadarsPointApi(module, retrofitProvider.get());
  }

  public static RemoteDataModule_ProvideRadarsPointApiFactory create(RemoteDataModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RemoteDataModule_ProvideRadarsPointApiFactory(module, retrofitProvider);
  }

  public static RadarsPointApi provideRadarsPointApi(RemoteDataModule instance,
      Retrofit retrofit) {
    // A null from the module throws a NullPointerException here instead of being injected.
    return Preconditions.checkNotNull(instance.provideRadarsPointApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
