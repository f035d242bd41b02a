/*
 * Sets up process-wide services when the app starts. In order, onCreate plants a Timber tree that
 * discards messages, initializes Hawk storage and Contextor with the application context, builds
 * the Dagger graph into the static component, and then installs ViewPump with a Calligraphy
 * default font. Other code reaches dependencies through RadarsPointApplication.component.
 */
package com.meltatra.radarspoint

import android.app.Application

import com.orhanobut.hawk.Hawk
import com.meltatra.radarspoint.data.di.AnalyticModule
import com.meltatra.radarspoint.data.di.LocalDataModule
import com.meltatra.radarspoint.data.di.PostRepositoryModule
import com.meltatra.radarspoint.data.di.RemoteDataModule
import com.meltatra.radarspoint.presentation.di.AppComponent
import com.meltatra.radarspoint.presentation.di.DaggerAppComponent
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.util.UtilModule

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

import timber.log.Timber

class RadarsPointApplication : Application() {
    companion object {
        /**
         * This is lateinit and only assigned in buildDependencyGraph, so reading it before
         * onCreate has run throws UninitializedPropertyAccessException.
         */
        lateinit var component: AppComponent
    }

    override fun onCreate() {
        super.onCreate()

        // This is the only tree planted here, and its log body is empty, so Timber calls produce
        // no output.
        Timber.plant(CrashReportingTree())

        Hawk.init(applicationContext).build()

        Contextor.getInstance().init(applicationContext)

        // This runs after Contextor and Hawk are initialized, so modules built here can rely on
        // them.
        buildDependencyGraph()

        ViewPump.init(ViewPump.builder()
            .addInterceptor(CalligraphyInterceptor(
                CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/GothamRoundedMallannaSukumwit.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()))
            .build())
    }

    private val BASE_URL = "http://jsonplaceholder.typicode.com"
    private val MOCK_URL = "http://www.mocky.io"
    private val MY_JSON_URL = "https://api.myjson.com"
    /**
     * Reads the JVM system property radarspoint.url and falls back to the given default when that
     * property is unset.
     */
    private val RADARS_POINT_URL_PROD = System.getProperty("radarspoint.url", "https://api01.service.example")

    private fun buildDependencyGraph() {
        // RemoteDataModule takes its URLs by position as baseUrl, mockUrl, myJsonUrl,
        // radarsPointUrl, so reordering these arguments silently swaps the hosts of the Retrofit
        // clients.
        component = DaggerAppComponent.builder()
            .utilModule(UtilModule())
            .localDataModule(LocalDataModule(applicationContext))
            .analyticModule(AnalyticModule(applicationContext))
            .remoteDataModule(RemoteDataModule(BASE_URL, MOCK_URL, MY_JSON_URL, RADARS_POINT_URL_PROD))
            .postRepositoryModule(PostRepositoryModule())
            .build()
    }

    private class CrashReportingTree : Timber.Tree() {

        // Log messages are discarded.
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        }
    }
}
