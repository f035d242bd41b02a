/*
 * Declares the chainable setters a caller uses to configure the group see-all row before adding it
 * to an Epoxy controller. TodayGroupSeeAllEpoxy_ implements it and narrows each return type to
 * itself. Calls that change model state belong before the model is added. The bind, unbind and
 * visibility listeners registered here are stored and fired later by the model during its
 * lifecycle.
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
 * Chainable setters for TodayGroupSeeAllEpoxy_. Each one returns the builder, and listeners are
 * typed to that model and its holder.
 */
public interface TodayGroupSeeAllEpoxyBuilder {
  TodayGroupSeeAllEpoxyBuilder id(long id);

  TodayGroupSeeAllEpoxyBuilder id(long id1, long id2);

  TodayGroupSeeAllEpoxyBuilder id(CharSequence key);

  TodayGroupSeeAllEpoxyBuilder id(CharSequence key1, CharSequence... keys);

  TodayGroupSeeAllEpoxyBuilder id(CharSequence key, long id);

  /**
   * Varargs form lets one id be built from several numbers, for example a section index plus an
   * item index; EpoxyModel combines them into the single id.
   */
  TodayGroupSeeAllEpoxyBuilder id(Number... ids);

  TodayGroupSeeAllEpoxyBuilder layout(int layoutRes);

  TodayGroupSeeAllEpoxyBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  TodayGroupSeeAllEpoxyBuilder clickListener(
      OnModelClickListener<TodayGroupSeeAllEpoxy_, TodayGroupSeeAllEpoxy.TodayGroupSeeAllHolder> clickListener);

  /**
   * Plain View listener overload: unlike the typed form above, its callback receives only the
   * clicked View, not the model, holder or position.
   */
  TodayGroupSeeAllEpoxyBuilder clickListener(View.OnClickListener clickListener);

  TodayGroupSeeAllEpoxyBuilder onBind(
      OnModelBoundListener<TodayGroupSeeAllEpoxy_, TodayGroupSeeAllEpoxy.TodayGroupSeeAllHolder> listener);

  TodayGroupSeeAllEpoxyBuilder onUnbind(
      OnModelUnboundListener<TodayGroupSeeAllEpoxy_, TodayGroupSeeAllEpoxy.TodayGroupSeeAllHolder> listener);

  TodayGroupSeeAllEpoxyBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodayGroupSeeAllEpoxy_, TodayGroupSeeAllEpoxy.TodayGroupSeeAllHolder> listener);

  TodayGroupSeeAllEpoxyBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TodayGroupSeeAllEpoxy_, TodayGroupSeeAllEpoxy.TodayGroupSeeAllHolder> listener);
}
