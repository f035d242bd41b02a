/*
 * Mutable plant progress holder that starts at level 1 on island 1.
 */
package com.meltatra.radarspoint.data.model

class PlantModel {
    var percent = 0f
    var lv = 1
    var island = 1
    var plantImage = -1
    var plantImageLink = ""
    var islandImage = arrayListOf<IslandModel>()
}
