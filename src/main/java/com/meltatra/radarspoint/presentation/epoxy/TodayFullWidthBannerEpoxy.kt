/*
 * Epoxy model that shows one full-width banner image loaded from a URL and forwards taps on it to
 * a listener. When Epoxy binds a holder, Glide loads urlImage into ivBanner with crop and rounding
 * applied, and the listener is attached. unbind detaches the listener, so a recycled holder does
 * not keep firing the previous model's click.
 */
package com.meltatra.radarspoint.presentation.epoxy

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.Contextor

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

@EpoxyModelClass(layout = R.layout.layout_epoxy_today_full_width_banner)
abstract class TodayFullWidthBannerEpoxy: EpoxyModelWithHolder<TodayFullWidthBannerHolder>() {
    /**
     * Both lateinit attributes must be set before bind runs, since reading an unset one throws
     * UninitializedPropertyAccessException.
     */
    @EpoxyAttribute lateinit var urlImage: String
    @EpoxyAttribute lateinit var clickListener: View.OnClickListener

    override fun bind(holder: TodayFullWidthBannerHolder) {
        // Center-crop first, then round all corners
        val multipleRoundTransformation = MultiTransformation(CenterCrop(), RoundedCornersTransformation(16, 0, RoundedCornersTransformation.CornerType.ALL))

        Glide.with(Contextor.getInstance().context)
                .load(urlImage)
                .apply(RequestOptions.bitmapTransform(multipleRoundTransformation))
                .into(holder.ivBanner)

        holder.ivBanner.setOnClickListener(clickListener)
    }

    override fun unbind(holder: TodayFullWidthBannerHolder) {
        holder.ivBanner.setOnClickListener(null)
    }
}
