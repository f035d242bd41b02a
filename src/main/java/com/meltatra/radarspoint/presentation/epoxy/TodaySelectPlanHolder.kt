/*
 * Holds the plan card's root layout and image view, each looked up by its layout id through the
 * bind delegate inherited from KotlinEpoxyHolder.
 */
package com.meltatra.radarspoint.presentation.epoxy

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.KotlinEpoxyHolder

class TodaySelectPlanHolder : KotlinEpoxyHolder() {
    val layout: ConstraintLayout by bind(R.id.layout)
    val ivImage: AppCompatImageView by bind(R.id.ivImage)
}
