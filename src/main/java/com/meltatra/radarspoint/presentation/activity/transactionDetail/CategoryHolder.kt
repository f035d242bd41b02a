/*
 * Holds the title, banner, logo, favourite-icon and card views of one grid item, each found once
 * by id when the holder is built, so binding reuses them instead of searching the view tree again.
 */
package com.meltatra.radarspoint.presentation.activity.transactionDetail

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.meltatra.radarspoint.R

class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {

    val tvTitle: AppCompatTextView = view.findViewById(R.id.tvTitle)
    val ivBanner: AppCompatImageView = view.findViewById(R.id.ivBanner)
    val ivLogo: AppCompatImageView = view.findViewById(R.id.ivLogo)
    val ivFav: AppCompatImageView = view.findViewById(R.id.ivFav)
    val layout: CardView = view.findViewById(R.id.layout)
}
