/*
 * Epoxy model for a header section that writes its title into the holder's text view when bound.
 * unbind leaves the view unchanged, so the text stays until the next bind. title is lateinit and
 * must be set before binding.
 */
package com.meltatra.radarspoint.presentation.epoxy

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.meltatra.radarspoint.R

@EpoxyModelClass(layout = R.layout.layout_epoxy_today_header_section)
abstract class TodayHeaderSectionEpoxy: EpoxyModelWithHolder<TodayHeaderSectionHolder>() {
    @EpoxyAttribute lateinit var urlImage: String
    @EpoxyAttribute lateinit var title: String

    override fun bind(holder: TodayHeaderSectionHolder) {
        holder.tvTitle.text = title
    }

    override fun unbind(holder: TodayHeaderSectionHolder) {

    }
}
