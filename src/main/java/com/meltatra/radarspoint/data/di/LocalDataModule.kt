/*
 * Builds the Room AppDatabase once per component and hands out its post and game-map DAOs. Both
 * DAO providers take the database as a parameter, so they share the one singleton instance.
 */
package com.meltatra.radarspoint.data.di

import android.content.Context

import androidx.room.Room

import com.meltatra.radarspoint.data.local.AppDatabase
import com.meltatra.radarspoint.data.local.GameMapDao
import com.meltatra.radarspoint.data.local.PostDao

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class LocalDataModule(val context: Context) {

    private val DB_FILE_NAME = "revo-guide-db"

    @Provides
    @Singleton
    fun providePostDao(db: AppDatabase): PostDao = db.postDao()

    @Provides
    @Singleton
    fun provideGameMapDao(db: AppDatabase): GameMapDao = db.gameMapDao()

    @Provides
    @Singleton
    fun provideAppDatabase(): AppDatabase {
        // Uses the application context so the database does not hold on to a shorter-lived context
        // passed to the module.
        return Room
            .databaseBuilder(context.applicationContext,
                AppDatabase::class.java, DB_FILE_NAME)
            .build()
    }
}
