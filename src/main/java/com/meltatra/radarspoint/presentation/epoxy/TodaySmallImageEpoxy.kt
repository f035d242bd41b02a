/*
 * Shows a circular badge image loaded from a URL and makes it clickable. Epoxy calls bind when the
 * row is shown and unbind when its view is recycled, and unbind clears the listener.
 */
package com.meltatra.radarspoint.presentation.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.util.Contextor

abstract class TodaySmallImageEpoxy : EpoxyModelWithHolder<TodaySmallImageHolder>() {
    lateinit var urlImage: String
    lateinit var clickListener: View.OnClickListener

    override fun bind(holder: TodaySmallImageHolder) {
        // RESOURCE disk caching stores the decoded, circle-cropped result rather than the source
        // file, so later binds of the same URL skip the transformation.
        Glide.with(Contextor.getInstance().context)
                .load(urlImage)
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.ivBadge)

        holder.ivBadge.setOnClickListener(clickListener)
    }

    override fun unbind(holder: TodaySmallImageHolder) {
        holder.ivBadge.setOnClickListener(null)
    }
}
