/*
 * Retrofit endpoints for posts; each call returns an RxJava Single that emits one parsed response
 * or an error.
 */
package com.meltatra.radarspoint.data.remote

import com.meltatra.radarspoint.data.entity.Post

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface PostsReaderApi {

    @GET("/posts")
    fun getAllPosts(): Single<List<Post>>

    @GET("/posts/{id}")
    fun getPostById(@Path(value = "id") id: String): Single<Post>
}
