/*
 * Supplies FirebaseFirestore for dependency injection through
 * FirebaseModule.provideFirebaseFirestore. get() routes through the static
 * provideFirebaseFirestore, and create() only wraps the given module.
 */
package com.meltatra.radarspoint.data.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseFirestoreFactory implements Factory<FirebaseFirestore> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseFirestoreFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseFirestore get() {
    return provideFirebaseFirestore(module);
  }

  public static FirebaseModule_ProvideFirebaseFirestoreFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseFirestoreFactory(module);
  }

  /**
   * A null instance from the module raises a NullPointerException with this message; this factory
   * stores no result, so each get() asks the module again.
   */
  public static FirebaseFirestore provideFirebaseFirestore(FirebaseModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebaseFirestore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
