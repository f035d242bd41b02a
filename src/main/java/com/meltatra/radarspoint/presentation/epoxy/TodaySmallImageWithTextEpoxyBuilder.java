/*
 * Declares the chainable setters for a small-image item that also carries a title: model id,
 * layout, span size, image URL, title text, click handling, and lifecycle and visibility
 * callbacks. Listeners are typed to TodaySmallImageWithTextEpoxy_ and
 * TodaySmallImageWithTextHolder, so a callback receives that model and holder directly without a
 * cast.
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
 * Chainable setters for TodaySmallImageWithTextEpoxy_. Each one returns the builder, and listeners are
 * typed to that model and its holder.
 */
public interface TodaySmallImageWithTextEpoxyBuilder {
  /**
   * The id overloads give the item the key Epoxy matches across builds; with several parts, the
   * same parts must always produce the same item.
   */
  TodaySmallImageWithTextEpoxyBuilder id(long id);

  TodaySmallImageWithTextEpoxyBuilder id(long id1, long id2);

  TodaySmallImageWithTextEpoxyBuilder id(CharSequence key);

  TodaySmallImageWithTextEpoxyBuilder id(CharSequence key1, CharSequence... keys);

  TodaySmallImageWithTextEpoxyBuilder id(CharSequence key, long id);

  TodaySmallImageWithTextEpoxyBuilder id(Number... ids);

  TodaySmallImageWithTextEpoxyBuilder layout(int layoutRes);

  TodaySmallImageWithTextEpoxyBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  TodaySmallImageWithTextEpoxyBuilder urlImage(String urlImage);

  /**
   * Sets the title string the model carries; like every other setter, it returns the builder.
   */
  TodaySmallImageWithTextEpoxyBuilder title(String title);

  TodaySmallImageWithTextEpoxyBuilder clickListener(
      OnModelClickListener<TodaySmallImageWithTextEpoxy_, TodaySmallImageWithTextHolder> clickListener);

  /**
   * The typed overload above passes the model, holder, clicked view and position to the callback;
   * this one passes only the view.
   */
  TodaySmallImageWithTextEpoxyBuilder clickListener(View.OnClickListener clickListener);

  TodaySmallImageWithTextEpoxyBuilder onBind(
      OnModelBoundListener<TodaySmallImageWithTextEpoxy_, TodaySmallImageWithTextHolder> listener);

  TodaySmallImageWithTextEpoxyBuilder onUnbind(
      OnModelUnboundListener<TodaySmallImageWithTextEpoxy_, TodaySmallImageWithTextHolder> listener);

  TodaySmallImageWithTextEpoxyBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodaySmallImageWithTextEpoxy_, TodaySmallImageWithTextHolder> listener);

  TodaySmallImageWithTextEpoxyBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TodaySmallImageWithTextEpoxy_, TodaySmallImageWithTextHolder> listener);
}
