/*
 * Supplies FirebaseAuth to the dependency graph by delegating to
 * FirebaseModule.provideFirebaseAuth. create binds a factory to one module instance, and the
 * static provideFirebaseAuth lets a caller skip the factory object entirely.
 */
package com.meltatra.radarspoint.data.di;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for FirebaseAuth. Each get() calls FirebaseModule again, and nothing is cached in
 * this class.
 */
public final class FirebaseModule_ProvideFirebaseAuthFactory implements Factory<FirebaseAuth> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseAuthFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    return provideFirebaseAuth(module);
  }

  public static FirebaseModule_ProvideFirebaseAuthFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseAuthFactory(module);
  }

  public static FirebaseAuth provideFirebaseAuth(FirebaseModule instance) {
    // Dagger's checkNotNull throws a NullPointerException with this message if the module returns
    // null, so a null never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideFirebaseAuth(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
