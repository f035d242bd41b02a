/*
 * Turns a list of TodayData into Epoxy models for the Today screen. Each item's card type picks
 * either a single model or a carousel group, and the shared AdapterCallbacks is passed into every
 * click handler. Model building and diffing both run on Epoxy's async background handler rather
 * than the main thread. The constructor also sets Carousel's global default snap helper to a
 * LinearSnapHelper, which reaches Carousels built outside this class. moveNext reaches into the
 * adapter to scroll one specific bound carousel.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import android.content.Context;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.airbnb.epoxy.BoundViewHolders;
import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyAsyncUtil;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.TypedEpoxyController;
import com.meltatra.radarspoint.data.model.ImageBannerModel;
import com.meltatra.radarspoint.util.GridCarousel;

import java.util.List;

public class TodayEpoxyController extends TypedEpoxyController<List<TodayData>> {
    private final AdapterCallbacks callbacks;

    public TodayEpoxyController(AdapterCallbacks callbacks) {
        // The first handler is for model building and the second for diffing; passing the async
        // handler for both keeps this work off the main thread.
        super(EpoxyAsyncUtil.getAsyncBackgroundHandler(),
                EpoxyAsyncUtil.getAsyncBackgroundHandler());
        this.callbacks = callbacks;
        // This is a static, app-wide setting, so any Carousel using the default snap helper gets a
        // LinearSnapHelper.
        Carousel.setDefaultGlobalSnapHelperFactory(new Carousel.SnapHelperFactory(){

            @Override
            public SnapHelper buildSnapHelper(Context context) {
                return new LinearSnapHelper();
            }
        });
    }

    /**
     * Scrolls the carousel whose model has id 101 to position 2. It does nothing if no such model
     * exists or if it is not bound to a view right now. The cast requires that holder's itemView
     * to be a GridCarousel.
     */
    public void moveNext() {
        BoundViewHolders boundHolders = getAdapter().getBoundViewHolders();
        EpoxyModel target = getAdapter().getModelById(101L);
        if (target != null) {
            EpoxyViewHolder holder = boundHolders.getHolderForModel(target);
            if (holder != null) {
                GridCarousel carousel = (GridCarousel) holder.itemView;
                carousel.scrollToPosition(2);
            }
        }
    }

    @Override
    protected void buildModels(List<TodayData> data) {
        // An empty list builds no models, and card types not listed fall into default and are
        // skipped.
        for (int i = 0; i < data.size(); i++) {
            TodayData todayData = data.get(i);
            // A switch on a String throws if getCardType returns null.
            switch (todayData.getCardType()) {
                case "banner":
                    add(new CarouselTopBannerGroup(todayData, callbacks));
                    break;
                case "user_info":
                    // All setters must run before addTo, because the model rejects changes once it
                    // has been added. The span override always returns 2, so in a two-column grid
                    // this card fills the row.
                    new TodayUserInfoEpoxy_()
                            .id(todayData.getEpoxyId())
                            .point(todayData.getTitle())
                            .login(todayData.getDesc().equals("true"))
                            .onClickLoginListener((model, parentView, clickedView, position) -> {
                                callbacks.onLoginClicked();
                            })
                            .onClickWhatsPointListener((model, parentView, clickedView, position) -> {
                                callbacks.onWhatsPointClicked();
                            })
                            .spanSizeOverride((totalSpanSize, position, itemCount) -> 2)
                            .addTo(this);
                    break;
                case "select_plan":
                    new TodaySelectPlanEpoxy_()
                            .id(todayData.getEpoxyId())
                            .image(todayData.getTitle())
                            .login(todayData.getDesc().equals("true"))
                            .onClickSelectPlanListener((model, parentView, clickedView, position) -> {
                                callbacks.onSelectPlanClicked();
                            })
                            .spanSizeOverride((totalSpanSize, position, itemCount) -> 2)
                            .addTo(this);

                    break;
                case "small_image":
                    add(new CarouselSmallImageGroup(todayData, callbacks));
                    break;
                case "small_image_with_text":
                    add(new CarouselSmallImageWithTextGroup(todayData, callbacks));
                    break;
                case "full_width_banner":
                    add(new CarouselFullWidthBannerGroup(todayData, callbacks));
                    break;
                case "banner_row":
                    // Each banner in the row gets id epoxyId plus its index; for example, epoxyId
                    // 500 with three banners gives 500, 501 and 502.
                    long id = 0;
                    for (ImageBannerModel banner : todayData.getListBanner()){
                        new TodayImageWith3TextEpoxy_()
                                .id(todayData.getEpoxyId() + id)
                                .urlImage(banner.getImageBrand())
                                .bgImage(banner.getImageProduct())
                                .epoxyId(banner.getEpoxyId())
                                .title(banner.getTitle())
                                .subTitle1("ได้รับ Point คืนสูงสุด")
                                .subTitle2(banner.getCashBack()+ banner.getCashBackUnit())
                                .onBannerClickListener((model, parentView, clickedView, position) -> {
                                    // The lambda captures this iteration's banner, so each card
                                    // reports the banner it was built from.
                                    callbacks.onBannerClicked(banner);
                                })
                                .onInfoClickListener((model, parentView, clickedView, position) -> {
                                    callbacks.onBannerInfoClicked(banner);
                                })
                                .addTo(this);

                        id++;
                    }
                    break;
                case "header_section":
                    new TodayHeaderSectionEpoxy_()
                            .id("All Brands Section")
                            .title(todayData.getTitle())
                            .spanSizeOverride((totalSpanSize, position, itemCount) -> 2)
                            .addTo(this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by the host screen. Only the login, what's-point, select-plan and two banner
     * methods are called directly in this class, while the carousel groups receive the same
     * object.
     */
    public interface AdapterCallbacks {
        void onTopBannerClicked(String url);
        void onImageClicked(TodayData todayData, int position);
        void onSeeAllClicked(TodayData todayData, int position);
        void onProductClicked(TodayData todayData, int position);
        void onLoginClicked();
        void onWhatsPointClicked();
        void onSelectPlanClicked();
        void onBannerClicked(ImageBannerModel banner);
        void onBannerInfoClicked(ImageBannerModel banner);
    }
}
