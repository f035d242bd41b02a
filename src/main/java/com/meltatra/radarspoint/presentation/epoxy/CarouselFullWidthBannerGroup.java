/*
 * An Epoxy model group renders one TodayData section as a title, a see-all control and a
 * horizontal carousel. The carousel holds one full-width banner per ImageBannerModel, showing its
 * product image. The child models are built in a static method because the group's super()
 * constructor needs them. Clicks go to AdapterCallbacks together with the section data and the
 * position Epoxy reports. The group spans the full grid width.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelGroup;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.data.model.ImageBannerModel;
import com.meltatra.radarspoint.util.GridCarouselModel_;

import java.util.ArrayList;
import java.util.List;

public class CarouselFullWidthBannerGroup extends EpoxyModelGroup {
    public final TodayData data;

    public CarouselFullWidthBannerGroup(TodayData todayData, TodayEpoxyController.AdapterCallbacks callbacks) {
        // buildModels has to be static because it runs inside the super() call, before any
        // instance field is set.
        super(R.layout.item_today_fullwidth_banner_group, buildModels(todayData, callbacks));

        data = todayData;
        // Uses the section's epoxy id as the group id, so diffing matches the same section across
        // rebuilds.
        id(data.getEpoxyId());
    }

    @Override
    public int getSpanSize(int totalSpanSize, int position, int itemCount) {
        return totalSpanSize;
    }

    private static List<EpoxyModel<?>> buildModels(
            TodayData todayData, TodayEpoxyController.AdapterCallbacks callbacks) {
        List<ImageBannerModel> listBanner = todayData.getListBanner();

        List<EpoxyModel<?>> modelList = new ArrayList<>();

        TodayGroupTitleEpoxy_ imagesTitle = new TodayGroupTitleEpoxy_();
        modelList.add(imagesTitle.id("title").title(todayData.getTitle()));
        TodayGroupSeeAllEpoxy_ seeAll = new TodayGroupSeeAllEpoxy_();
        // Here position is the see-all model's adapter position, not the index of a banner.
        modelList.add(seeAll.clickListener((model, parentView, clickedView, position) -> callbacks.onSeeAllClicked(todayData, position)).id("seeall"));

        List<EpoxyModel<?>> carouselList = new ArrayList<>();
        // Each banner's id combines the section's epoxy id with its 0-based index. This keeps the
        // ids distinct inside one carousel.
        long id = 0L;
        for (ImageBannerModel bannerModel : listBanner) {
            TodayFullWidthBannerEpoxy_ carouselFullWidthBannerEpoxyModel = new TodayFullWidthBannerEpoxy_();
            carouselList.add(
                    carouselFullWidthBannerEpoxyModel
                            .id(todayData.getEpoxyId()+id)
                            .urlImage(bannerModel.getImageProduct())
                            .clickListener((model, parentView, clickedView, position) -> callbacks.onImageClicked(todayData, position))
            );
            id++;
        }

        GridCarouselModel_ productCarousel = new GridCarouselModel_();
        modelList.add(
                productCarousel
                        .id("carousel")
                        .hasFixedSize(true)
                        .paddingRes(R.dimen.margin_padding_normal)
                        .models(carouselList)
        );

        return modelList;
    }
}
