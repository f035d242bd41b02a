/*
 * Holds the views of one transaction row, looked up once when the holder is created so that
 * TransactionAdapterKt can fill them on every bind without searching the view tree again.
 */
package com.meltatra.radarspoint.presentation.activity.transaction

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.meltatra.radarspoint.R

class TransactionHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvTitle = view.findViewById<AppCompatTextView>(R.id.tvTitle)
    val tvValue= view.findViewById<AppCompatTextView>(R.id.tvValue)
    val tvOrderValue = view.findViewById<AppCompatTextView>(R.id.tvOrderValue)
    val tvStatus= view.findViewById<AppCompatTextView>(R.id.tvStatus)
    val tvDate= view.findViewById<AppCompatTextView>(R.id.tvDate)
    val tvOrderId = view.findViewById<AppCompatTextView>(R.id.tvOrderId)
    /**
     * The field name differs from the layout id here, and likewise ivIcon reads R.id.ivLogo.
     */
    val tvCountdown= view.findViewById<AppCompatTextView>(R.id.tvDateCountdown)
    val ivIcon= view.findViewById<AppCompatImageView>(R.id.ivLogo)
    val ivInvest= view.findViewById<AppCompatImageView>(R.id.ivInvest)
    val ivOrderInfo = view.findViewById<AppCompatImageView>(R.id.ivOrderInfo)
    /**
     * The row's root container; the adapter sets its background and attaches the status-select tap
     * to it.
     */
    val layout = view.findViewById<RelativeLayout>(R.id.layout)

    /**
     * Visible only for statusId 0 rows; tapping it sends onTransactionSelect.
     */
    val layoutChangePlan = view.findViewById<LinearLayout>(R.id.layoutChangePlan)
}
