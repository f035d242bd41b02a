/*
 * Holds the image URL and click listener for one small-image list item and passes lifecycle events
 * on to optional per-model callbacks. Each setter calls onMutation before writing, so Epoxy can
 * report a change made after the model was added. handlePreBind and handlePostBind check that the
 * state seen at addTo still holds around binding. The bound callback fires after bind, the unbound
 * one after super.unbind, and the two visibility callbacks before the inherited handling. equals
 * and hashCode take urlImage by value but listeners only by whether they are set.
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
 * Epoxy model for a round brand image in a carousel, bound to TodaySmallImageHolder.
 * Every setter returns this so calls can be chained.
 */
public class TodaySmallImageEpoxy_ extends TodaySmallImageEpoxy
    implements GeneratedModel<TodaySmallImageHolder>, TodaySmallImageEpoxyBuilder {
  /**
   * Optional callbacks, null when unset; each is set through its chainable setter and cleared by
   * reset.
   */
  private OnModelBoundListener<TodaySmallImageEpoxy_, TodaySmallImageHolder> onModelBoundListener;
  private OnModelUnboundListener<TodaySmallImageEpoxy_, TodaySmallImageHolder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<TodaySmallImageEpoxy_, TodaySmallImageHolder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<TodaySmallImageEpoxy_, TodaySmallImageHolder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After super.addTo, so the debug validation records the state the model was added with.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TodaySmallImageHolder object, final int position) {
    // Runs before bind; a failure here means some setter changed the model after it was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final TodaySmallImageHolder object, int position) {
    // The callback runs before the second check, so a listener that changes this model during
    // binding is reported too.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TodaySmallImageEpoxy_ onBind(OnModelBoundListener<TodaySmallImageEpoxy_, TodaySmallImageHolder> listener) {
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(TodaySmallImageHolder object) {
    // The callback runs after the inherited unbind and receives the same holder.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public TodaySmallImageEpoxy_ onUnbind(OnModelUnboundListener<TodaySmallImageEpoxy_, TodaySmallImageHolder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TodaySmallImageHolder object) {
    // The callback runs first, then the inherited handling; the percentage-based visibility hook
    // below uses the same order.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public TodaySmallImageEpoxy_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodaySmallImageEpoxy_, TodaySmallImageHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TodaySmallImageHolder object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public TodaySmallImageEpoxy_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TodaySmallImageEpoxy_, TodaySmallImageHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public TodaySmallImageEpoxy_ urlImage(String urlImage) {
    // A null URL is accepted; equals and hashCode treat null as a value of its own, so two models
    // with no URL match.
    onMutation();
    this.urlImage = urlImage;
    return this;
  }

  public String urlImage() {
    return this.urlImage;
  }

  @Override
  public TodaySmallImageEpoxy_ clickListener(
      OnModelClickListener<TodaySmallImageEpoxy_, TodaySmallImageHolder> listener) {
    onMutation();
    // Null clears the listener; otherwise it is wrapped so the callback also gets the model.
    if (listener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public TodaySmallImageEpoxy_ clickListener(View.OnClickListener listener) {
    onMutation();
    // Stored unwrapped in the same field the typed overload writes, so the last call to either
    // overload decides the listener.
    this.clickListener = listener;
    return this;
  }

  /**
   * Returns the stored listener as is, which is a wrapper when the typed overload set it.
   */
  public View.OnClickListener clickListener() {
    return this.clickListener;
  }

  @Override
  public TodaySmallImageEpoxy_ id(long id) {
    // Each id, layout, span and visibility override delegates to the inherited method and only
    // narrows the return type, so chains keep access to this class's setters.
    super.id(id);
    return this;
  }

  @Override
  public TodaySmallImageEpoxy_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TodaySmallImageEpoxy_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TodaySmallImageEpoxy_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TodaySmallImageEpoxy_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public TodaySmallImageEpoxy_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TodaySmallImageEpoxy_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TodaySmallImageEpoxy_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public TodaySmallImageEpoxy_ show() {
    super.show();
    return this;
  }

  @Override
  public TodaySmallImageEpoxy_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TodaySmallImageEpoxy_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TodaySmallImageHolder createNewHolder() {
    // Called when Epoxy needs a new view for this model; each view gets its own holder instance.
    return new TodaySmallImageHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Unless layout() overrides it, this resource id is also the view type Epoxy uses to pool
    // views of this model.
    return R.layout.item_smallimage;
  }

  @Override
  public TodaySmallImageEpoxy_ reset() {
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    this.urlImage = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TodaySmallImageEpoxy_)) return false;
    // Inherited fields are compared before this class's own, and a model of another class never
    // matches.
    if (!super.equals(o)) return false;
    TodaySmallImageEpoxy_ that = (TodaySmallImageEpoxy_) o;
    // Listeners compare only by presence, so replacing one set listener with another keeps the
    // models equal; Epoxy sees no change and does not rebind for that alone.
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
    if (urlImage != null ? !urlImage.equals(that.urlImage) : that.urlImage != null) {
      return false;
    }
    // The same presence rule applies to the click listener, so a lambda recreated on each build
    // does not count as a change.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 or 0, and urlImage adds its string hash, so equal
    // models hash alike.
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
    // Only the two data fields are printed, followed by the inherited description.
    return "TodaySmallImageEpoxy_{"
        + "urlImage=" + urlImage
        + ", clickListener=" + clickListener
        + "}" + super.toString();
  }
}
