/*
 * Retrofit endpoint that fetches all game maps as one Single list.
 */
package com.meltatra.radarspoint.data.remote

import com.meltatra.radarspoint.data.entity.GameMap

import io.reactivex.Single

import retrofit2.http.GET

interface RevoGuideApi {

    @GET("/game_maps")
    fun getAllGameMaps(): Single<List<GameMap>>
}
