/*
 * Dagger calls injectMembers on a view model that already exists. The injector takes one value
 * from each provider, Firebase first and then Facebook, and passes each to a static setter. Each
 * setter assigns the view model's field directly, so those fields must be reachable from this
 * package. The setters are public and static, so either field can also be set on its own without a
 * provider.
 */
package com.meltatra.radarspoint.viewmodel;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the two analytics loggers of an existing AnalyticViewModel; it never constructs the view
 * model itself.
 */
public final class AnalyticViewModel_MembersInjector implements MembersInjector<AnalyticViewModel> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsRepoProvider;

  private final Provider<AppEventsLogger> facebookAnalyticsRepoProvider;

  public AnalyticViewModel_MembersInjector(
      Provider<FirebaseAnalytics> firebaseAnalyticsRepoProvider,
      Provider<AppEventsLogger> facebookAnalyticsRepoProvider) {
    this.firebaseAnalyticsRepoProvider = firebaseAnalyticsRepoProvider;
    this.facebookAnalyticsRepoProvider = facebookAnalyticsRepoProvider;
  }

  public static MembersInjector<AnalyticViewModel> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsRepoProvider,
      Provider<AppEventsLogger> facebookAnalyticsRepoProvider) {
    return new AnalyticViewModel_MembersInjector(
        firebaseAnalyticsRepoProvider, facebookAnalyticsRepoProvider);
  }

  @Override
  public void injectMembers(AnalyticViewModel instance) {
    // Both providers are asked again on every injection. Any sharing of one logger across view
    // models comes from how the provider is scoped, not from this class.
    injectFirebaseAnalyticsRepo(instance, firebaseAnalyticsRepoProvider.get());
    injectFacebookAnalyticsRepo(instance, facebookAnalyticsRepoProvider.get());
  }

  public static void injectFirebaseAnalyticsRepo(AnalyticViewModel instance,
      FirebaseAnalytics firebaseAnalyticsRepo) {
    instance.firebaseAnalyticsRepo = firebaseAnalyticsRepo;
  }

  public static void injectFacebookAnalyticsRepo(AnalyticViewModel instance,
      AppEventsLogger facebookAnalyticsRepo) {
    instance.facebookAnalyticsRepo = facebookAnalyticsRepo;
  }
}
