/*
 * Mutable settings entry holder that carries no Gson annotations.
 */
package com.meltatra.radarspoint.data.model

class SettingModel {
    var resId = 0
    var title = ""
    var type = ""
    var image = ""
    var link = ""
    var action = ""
}
