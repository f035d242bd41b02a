/*
 * Epoxy model for a banner item that shows one image URL and reacts to a click. It extends
 * Today31BannerEpoxy with chainable setters for the image URL, click handler, id, layout, span and
 * visibility. It also holds optional bound, unbound and visibility listeners and fires them around
 * the parent's lifecycle calls. The listener, urlImage and clickListener setters call onMutation
 * before writing, and addTo plus the pre- and post-bind hooks check the state against what was
 * added. So a model must be fully set up before addTo and left unchanged afterwards.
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

/**
 * Every setter returns this as Today31BannerEpoxy_, so a controller can chain all settings in one
 * expression and finish with addTo.
 */
public class Today31BannerEpoxy_ extends Today31BannerEpoxy implements GeneratedModel<Today31BannerHolder>, Today31BannerEpoxyBuilder {
  /**
   * Optional callbacks; null means none is registered, and reset sets all four back to null.
   */
  private OnModelBoundListener<Today31BannerEpoxy_, Today31BannerHolder> onModelBoundListener;
  private OnModelUnboundListener<Today31BannerEpoxy_, Today31BannerHolder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<Today31BannerEpoxy_, Today31BannerHolder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<Today31BannerEpoxy_, Today31BannerHolder> onModelVisibilityChangedListener;


  @Override
  public void addTo(EpoxyController controller) {
    // The parent adds the model first, then addWithDebugValidation prepares the check that
    // validateStateHasNotChangedSinceAdded performs later during binding.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final Today31BannerHolder object, final int position) {
    // Fails if any setter ran after addTo, for example if urlImage was changed while the model
    // waited to be bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final Today31BannerHolder object, int position) {
    // Runs after the bind itself; the validation that follows also catches a bound listener that
    // changed the model.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public Today31BannerEpoxy_ onBind(
      OnModelBoundListener<Today31BannerEpoxy_, Today31BannerHolder> listener) {
    // onMutation must run before the field is written, so a change to a model that is already
    // added is rejected before it takes effect.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(Today31BannerHolder object) {
    // The parent's unbind runs first, then the optional listener receives the same holder.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public Today31BannerEpoxy_ onUnbind(
      OnModelUnboundListener<Today31BannerEpoxy_, Today31BannerHolder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Today31BannerHolder object) {
    // The listener hears the new state before the parent handles it.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public Today31BannerEpoxy_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<Today31BannerEpoxy_, Today31BannerHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Today31BannerHolder object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public Today31BannerEpoxy_ onVisibilityChanged(
      OnModelVisibilityChangedListener<Today31BannerEpoxy_, Today31BannerHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public Today31BannerEpoxy_ urlImage(String urlImage) {
    onMutation();
    this.urlImage = urlImage;
    return this;
  }

  public String urlImage() {
    return this.urlImage;
  }

  @Override
  public Today31BannerEpoxy_ clickListener(
      OnModelClickListener<Today31BannerEpoxy_, Today31BannerHolder> listener) {
    onMutation();
    // A model-aware listener is wrapped so it fits the plain View.OnClickListener field; null
    // clears the handler instead of wrapping null.
    if (listener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public Today31BannerEpoxy_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return this.clickListener;
  }

  /**
   * The id, layout, span and show overloads only delegate to the parent and return this, which
   * narrows the return type so the chain keeps going.
   */
  @Override
  public Today31BannerEpoxy_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public Today31BannerEpoxy_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public Today31BannerEpoxy_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public Today31BannerEpoxy_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public Today31BannerEpoxy_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public Today31BannerEpoxy_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public Today31BannerEpoxy_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public Today31BannerEpoxy_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public Today31BannerEpoxy_ show() {
    super.show();
    return this;
  }

  @Override
  public Today31BannerEpoxy_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public Today31BannerEpoxy_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless layout() picked another resource.
    return R.layout.item_today_banner31;
  }

  @Override
  protected Today31BannerHolder createNewHolder() {
    // Returns a new holder each time one is needed for a new view.
    return new Today31BannerHolder();
  }

  @Override
  public Today31BannerEpoxy_ reset() {
    // Clears each field this class sets and then the parent's state, so a reused model starts out
    // as if new.
    this.onModelBoundListener = null;
    this.onModelUnboundListener = null;
    this.onModelVisibilityStateChangedListener = null;
    this.onModelVisibilityChangedListener = null;
    this.urlImage = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Today31BannerEpoxy_)) return false;
    if (!super.equals(o)) return false;
    Today31BannerEpoxy_ that = (Today31BannerEpoxy_) o;
    // Listeners are compared only by whether they are set. Two models with different non-null
    // handlers count as equal, so swapping only a handler does not make Epoxy's diff see a change.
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
    // urlImage is the only field here compared by value; a null URL equals only another null URL.
    if (urlImage != null ? !urlImage.equals(that.urlImage) : that.urlImage != null) {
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
    // Mirrors equals: each listener adds 1 or 0 and urlImage adds its own hash. Example: with
    // parent hash s, only clickListener set and urlImage null, the result is 31^6·s + 1.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (urlImage != null ? urlImage.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the URL and click listener are printed, followed by the parent's text.
    return "Today31BannerEpoxy_{"
        + "urlImage=" + urlImage
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }
}
