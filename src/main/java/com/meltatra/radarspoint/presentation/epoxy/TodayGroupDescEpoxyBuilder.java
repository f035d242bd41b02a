/*
 * Lists the chainable setters a caller can use without naming TodayGroupDescEpoxy_: ids, layout,
 * span size, title and the four lifecycle listeners. TodayGroupDescEpoxy_ implements it and
 * narrows each return type to itself, so a chain started on the concrete model keeps its type.
 * Unlike that class, it declares no show, hide or reset.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for TodayGroupDescEpoxy_. Each one returns the builder, and listeners are
 * typed to that model and its holder.
 */
public interface TodayGroupDescEpoxyBuilder {
  TodayGroupDescEpoxyBuilder id(long id);

  TodayGroupDescEpoxyBuilder id(long id1, long id2);

  TodayGroupDescEpoxyBuilder id(CharSequence key);

  TodayGroupDescEpoxyBuilder id(CharSequence key1, CharSequence... keys);

  TodayGroupDescEpoxyBuilder id(CharSequence key, long id);

  /**
   * Every id overload ends up as one long id in EpoxyModel.
   */
  TodayGroupDescEpoxyBuilder id(Number... ids);

  TodayGroupDescEpoxyBuilder layout(int layoutRes);

  TodayGroupDescEpoxyBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * The only setter for the row's own content; the others configure Epoxy.
   */
  TodayGroupDescEpoxyBuilder title(String title);

  TodayGroupDescEpoxyBuilder onBind(
      OnModelBoundListener<TodayGroupDescEpoxy_, TodayGroupDescEpoxy.TodayGroupDescHolder> listener);

  TodayGroupDescEpoxyBuilder onUnbind(
      OnModelUnboundListener<TodayGroupDescEpoxy_, TodayGroupDescEpoxy.TodayGroupDescHolder> listener);

  TodayGroupDescEpoxyBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodayGroupDescEpoxy_, TodayGroupDescEpoxy.TodayGroupDescHolder> listener);

  TodayGroupDescEpoxyBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TodayGroupDescEpoxy_, TodayGroupDescEpoxy.TodayGroupDescHolder> listener);
}
