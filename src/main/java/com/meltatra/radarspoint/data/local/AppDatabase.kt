package com.meltatra.radarspoint.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

import com.meltatra.radarspoint.data.entity.GameMap
import com.meltatra.radarspoint.data.entity.Post

/**
 * Room's processor does not run in this build, so no AppDatabase_Impl exists; the database is
 * never built at run time (DaggerAppComponent drops LocalDataModule).
 */
@Database(entities = [Post::class, GameMap::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun postDao(): PostDao
    abstract fun gameMapDao(): GameMapDao
}
