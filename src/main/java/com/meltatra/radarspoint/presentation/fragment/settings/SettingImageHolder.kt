/*
 * Holds the image and clickable CardView shared by image and small_image setting rows, so both
 * layouts need the ivFullWidthBanner and layout_card ids.
 */
package com.meltatra.radarspoint.presentation.fragment.settings

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.meltatra.radarspoint.R

class SettingImageHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivIcon = view.findViewById<AppCompatImageView>(R.id.ivFullWidthBanner)
    val layout = view.findViewById<CardView>(R.id.layout_card)
}
