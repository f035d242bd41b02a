/*
 * Epoxy model that shows a single string in one text view, with its holder nested inside the model
 * class. bind copies title into tvDesc, and unbind resets it to empty, so a recycled view never
 * shows stale text before its next bind.
 */
package com.meltatra.radarspoint.presentation.epoxy

import androidx.appcompat.widget.AppCompatTextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.layout_epoxy_today_group_desc)
abstract class TodayGroupDescEpoxy: EpoxyModelWithHolder<TodayGroupDescEpoxy.TodayGroupDescHolder>() {
    @EpoxyAttribute var title = ""

    override fun bind(holder: TodayGroupDescHolder) {
        holder.tvDesc.text = title
    }

    override fun unbind(holder: TodayGroupDescHolder) {
        holder.tvDesc.text = ""
    }

    class TodayGroupDescHolder: KotlinEpoxyHolder() {
        val tvDesc by bind<AppCompatTextView>(R.id.tvDesc)
    }
}
