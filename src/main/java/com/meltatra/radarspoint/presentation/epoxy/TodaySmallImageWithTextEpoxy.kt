/*
 * Draws the same circular badge as the plain small-image model and also writes a title into a text
 * view. Only the image is clickable, so unbind clears just that listener; the title stays until
 * the next bind overwrites it.
 */
package com.meltatra.radarspoint.presentation.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.util.Contextor

abstract class TodaySmallImageWithTextEpoxy : EpoxyModelWithHolder<TodaySmallImageWithTextHolder>() {
    /**
     * All three lateinit values must be assigned before bind; reading an unset one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var urlImage: String
    lateinit var title: String
    lateinit var clickListener: View.OnClickListener

    override fun bind(holder: TodaySmallImageWithTextHolder) {
        Glide.with(Contextor.getInstance().context)
                .load(urlImage)
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.ivBadge)

        holder.ivBadge.setOnClickListener(clickListener)

        holder.tvTitle.text = title
    }

    override fun unbind(holder: TodaySmallImageWithTextHolder) {
        holder.ivBadge.setOnClickListener(null)
    }
}
