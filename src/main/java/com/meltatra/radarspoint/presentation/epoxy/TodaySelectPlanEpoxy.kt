/*
 * Renders one tappable plan card in an Epoxy list. bind loads the image URL into the holder's
 * image view with a center crop and rounded corners, makes the card layout visible and attaches
 * the click listener. unbind removes the listener again, so a recycled view holds no reference to
 * this model's handler.
 */
package com.meltatra.radarspoint.presentation.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.util.Contextor
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

abstract class TodaySelectPlanEpoxy : EpoxyModelWithHolder<TodaySelectPlanHolder>() {
    /**
     * Both lateinit properties must be set before Epoxy calls bind; reading an unset one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var image: String
    lateinit var onClickSelectPlanListener: View.OnClickListener
    var login = false

    override fun bind(holder: TodaySelectPlanHolder) {
        val transformations = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(16, 0, RoundedCornersTransformation.CornerType.ALL)
        )

        Glide.with(Contextor.getInstance().context).load(image).apply(RequestOptions.bitmapTransform(transformations)).into(holder.ivImage)
        holder.layout.visibility = View.VISIBLE

        holder.layout.setOnClickListener(onClickSelectPlanListener)
    }

    override fun unbind(holder: TodaySelectPlanHolder) {
        holder.layout.setOnClickListener(null)
    }
}
