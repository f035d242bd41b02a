/*
 * Maps a registration reply with userId, status and error strings, each empty when its key is
 * absent.
 */
package com.meltatra.radarspoint.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseRegister {
    @Expose
    @SerializedName("userId")
    var userId = ""
    @Expose
    @SerializedName("status")
    var status = ""
    @Expose
    @SerializedName("error")
    var error = ""
}
