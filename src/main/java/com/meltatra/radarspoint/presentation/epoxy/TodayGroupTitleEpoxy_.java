/*
 * Concrete Epoxy model for the group title row. It adds listener slots, a title setter and getter,
 * the holder factory and the default layout to TodayGroupTitleEpoxy. addTo registers the model and
 * records its state, and bind is wrapped by state checks before and after the bound listener.
 * Every setter that changes state calls onMutation first. The title is read and written through
 * the base class accessors rather than a field. Among this class's own values, the title is the
 * only one equals and hashCode compare by content.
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
 * Epoxy model for the group title row, bound to TodayGroupTitleHolder.
 * Every setter returns this so calls can be chained.
 */
public class TodayGroupTitleEpoxy_ extends TodayGroupTitleEpoxy
    implements GeneratedModel<TodayGroupTitleEpoxy.TodayGroupTitleHolder>, TodayGroupTitleEpoxyBuilder {
  /**
   * Each slot stays null until it is set and is dropped by reset; equals checks only whether each
   * one is set.
   */
  private OnModelBoundListener<TodayGroupTitleEpoxy_, TodayGroupTitleHolder> onModelBoundListener;
  private OnModelUnboundListener<TodayGroupTitleEpoxy_, TodayGroupTitleHolder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<TodayGroupTitleEpoxy_, TodayGroupTitleHolder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<TodayGroupTitleEpoxy_, TodayGroupTitleHolder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After super.addTo, so the debug validation records the state the model was added with.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TodayGroupTitleHolder object, final int position) {
    // Fails if, for example, title(...) or a listener setter was called after addTo and before
    // this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final TodayGroupTitleHolder object, int position) {
    // The bound listener gets the model, holder and position after the base bind.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    // Runs after the listener so that a listener setting the title during bind is caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TodayGroupTitleEpoxy_ onBind(OnModelBoundListener<TodayGroupTitleEpoxy_, TodayGroupTitleHolder> listener) {
    // A listener change is a mutation because its presence takes part in equals and hashCode.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(TodayGroupTitleHolder object) {
    // Base unbind runs first, then the optional listener.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public TodayGroupTitleEpoxy_ onUnbind(OnModelUnboundListener<TodayGroupTitleEpoxy_, TodayGroupTitleHolder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TodayGroupTitleHolder object) {
    // The listener runs before the base handling, so it sees each state change first.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public TodayGroupTitleEpoxy_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodayGroupTitleEpoxy_, TodayGroupTitleHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TodayGroupTitleHolder object) {
    if (onModelVisibilityChangedListener != null) {
      // Runs before the base visibility handling, with percentages and pixel sizes passed
      // unchanged.
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public TodayGroupTitleEpoxy_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TodayGroupTitleEpoxy_, TodayGroupTitleHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public TodayGroupTitleEpoxy_ title(String title) {
    // onMutation runs before the write, so a title change on an already added model is reported
    // before the value changes.
    onMutation();
    // A plain Kotlin property: written through its setter.
    super.setTitle(title);
    return this;
  }

  /**
   * Reads through the base getter; after reset this returns an empty string, never null.
   */
  public String title() {
    return super.getTitle();
  }

  @Override
  public TodayGroupTitleEpoxy_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TodayGroupTitleEpoxy_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TodayGroupTitleEpoxy_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TodayGroupTitleEpoxy_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TodayGroupTitleEpoxy_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public TodayGroupTitleEpoxy_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TodayGroupTitleEpoxy_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TodayGroupTitleEpoxy_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public TodayGroupTitleEpoxy_ show() {
    super.show();
    return this;
  }

  @Override
  public TodayGroupTitleEpoxy_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TodayGroupTitleEpoxy_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TodayGroupTitleHolder createNewHolder() {
    // Makes the holder for each new view.
    return new TodayGroupTitleHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Default layout, used unless layout(int) overrides it.
    return R.layout.layout_epoxy_today_group_title;
  }

  @Override
  public TodayGroupTitleEpoxy_ reset() {
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    // The title resets to an empty string rather than null, so title() stays non-null after a
    // reset.
    super.setTitle("");
    // super.reset runs last and restores the base EpoxyModel settings.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TodayGroupTitleEpoxy_)) return false;
    if (!super.equals(o)) return false;
    TodayGroupTitleEpoxy_ that = (TodayGroupTitleEpoxy_) o;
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
    // Null-safe content comparison: two null titles are equal, while a null title and an empty
    // title are not.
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
    // The title hashes by content, so any change in the text alters hashCode, while swapping one
    // set listener for another does not.
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows the title ahead of the base model's description.
    return "TodayGroupTitleEpoxy_{"
        + "title=" + getTitle()
        + "}" + super.toString();
  }
}
