/*
 * Describes an exchangeable item parsed by Gson; order, point and price are numeric, so
 * non-numeric JSON values for them make Gson throw.
 */
package com.meltatra.radarspoint.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ExchangeItemModel {
    @SerializedName(value = "order")
    @Expose
    var order: Int = 0

    @SerializedName(value = "point")
    @Expose
    var point: Double = 0.toDouble()

    @SerializedName(value = "price")
    @Expose
    var price: Double = 0.toDouble()

    @SerializedName(value = "image_product")
    @Expose
    var image_product: String = ""

    @SerializedName(value = "title")
    @Expose
    var title: String = ""

    @SerializedName(value = "description")
    @Expose
    var description: String = ""

    @SerializedName(value = "item_id")
    @Expose
    var item_id: String = ""
}
