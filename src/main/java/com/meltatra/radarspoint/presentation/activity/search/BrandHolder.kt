/*
 * Keeps the title, logo and clickable container views of one search row so that SearchAdapterKt
 * can bind each ImageBannerModel without repeated lookups.
 */
package com.meltatra.radarspoint.presentation.activity.search

import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.meltatra.radarspoint.R

class BrandHolder(view: View) : RecyclerView.ViewHolder(view) {
    //find view by id
    val tvTitle: AppCompatTextView = view.findViewById(R.id.tvTitle)
    val ivIcon: AppCompatImageView = view.findViewById(R.id.ivLogo)
    /**
     * The click listener for the whole row is attached to this container.
     */
    val layout: RelativeLayout = view.findViewById(R.id.layout)

}
