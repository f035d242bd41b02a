/*
 * Supplies FirebaseRemoteConfig for dependency injection through
 * FirebaseModule.provideFirebaseRemoteConfig. get() routes through the static
 * provideFirebaseRemoteConfig, and create() only wraps the given module.
 */
package com.meltatra.radarspoint.data.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseRemoteConfigFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideFirebaseRemoteConfig(module);
  }

  public static FirebaseModule_ProvideFirebaseRemoteConfigFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseRemoteConfigFactory(module);
  }

  /**
   * A null from the module throws a NullPointerException with this message rather than injecting
   * null; nothing is stored, so each get() calls the module again.
   */
  public static FirebaseRemoteConfig provideFirebaseRemoteConfig(FirebaseModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebaseRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
