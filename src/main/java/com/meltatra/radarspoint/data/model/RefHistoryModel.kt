/*
 * Gson-mapped referral history row holding the referred email, status, bonus points, status image
 * and sort order.
 */
package com.meltatra.radarspoint.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RefHistoryModel {

    /**
     * Holds the JSON "email" value under the name title.
     */
    @Expose
    @SerializedName(value = "email")
    var title = ""

    @Expose
    @SerializedName(value = "status")
    var status = ""

    @Expose
    @SerializedName(value = "bonus_point")
    var bonus_point = 0.0

    @Expose
    @SerializedName(value = "image_status")
    var image_product = ""

    @Expose
    @SerializedName(value = "order")
    var order = 0

}
