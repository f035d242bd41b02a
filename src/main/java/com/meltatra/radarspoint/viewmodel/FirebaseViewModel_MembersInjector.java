/*
 * Dagger builds this injector with six providers and later hands it a FirebaseViewModel. On each
 * injectMembers call it asks every provider once, in a fixed order: auth, instance id, Firestore,
 * API, interceptor and remote config. Each value goes to a static setter that writes the matching
 * field directly. Because the setters assign the fields directly, those fields must be non-private
 * and visible from this package. A second injection simply overwrites all six fields with whatever
 * the providers return at that moment.
 */
package com.meltatra.radarspoint.viewmodel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the six fields of an existing FirebaseViewModel; it never constructs the view model itself.
 */
public final class FirebaseViewModel_MembersInjector implements MembersInjector<FirebaseViewModel> {
  /**
   * The providers are stored, not their values, so nothing is looked up until injectMembers runs.
   */
  private final Provider<FirebaseAuth> firebaseAuthRepoProvider;

  private final Provider<FirebaseInstanceId> firebaseInstanceIdRepoProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreRepoProvider;

  private final Provider<RadarsPointApi> radarsPointRepoProvider;

  private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigRepoProvider;

  public FirebaseViewModel_MembersInjector(Provider<FirebaseAuth> firebaseAuthRepoProvider,
      Provider<FirebaseInstanceId> firebaseInstanceIdRepoProvider,
      Provider<FirebaseFirestore> firebaseFirestoreRepoProvider,
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigRepoProvider) {
    this.firebaseAuthRepoProvider = firebaseAuthRepoProvider;
    this.firebaseInstanceIdRepoProvider = firebaseInstanceIdRepoProvider;
    this.firebaseFirestoreRepoProvider = firebaseFirestoreRepoProvider;
    this.radarsPointRepoProvider = radarsPointRepoProvider;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
    this.firebaseRemoteConfigRepoProvider = firebaseRemoteConfigRepoProvider;
  }

  /**
   * Dagger's entry point for this injector. It only wraps the six providers and does no lookups of
   * its own.
   */
  public static MembersInjector<FirebaseViewModel> create(
      Provider<FirebaseAuth> firebaseAuthRepoProvider,
      Provider<FirebaseInstanceId> firebaseInstanceIdRepoProvider,
      Provider<FirebaseFirestore> firebaseFirestoreRepoProvider,
      Provider<RadarsPointApi> radarsPointRepoProvider,
      Provider<MyServiceInterceptor> myServiceInterceptorProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigRepoProvider) {
    return new FirebaseViewModel_MembersInjector(
        firebaseAuthRepoProvider, firebaseInstanceIdRepoProvider, firebaseFirestoreRepoProvider,
        radarsPointRepoProvider, myServiceInterceptorProvider, firebaseRemoteConfigRepoProvider);
  }

  /**
   * Fields are filled one after another. If a provider throws, every field after it in this order
   * keeps its previous value.
   */
  @Override
  public void injectMembers(FirebaseViewModel instance) {
    injectFirebaseAuthRepo(instance, firebaseAuthRepoProvider.get());
    injectFirebaseInstanceIdRepo(instance, firebaseInstanceIdRepoProvider.get());
    injectFirebaseFirestoreRepo(instance, firebaseFirestoreRepoProvider.get());
    injectRadarsPointRepo(instance, radarsPointRepoProvider.get());
    injectMyServiceInterceptor(instance, myServiceInterceptorProvider.get());
    injectFirebaseRemoteConfigRepo(instance, firebaseRemoteConfigRepoProvider.get());
  }

  public static void injectFirebaseAuthRepo(FirebaseViewModel instance,
      FirebaseAuth firebaseAuthRepo) {
    instance.firebaseAuthRepo = firebaseAuthRepo;
  }

  public static void injectFirebaseInstanceIdRepo(FirebaseViewModel instance,
      FirebaseInstanceId firebaseInstanceIdRepo) {
    instance.firebaseInstanceIdRepo = firebaseInstanceIdRepo;
  }

  public static void injectFirebaseFirestoreRepo(FirebaseViewModel instance,
      FirebaseFirestore firebaseFirestoreRepo) {
    instance.firebaseFirestoreRepo = firebaseFirestoreRepo;
  }

  /**
   * Like the other static setters, this one can be called alone, for example from a test, to set a
   * single field without touching the other five.
   */
  public static void injectRadarsPointRepo(FirebaseViewModel instance,
      RadarsPointApi radarsPointRepo) {
    instance.radarsPointRepo = radarsPointRepo;
  }

  public static void injectMyServiceInterceptor(FirebaseViewModel instance,
      MyServiceInterceptor myServiceInterceptor) {
    instance.myServiceInterceptor = myServiceInterceptor;
  }

  public static void injectFirebaseRemoteConfigRepo(FirebaseViewModel instance,
      FirebaseRemoteConfig firebaseRemoteConfigRepo) {
    instance.firebaseRemoteConfigRepo = firebaseRemoteConfigRepo;
  }
}
