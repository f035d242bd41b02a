/*
 * Holds the views of one banner row, a LinearLayout container and an image view, each resolved by
 * resource ID through the bind delegate.
 */
package com.meltatra.radarspoint.presentation.epoxy

import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.KotlinEpoxyHolder

class Today31BannerHolder: KotlinEpoxyHolder() {
    val layout by bind<LinearLayout>(R.id.layout)
    val ivBanner by bind<AppCompatImageView>(R.id.ivBanner)
}
