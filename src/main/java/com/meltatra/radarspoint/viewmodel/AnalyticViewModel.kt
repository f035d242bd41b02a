/*
 * Forwards named analytics events to Firebase Analytics and the Facebook app-events logger, which
 * are both set by field injection. The two-destination methods send the same event name and bundle
 * to Firebase first, then to Facebook. Each send sits in its own try block, so a failure in one
 * still lets the other run. The parameterless methods report only to Facebook, with fixed event
 * names. Every exception is caught and only logged at debug level, so callers never see a failure.
 */
package com.meltatra.radarspoint.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import timber.log.Timber

class AnalyticViewModel : ViewModel() {
    /**
     * These fields are not set by the constructor. If an event is sent before injection, the
     * lateinit access error is caught by the same handlers and the event is dropped.
     */
    @Inject
    lateinit var facebookAnalyticsRepo: AppEventsLogger

    @Inject
    lateinit var firebaseAnalyticsRepo: FirebaseAnalytics

    fun tabEventOnly(name: String) {
        try {
            val bundle = Bundle().apply { putString("", "") }
            firebaseAnalyticsRepo.logEvent(name, bundle)
        } catch (e: Exception) {
            Timber.d("Do nothing")
        }

        try {
            val bundle = Bundle().apply { putString("", "") }
            facebookAnalyticsRepo.logEvent(name, bundle)
        } catch (e: Exception) {
            Timber.d("Do nothing")
        }
    }

    fun tabEventParam(event: String,
                      param: String,
                      value: String) {
        try {
            val bundle = Bundle().apply { putString(param, value) }
            firebaseAnalyticsRepo.logEvent(event, bundle)
        } catch (e: Exception) {
            Timber.d("Do nothing")
        }

        try {
            val bundle = Bundle().apply { putString(param, value) }
            facebookAnalyticsRepo.logEvent(event, bundle)
        } catch (e: Exception) {
            Timber.d("Do nothing")
        }
    }

    fun tabEventAddToCart() {
        try {
            facebookAnalyticsRepo.logEvent("fb_mobile_add_to_cart")
        } catch (e: Exception) {
            Timber.d("Do nothing")
        }
    }

    fun tabEventSearch() {
        try {
            facebookAnalyticsRepo.logEvent("fb_mobile_search")
        } catch (e: Exception) {
            Timber.d("Do nothing")
        }
    }

    fun tabEventCompleteTutorial() {
        try {
            facebookAnalyticsRepo.logEvent("fb_mobile_tutorial_completion")
        } catch (e: Exception) {
            Timber.d("Do nothing")
        }
    }
}
