/*
 * Gson-mapped record for one inbox entry. Each field binds to the JSON key named in its
 * @SerializedName, and @Expose keeps it in when Gson is built to require that annotation. Keys
 * missing from the JSON leave a field at its default of empty string, 0 or false, because the
 * class has a no-arg constructor.
 */
package com.meltatra.radarspoint.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InboxModel {

    @Expose
    @SerializedName(value = "id")
    var id = ""

    @Expose
    @SerializedName(value = "url")
    var url = ""

    @Expose
    @SerializedName(value = "title")
    var title = ""

    @Expose
    @SerializedName(value = "date")
    var date = ""

    @Expose
    @SerializedName(value = "description")
    var description = ""

    @Expose
    @SerializedName(value = "timestamp")
    var timestamp = ""

    @Expose
    @SerializedName(value = "type")
    var type = ""

    @Expose
    @SerializedName(value = "action")
    var action = ""

    @Expose
    @SerializedName(value = "item")
    var item = ""

    @Expose
    @SerializedName(value = "value")
    var value = ""

    @Expose
    @SerializedName(value = "user_id")
    var userId = ""

    @Expose
    @SerializedName(value = "plan_id")
    var planId = ""

    @Expose
    @SerializedName(value = "plan_name")
    var planName = ""

    @Expose
    @SerializedName(value = "image_plan")
    var imagePlan = ""

    @Expose
    @SerializedName(value = "image_plan_bg")
    var imagePlanBg = ""

    /**
     * Read from the key "logo_url", not "logo".
     */
    @Expose
    @SerializedName(value = "logo_url")
    var logo = ""

    /**
     * This is the only Int field here, so a JSON value that is not a number fails the whole parse.
     */
    @Expose
    @SerializedName(value = "status_id")
    var statusId = 0

    @Expose
    @SerializedName(value = "status")
    var status = ""

    @Expose
    @SerializedName(value = "confirm")
    var confirm = false

    @Expose
    @SerializedName(value = "prefix")
    var prefix = ""

    @Expose
    @SerializedName(value = "partner")
    var partner = ""

}
