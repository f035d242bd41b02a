/*
 * Renders the user summary block and switches between a logged-out banner layout and a logged-in
 * layout using the login flag. bind toggles the two layouts, loads the banner image only when
 * logged out, writes the point text, and attaches the banner and layoutWhatsPoint listeners.
 * unbind clears both of those listeners.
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

abstract class TodayUserInfoEpoxy : EpoxyModelWithHolder<TodayUserInfoHolder>() {
    lateinit var point: String
    lateinit var onClickWhatsPointListener: View.OnClickListener
    var login = false
    lateinit var onClickLoginListener: View.OnClickListener

    override fun bind(holder: TodayUserInfoHolder) {
        // Each branch sets both visibilities, so exactly one layout shows even when a recycled
        // view arrives carrying the opposite state.
        if(login) {
            holder.layoutBeforeLogin.visibility = View.GONE
            holder.layoutAfterLogin.visibility = View.VISIBLE
        }else {
            val transformations = MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(16, 0, RoundedCornersTransformation.CornerType.ALL)
            )

            Glide.with(Contextor.getInstance().context).load("https://storage.app.example/app-images/app_companent/non_login_image_a.jpg").apply(RequestOptions.bitmapTransform(transformations)).into(holder.ivBeforeLoginBanner)
            holder.layoutBeforeLogin.visibility = View.VISIBLE
            holder.layoutAfterLogin.visibility = View.GONE
        }

        // The point text is written in both states, so point must be assigned even when login is
        // false.
        holder.tvPoint.text = point

        holder.ivBeforeLoginBanner.setOnClickListener(onClickLoginListener)
        holder.layoutWhatsPoint.setOnClickListener(onClickWhatsPointListener)
    }

    override fun unbind(holder: TodayUserInfoHolder) {
        holder.ivBeforeLoginBanner.setOnClickListener(null)
        holder.layoutWhatsPoint.setOnClickListener(null)
    }
}
