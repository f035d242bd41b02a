/*
 * Holds the views of one category card. Each view is looked up once, when the holder is created,
 * so binding a recycled card does not search its view tree again.
 */
package com.meltatra.radarspoint.presentation.activity.category

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.meltatra.radarspoint.R

class CategoryHolder(view: View): RecyclerView.ViewHolder(view) {
    val tvTitle: AppCompatTextView = view.findViewById(R.id.tvTitle)
    /**
     * The cash-back text goes into the view with id tvSubTitle2.
     */
    val tvCashBack: AppCompatTextView = view.findViewById(R.id.tvSubTitle2)
    val tvSubTitle1: AppCompatTextView = view.findViewById(R.id.tvSubTitle1)
    val ivBanner: AppCompatImageView = view.findViewById(R.id.ivBanner)
    val ivLogo: AppCompatImageView = view.findViewById(R.id.ivLogo)
    val ivInfo: AppCompatImageView = view.findViewById(R.id.ivInfo)
    val layout: CardView = view.findViewById(R.id.layout)
}
