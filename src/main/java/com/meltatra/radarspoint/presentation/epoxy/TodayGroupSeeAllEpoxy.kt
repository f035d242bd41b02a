/*
 * Epoxy model for a see-all text that carries only a click handler, with its holder nested inside
 * the model class. bind attaches clickListener to tvSeeAll, and unbind detaches it, so a recycled
 * view drops the previous model's handler.
 */
package com.meltatra.radarspoint.presentation.epoxy

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.layout_epoxy_today_group_see_all)
abstract class TodayGroupSeeAllEpoxy: EpoxyModelWithHolder<TodayGroupSeeAllEpoxy.TodayGroupSeeAllHolder>() {
    /**
     * Must be set before bind, because reading an unset lateinit throws.
     */
    @EpoxyAttribute lateinit var clickListener: View.OnClickListener

    override fun bind(holder: TodayGroupSeeAllHolder) {
        holder.tvSeeAll.setOnClickListener(clickListener)
    }

    override fun unbind(holder: TodayGroupSeeAllHolder) {
        holder.tvSeeAll.setOnClickListener(null)
    }

    class TodayGroupSeeAllHolder: KotlinEpoxyHolder() {
        val tvSeeAll by bind<AppCompatTextView>(R.id.tvSeeAll)
    }
}
