/*
 * Looks up the card, title, point text and banner image views of one grid item once, so the
 * adapter can fill them in on every bind.
 */
package com.meltatra.radarspoint.presentation.activity.exchangeItem

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.meltatra.radarspoint.R

class ExchangeItemHolder
constructor(view: View) : RecyclerView.ViewHolder(view) {

    val layout: CardView = view.findViewById(R.id.layout)
    val tvTitle: AppCompatTextView = view.findViewById(R.id.tvTitle)
    val tvPending: AppCompatTextView = view.findViewById(R.id.tvPending)
    val ivBanner: AppCompatImageView = view.findViewById(R.id.ivBanner)
}
