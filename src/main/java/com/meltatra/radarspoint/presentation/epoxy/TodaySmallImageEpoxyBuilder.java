/*
 * Declares the chainable setters used to configure a small-image item before it is added to an
 * Epoxy controller: model id, layout, span size, image URL, click handling, and lifecycle and
 * visibility callbacks. TodaySmallImageEpoxy_ implements it and returns itself from each setter,
 * so a caller can string the calls together.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for TodaySmallImageEpoxy_. Each one returns the builder, and listeners are
 * typed to that model and its holder.
 */
public interface TodaySmallImageEpoxyBuilder {
  TodaySmallImageEpoxyBuilder id(long id);

  /**
   * The multi-part id overloads fold their values into the single id Epoxy uses to match models
   * between builds, so the same inputs must always name the same item.
   */
  TodaySmallImageEpoxyBuilder id(long id1, long id2);

  TodaySmallImageEpoxyBuilder id(CharSequence key);

  TodaySmallImageEpoxyBuilder id(CharSequence key1, CharSequence... keys);

  TodaySmallImageEpoxyBuilder id(CharSequence key, long id);

  TodaySmallImageEpoxyBuilder id(Number... ids);

  TodaySmallImageEpoxyBuilder layout(int layoutRes);

  TodaySmallImageEpoxyBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  TodaySmallImageEpoxyBuilder urlImage(String urlImage);

  /**
   * The model-typed listener receives the model, its holder, the clicked view and the adapter
   * position; the View.OnClickListener form receives only the view.
   */
  TodaySmallImageEpoxyBuilder clickListener(
      OnModelClickListener<TodaySmallImageEpoxy_, TodaySmallImageHolder> clickListener);

  TodaySmallImageEpoxyBuilder clickListener(View.OnClickListener clickListener);

  TodaySmallImageEpoxyBuilder onBind(
      OnModelBoundListener<TodaySmallImageEpoxy_, TodaySmallImageHolder> listener);

  TodaySmallImageEpoxyBuilder onUnbind(
      OnModelUnboundListener<TodaySmallImageEpoxy_, TodaySmallImageHolder> listener);

  TodaySmallImageEpoxyBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodaySmallImageEpoxy_, TodaySmallImageHolder> listener);

  TodaySmallImageEpoxyBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TodaySmallImageEpoxy_, TodaySmallImageHolder> listener);
}
