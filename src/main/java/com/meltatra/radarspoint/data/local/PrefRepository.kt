/*
 * Contract for storing and reading boolean and string values by key.
 */
package com.meltatra.radarspoint.data.local

interface PrefRepository {
    fun putBoolean(key: String, value: Boolean)
    fun getBoolean(key: String): Boolean
    fun putString(key: String, value: String)
    fun getString(key: String): String
}
