/*
 * Implements PrefRepository by passing each read and write straight to Hawk's key-value storage;
 * Hawk must be initialised before any call here.
 */
package com.meltatra.radarspoint.data.local

import com.orhanobut.hawk.Hawk

class PrefRepositoryImpl : PrefRepository {
    override fun putBoolean(key: String,value: Boolean) {
        Hawk.put(key, value)
    }

    /**
     * Returns false when nothing is stored under the key.
     */
    override fun getBoolean(key: String): Boolean {
        return Hawk.get(key, false)
    }

    override fun putString(key: String, value: String) {
        Hawk.put(key, value)
    }

    /**
     * Returns an empty string when nothing is stored under the key.
     */
    override fun getString(key: String): String {
        return Hawk.get(key, "")
    }
}
