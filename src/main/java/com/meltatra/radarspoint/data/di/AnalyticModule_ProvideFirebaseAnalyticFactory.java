/*
 * Supplies FirebaseAnalytics for dependency injection by calling
 * AnalyticModule.provideFirebaseAnalytic. get() runs through the static provideFirebaseAnalytic,
 * and create() only wraps the module.
 */
package com.meltatra.radarspoint.data.di;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticModule_ProvideFirebaseAnalyticFactory implements Factory<FirebaseAnalytics> {
  private final AnalyticModule module;

  public AnalyticModule_ProvideFirebaseAnalyticFactory(AnalyticModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytic(module);
  }

  public static AnalyticModule_ProvideFirebaseAnalyticFactory create(AnalyticModule module) {
    return new AnalyticModule_ProvideFirebaseAnalyticFactory(module);
  }

  /**
   * Rejects a null result with a NullPointerException carrying this message; nothing is cached, so
   * every get() calls the module anew.
   */
  public static FirebaseAnalytics provideFirebaseAnalytic(AnalyticModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebaseAnalytic(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
