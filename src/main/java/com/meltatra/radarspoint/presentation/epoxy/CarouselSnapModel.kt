/*
 * Extends the generated Epoxy carousel model so each bound carousel gets a
 * LinePagerIndicatorDecoration, removing it on unbind so recycled carousels never stack duplicate
 * indicators.
 */
package com.meltatra.radarspoint.presentation.epoxy

import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_
import com.meltatra.radarspoint.util.LinePagerIndicatorDecoration

class CarouselSnapModel : CarouselModel_() {

    val indicator = LinePagerIndicatorDecoration()

    override fun bind(carousel: Carousel) {
        super.bind(carousel)
        carousel.addItemDecoration(indicator)
    }

    override fun unbind(carousel: Carousel) {
        super.unbind(carousel)
        carousel.removeItemDecoration(indicator)
    }
}
