/*
 * Maps a reply carrying userId, status and error strings; note that the user key is camelCase
 * "userId".
 */
package com.meltatra.radarspoint.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseDefaultPlan {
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
