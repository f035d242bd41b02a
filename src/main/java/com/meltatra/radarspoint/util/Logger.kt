/*
 * Writes debug messages through Timber under a tag given on each call.
 */
package com.meltatra.radarspoint.util

import timber.log.Timber

class Logger {
    fun logDebug(tag: String, msg: String) {
        Timber.tag(tag).d(msg)
    }
}
