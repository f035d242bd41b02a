/*
 * Binds one row banner: Glide loads the logo with corners rounded by 16, the click listener goes
 * on the whole row layout, and the three texts are set. The third text, subTitle2, is shown in the
 * tvCashBack view. unbind removes the listener so a recycled row does not call the previous
 * model's listener.
 */
package com.meltatra.radarspoint.presentation.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.util.Contextor

abstract class TodayRowBannerEpoxy : EpoxyModelWithHolder<TodayRowBannerHolder>() {

    @EpoxyAttribute lateinit var clickListener: View.OnClickListener
    @EpoxyAttribute lateinit var urlImage: String
    @EpoxyAttribute lateinit var title: String
    @EpoxyAttribute lateinit var subTitle1: String
    @EpoxyAttribute lateinit var subTitle2: String

    override fun bind(holder: TodayRowBannerHolder) {
        Glide.with(Contextor.getInstance().context)
            .load(urlImage)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
            .into(holder.ivLogo)

        holder.layout.setOnClickListener(clickListener)
        holder.tvTitle.text = title
        holder.tvSubTitle1.text = subTitle1
        holder.tvCashBack.text = subTitle2
    }

    override fun unbind(holder: TodayRowBannerHolder) {
        holder.layout.setOnClickListener(null)
    }
}
