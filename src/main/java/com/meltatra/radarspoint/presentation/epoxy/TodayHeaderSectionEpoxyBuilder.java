/*
 * Declares the chainable setters for the section header row, implemented by
 * TodayHeaderSectionEpoxy_, which returns itself from each one. Besides the shared id, layout,
 * span size and lifecycle listener setters, it takes two string inputs: an image URL and a title.
 * The implementation resets both strings to null.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for TodayHeaderSectionEpoxy_. Each one returns the builder, and listeners are
 * typed to that model and its holder.
 */
public interface TodayHeaderSectionEpoxyBuilder {
  TodayHeaderSectionEpoxyBuilder id(long id);

  TodayHeaderSectionEpoxyBuilder id(long id1, long id2);

  TodayHeaderSectionEpoxyBuilder id(CharSequence key);

  TodayHeaderSectionEpoxyBuilder id(CharSequence key1, CharSequence... keys);

  TodayHeaderSectionEpoxyBuilder id(CharSequence key, long id);

  TodayHeaderSectionEpoxyBuilder id(Number... ids);

  TodayHeaderSectionEpoxyBuilder layout(int layoutRes);

  TodayHeaderSectionEpoxyBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Image address for the header; the implementation stores it as given and compares it by
   * content.
   */
  TodayHeaderSectionEpoxyBuilder urlImage(String urlImage);

  /**
   * Header text; like urlImage, it may be null.
   */
  TodayHeaderSectionEpoxyBuilder title(String title);

  TodayHeaderSectionEpoxyBuilder onBind(
      OnModelBoundListener<TodayHeaderSectionEpoxy_, TodayHeaderSectionHolder> listener);

  TodayHeaderSectionEpoxyBuilder onUnbind(
      OnModelUnboundListener<TodayHeaderSectionEpoxy_, TodayHeaderSectionHolder> listener);

  TodayHeaderSectionEpoxyBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodayHeaderSectionEpoxy_, TodayHeaderSectionHolder> listener);

  TodayHeaderSectionEpoxyBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TodayHeaderSectionEpoxy_, TodayHeaderSectionHolder> listener);
}
