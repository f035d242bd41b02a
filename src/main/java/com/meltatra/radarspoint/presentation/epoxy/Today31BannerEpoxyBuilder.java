/*
 * Declares the chained setters for the Today31BannerEpoxy_ model. Every method returns the
 * builder, so calls can be linked, as CarouselTopBannerGroup does with id, urlImage and
 * clickListener. The model's view state is held in Today31BannerHolder, which is the second type
 * parameter of every listener here.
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
 * A Epoxy builder interface for the {@link Today31BannerEpoxy_}
 */
public interface Today31BannerEpoxyBuilder {

  /**
   * These id overloads give the model its stable identity for diffing. The single-long form is the
   * one CarouselTopBannerGroup uses.
   */
  Today31BannerEpoxyBuilder id(long id);

  Today31BannerEpoxyBuilder id(long id, long id2);

  Today31BannerEpoxyBuilder id(CharSequence id);

  Today31BannerEpoxyBuilder id(CharSequence id, long id2);

  Today31BannerEpoxyBuilder id(CharSequence id, CharSequence... idSuffixes);

  Today31BannerEpoxyBuilder id(Number... ids);

  Today31BannerEpoxyBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  Today31BannerEpoxyBuilder layout(int layoutRes);

  /**
   * The bind and unbind listeners receive the model and its Today31BannerHolder when the view is
   * attached to or released from that model.
   */
  Today31BannerEpoxyBuilder onBind(
      OnModelBoundListener<Today31BannerEpoxy_, Today31BannerHolder> listener);

  Today31BannerEpoxyBuilder onUnbind(OnModelUnboundListener<Today31BannerEpoxy_, Today31BannerHolder> listener);

  Today31BannerEpoxyBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<Today31BannerEpoxy_, Today31BannerHolder> listener);

  Today31BannerEpoxyBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<Today31BannerEpoxy_, Today31BannerHolder> listener);

  /**
   * The image URL string the banner displays. CarouselTopBannerGroup passes each banner's product
   * image.
   */
  Today31BannerEpoxyBuilder urlImage(String urlImage);

  /**
   * This overload's listener receives the model, parent view, clicked view and adapter position.
   * CarouselTopBannerGroup uses that position to report the tapped banner.
   */
  Today31BannerEpoxyBuilder clickListener(
          OnModelClickListener<Today31BannerEpoxy_, Today31BannerHolder> listener);
  /**
   * This overload takes a plain View.OnClickListener, which receives only the clicked view.
   */
  Today31BannerEpoxyBuilder clickListener(
          View.OnClickListener listener);
}
