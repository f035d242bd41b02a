/*
 * Caches the views of one transaction row so a RecyclerView adapter can bind the title, value,
 * date, icon and layout without repeated lookups. The row layout must contain all five ids,
 * because a missing view fails the non-null field assignment at construction.
 */
package com.meltatra.radarspoint.presentation.activity.inbox

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.meltatra.radarspoint.R

class TransactionHolder(view: View): RecyclerView.ViewHolder(view) {
    val tvTitle: AppCompatTextView = view.findViewById(R.id.tvTitle)
    val tvValue: AppCompatTextView = view.findViewById(R.id.tvValue)
    val tvDate: AppCompatTextView = view.findViewById(R.id.tvDate)
    /**
     * The icon field reads the view whose id is ivLogo.
     */
    val ivIcon: AppCompatImageView = view.findViewById(R.id.ivLogo)
    val layout: RelativeLayout = view.findViewById(R.id.layout)
}
