/*
 * Holds the six child views of one withdraw grid cell. They are looked up once when the cell is
 * inflated, so each rebind by the adapter only sets values on them.
 */
package com.meltatra.radarspoint.presentation.activity.withdraw

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.meltatra.radarspoint.R

class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvTitle: AppCompatTextView = view.findViewById(R.id.tvTitle)
    val tvAmount: AppCompatTextView = view.findViewById(R.id.tvAmount)
    val tvPending: AppCompatTextView = view.findViewById(R.id.tvPending)
    val ivBanner: AppCompatImageView = view.findViewById(R.id.ivBanner)
    val ivLogo: AppCompatImageView = view.findViewById(R.id.ivLogo)
    /**
     * The card root of the cell, where the adapter attaches its click listener.
     */
    val layout: CardView = view.findViewById(R.id.layout)
}
