/*
 * Gson-mapped group of banner items under one title and header image.
 */
package com.meltatra.radarspoint.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ItemGroupModel {

    @Expose
    @SerializedName(value = "title")
    var title = ""

    @Expose
    @SerializedName(value = "description")
    var description = ""

    @Expose
    @SerializedName(value = "header_image")
    var urlImage = ""

    var resImage = 0

    @Expose
    @SerializedName(value = "items")
    var items = listOf<ImageBannerModel>()

}
