/*
 * Binds one card in an Epoxy list: Glide loads the background image, cropped with rounded top
 * corners, and the logo, cropped to a circle; the model then sets the click listeners and three
 * texts. It then adjusts the card's side margins from a number carried in epoxyId. Every lateinit
 * attribute must be set before bind runs. unbind removes the listeners when the views are
 * recycled.
 */
package com.meltatra.radarspoint.presentation.epoxy

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.util.Contextor
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

abstract class TodayImageWith3TextEpoxy : EpoxyModelWithHolder<TodayImageWith3TextHolder>() {

    @EpoxyAttribute lateinit var onBannerClickListener: View.OnClickListener
    @EpoxyAttribute lateinit var onInfoClickListener: View.OnClickListener
    @EpoxyAttribute lateinit var bgImage: String
    @EpoxyAttribute lateinit var title: String
    @EpoxyAttribute lateinit var subTitle1: String
    @EpoxyAttribute lateinit var subTitle2: String
    @EpoxyAttribute lateinit var urlImage: String
    @EpoxyAttribute lateinit var epoxyId: String

    override fun bind(holder: TodayImageWith3TextHolder) {
        // CenterCrop runs first so the image fills the view, then only the top corners are rounded
        // with radius 16 and margin 0.
        val multiTransformation = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(16, 0, RoundedCornersTransformation.CornerType.TOP)
        )

        Glide.with(Contextor.getInstance().context)
            .load(bgImage)
            .apply(RequestOptions.bitmapTransform(multiTransformation))
            .into(holder.ivBG)

        Glide.with(Contextor.getInstance().context)
            .load(urlImage)
            .apply(RequestOptions.circleCropTransform())
            .into(holder.ivLogo)

        holder.ivBG.setOnClickListener(onBannerClickListener)
        holder.ivLogo.setOnClickListener(onBannerClickListener)
        holder.vInfo.setOnClickListener(onInfoClickListener)
        holder.tvTitle.text = title
        holder.tvSubTitle1.text = subTitle1
        holder.tvSubTitle2.text = subTitle2

        // The position is encoded in the id; ids that are not numeric leave the margins as they are
        try {
            // The prefix is stripped before parsing, so "AllBrandsDetail#3" becomes 3 and gets the
            // odd-position margins.
            setMarginLeft(holder.layout, epoxyId.replace("AllBrandsDetail#", "", false).toInt())
        } catch (e: Exception) {

        }
    }

    /**
     * The current topMargin is the unit: even positions get the full margin on the left and half
     * on the right, and odd positions the reverse. With topMargin 16, position 2 gives (16, 16, 8,
     * 0) and position 3 gives (8, 16, 16, 0). The bottom margin is always reset to 0.
     */
    fun setMarginLeft(v: View, position: Int) {
        (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
            if (position % 2 == 0) {
                setMargins(topMargin, topMargin, topMargin / 2, 0)
            } else {
                setMargins(topMargin / 2, topMargin, topMargin, 0)
            }
        }
    }

    /**
     * A recycled view keeps no listener from an earlier model; images and texts stay until the
     * next bind overwrites them.
     */
    override fun unbind(holder: TodayImageWith3TextHolder) {
        holder.ivBG.setOnClickListener(null)
        holder.ivLogo.setOnClickListener(null)
        holder.vInfo.setOnClickListener(null)
    }
}
