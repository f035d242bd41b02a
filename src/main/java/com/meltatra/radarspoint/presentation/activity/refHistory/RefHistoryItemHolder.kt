/*
 * Keeps the views of one RefHistoryModel row, looked up once when the holder is created so that
 * binding code can reuse them.
 */
package com.meltatra.radarspoint.presentation.activity.refHistory

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.meltatra.radarspoint.R

class RefHistoryItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    //find view by id
    val tvEmail = view.findViewById<AppCompatTextView>(R.id.tvEmail)
    val tvStatus = view.findViewById<AppCompatTextView>(R.id.tvStatus)
    /**
     * This is bound to the layout id ivLogo, not to a status id.
     */
    val ivStatus = view.findViewById<AppCompatImageView>(R.id.ivLogo)

}
