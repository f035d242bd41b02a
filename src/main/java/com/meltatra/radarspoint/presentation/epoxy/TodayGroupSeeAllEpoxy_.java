/*
 * Concrete Epoxy model for the group see-all row. It adds four lifecycle listener slots, a click
 * listener setter, the holder factory and the default layout to TodayGroupSeeAllEpoxy. A
 * controller calls addTo, which registers the model and records its state for debug validation. At
 * bind time, handlePreBind and handlePostBind check that the state still matches that record, and
 * the bound listener runs between the two checks. equals and hashCode compare listeners only by
 * whether they are set, so models that differ only in listener instances count as unchanged to
 * Epoxy's diffing.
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
 * Epoxy model for the group "see all" link, bound to TodayGroupSeeAllHolder.
 * Every setter returns this so calls can be chained.
 */
public class TodayGroupSeeAllEpoxy_ extends TodayGroupSeeAllEpoxy
    implements GeneratedModel<TodayGroupSeeAllEpoxy.TodayGroupSeeAllHolder>, TodayGroupSeeAllEpoxyBuilder {
  /**
   * Listener slots are null until set through their setters and are cleared by reset; equals and
   * hashCode look only at whether each one is null.
   */
  private OnModelBoundListener<TodayGroupSeeAllEpoxy_, TodayGroupSeeAllHolder> onModelBoundListener;
  private OnModelUnboundListener<TodayGroupSeeAllEpoxy_, TodayGroupSeeAllHolder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<TodayGroupSeeAllEpoxy_, TodayGroupSeeAllHolder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<TodayGroupSeeAllEpoxy_, TodayGroupSeeAllHolder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After super.addTo, so the debug validation records the state the model was added with.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TodayGroupSeeAllHolder object, final int position) {
    // Runs before the holder is bound; if any setter changed the model after addTo, this fails
    // with the message naming that window.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final TodayGroupSeeAllHolder object, int position) {
    // The bound listener gets the model, holder and adapter position once the base bind has run,
    // so it sees the row already populated.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    // Checked after the listener, so a listener that changes the model during bind is caught as
    // well.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TodayGroupSeeAllEpoxy_ onBind(OnModelBoundListener<TodayGroupSeeAllEpoxy_, TodayGroupSeeAllHolder> listener) {
    // Setting a listener counts as a mutation because its presence is part of equals; onMutation
    // reports the change if the model is already added.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(TodayGroupSeeAllHolder object) {
    // Base unbind runs first, so the unbound listener fires after the model's own unbind handling.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public TodayGroupSeeAllEpoxy_ onUnbind(OnModelUnboundListener<TodayGroupSeeAllEpoxy_, TodayGroupSeeAllHolder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TodayGroupSeeAllHolder object) {
    // The user listener sees the visibility state change before the base model handles it.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    // The base handling still runs when no listener is set.
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public TodayGroupSeeAllEpoxy_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodayGroupSeeAllEpoxy_, TodayGroupSeeAllHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TodayGroupSeeAllHolder object) {
    if (onModelVisibilityChangedListener != null) {
      // As with the state listener, the callback runs before the base class, and it receives both
      // percentages and pixel sizes.
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public TodayGroupSeeAllEpoxy_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TodayGroupSeeAllEpoxy_, TodayGroupSeeAllHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public TodayGroupSeeAllEpoxy_ clickListener(
      OnModelClickListener<TodayGroupSeeAllEpoxy_, TodayGroupSeeAllHolder> listener) {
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
  public TodayGroupSeeAllEpoxy_ clickListener(View.OnClickListener listener) {
    onMutation();
    // Stored unwrapped, so the callback gets only the View; null clears the listener the same way
    // as the typed overload.
    this.clickListener = listener;
    return this;
  }

  /**
   * Returns whichever listener was set last: the wrapped typed one, the plain one, or null.
   */
  public View.OnClickListener clickListener() {
    return this.clickListener;
  }

  @Override
  public TodayGroupSeeAllEpoxy_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TodayGroupSeeAllEpoxy_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TodayGroupSeeAllEpoxy_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TodayGroupSeeAllEpoxy_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TodayGroupSeeAllEpoxy_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public TodayGroupSeeAllEpoxy_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TodayGroupSeeAllEpoxy_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TodayGroupSeeAllEpoxy_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public TodayGroupSeeAllEpoxy_ show() {
    super.show();
    return this;
  }

  @Override
  public TodayGroupSeeAllEpoxy_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TodayGroupSeeAllEpoxy_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TodayGroupSeeAllHolder createNewHolder() {
    // Called for each new view to make the holder that bind and unbind receive.
    return new TodayGroupSeeAllHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless layout(int) has set a different layout on the model.
    return R.layout.layout_epoxy_today_group_see_all;
  }

  @Override
  public TodayGroupSeeAllEpoxy_ reset() {
    // Every listener slot and the click listener go back to null before super.reset, so none of
    // them affect equals after a reset.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    this.clickListener = null;
    // super.reset runs last and restores the base EpoxyModel settings.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // The instanceof check rejects any other model type before super.equals compares the shared
    // EpoxyModel state.
    if (!(o instanceof TodayGroupSeeAllEpoxy_)) return false;
    if (!super.equals(o)) return false;
    TodayGroupSeeAllEpoxy_ that = (TodayGroupSeeAllEpoxy_) o;
    // Only null-ness is compared, so a new lambda passed on each rebuild still counts as equal and
    // does not force a rebind.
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
    // The click listener also compares by presence only, so a wrapped listener and a plain one are
    // equal here.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each presence flag adds 0 or 1 before the next multiply by 31, matching equals. For example,
    // with only onModelBoundListener set, the result is super.hashCode()*31^5 + 31^4, with int
    // wraparound.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the click listener's own toString and then appends the base model's description.
    return "TodayGroupSeeAllEpoxy_{"
        + "clickListener=" + clickListener
        + "}" + super.toString();
  }
}
