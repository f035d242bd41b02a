/*
 * Holds the image card's views, each found by its layout id through KotlinEpoxyHolder's bind
 * delegate. TodayImageWith3TextEpoxy fills them in bind and clears their listeners in unbind.
 * layout must use MarginLayoutParams so that setMarginLeft can cast its params.
 */
package com.meltatra.radarspoint.presentation.epoxy

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.KotlinEpoxyHolder

class TodayImageWith3TextHolder : KotlinEpoxyHolder() {
    val layout by bind<CardView>(R.id.layoutOuterCard)
    val ivBG by bind<AppCompatImageView>(R.id.ivBG)
    val ivLogo by bind<AppCompatImageView>(R.id.ivLogo)
    val ivInfo by bind<AppCompatImageView>(R.id.ivInfo)
    val tvTitle by bind<AppCompatTextView>(R.id.tvTitle)
    val tvSubTitle1 by bind<AppCompatTextView>(R.id.tvSubTitle1)
    val tvSubTitle2 by bind<AppCompatTextView>(R.id.tvSubTitle2)
    val vInfo by bind<View>(R.id.vInfo)
}
