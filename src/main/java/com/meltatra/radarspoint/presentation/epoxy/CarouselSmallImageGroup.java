/*
 * An Epoxy model group renders a TodayData section as a title followed by a carousel of small
 * brand images, with no see-all control. Child models are built statically for the super() call.
 * The group spans the full width. Taps go to onProductClicked rather than onImageClicked.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelGroup;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.data.model.ImageBannerModel;
import com.meltatra.radarspoint.util.GridCarouselModel_;

import java.util.ArrayList;
import java.util.List;

public class CarouselSmallImageGroup extends EpoxyModelGroup {
    public final TodayData data;

    public CarouselSmallImageGroup(TodayData todayData, TodayEpoxyController.AdapterCallbacks callbacks) {
        super(R.layout.item_today_smallimage_group, buildModels(todayData, callbacks));

        data = todayData;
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

        List<EpoxyModel<?>> carouselList = new ArrayList<>();
        // Item ids are the section's epoxy id combined with the 0-based index, so they differ
        // within one carousel.
        long id = 0L;
        for (ImageBannerModel bannerModel : listBanner) {
            TodaySmallImageEpoxy_ carouselSmallImageEpoxyModel = new TodaySmallImageEpoxy_();
            carouselList.add(
                    carouselSmallImageEpoxyModel
                            .id(todayData.getEpoxyId()+id)
                            .urlImage(bannerModel.getImageBrand())
                            .clickListener((model, parentView, clickedView, position) -> callbacks.onProductClicked(todayData, position))
            );
            id++;
        }

        GridCarouselModel_ productCarousel = new GridCarouselModel_();
        modelList.add(
                productCarousel
                        .id("carousel")
                        .paddingRes(R.dimen.margin_padding_normal)
                        .models(carouselList)
        );

        return modelList;
    }
}
