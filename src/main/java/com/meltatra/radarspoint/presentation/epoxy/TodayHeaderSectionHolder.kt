/*
 * Holder for the header section row, giving the model a RelativeLayout container and the title
 * text view, each bound by resource ID.
 */
package com.meltatra.radarspoint.presentation.epoxy

import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.KotlinEpoxyHolder

class TodayHeaderSectionHolder: KotlinEpoxyHolder() {
    val layout by bind<RelativeLayout>(R.id.layout)
    val tvTitle by bind<AppCompatTextView>(R.id.tvTitle)
}
