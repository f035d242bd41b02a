/*
 * Holds one transaction record that Gson fills from JSON, each exposed property bound to the
 * snake_case key named in its @SerializedName. The class has a no-argument constructor, so keys
 * missing from the JSON keep their initial values of false, 0, 0.0 or an empty string.
 */
package com.meltatra.radarspoint.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TransactionModel {
    @Expose
    @SerializedName("confirm")
    var confirm = false
    @Expose
    @SerializedName("order_value")
    var orderValue = 0.0
    @Expose
    @SerializedName("status_id")
    var statusId = 0
    @Expose
    @SerializedName("value")
    var value = 0.0
    @Expose
    @SerializedName("item")
    var item = ""
    @Expose
    @SerializedName("timestamp")
    var timestamp = ""
    @Expose
    @SerializedName("modified_date")
    var modifiedDate = ""
    var diffTime = ""
    @Expose
    @SerializedName("cash_back_rate")
    var cashBackRate = ""
    @Expose
    @SerializedName("user_id")
    var userId = ""
    /**
     * Filled from the "logo_url" key, not from a key named "logo".
     */
    @Expose
    @SerializedName("logo_url")
    var logo = ""
    @Expose
    @SerializedName("status")
    var status = ""
    @Expose
    @SerializedName("partner")
    var partner = ""
    @Expose
    @SerializedName("plan_id")
    var planId = ""
    @Expose
    @SerializedName("id")
    var id = ""
    @Expose
    @SerializedName("image_plan")
    var imagePlan = ""
    @Expose
    @SerializedName("plan_name")
    var planName = ""
    @Expose
    @SerializedName("prefix")
    var prefix = ""
    @Expose
    @SerializedName("order_id")
    var orderId = ""


}
