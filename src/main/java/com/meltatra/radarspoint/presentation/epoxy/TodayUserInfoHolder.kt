/*
 * Binds the views that TodayUserInfoEpoxy toggles and fills: the logged-out layout with its
 * banner, the logged-in layout, the point text and the layoutWhatsPoint row. Each view is looked
 * up by its layout id through KotlinEpoxyHolder's bind delegate.
 */
package com.meltatra.radarspoint.presentation.epoxy

import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.KotlinEpoxyHolder

class TodayUserInfoHolder : KotlinEpoxyHolder() {
    val layoutBeforeLogin: LinearLayout by bind(R.id.layoutBeforeLogin)
    val ivBeforeLoginBanner: AppCompatImageView by bind(R.id.ivBeforeLoginBanner)
    val layoutAfterLogin: RelativeLayout by bind(R.id.layoutAfterLogin)
    val tvPoint: AppCompatTextView by bind(R.id.tvPoint)
    val layoutWhatsPoint: LinearLayout by bind(R.id.layoutWhatsPoint)
}
