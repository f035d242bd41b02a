/*
 * Room queries for the Post table: a bulk insert that replaces conflicting rows, and LiveData
 * reads Room refreshes when the table changes.
 */
package com.meltatra.radarspoint.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.meltatra.radarspoint.data.entity.Post

@Dao
interface PostDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdatePosts(vararg posts: Post)

    @Query("SELECT * FROM Post")
    fun getAllPosts(): LiveData<List<Post>>

    @Query("SELECT * FROM Post WHERE id = :id")
    fun getPostById(id: String): LiveData<Post>
}
