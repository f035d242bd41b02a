package com.meltatra.radarspoint.util;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.List;

/**
 * Builder interface for configuring a {@link GridCarouselModel_}.
 * Use the methods in this class to configure your GridCarousel
 */
public interface GridCarouselModelBuilder {
    /**
     * Set a unique stable id for this model.
     *
     * @see #id(long)
     * @see #id(long, long)
     * @see #id(Number...)
     * @see #id(CharSequence)
     * @see #id(CharSequence, long)
     * @see #id(CharSequence, CharSequence...)
     */
    GridCarouselModelBuilder id(long id);

    /**
     * Set a unique stable id for this model. Use this to set a lower priority id, so there is less
     * chance for collision. Useful if there are multiple models in the same adapter that are of the
     * same type and have no natural id.
     *
     * @param id          The main id, usually used for ensuring every model in a set is unique
     * @param secondaryId An additional id for this model.
     */
    GridCarouselModelBuilder id(long id, long secondaryId);

    /**
     * Set a unique stable id for this model built from several numbers.
     *
     * @param idTemplates An array of ids to join together into a single id
     */
    GridCarouselModelBuilder id(Number... idTemplates);

    /**
     * Set a unique stable id for this model from a main key and a secondary id.
     *
     * @param key   The main key, usually used for ensuring every model in a set is unique
     * @param value The secondary id for this model.
     */
    GridCarouselModelBuilder id(CharSequence key, long value);

    /**
     * Set a unique stable id for this model from a main key and further keys.
     *
     * @param key        The main key, usually used for ensuring every model in a set is unique
     * @param otherKeys  Additional keys joined into the id.
     */
    GridCarouselModelBuilder id(CharSequence key, CharSequence... otherKeys);

    /**
     * Set a unique stable id for this model.
     */
    GridCarouselModelBuilder id(CharSequence id);

    /**
     * @param paddingRes Dimension resource to use as padding. This dimension will be used for left,
     *                   top, right, and bottom padding.
     */
    GridCarouselModelBuilder paddingRes(int paddingRes);

    /**
     * @param paddingDp Padding to use in DP (density-independent pixels). This value will convert
     *                  to the proper padding of pixels for the current screen density, and
     *                  will be applied to all edges
     */
    GridCarouselModelBuilder paddingDp(int paddingDp);

    /**
     * @param padding Padding to use in pixels. The padding will be added to the RecyclerView that the
     *                Carousel creates, rather than to the views inside it. So it acts as content padding
     *                rather than view padding.
     */
    GridCarouselModelBuilder padding(Carousel.Padding padding);

    /**
     * @param numViewsToShowOnScreen The number of views that will appear on screen at once (horizontally).
     *                               Eg a value of 2.5 will show 2 items, and half of the third item. This helps the user
     *                               see that there are more items that can be scrolled.
     */
    GridCarouselModelBuilder numViewsToShowOnScreen(float numViewsToShowOnScreen);

    /**
     * @param hasFixedSize Set this to true if the carousel will have static width and height or
     *                     false if the size can change. Setting to true can improve performance.
     */
    GridCarouselModelBuilder hasFixedSize(boolean hasFixedSize);

    /**
     * @param initialPrefetchItemCount The number of items to prefetch ahead of time as
     *                                 the user scrolls.
     */
    GridCarouselModelBuilder initialPrefetchItemCount(int initialPrefetchItemCount);

    /**
     * Register a callback to be invoked when this model is bound.
     *
     * @param onModelBoundListener Model field setters should be called prior to this
     *                             being called. In the callback the view can be interrogated for information
     *                             about its bound state.
     */
    GridCarouselModelBuilder onBind(
            OnModelBoundListener<GridCarouselModel_, GridCarousel> onModelBoundListener
    );

    /**
     * Register a callback to be invoked when this model is unbound.
     *
     * @param onModelUnboundListener Model field setters should be called prior to this
     *                               being called. In the callback the view can be interrogated for
     *                               information about its recently bound state.
     */
    GridCarouselModelBuilder onUnbind(
            OnModelUnboundListener<GridCarouselModel_, GridCarousel> onModelUnboundListener
    );

    /**
     * Register a callback to be invoked when the visibility of this model's view changes.
     *
     * @param onModelVisibilityChangedListener called when view is attached to window, detached
     *                                         from window, or otherwise moved in the recycler view and the particular pixel amount
     *                                         visible changes
     * @see OnModelVisibilityChangedListener
     */
    GridCarouselModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<GridCarouselModel_, GridCarousel>
                    onModelVisibilityChangedListener
    );

    /**
     * Register a callback to be invoked when the visibility of this model's view state changes.
     *
     * @param onModelVisibilityStateChangedListener called when the view becomes either fully visible
     *                                              or invisible, or when the view becomes no longer fully visible or invisible
     * @see OnModelVisibilityStateChangedListener
     */
    GridCarouselModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<GridCarouselModel_, GridCarousel>
                    onModelVisibilityStateChangedListener
    );

    /**
     * @param models The models to show in the carousel.
     */
    GridCarouselModelBuilder models(List<? extends EpoxyModel<?>> models);

    /**
     * @param spanSizeCallback Sets a callback to override the span size of this model. The callback
     *                         should return a new span size, matching the API of
     *                         GridLayoutManager.SpanSizeLookup.getSpanSize.
     */
    GridCarouselModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
