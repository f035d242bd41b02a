/*
 * Describes one item within a category, mostly filled by Gson from JSON keys; epoxyId, discount,
 * link and type carry no annotations, so Gson binds them only through keys with those exact names
 * and only when it is not limited to @Expose fields.
 */
package com.meltatra.radarspoint.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CategoryItemModel {
    @SerializedName(value = "id")
    @Expose
    var id: String = ""
    /**
     * Arrives as a string, so sorting on it compares text: "10" sorts before "9".
     */
    @SerializedName(value = "order")
    @Expose
    var order: String = ""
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
    @SerializedName(value = "service")
    @Expose
    var service: String = ""
    @SerializedName(value = "partner")
    @Expose
    var partner: String = ""
    var epoxyId: String = ""
    var discount: Int = 0
    var link: String = ""
    @SerializedName(value = "cash_back")
    @Expose
    var cashBack: String = ""
    @SerializedName(value = "cash_back_unit")
    @Expose
    var cashBackUnit: String = ""
    var type: String = ""
    @SerializedName(value = "category")
    @Expose
    var category: String = ""
}
