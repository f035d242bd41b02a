/*
 * Serves posts and game maps as Room-backed LiveData while refreshing them from remote APIs. Each
 * list or by-id getter fires a remote request on the injected scheduler, writes a non-null result
 * into the matching DAO and returns the DAO's LiveData at once. Observers therefore see cached
 * rows first and then whatever the DAO emits after the write. When a request fails, the value
 * passed to the callback is null and nothing is stored. getGameMapById reads local storage only.
 */
package com.meltatra.radarspoint.data

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData

import com.meltatra.radarspoint.data.entity.GameMap
import com.meltatra.radarspoint.data.entity.Post
import com.meltatra.radarspoint.data.local.GameMapDao
import com.meltatra.radarspoint.data.local.PostDao
import com.meltatra.radarspoint.data.remote.PostsReaderApi
import com.meltatra.radarspoint.data.remote.RevoGuideApi

import io.reactivex.Scheduler

class PostRepositoryImpl(
    val localSource: PostDao,
    val localGameMapSource: GameMapDao,
    val remoteSource: PostsReaderApi,
    val remoteRevoGuideSource: RevoGuideApi,
    val scheduler: Scheduler) : PostRepository {

    override fun insertOrUpdate(post: Post) {
        localSource.insertOrUpdatePosts(post)
    }

    /**
     * Silences the lint warning for the ignored Disposable that subscribe returns, so the
     * subscription is not tied to any lifecycle.
     */
    @SuppressLint("CheckResult")
    override fun getAllPosts(): LiveData<List<Post>> {
        remoteSource
            .getAllPosts()
            .subscribeOn(scheduler)
            .subscribe { posts, _ ->
                if (posts != null)
                    // The spread operator turns the list into the DAO's vararg parameter, so an
                    // empty response passes zero rows.
                    localSource.insertOrUpdatePosts(*posts.toTypedArray())
            }
        // This returns before the network call finishes, so the first emission comes from whatever
        // the database already holds.
        return localSource.getAllPosts()
    }

    @SuppressLint("CheckResult")
    override fun getPostById(id: String): LiveData<Post> {
        remoteSource
            .getPostById(id)
            .subscribeOn(scheduler)
            .subscribe { post, _ ->
                if (post != null)
                    localSource.insertOrUpdatePosts(post)
            }
        return localSource.getPostById(id)
    }

    override fun insertOrUpdate(gameMap: GameMap) {
        localGameMapSource.insertOrUpdateGameMaps(gameMap)
    }

    @SuppressLint("CheckResult")
    override fun getAllGameMaps(): LiveData<List<GameMap>> {
        remoteRevoGuideSource
            .getAllGameMaps()
            .subscribeOn(scheduler)
            .subscribe { gameMaps, _ ->
                if (gameMaps != null)
                    localGameMapSource.insertOrUpdateGameMaps(*gameMaps.toTypedArray())
            }
        return localGameMapSource.getAllGameMaps()
    }

    /**
     * Unlike the other getters, this one starts no remote refresh, so it only shows maps stored by
     * getAllGameMaps or insertOrUpdate.
     */
    override fun getGameMapById(mapCode: String): LiveData<GameMap> {
        return localGameMapSource.getGameMapById(mapCode)
    }
}
