/*
 * Epoxy model that shows one title string, with its holder nested inside the model class. bind
 * writes title into tvTitle, and unbind blanks it, so a reused holder shows no leftover text
 * before its next bind.
 */
package com.meltatra.radarspoint.presentation.epoxy

import androidx.appcompat.widget.AppCompatTextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.layout_epoxy_today_group_title)
abstract class TodayGroupTitleEpoxy: EpoxyModelWithHolder<TodayGroupTitleEpoxy.TodayGroupTitleHolder>() {
    /**
     * Defaults to empty, so a model built without a title binds a blank view.
     */
    @EpoxyAttribute var title = ""

    override fun bind(holder: TodayGroupTitleHolder) {
        holder.tvTitle.text = title
    }

    override fun unbind(holder: TodayGroupTitleHolder) {
        holder.tvTitle.text = ""
    }

    class TodayGroupTitleHolder: KotlinEpoxyHolder() {
        val tvTitle by bind<AppCompatTextView>(R.id.tvTitle)
    }
}
