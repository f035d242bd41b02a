/*
 * Supplies the AppEventsLogger for dependency injection by delegating to
 * AnalyticModule.provideFacebookAnalytic. get() and the static provideFacebookAnalytic share that
 * path, and create() only wraps the module.
 */
package com.meltatra.radarspoint.data.di;

import com.facebook.appevents.AppEventsLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticModule_ProvideFacebookAnalyticFactory implements Factory<AppEventsLogger> {
  private final AnalyticModule module;

  public AnalyticModule_ProvideFacebookAnalyticFactory(AnalyticModule module) {
    this.module = module;
  }

  @Override
  public AppEventsLogger get() {
    return provideFacebookAnalytic(module);
  }

  public static AnalyticModule_ProvideFacebookAnalyticFactory create(AnalyticModule module) {
    return new AnalyticModule_ProvideFacebookAnalyticFactory(module);
  }

  /**
   * A null from the module throws a NullPointerException with this message instead of being
   * injected; each call asks the module again, with no caching here.
   */
  public static AppEventsLogger provideFacebookAnalytic(AnalyticModule instance) {
    return Preconditions.checkNotNull(instance.provideFacebookAnalytic(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
