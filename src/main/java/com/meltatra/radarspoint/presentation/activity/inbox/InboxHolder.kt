/*
 * Looks up the views of the promotion row layout once per holder, so InboxAdapterKt can fill them
 * on each bind without repeated findViewById calls.
 */
package com.meltatra.radarspoint.presentation.activity.inbox

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.meltatra.radarspoint.R

class InboxHolder(view: View) : RecyclerView.ViewHolder(view) {

    val tvTitle: AppCompatTextView = view.findViewById(R.id.inbox_tvTitle)
    val tvDesc: AppCompatTextView = view.findViewById(R.id.inbox_tvDesc)
    val tvDate: AppCompatTextView = view.findViewById(R.id.inbox_tvDate)
    val ivLogo: AppCompatImageView = view.findViewById(R.id.inbox_ivLogo)
    /**
     * Root container of the row; the adapter replaces its click listener on every bind.
     */
    val layout: LinearLayout = view.findViewById(R.id.inbox_layout)

}
