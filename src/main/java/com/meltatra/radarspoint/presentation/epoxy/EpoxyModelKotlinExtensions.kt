/*
 * Gives EpoxyController builder-style helpers, one per Today row model, so buildModels can add a
 * row with a configuration block. Each helper creates a fresh generated model (the class name with
 * a trailing underscore), runs the block on it through the matching builder interface to set
 * attributes, and then adds it to this controller with addTo. Every call creates a new model, so
 * the block should set its id, which Epoxy expects of each added model.
 */
package com.meltatra.radarspoint.presentation.epoxy

import com.airbnb.epoxy.EpoxyController

/**
 * apply runs the block with the new model as receiver, so all attribute setters finish before
 * addTo. Epoxy rejects changes to a model after it has been added.
 */
fun EpoxyController.todayImageWith3Text(modelInitializer: TodayImageWith3TextEpoxyBuilder.() -> Unit) {
    TodayImageWith3TextEpoxy_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.todayGroupDesc(modelInitializer: TodayGroupDescEpoxyBuilder.() -> Unit) {
    TodayGroupDescEpoxy_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.todayGroupSeeAll(modelInitializer: TodayGroupSeeAllEpoxyBuilder.() -> Unit) {
    TodayGroupSeeAllEpoxy_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.todayRowBanner(modelInitializer: TodayRowBannerEpoxyBuilder.() -> Unit) {
    TodayRowBannerEpoxy_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.todaySelectPlan(modelInitializer: TodaySelectPlanEpoxyBuilder.() -> Unit) {
    TodaySelectPlanEpoxy_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.todayFullWidthBanner(modelInitializer: TodayFullWidthBannerEpoxyBuilder.() -> Unit) {
    TodayFullWidthBannerEpoxy_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.todaySmallImage(modelInitializer: TodaySmallImageEpoxyBuilder.() -> Unit) {
    TodaySmallImageEpoxy_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.todayUserInfo(modelInitializer: TodayUserInfoEpoxyBuilder.() -> Unit) {
    TodayUserInfoEpoxy_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.today31Banner(modelInitializer: Today31BannerEpoxyBuilder.() -> Unit) {
    Today31BannerEpoxy_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.todayGroupTitle(modelInitializer: TodayGroupTitleEpoxyBuilder.() -> Unit) {
    TodayGroupTitleEpoxy_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.todaySmallImageWithText(modelInitializer: TodaySmallImageWithTextEpoxyBuilder.() -> Unit) {
    TodaySmallImageWithTextEpoxy_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.todayHeaderSection(modelInitializer: TodayHeaderSectionEpoxyBuilder.() -> Unit) {
    TodayHeaderSectionEpoxy_().apply(modelInitializer).addTo(this)
}
