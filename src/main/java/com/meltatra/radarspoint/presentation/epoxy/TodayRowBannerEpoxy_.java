/*
 * Extends the banner row model with chaining setters for an image URL, a title, two subtitles and
 * a click listener, plus optional bound, unbound and visibility callbacks. Every setter calls
 * onMutation before it assigns, so a change made after the model was added to a controller can be
 * flagged. The bind hooks then check that the state still matches what was recorded at add time.
 * equals and hashCode compare the four strings by value but each listener only by whether it is
 * set, so diffing notices new data or a listener being added or removed, but not a swap of one
 * listener for another.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.meltatra.radarspoint.R;

public class TodayRowBannerEpoxy_ extends TodayRowBannerEpoxy
    implements GeneratedModel<TodayRowBannerHolder>, TodayRowBannerEpoxyBuilder {
  /**
   * Holds at most one bound callback, and null means none; the other three listener fields below
   * follow the same rule and are likewise compared only by presence in equals and hashCode.
   */
  private OnModelBoundListener<TodayRowBannerEpoxy_, TodayRowBannerHolder> onModelBoundListener;
  private OnModelUnboundListener<TodayRowBannerEpoxy_, TodayRowBannerHolder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<TodayRowBannerEpoxy_, TodayRowBannerHolder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<TodayRowBannerEpoxy_, TodayRowBannerHolder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo so the controller records this model's state, which the
    // validateStateHasNotChangedSinceAdded calls in the bind hooks later compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, TodayRowBannerHolder bannerHolder,
      final int position) {
    // Catches a setter call made between adding the model and binding it; position is passed along
    // for the error report.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final TodayRowBannerHolder bannerHolder, final int position) {
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, bannerHolder, position);
    }
    // Runs after the bound listener, so a listener that calls any setter on this model during the
    // bind fails this check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   * <p>
   * Note: If you set multiple listeners, only the last one set will be called.
   */
  @Override
  public TodayRowBannerEpoxy_ onBind(
      OnModelBoundListener<TodayRowBannerEpoxy_, TodayRowBannerHolder> listener) {
    // onMutation comes before the assignment, so registering a listener after the model was added
    // is treated like any other change.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(TodayRowBannerHolder bannerHolder) {
    // Base unbinding happens first, so the unbound listener sees the holder after super.unbind has
    // run on it.
    super.unbind(bannerHolder);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, bannerHolder);
    }
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * Note: If you set multiple listeners, only the last one set will be called.
   */
  @Override
  public TodayRowBannerEpoxy_ onUnbind(
      OnModelUnboundListener<TodayRowBannerEpoxy_, TodayRowBannerHolder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TodayRowBannerHolder bannerHolder) {
    if (onModelVisibilityStateChangedListener != null) {
      // Unlike unbind, the listener here is notified before the superclass handles the new state.
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, bannerHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, bannerHolder);
  }

  /**
   * Register a listener that will be called when this model visibility state has changed.
   * <p>
   * Note: If you set multiple listeners, only the last one set will be called.
   */
  @Override
  public TodayRowBannerEpoxy_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodayRowBannerEpoxy_, TodayRowBannerHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TodayRowBannerHolder bannerHolder) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, bannerHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, bannerHolder);
  }

  /**
   * Register a listener that will be called when this model visibility has changed.
   * <p>
   * Note: If you set multiple listeners, only the last one set will be called.
   */
  @Override
  public TodayRowBannerEpoxy_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TodayRowBannerEpoxy_, TodayRowBannerHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public TodayRowBannerEpoxy_ urlImage(String urlImage) {
    // Each setter returns this typed as the subclass, so calls chain with the full model type
    // instead of the builder interface.
    onMutation();
    this.urlImage = urlImage;
    return this;
  }

  public String urlImage() {
    return urlImage;
  }

  @Override
  public TodayRowBannerEpoxy_ title(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  @Override
  public TodayRowBannerEpoxy_ subTitle1(String subTitle1) {
    onMutation();
    this.subTitle1 = subTitle1;
    return this;
  }

  public String subTitle1() {
    return subTitle1;
  }

  @Override
  public TodayRowBannerEpoxy_ subTitle2(String subTitle2) {
    onMutation();
    this.subTitle2 = subTitle2;
    return this;
  }

  public String subTitle2() {
    return subTitle2;
  }

  @Override
  public TodayRowBannerEpoxy_ clickListener(OnModelClickListener<TodayRowBannerEpoxy_, TodayRowBannerHolder> clickListener) {
    onMutation();
    // A null argument clears the listener. Otherwise the model-aware listener is wrapped into a
    // View.OnClickListener, so both overloads share the single clickListener field.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  @Override
  public TodayRowBannerEpoxy_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    // A plain view listener is stored as given, with no wrapping.
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  @Override
  public TodayRowBannerEpoxy_ id(long id) {
    // The id overloads only delegate to the superclass; they override it just to return this
    // subclass type for chaining.
    super.id(id);
    return this;
  }

  @Override
  public TodayRowBannerEpoxy_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TodayRowBannerEpoxy_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TodayRowBannerEpoxy_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TodayRowBannerEpoxy_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public TodayRowBannerEpoxy_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TodayRowBannerEpoxy_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TodayRowBannerEpoxy_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public TodayRowBannerEpoxy_ show() {
    super.show();
    return this;
  }

  @Override
  public TodayRowBannerEpoxy_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TodayRowBannerEpoxy_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TodayRowBannerHolder createNewHolder() {
    // Returns a fresh holder on each call, so holders are never shared between views.
    return new TodayRowBannerHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used unless layout(int) has set a different one.
    return R.layout.item_today_row_banner;
  }

  @Override
  public TodayRowBannerEpoxy_ reset() {
    // Clears every field this class adds, then lets super.reset clear the base state, so the model
    // goes back to the same state as a new instance.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    this.urlImage = null;
    this.title = null;
    this.subTitle1 = null;
    this.subTitle2 = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TodayRowBannerEpoxy_)) return false;
    if (!super.equals(o)) return false;
    TodayRowBannerEpoxy_ that = (TodayRowBannerEpoxy_) o;
    // Two models whose bound listeners are different but both non-null compare equal here, so
    // replacing a listener alone does not make diffing see a change.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
      return false;
    }
    // Null-safe check: two null URLs match, while a null URL and a non-null one do not.
    if (urlImage != null ? !urlImage.equals(that.urlImage) : that.urlImage != null) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (subTitle1 != null ? !subTitle1.equals(that.subTitle1) : that.subTitle1 != null) {
      return false;
    }
    if (subTitle2 != null ? !subTitle2.equals(that.subTitle2) : that.subTitle2 != null) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 if set and 0 if not. For example, a model that has only
    // an unbound listener hashes differently from one that has only a bound listener, because the
    // 1 lands at a different power of 31.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (urlImage != null ? urlImage.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (subTitle1 != null ? subTitle1.hashCode() : 0);
    result = 31 * result + (subTitle2 != null ? subTitle2.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The four lifecycle listeners are left out. The click listener prints through its own
    // toString.
    return "TodayRowBannerEpoxy_{"
        + "urlImage=" + urlImage
        + ", title=" + title
        + ", subTitle1=" + subTitle1
        + ", subTitle2=" + subTitle2
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }
}
