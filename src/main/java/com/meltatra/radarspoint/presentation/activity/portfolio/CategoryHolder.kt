/*
 * Caches the views of one withdrawable row so PortfolioAdapterKt can bind a plan's title, point
 * amounts, change and logo without looking them up again on each bind.
 */
package com.meltatra.radarspoint.presentation.activity.portfolio

import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.meltatra.radarspoint.R

class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvTitle: AppCompatTextView = view.findViewById(R.id.tvTitle)
    val tvAmount: AppCompatTextView = view.findViewById(R.id.tvAmount)
    val tvPending: AppCompatTextView = view.findViewById(R.id.tvPending)
    val tvChange: AppCompatTextView = view.findViewById(R.id.tvChange)
    val ivLogo: AppCompatImageView = view.findViewById(R.id.ivLogo)
    val layout: CardView = view.findViewById(R.id.layout)
    /**
     * The adapter hides or shows this pending block as a whole, depending on whether the plan has
     * pending points.
     */
    val layoutPending: LinearLayout = view.findViewById(R.id.layout_pending)
}
