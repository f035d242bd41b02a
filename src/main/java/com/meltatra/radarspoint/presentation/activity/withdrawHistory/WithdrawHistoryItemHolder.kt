/*
 * Caches the views of one withdraw-history row, looked up once by id when the holder is created,
 * so WithdrawHistoryAdapterKt can fill them on each bind without repeated lookups.
 */
package com.meltatra.radarspoint.presentation.activity.withdrawHistory

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.meltatra.radarspoint.R

class WithdrawHistoryItemHolder(view: View): RecyclerView.ViewHolder(view) {

    val tvPlan: AppCompatTextView = view.findViewById(R.id.tvPlan)
    val tvDate: AppCompatTextView = view.findViewById(R.id.tvDate)
    val tvBank: AppCompatTextView = view.findViewById(R.id.tvBank)
    val tvAmount: AppCompatTextView = view.findViewById(R.id.tvAmount)
    /**
     * The status image field is bound to the view with id ivLogo.
     */
    val ivStatus: AppCompatImageView = view.findViewById(R.id.ivLogo)
    val tvStatus: AppCompatTextView = view.findViewById(R.id.tvStatus)
}
