/*
 * Chainable setter contract for the full-width banner model: each method returns the builder, so
 * id, listeners, layout, span, image URL and click handler can be set in one expression before the
 * model is added.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface TodayFullWidthBannerEpoxyBuilder {
  TodayFullWidthBannerEpoxyBuilder id(long id);

  TodayFullWidthBannerEpoxyBuilder id(long key1, long key2);

  TodayFullWidthBannerEpoxyBuilder id(CharSequence key);

  TodayFullWidthBannerEpoxyBuilder id(CharSequence key1, CharSequence... keys);

  TodayFullWidthBannerEpoxyBuilder id(CharSequence key1, long key2);

  TodayFullWidthBannerEpoxyBuilder id(Number... ids);

  /**
   * The listener types are bound to TodayFullWidthBannerEpoxy_ and its holder, so callbacks
   * receive the concrete model without casts.
   */
  TodayFullWidthBannerEpoxyBuilder onBind(
      OnModelBoundListener<TodayFullWidthBannerEpoxy_, TodayFullWidthBannerHolder> listener);

  TodayFullWidthBannerEpoxyBuilder onUnbind(
      OnModelUnboundListener<TodayFullWidthBannerEpoxy_, TodayFullWidthBannerHolder> listener);

  TodayFullWidthBannerEpoxyBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TodayFullWidthBannerEpoxy_, TodayFullWidthBannerHolder> listener);

  TodayFullWidthBannerEpoxyBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodayFullWidthBannerEpoxy_, TodayFullWidthBannerHolder> listener);

  TodayFullWidthBannerEpoxyBuilder layout(int layoutRes);

  TodayFullWidthBannerEpoxyBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  TodayFullWidthBannerEpoxyBuilder urlImage(String urlImage);

  /**
   * Two overloads: one takes a model-aware click listener and the other a plain
   * View.OnClickListener.
   */
  TodayFullWidthBannerEpoxyBuilder clickListener(
      OnModelClickListener<TodayFullWidthBannerEpoxy_, TodayFullWidthBannerHolder> clickListener);

  TodayFullWidthBannerEpoxyBuilder clickListener(View.OnClickListener clickListener);
}
