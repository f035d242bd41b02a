/*
 * Dagger module that provides a Logger scoped as a singleton in its component.
 */
package com.meltatra.radarspoint.util

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class UtilModule {

    @Provides
    @Singleton
    fun provideLogger(): Logger = Logger()
}
