/*
 * Declares the chainable setters for the group title row, which TodayGroupTitleEpoxy_ implements
 * with itself as the return type. Unlike the see-all builder, it has no click listener but adds a
 * title setter. The id, layout and span size setters are passed through to EpoxyModel.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for TodayGroupTitleEpoxy_. Each one returns the builder, and listeners are
 * typed to that model and its holder.
 */
public interface TodayGroupTitleEpoxyBuilder {
  TodayGroupTitleEpoxyBuilder id(long id);

  TodayGroupTitleEpoxyBuilder id(long id1, long id2);

  TodayGroupTitleEpoxyBuilder id(CharSequence key);

  TodayGroupTitleEpoxyBuilder id(CharSequence key1, CharSequence... keys);

  TodayGroupTitleEpoxyBuilder id(CharSequence key, long id);

  /**
   * Several numbers are combined by EpoxyModel into a single id for the row.
   */
  TodayGroupTitleEpoxyBuilder id(Number... ids);

  TodayGroupTitleEpoxyBuilder layout(int layoutRes);

  TodayGroupTitleEpoxyBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Sets the row's text; the implementation restores an empty string on reset rather than null.
   */
  TodayGroupTitleEpoxyBuilder title(String title);

  TodayGroupTitleEpoxyBuilder onBind(
      OnModelBoundListener<TodayGroupTitleEpoxy_, TodayGroupTitleEpoxy.TodayGroupTitleHolder> listener);

  TodayGroupTitleEpoxyBuilder onUnbind(
      OnModelUnboundListener<TodayGroupTitleEpoxy_, TodayGroupTitleEpoxy.TodayGroupTitleHolder> listener);

  TodayGroupTitleEpoxyBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodayGroupTitleEpoxy_, TodayGroupTitleEpoxy.TodayGroupTitleHolder> listener);

  TodayGroupTitleEpoxyBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TodayGroupTitleEpoxy_, TodayGroupTitleEpoxy.TodayGroupTitleHolder> listener);
}
