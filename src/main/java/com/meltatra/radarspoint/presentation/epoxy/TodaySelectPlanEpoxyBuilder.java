/*
 * Declares the chaining setters for the select-plan row model: its layout, an image string, a
 * login flag, a click listener, several ways to set its id, bound, unbound and visibility
 * callbacks, and a span-size override. Each method returns the builder, so calls can be chained.
 * The listener type parameters tie every callback to TodaySelectPlanEpoxy_ and
 * TodaySelectPlanHolder.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface TodaySelectPlanEpoxyBuilder {
  TodaySelectPlanEpoxyBuilder layout(int layoutRes);

  TodaySelectPlanEpoxyBuilder image(String image);

  TodaySelectPlanEpoxyBuilder login(boolean login);

  /**
   * Two overloads take either a model-aware listener typed to this model and holder or a plain
   * view listener.
   */
  TodaySelectPlanEpoxyBuilder onClickSelectPlanListener(
      OnModelClickListener<TodaySelectPlanEpoxy_, TodaySelectPlanHolder> clickListener);

  TodaySelectPlanEpoxyBuilder onClickSelectPlanListener(View.OnClickListener clickListener);

  /**
   * Six id overloads let the caller key the model by a long, two longs, a string, several strings,
   * a string with a long, or a list of numbers.
   */
  TodaySelectPlanEpoxyBuilder id(long id);

  TodaySelectPlanEpoxyBuilder id(long id1, long id2);

  TodaySelectPlanEpoxyBuilder id(CharSequence key);

  TodaySelectPlanEpoxyBuilder id(CharSequence key1, CharSequence... key2);

  TodaySelectPlanEpoxyBuilder id(CharSequence key, long id);

  TodaySelectPlanEpoxyBuilder id(Number... ids);

  TodaySelectPlanEpoxyBuilder onBind(
      OnModelBoundListener<TodaySelectPlanEpoxy_, TodaySelectPlanHolder> listener);

  TodaySelectPlanEpoxyBuilder onUnbind(
      OnModelUnboundListener<TodaySelectPlanEpoxy_, TodaySelectPlanHolder> listener);

  TodaySelectPlanEpoxyBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodaySelectPlanEpoxy_, TodaySelectPlanHolder> listener);

  TodaySelectPlanEpoxyBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TodaySelectPlanEpoxy_, TodaySelectPlanHolder> listener);

  /**
   * Takes the callback that overrides this model's span size.
   */
  TodaySelectPlanEpoxyBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
