/*
 * Gson-mapped referral sharing data: web address, share text, link and header background. Keys
 * that are absent leave empty strings.
 */
package com.meltatra.radarspoint.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReferralModel {

    @Expose
    @SerializedName(value = "web")
    var web = ""

    @Expose
    @SerializedName(value = "share_wording")
    var share_wording = ""

    @Expose
    @SerializedName(value = "link")
    var link = ""

    @Expose
    @SerializedName(value = "header_bg")
    var headerBg = ""

}
