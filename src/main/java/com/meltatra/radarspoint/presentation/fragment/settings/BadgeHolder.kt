/*
 * Caches the badge image, lock icon and clickable RelativeLayout of an item_badge row, which are
 * looked up once when BadgeAdapterKt creates the holder.
 */
package com.meltatra.radarspoint.presentation.fragment.settings

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.meltatra.radarspoint.R

class BadgeHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivBadge = view.findViewById<AppCompatImageView>(R.id.ivBadge)
    val ivLock = view.findViewById<AppCompatImageView>(R.id.ivLock)
    val layout = view.findViewById<RelativeLayout>(R.id.layoutBadge)
}
