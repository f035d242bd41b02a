/*
 * Gson-mapped plan record with display images and text, point and cost amounts, a sort order and a
 * default flag. Missing keys leave 0.0, 0, false or an empty string.
 */
package com.meltatra.radarspoint.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PlanModel {

    /**
     * Bound to "image_plan", while imageProduct below binds to "image_plan_bg", whatever the
     * property names suggest.
     */
    @Expose
    @SerializedName(value = "image_plan")
    var imageBrand = ""

    @Expose
    @SerializedName(value = "image_plan_bg")
    var imageProduct = ""

    @Expose
    @SerializedName(value = "title")
    var title = ""

    @Expose
    @SerializedName(value = "description")
    var description = ""

    @Expose
    @SerializedName(value = "plan_id")
    var plan_id = ""

    /**
     * These amounts are Double, so JSON integers and decimals both parse into them.
     */
    @Expose
    @SerializedName(value = "cost")
    var cost = 0.0

    @Expose
    @SerializedName(value = "change")
    var change = 0.0

    @Expose
    @SerializedName(value = "fee")
    var fee = 0.0

    @Expose
    @SerializedName(value = "withdrawable_point")
    var withdrawablePoint = 0.0

    @Expose
    @SerializedName(value = "pending_point")
    var pendingPoint = 0.0

    @Expose
    @SerializedName(value = "real_withdraw")
    var realWithdraw = 0.0

    @Expose
    @SerializedName(value = "all")
    var all = 0.0

    @Expose
    @SerializedName(value = "order")
    var order = 0

    @Expose
    @SerializedName(value = "default")
    var default = false

}
