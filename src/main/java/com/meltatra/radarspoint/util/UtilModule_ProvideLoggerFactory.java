package com.meltatra.radarspoint.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for Logger. Each get() goes straight to UtilModule, and this class keeps no
 * cached instance.
 */
public final class UtilModule_ProvideLoggerFactory implements Factory<Logger> {
  private final UtilModule module;

  public UtilModule_ProvideLoggerFactory(UtilModule module) {
    this.module = module;
  }

  @Override
  public Logger get() {
    return provideLogger(module);
  }

  public static UtilModule_ProvideLoggerFactory create(UtilModule module) {
    return new UtilModule_ProvideLoggerFactory(module);
  }

  public static Logger provideLogger(UtilModule instance) {
    return Preconditions.checkNotNull(instance.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
