/*
 * Holds the row banner's views, each found by its layout id through KotlinEpoxyHolder's bind
 * delegate. TodayRowBannerEpoxy makes layout the clickable area and puts subTitle2 into
 * tvCashBack.
 */
package com.meltatra.radarspoint.presentation.epoxy

import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.KotlinEpoxyHolder

class TodayRowBannerHolder : KotlinEpoxyHolder() {
    val layout by bind<RelativeLayout>(R.id.layout)
    val ivLogo by bind<AppCompatImageView>(R.id.ivLogo)
    val tvTitle by bind<AppCompatTextView>(R.id.tvTitle)
    val tvSubTitle1 by bind<AppCompatTextView>(R.id.tvSubTitle1)
    val tvCashBack by bind<AppCompatTextView>(R.id.tvCashBack)
}
