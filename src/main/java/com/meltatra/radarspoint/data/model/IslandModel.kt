/*
 * Island entry whose data-class equality and copy cover image, title, desc and lock.
 */
package com.meltatra.radarspoint.data.model

data class IslandModel (
    var image : String,
    var title : String,
    var desc  : String,
    var lock  : Boolean
)
