/*
 * Wires PostRepositoryImpl as the singleton PostRepository, taking its two DAOs and two APIs from
 * the local and remote data modules.
 */
package com.meltatra.radarspoint.data.di

import com.meltatra.radarspoint.data.PostRepository
import com.meltatra.radarspoint.data.PostRepositoryImpl
import com.meltatra.radarspoint.data.local.GameMapDao
import com.meltatra.radarspoint.data.local.PostDao
import com.meltatra.radarspoint.data.remote.PostsReaderApi
import com.meltatra.radarspoint.data.remote.RevoGuideApi

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

import javax.inject.Singleton

@Module
class PostRepositoryModule {

    @Provides
    @Singleton
    fun providePostRepository(
        localSource: PostDao,
        localGameMapSource: GameMapDao,
        remoteSource: PostsReaderApi,
        remoteRevoGuideSource: RevoGuideApi): PostRepository {
        // The IO scheduler is where the repository subscribes its remote calls, and therefore also
        // where its DAO writes run, keeping both off the main thread.
        val scheduler = Schedulers.io()
        return PostRepositoryImpl(localSource, localGameMapSource, remoteSource, remoteRevoGuideSource, scheduler)
    }
}
