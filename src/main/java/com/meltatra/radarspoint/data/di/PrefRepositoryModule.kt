/*
 * Binds PrefRepository to a PrefRepositoryImpl built with no arguments; @Singleton makes the
 * component reuse that one instance.
 */
package com.meltatra.radarspoint.data.di

import com.meltatra.radarspoint.data.local.PrefRepository
import com.meltatra.radarspoint.data.local.PrefRepositoryImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class PrefRepositoryModule {

    @Provides
    @Singleton
    fun providePrefRepository(): PrefRepository = PrefRepositoryImpl()
}
