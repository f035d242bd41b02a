/*
 * Mutable holder for one card's data, with every field starting empty; only cardType has Gson
 * annotations, read from the JSON key card_type.
 */
package com.meltatra.radarspoint.presentation.epoxy

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.meltatra.radarspoint.data.model.ImageBannerModel

class TodayData {
    var epoxyId = ""
    @SerializedName("card_type")
    @Expose
    var cardType = ""
    var listBanner = listOf<ImageBannerModel>()
    var title = ""
    var desc = ""
}
