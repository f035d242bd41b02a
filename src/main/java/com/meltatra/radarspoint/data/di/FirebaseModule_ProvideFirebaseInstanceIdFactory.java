/*
 * Supplies FirebaseInstanceId for dependency injection through
 * FirebaseModule.provideFirebaseInstanceId. get() routes through the static
 * provideFirebaseInstanceId, and create() only wraps the given module.
 */
package com.meltatra.radarspoint.data.di;

import com.google.firebase.iid.FirebaseInstanceId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseInstanceIdFactory implements Factory<FirebaseInstanceId> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseInstanceIdFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseInstanceId get() {
    return provideFirebaseInstanceId(module);
  }

  public static FirebaseModule_ProvideFirebaseInstanceIdFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseInstanceIdFactory(module);
  }

  /**
   * A null result from the module throws a NullPointerException with this message; no result is
   * cached, so each get() asks the module again.
   */
  public static FirebaseInstanceId provideFirebaseInstanceId(FirebaseModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebaseInstanceId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
