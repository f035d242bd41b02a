/*
 * Declares the chained setters for the user-info list model TodayUserInfoEpoxy_: identity, layout
 * and span size, the point text and login flag, two click handlers, and the bind, unbind and
 * visibility callbacks. Every method returns the builder, so settings can be chained.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface TodayUserInfoEpoxyBuilder {

  /**
   * The id overloads accept numeric and text keys, alone or combined, to identify the item.
   */
  TodayUserInfoEpoxyBuilder id(long id);

  TodayUserInfoEpoxyBuilder id(long id1, long id2);

  TodayUserInfoEpoxyBuilder id(CharSequence key);

  TodayUserInfoEpoxyBuilder id(CharSequence key1, CharSequence... keys);

  TodayUserInfoEpoxyBuilder id(CharSequence key, long id);

  TodayUserInfoEpoxyBuilder id(Number... ids);

  TodayUserInfoEpoxyBuilder layout(int layoutRes);

  TodayUserInfoEpoxyBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  TodayUserInfoEpoxyBuilder point(String point);

  TodayUserInfoEpoxyBuilder login(boolean login);

  /**
   * Each click handler has two overloads. One takes an OnModelClickListener typed to this model
   * and holder, and the other takes a plain View.OnClickListener.
   */
  TodayUserInfoEpoxyBuilder onClickWhatsPointListener(
      OnModelClickListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> listener);

  TodayUserInfoEpoxyBuilder onClickWhatsPointListener(View.OnClickListener listener);

  TodayUserInfoEpoxyBuilder onClickLoginListener(
      OnModelClickListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> listener);

  TodayUserInfoEpoxyBuilder onClickLoginListener(View.OnClickListener listener);

  TodayUserInfoEpoxyBuilder onBind(
      OnModelBoundListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> listener);

  TodayUserInfoEpoxyBuilder onUnbind(
      OnModelUnboundListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> listener);

  TodayUserInfoEpoxyBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> listener);

  TodayUserInfoEpoxyBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> listener);
}
