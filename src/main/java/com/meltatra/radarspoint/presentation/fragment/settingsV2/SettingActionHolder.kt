/*
 * Looks up the title, icon and clickable layout views of an item_setting_v2 row once, so that
 * SettingActionAdapterKt can bind them without searching the view again.
 */
package com.meltatra.radarspoint.presentation.fragment.settingsV2

import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.meltatra.radarspoint.R

class SettingActionHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvTitle: AppCompatTextView = view.findViewById(R.id.tvTitle)
    val ivAction: AppCompatImageView = view.findViewById(R.id.ivAction)
    val layout: RelativeLayout = view.findViewById(R.id.layout)
}
