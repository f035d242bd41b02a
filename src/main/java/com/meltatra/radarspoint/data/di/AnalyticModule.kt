package com.meltatra.radarspoint.data.di

import android.content.Context

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Supplies a Firebase Analytics instance and a Facebook AppEventsLogger built from the context
 * passed in, each scoped as a singleton for the component.
 */
@Module
class AnalyticModule(val context: Context) {

    @Provides
    @Singleton
    fun provideFirebaseAnalytic(): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    @Provides
    @Singleton
    fun provideFacebookAnalytic(): AppEventsLogger = AppEventsLogger.newLogger(context)
}
