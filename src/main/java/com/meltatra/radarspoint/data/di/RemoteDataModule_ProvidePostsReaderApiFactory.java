/*
 * Supplies PostsReaderApi for dependency injection by passing a Retrofit instance to
 * RemoteDataModule.providePostsReaderApi. The Retrofit instance is taken from retrofitProvider, so
 * this factory builds no client of its own and depends on whatever provides Retrofit.
 */
package com.meltatra.radarspoint.data.di;

import com.meltatra.radarspoint.data.remote.PostsReaderApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteDataModule_ProvidePostsReaderApiFactory implements Factory<PostsReaderApi> {
  private final RemoteDataModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RemoteDataModule_ProvidePostsReaderApiFactory(RemoteDataModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostsReaderApi get() {
    // Resolves Retrofit from retrofitProvider on each call, then asks the module for the API.
    return providePostsReaderApi(module, retrofitProvider.get());
  }

  public static RemoteDataModule_ProvidePostsReaderApiFactory create(RemoteDataModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RemoteDataModule_ProvidePostsReaderApiFactory(module, retrofitProvider);
  }

  /**
   * A null API from the module throws a NullPointerException with this message rather than
   * injecting null.
   */
  public static PostsReaderApi providePostsReaderApi(RemoteDataModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providePostsReaderApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
