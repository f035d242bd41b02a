package com.meltatra.radarspoint.data.remote;

import dagger.internal.Factory;

/**
 * Dagger factory for the @Inject constructor. It has no dependencies, so one INSTANCE serves all;
 * each get() still builds a new interceptor.
 */
public final class MyServiceInterceptor_Factory implements Factory<MyServiceInterceptor> {
  private static final MyServiceInterceptor_Factory INSTANCE = new MyServiceInterceptor_Factory();

  @Override
  public MyServiceInterceptor get() {
    return newInstance();
  }

  public static MyServiceInterceptor_Factory create() {
    return INSTANCE;
  }

  public static MyServiceInterceptor newInstance() {
    return new MyServiceInterceptor();
  }
}
