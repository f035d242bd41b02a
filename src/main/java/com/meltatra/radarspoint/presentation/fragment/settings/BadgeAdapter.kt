/*
 * Shows BadgeModel entries as circle-cropped images, drawing locked badges in grayscale and
 * unlocked ones in full colour. setBadgeList replaces the list and redraws all rows; before it is
 * called, the list is null and the adapter reports zero items. A tap on a row looks up the badge
 * at the holder's current position and passes that model to BadgeListener.onBadgeSelect.
 */
package com.meltatra.radarspoint.presentation.fragment.settings

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.BadgeModel
import com.meltatra.radarspoint.util.Contextor

class BadgeAdapterKt(
    val context: Context,
    val listener: BadgeListener
) : RecyclerView.Adapter<BadgeHolder>() {

    private var badgeList: List<BadgeModel>? = null

    fun setBadgeList(badgeList: List<BadgeModel>) {
        this.badgeList = badgeList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return badgeList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_badge, parent, false)
        return BadgeHolder(view)
    }

    override fun onBindViewHolder(holder: BadgeHolder, position: Int) {
        val model = badgeList!![position]
        Glide.with(Contextor.getInstance().context)
            .load(model.image)
            .apply(RequestOptions.circleCropTransform())
            .into(holder.ivBadge)

        // The lock icon is hidden on every row, so locking shows only through the grayscale
        // filter.
        holder.ivLock.visibility = View.GONE
        // Locked badges are shown in grayscale
        if (model.isLocked) {
            // Saturation 0 turns each pixel into a gray of matching brightness.
            val matrix = ColorMatrix()
            matrix.setSaturation(0F)
            val filter = ColorMatrixColorFilter(matrix)
            holder.ivBadge.colorFilter = filter
        } else {
            // A filter is set in both branches because recycled views keep their previous one.
            // Saturation 1 leaves colours unchanged.
            val matrix = ColorMatrix()
            matrix.setSaturation(1F)
            val filter = ColorMatrixColorFilter(matrix)
            holder.ivBadge.colorFilter = filter
        }

        holder.layout.setOnClickListener {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // The model is fetched from the current list at click time, not the one captured
                // at bind.
                listener.onBadgeSelect(badgeList!![adapterPosition])
            }
        }
    }

    interface BadgeListener {
        fun onBadgeSelect(item: BadgeModel)
    }
}
