/*
 * Holds the views of one category card for a RecyclerView adapter, looked up once when the holder
 * is created. Each id must exist in the inflated layout, since a missing view fails the non-null
 * field assignment.
 */
package com.meltatra.radarspoint.presentation.activity.itemGroupDetail

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.meltatra.radarspoint.R

class CategoryHolder(view: View): RecyclerView.ViewHolder(view) {
    val tvTitle: AppCompatTextView = view.findViewById(R.id.tvTitle)
    /**
     * The cash-back value and its label map to the generic ids tvSubTitle2 and tvSubTitle1
     * respectively.
     */
    val tvCashBack: AppCompatTextView = view.findViewById(R.id.tvSubTitle2)
    val tvCashBackLabel: AppCompatTextView = view.findViewById(R.id.tvSubTitle1)
    val ivBanner: AppCompatImageView = view.findViewById(R.id.ivBanner)
    val ivLogo: AppCompatImageView = view.findViewById(R.id.ivLogo)
    val layout: CardView = view.findViewById(R.id.layout)
}
