/*
 * An Epoxy model group renders a TodayData section as just a carousel of product-image banners,
 * with no title or see-all control. Child models are built statically for the super() call. The
 * group spans the full grid width. Taps are reported to onImageClicked with the section data and
 * position.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelGroup;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.data.model.ImageBannerModel;
import com.meltatra.radarspoint.util.GridCarouselModel_;

import java.util.ArrayList;
import java.util.List;

public class CarouselTopBannerGroup extends EpoxyModelGroup {
    public final TodayData data;

    public CarouselTopBannerGroup(TodayData todayData, TodayEpoxyController.AdapterCallbacks callbacks) {
        super(R.layout.item_today_top_banner_group, buildModels(todayData, callbacks));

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
        // This list ends up holding only the carousel model.
        List<EpoxyModel<?>> modelList = new ArrayList<>();

        List<EpoxyModel<?>> carouselList = new ArrayList<>();
        // Banner ids are the section's epoxy id combined with the 0-based index, keeping each one
        // distinct within this carousel.
        long id = 0L;
        for (ImageBannerModel bannerModel : listBanner) {
            Today31BannerEpoxy_ carouselTopBannerEpoxyModel = new Today31BannerEpoxy_();
            carouselList.add(
                    carouselTopBannerEpoxyModel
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
