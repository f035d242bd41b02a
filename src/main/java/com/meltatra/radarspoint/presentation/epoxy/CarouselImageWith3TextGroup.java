/*
 * An Epoxy model group renders a TodayData section as a title, a see-all control and a horizontal
 * carousel of cards. Each card shows the brand image over the product image as background, the
 * banner title, a fixed caption and the cashback value with its unit. Child models are built
 * statically because the super() call needs them. The group always takes the full span.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelGroup;
import com.meltatra.radarspoint.R;
import com.meltatra.radarspoint.data.model.ImageBannerModel;
import com.meltatra.radarspoint.util.GridCarouselModel_;

import java.util.ArrayList;
import java.util.List;

public class CarouselImageWith3TextGroup extends EpoxyModelGroup {
    public final TodayData data;

    public CarouselImageWith3TextGroup(TodayData todayData, TodayEpoxyController.AdapterCallbacks callbacks) {
        super(R.layout.item_today_image_with3text_group, buildModels(todayData, callbacks));

        data = todayData;
        id(data.getEpoxyId());
    }

    @Override
    public int getSpanSize(int totalSpanSize, int position, int itemCount) {
        return totalSpanSize;
    }

    private static List<EpoxyModel<?>> buildModels(
            TodayData todayData, TodayEpoxyController.AdapterCallbacks callbacks) {
        // Each banner fills both image slots: getImageBrand feeds urlImage, and getImageProduct
        // feeds bgImage.
        List<ImageBannerModel> listBanner = todayData.getListBanner();
        List<EpoxyModel<?>> modelList = new ArrayList<>();

        TodayGroupTitleEpoxy_ imagesTitle = new TodayGroupTitleEpoxy_();
        modelList.add(imagesTitle.id("title").title(todayData.getTitle()));
        TodayGroupSeeAllEpoxy_ seeAll = new TodayGroupSeeAllEpoxy_();
        modelList.add(seeAll.clickListener((model, parentView, clickedView, position) -> callbacks.onSeeAllClicked(todayData, position)).id("seeall"));

        List<EpoxyModel<?>> carouselList = new ArrayList<>();
        // Card ids are the section's epoxy id combined with the 0-based index, which keeps them
        // distinct within this carousel.
        long id = 0L;
        for (ImageBannerModel bannerModel : listBanner) {
            TodayImageWith3TextEpoxy_ carouselImageWith3TextEpoxyModel = new TodayImageWith3TextEpoxy_();
            carouselList.add(
                    carouselImageWith3TextEpoxyModel
                            .id(todayData.getEpoxyId()+id)
                            .urlImage(bannerModel.getImageBrand())
                            .bgImage(bannerModel.getImageProduct())
                            .title(bannerModel.getTitle())
                            .subTitle1("รับ Point คืนสูงสุด")
                            .subTitle2(bannerModel.getCashBack()+bannerModel.getCashBackUnit())
                            .onBannerClickListener((model, parentView, clickedView, position) -> callbacks.onImageClicked(todayData, position))
                            .onInfoClickListener((model, parentView, clickedView, position) -> callbacks.onImageClicked(todayData, position))
            );
            id++;
        }

        GridCarouselModel_ productCarousel = new GridCarouselModel_();
        modelList.add(
                productCarousel
                        .id("carousel")
                        .numViewsToShowOnScreen(2.5f)
                        .paddingRes(R.dimen.margin_padding_normal)
                        .models(carouselList)
        );

        return modelList;
    }
}
