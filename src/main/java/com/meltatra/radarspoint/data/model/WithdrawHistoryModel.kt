/*
 * Holds one withdrawal history entry that Gson fills from JSON keys such as "real_withdraw" and
 * "bank_name". Keys missing from the JSON keep the zero or empty-string defaults.
 */
package com.meltatra.radarspoint.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WithdrawHistoryModel {
    @Expose
    @SerializedName("cost")
    var cost:Double = 0.0
    @Expose
    @SerializedName("real_withdraw")
    var realWithDraw:Double = 0.0
    @Expose
    @SerializedName("bank_name")
    var bankName = ""
    @Expose
    @SerializedName("date")
    var date = ""
    @Expose
    @SerializedName("title")
    var title = ""
    /**
     * Filled from the "display_text" key, not from a key named "status".
     */
    @Expose
    @SerializedName("display_text")
    var status = ""
    @Expose
    @SerializedName("image_plan")
    var imagePlan = ""

}
