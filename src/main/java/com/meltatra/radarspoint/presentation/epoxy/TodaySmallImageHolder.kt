/*
 * Exposes the single badge image view, looked up by its layout id through KotlinEpoxyHolder's bind
 * delegate.
 */
package com.meltatra.radarspoint.presentation.epoxy

import androidx.appcompat.widget.AppCompatImageView
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.KotlinEpoxyHolder

class TodaySmallImageHolder : KotlinEpoxyHolder() {
    val ivBadge: AppCompatImageView by bind(R.id.ivBadge)
}
