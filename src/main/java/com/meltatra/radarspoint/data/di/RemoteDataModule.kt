/*
 * Builds four Retrofit clients, one per host URL given to the constructor, and creates an API
 * interface from each. Each client uses RxJava2 call adapters and Gson conversion. They share the
 * Retrofit type, so @Named qualifiers pick which client each API provider receives: PostsReaderApi
 * uses baseUrl, RevoGuideApi uses mockUrl, MyJsonApi uses myJsonUrl and RadarsPointApi uses
 * radarsPointUrl. Only the RadarsPoint client gets a custom OkHttp client.
 */
package com.meltatra.radarspoint.data.di

import com.meltatra.radarspoint.data.remote.MyJsonApi
import com.meltatra.radarspoint.data.remote.MyServiceInterceptor
import com.meltatra.radarspoint.data.remote.PostsReaderApi
import com.meltatra.radarspoint.data.remote.RadarsPointApi
import com.meltatra.radarspoint.data.remote.RevoGuideApi

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RemoteDataModule(
    val baseUrl: String,
    val mockUrl: String,
    val myJsonUrl: String,
    val radarsPointUrl: String
) {

    @Provides
    @Singleton
    fun providePostsReaderApi(@Named("provideRetrofit") retrofit: Retrofit): PostsReaderApi {
        return retrofit.create(PostsReaderApi::class.java)
    }

    @Provides
    @Singleton
    fun provideRevoGuideApi(@Named("provideRevoGuideRetrofit") retrofit: Retrofit): RevoGuideApi {
        return retrofit.create(RevoGuideApi::class.java)
    }

    @Provides
    @Singleton
    fun provideMyJsonApi(@Named("provideMyJsonRetrofit") retrofit: Retrofit): MyJsonApi {
        return retrofit.create(MyJsonApi::class.java)
    }

    @Provides
    @Singleton
    fun provideRadarsPointApi(@Named("provideRadarsPointRetrofit") retrofit: Retrofit): RadarsPointApi {
        return retrofit.create(RadarsPointApi::class.java)
    }

    @Provides
    @Singleton
    @Named("provideRetrofit")
    fun provideRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    @Singleton
    @Named("provideRevoGuideRetrofit")
    fun provideRevoGuideRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(mockUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    @Singleton
    @Named("provideMyJsonRetrofit")
    fun provideMyJsonRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(myJsonUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    @Singleton
    @Named("provideRadarsPointRetrofit")
    fun provideRadarsPointRetrofit(myServiceInterceptor: MyServiceInterceptor): Retrofit = Retrofit.Builder()
        .client(OkHttpClient().newBuilder().addNetworkInterceptor(myServiceInterceptor).build())
        .baseUrl(radarsPointUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
