/*
 * Maps a mini-game reply: a count, an optional prize, an ads allowance, a status, a refresh time
 * and a link.
 */
package com.meltatra.radarspoint.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.meltatra.radarspoint.data.model.PrizeModel

class ResponseMiniGame {
    @Expose
    @SerializedName("count")
    var count: Int = 0
    /**
     * Stays null when the JSON has no "prize" key.
     */
    @Expose
    @SerializedName("prize")
    var prize: PrizeModel? = null
    /**
     * Filled from the "able_to_watch_ads" integer key.
     */
    @Expose
    @SerializedName("able_to_watch_ads")
    var watchCount: Int = 0
    @Expose
    @SerializedName("status")
    var status = ""
    @Expose
    @SerializedName("refresh_time")
    var refreshTime: String = ""
    @Expose
    @SerializedName("link")
    var link = ""
}
