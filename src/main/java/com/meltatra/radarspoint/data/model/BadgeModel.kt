/*
 * Maps one badge from JSON through Gson; the false and empty-string defaults remain when a key is
 * absent.
 */
package com.meltatra.radarspoint.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BadgeModel {
    @SerializedName(value = "is_locked")
    @Expose
    var isLocked = false

    @SerializedName(value = "image")
    @Expose
    var image: String = ""

    /**
     * The JSON key "text" fills name.
     */
    @SerializedName(value = "text")
    @Expose
    var name: String = ""

    @SerializedName(value = "desc")
    @Expose
    var desc: String = ""
}
