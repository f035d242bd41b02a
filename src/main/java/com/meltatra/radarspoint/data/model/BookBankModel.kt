/*
 * Holds one bank account record parsed by Gson, one String field per snake_case JSON key; each
 * starts as an empty string, which remains when its key is absent, and @Expose only matters if the
 * Gson instance excludes fields without it.
 */
package com.meltatra.radarspoint.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BookBankModel {

    @SerializedName(value = "status")
    @Expose
    var status: String = ""
    @SerializedName(value = "bank_name")
    @Expose
    var bankName: String = ""
    @SerializedName(value = "full_name")
    @Expose
    var fullName: String = ""
    @SerializedName(value = "account_id")
    @Expose
    var accountId: String = ""
    @SerializedName(value = "user_id")
    @Expose
    var userId: String = ""
    @SerializedName(value = "image_url")
    @Expose
    var imageUrl: String = ""
    @SerializedName(value = "nice_name")
    @Expose
    var niceName: String = ""
    @SerializedName(value = "abbreviation")
    @Expose
    var abbreviation: String = ""
}
