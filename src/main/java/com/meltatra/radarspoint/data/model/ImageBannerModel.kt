/*
 * Holds one banner entry; Gson fills the eight annotated fields from JSON, while the rest are
 * bound only through keys matching their own names, and only when Gson is not limited to @Expose
 * fields.
 */
package com.meltatra.radarspoint.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ImageBannerModel {
    @SerializedName(value = "id")
    @Expose
    var id: String = ""
    @SerializedName(value = "image_product")
    @Expose
    var imageProduct: String = ""
    @SerializedName(value = "image_brand")
    @Expose
    var imageBrand: String = ""
    /**
     * The JSON key "text" fills title.
     */
    @SerializedName(value = "text")
    @Expose
    var title: String = ""
    var epoxyId: String = ""
    var subTitle1: String = ""
    var subTitle2: String = ""
    /**
     * Unlike the Int discount in CategoryItemModel, this one is a Double starting at 0.0.
     */
    var discount: Double = 0.toDouble()
    var link: String = ""
    @SerializedName(value = "cash_back")
    @Expose
    var cashBack: String = ""
    @SerializedName(value = "cash_back_unit")
    @Expose
    var cashBackUnit: String = ""
    var type: String = ""
    var order: String = ""
    @SerializedName(value = "service")
    @Expose
    var service: String = ""
    @SerializedName(value = "partner")
    @Expose
    var partner: String = ""
}
