/*
 * Holds the badge image view and the title text view, each looked up by its layout id through the
 * bind delegate inherited from KotlinEpoxyHolder.
 */
package com.meltatra.radarspoint.presentation.epoxy

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.KotlinEpoxyHolder

class TodaySmallImageWithTextHolder : KotlinEpoxyHolder() {
    val ivBadge: AppCompatImageView by bind(R.id.ivBadge)
    val tvTitle: AppCompatTextView by bind(R.id.tvTitle)
}
