package com.meltatra.radarspoint.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.Carousel;

/**
 * A Carousel laid out by a horizontal GridLayoutManager with one row. GridCarouselModel_ creates it
 * in code, full width and as tall as its items.
 */
public class GridCarousel extends Carousel {
    public GridCarousel(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
    }
}
