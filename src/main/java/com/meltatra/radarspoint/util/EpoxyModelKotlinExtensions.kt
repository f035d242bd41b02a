/*
 * Builds a GridCarouselModel_ from the given block and adds it to this controller.
 */
package com.meltatra.radarspoint.util

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.gridCarousel(modelInitializer: GridCarouselModelBuilder.() -> Unit) =
    GridCarouselModel_().apply(modelInitializer).addTo(this)
