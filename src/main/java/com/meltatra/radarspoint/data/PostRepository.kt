/*
 * Contract for saving and observing posts and game maps: insertOrUpdate is overloaded by entity
 * type, and every read returns LiveData for callers to observe.
 */
package com.meltatra.radarspoint.data

import androidx.lifecycle.LiveData

import com.meltatra.radarspoint.data.entity.GameMap
import com.meltatra.radarspoint.data.entity.Post

interface PostRepository {
    fun insertOrUpdate(post: Post)
    fun getAllPosts(): LiveData<List<Post>>
    fun getPostById(id: String): LiveData<Post>
    fun insertOrUpdate(gameMap: GameMap)
    fun getAllGameMaps(): LiveData<List<GameMap>>
    fun getGameMapById(mapCode: String): LiveData<GameMap>
}
