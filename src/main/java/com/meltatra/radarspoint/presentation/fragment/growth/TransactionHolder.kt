/*
 * Caches the views of one plant row: its image, level title and description, and two container
 * layouts, looked up once per holder. Each cast fails at creation if the inflated layout lacks one
 * of these ids or gives it another view type.
 */
package com.meltatra.radarspoint.presentation.fragment.growth

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.meltatra.radarspoint.R

class TransactionHolder(view: View) : RecyclerView.ViewHolder(view) {

    val ivPlant = itemView.findViewById(R.id.ivPlant) as AppCompatImageView
    val tvLevel = itemView.findViewById(R.id.tvLevel) as AppCompatTextView
    val tvLevelDesc = itemView.findViewById(R.id.tvLevelDesc) as AppCompatTextView
    val layout = itemView.findViewById(R.id.layoutWhatsPoint) as LinearLayout
    val layoutLock = itemView.findViewById(R.id.layoutLock) as LinearLayout
}
