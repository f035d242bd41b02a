/*
 * Gson fills these lateinit fields from snake_case JSON keys; a key absent from the JSON leaves
 * its field unset, so reading it throws.
 */
package com.meltatra.radarspoint.data.entity

import com.google.gson.annotations.SerializedName

class GameMap {
    @SerializedName("map_code")
    lateinit var mapCode: String

    @SerializedName("map_name")
    lateinit var mapName: String

    @SerializedName("level_length")
    lateinit var levelLength: String

    @SerializedName("map_image")
    lateinit var mapImage: String

    @SerializedName("link_youtube")
    lateinit var linkYoutube: String
}
