/*
 * Holds the views of the link row layout, found once when the holder is created and filled by
 * onInitLink in InboxAdapterKt.
 */
package com.meltatra.radarspoint.presentation.activity.inbox

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.meltatra.radarspoint.R

class InboxLinkHolder(view: View) : RecyclerView.ViewHolder(view) {

    val tvTitle: AppCompatTextView = view.findViewById(R.id.inbox_link_tvTitle)
    val tvDesc: AppCompatTextView = view.findViewById(R.id.inbox_link_tvDesc)
    val tvDate: AppCompatTextView = view.findViewById(R.id.inbox_link_tvDate)
    val ivLogo: AppCompatImageView = view.findViewById(R.id.inbox_link_ivLogo)
    /**
     * Receives the banner image from imagePlanBg, scaled with CenterInside and given rounded
     * corners; the other fields mirror those of InboxHolder.
     */
    val ivBanner: AppCompatImageView = view.findViewById(R.id.inbox_link_ivFullWidthBanner)
    val layout: LinearLayout = view.findViewById(R.id.inbox_link_layout)


}
