/*
 * Supplies MyJsonApi for dependency injection by passing a Retrofit instance to
 * RemoteDataModule.provideMyJsonApi. The Retrofit instance comes from retrofitProvider, so this
 * factory builds no client itself and depends on the Retrofit provider.
 */
package com.meltatra.radarspoint.data.di;

import com.meltatra.radarspoint.data.remote.MyJsonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteDataModule_ProvideMyJsonApiFactory implements Factory<MyJsonApi> {
  private final RemoteDataModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RemoteDataModule_ProvideMyJsonApiFactory(RemoteDataModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyJsonApi get() {
    // Retrofit is fetched from retrofitProvider on every call before the module creates the API.
    return provideMyJsonApi(module, retrofitProvider.get());
  }

  public static RemoteDataModule_ProvideMyJsonApiFactory create(RemoteDataModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RemoteDataModule_ProvideMyJsonApiFactory(module, retrofitProvider);
  }

  /**
   * A null API from the module throws a NullPointerException with this message instead of being
   * injected.
   */
  public static MyJsonApi provideMyJsonApi(RemoteDataModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideMyJsonApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
