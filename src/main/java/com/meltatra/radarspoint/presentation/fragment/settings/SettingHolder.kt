/*
 * Holds the title text, icon image and clickable LinearLayout of an item_setting row, found once
 * when SettingsAdapterKt creates a text-type holder and reused on every bind.
 */
package com.meltatra.radarspoint.presentation.fragment.settings

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.meltatra.radarspoint.R

class SettingHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvTitle = view.findViewById<AppCompatTextView>(R.id.tvTitle)
    val ivIcon = view.findViewById<AppCompatImageView>(R.id.ivIcon)
    val layout = view.findViewById<LinearLayout>(R.id.layout)
}
