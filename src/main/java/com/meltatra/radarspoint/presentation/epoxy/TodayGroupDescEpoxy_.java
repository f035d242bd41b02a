/*
 * Holds a description row's title and four optional lifecycle callbacks on top of
 * TodayGroupDescEpoxy, and ties them into Epoxy's model lifecycle. Each setter reports a mutation,
 * addTo starts debug validation, both bind hooks re-check that the model's hash is unchanged, and
 * the unbind and visibility hooks pass events to the listeners. The title lives in the Kotlin
 * superclass and is reached only through getTitle and setTitle.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.meltatra.radarspoint.R;

/**
 * Epoxy model for the group description row, bound to TodayGroupDescHolder.
 * Every setter returns this so calls can be chained.
 */
public class TodayGroupDescEpoxy_ extends TodayGroupDescEpoxy
    implements GeneratedModel<TodayGroupDescEpoxy.TodayGroupDescHolder>, TodayGroupDescEpoxyBuilder {
  /**
   * Optional callbacks, null until set and after reset; only their presence affects equals and
   * hashCode.
   */
  private OnModelBoundListener<TodayGroupDescEpoxy_, TodayGroupDescHolder> onModelBoundListener;
  private OnModelUnboundListener<TodayGroupDescEpoxy_, TodayGroupDescHolder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<TodayGroupDescEpoxy_, TodayGroupDescHolder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<TodayGroupDescEpoxy_, TodayGroupDescHolder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After super.addTo, so the debug validation records the state the model was added with.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TodayGroupDescHolder object, final int position) {
    // Throws if the hashCode now differs from the one recorded when the model was added, naming
    // this position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final TodayGroupDescHolder object, int position) {
    // The listener runs once binding is done, so the following check also catches a listener that
    // edited the model.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TodayGroupDescEpoxy_ onBind(OnModelBoundListener<TodayGroupDescEpoxy_, TodayGroupDescHolder> listener) {
    // Reports the change so Epoxy's debug validation can reject it once the model is in a
    // controller.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(TodayGroupDescHolder object) {
    super.unbind(object);
    // Base unbind first, then the listener; the visibility hooks reverse this, telling the
    // listener before the base class.
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public TodayGroupDescEpoxy_ onUnbind(OnModelUnboundListener<TodayGroupDescEpoxy_, TodayGroupDescHolder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TodayGroupDescHolder object) {
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public TodayGroupDescEpoxy_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodayGroupDescEpoxy_, TodayGroupDescHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TodayGroupDescHolder object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public TodayGroupDescEpoxy_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TodayGroupDescEpoxy_, TodayGroupDescHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public TodayGroupDescEpoxy_ title(String title) {
    onMutation();
    // A plain Kotlin property: written through its setter.
    super.setTitle(title);
    return this;
  }

  /**
   * Reads through getTitle, as do equals, hashCode and toString.
   */
  public String title() {
    return super.getTitle();
  }

  @Override
  public TodayGroupDescEpoxy_ id(long id) {
    // EpoxyModel turns each id form into one long id for diffing; the return type is narrowed to
    // keep the chain typed.
    super.id(id);
    return this;
  }

  @Override
  public TodayGroupDescEpoxy_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TodayGroupDescEpoxy_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TodayGroupDescEpoxy_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TodayGroupDescEpoxy_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public TodayGroupDescEpoxy_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TodayGroupDescEpoxy_ layout(int layoutRes) {
    // Replaces getDefaultLayout for this model only.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TodayGroupDescEpoxy_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public TodayGroupDescEpoxy_ show() {
    super.show();
    return this;
  }

  @Override
  public TodayGroupDescEpoxy_ show(boolean show) {
    // show(false) does the same as hide().
    super.show(show);
    return this;
  }

  @Override
  public TodayGroupDescEpoxy_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TodayGroupDescHolder createNewHolder() {
    // A fresh holder for each view Epoxy creates.
    return new TodayGroupDescHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless layout(int) was called.
    return R.layout.layout_epoxy_today_group_desc;
  }

  @Override
  public TodayGroupDescEpoxy_ reset() {
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    // Writes an empty title rather than null, so title() on a reset model returns an empty string.
    super.setTitle("");
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TodayGroupDescEpoxy_)) return false;
    // super.equals covers the base model's state. Beyond that, listeners count only as set or
    // unset and the title compares by content: two rows titled alike where only one has a bound
    // listener are unequal, while two with different non-null bound listeners are equal.
    if (!super.equals(o)) return false;
    TodayGroupDescEpoxy_ that = (TodayGroupDescEpoxy_) o;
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
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    // With no listeners set, the four listener terms add 0, so the result is super.hashCode()
    // times 31 to the fifth power plus the title's hash, wrapping on int overflow.
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the title and the base model's state.
    return "TodayGroupDescEpoxy_{"
        + "title=" + getTitle()
        + "}" + super.toString();
  }
}
