/*
 * Epoxy model for a banner row. On bind it loads urlImage into the holder's image with Glide,
 * center-cropped and rounded, and attaches clickListener to the holder's layout; on unbind it
 * detaches the listener. Both attributes are lateinit, so they must be set before the model is
 * bound.
 */
package com.meltatra.radarspoint.presentation.epoxy

import android.graphics.Bitmap
import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.Contextor

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

@EpoxyModelClass(layout = R.layout.item_today_banner31)
abstract class Today31BannerEpoxy: EpoxyModelWithHolder<Today31BannerHolder>() {

    @EpoxyAttribute
    lateinit var urlImage: String
    @EpoxyAttribute
    lateinit var clickListener: View.OnClickListener

    override fun bind(holder: Today31BannerHolder) {
        // CenterCrop runs before rounding, so the corners are cut from the already-cropped bitmap;
        // 16 is the corner radius and 0 the margin.
        val multiTransformation = MultiTransformation<Bitmap>(
            CenterCrop(),
            RoundedCornersTransformation(16, 0,
                RoundedCornersTransformation.CornerType.ALL)
        )
        // DiskCacheStrategy.NONE skips the disk cache, so the image is fetched again whenever it
        // is not already in memory.
        Glide.with(Contextor.getInstance().context)
            .load(urlImage)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(RequestOptions.bitmapTransform(multiTransformation))
            .into(holder.ivBanner)
        holder.layout.setOnClickListener(clickListener)
    }

    /**
     * Clearing the listener keeps a recycled layout from firing this model's click after it is
     * bound to other data.
     */
    override fun unbind(holder: Today31BannerHolder) {
        holder.layout.setOnClickListener(null)
    }
}
