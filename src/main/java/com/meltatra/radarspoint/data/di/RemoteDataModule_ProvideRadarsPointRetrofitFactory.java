/*
 * Supplies Retrofit by passing an interceptor from myServiceInterceptorProvider to
 * RemoteDataModule.provideRadarsPointRetrofit. The interceptor is requested on each get, and the
 * static method rejects a null result from the module, so callers always receive a built Retrofit
 * or an exception.
 */
package com.meltatra.radarspoint.data.di;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for the Retrofit from provideRadarsPointRetrofit, whose client carries the
 * interceptor that myServiceInterceptorProvider supplies.
 */
public final class RemoteDataModule_ProvideRadarsPointRetrofitFactory implements Factory<Retrofit> {
  private final RemoteDataModule module;

  private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  public RemoteDataModule_ProvideRadarsPointRetrofitFactory(RemoteDataModule module,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    this.module = module;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
  }

  @Override
  public Retrofit get() {
    // Whether every Retrofit sees the same interceptor, and so the token set on it, depends on the
    // provider given to create, since this asks it afresh on each call.
    return provideRadarsPointRetrofit(module, myServiceInterceptorProvider.get());
  }

  public static RemoteDataModule_ProvideRadarsPointRetrofitFactory create(RemoteDataModule module,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
    return new RemoteDataModule_ProvideRadarsPointRetrofitFactory(module, myServiceInterceptorProvider);
  }

  public static Retrofit provideRadarsPointRetrofit(RemoteDataModule instance,
      MyServiceInterceptor myServiceInterceptor) {
    return Preconditions.checkNotNull(instance.provideRadarsPointRetrofit(myServiceInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
