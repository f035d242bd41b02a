/*
 * Describes one category and its nested items, which Gson parses into CategoryItemModel objects
 * from the items array.
 */
package com.meltatra.radarspoint.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CategoryGroupModel {
    @SerializedName(value = "category_name")
    @Expose
    var categoryName: String = ""
    /**
     * The JSON key "image" fills urlImage.
     */
    @SerializedName(value = "image")
    @Expose
    var urlImage: String = ""
    @SerializedName(value = "description")
    @Expose
    var description: String = ""
    @SerializedName(value = "header_image")
    @Expose
    var headerImage: String = ""
    /**
     * Stays an empty list when the items key is absent.
     */
    @SerializedName(value = "items")
    @Expose
    var items: List<CategoryItemModel> = emptyList()
    @SerializedName(value = "category_id")
    @Expose
    var categoryId: String = ""
}
