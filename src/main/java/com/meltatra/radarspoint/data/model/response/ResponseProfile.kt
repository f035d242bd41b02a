/*
 * Maps a profile reply to strings: id, status, error, mobile, gender and birthdate. Missing keys
 * leave the matching property as an empty string.
 */
package com.meltatra.radarspoint.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseProfile {
    @Expose
    @SerializedName("id")
    var id = ""
    @Expose
    @SerializedName("status")
    var status = ""
    @Expose
    @SerializedName("error")
    var error = ""
    @Expose
    @SerializedName("mobile")
    var mobile = ""
    @Expose
    @SerializedName("gender")
    var gender = ""
    @Expose
    @SerializedName("birthdate")
    var birthdate = ""
}
