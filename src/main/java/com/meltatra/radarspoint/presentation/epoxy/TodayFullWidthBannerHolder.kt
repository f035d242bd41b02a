/*
 * Holder for the full-width banner row, exposing only the image view that
 * TodayFullWidthBannerEpoxy loads into and attaches its listener to.
 */
package com.meltatra.radarspoint.presentation.epoxy

import androidx.appcompat.widget.AppCompatImageView

import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.KotlinEpoxyHolder

class TodayFullWidthBannerHolder: KotlinEpoxyHolder() {
    val ivBanner by bind<AppCompatImageView>(R.id.ivBanner)
}
