/*
 * Gson fills these lateinit fields from same-named JSON keys; an absent key leaves its field
 * unset.
 */
package com.meltatra.radarspoint.data.entity

import com.google.gson.annotations.SerializedName

class Post {
    @SerializedName("id")
    lateinit var id: String
    @SerializedName("title")
    lateinit var title: String
    @SerializedName("body")
    lateinit var body: String
}
