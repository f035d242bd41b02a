/*
 * Builds one list item for an Epoxy controller from an image URL, a title and a click listener,
 * through fluent setters that return this same model so calls can be chained. Each field and
 * listener setter calls onMutation before writing. The pre-bind and post-bind hooks then check the
 * model against its state from when it was added, so changes made after addTo are reported. Bind,
 * unbind and visibility callbacks run the optional listeners stored here alongside the parent
 * class's own handling. equals and hashCode compare the URL and title by value, but listeners only
 * by whether they are set.
 */
package com.meltatra.radarspoint.presentation.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.meltatra.radarspoint.R;

public class TodaySmallImageWithTextEpoxy_ extends TodaySmallImageWithTextEpoxy
    implements GeneratedModel<TodaySmallImageWithTextHolder>, TodaySmallImageWithTextEpoxyBuilder {
  /**
   * These optional callbacks stay null until set through their setters below, and reset clears
   * them again.
   */
  private OnModelBoundListener<TodaySmallImageWithTextEpoxy_, TodaySmallImageWithTextHolder> onModelBoundListener;
  private OnModelUnboundListener<TodaySmallImageWithTextEpoxy_, TodaySmallImageWithTextHolder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<TodaySmallImageWithTextEpoxy_, TodaySmallImageWithTextHolder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<TodaySmallImageWithTextEpoxy_, TodaySmallImageWithTextHolder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    // The model registers with the controller first and then calls addWithDebugValidation; the
    // bind-time checks below compare the model against its state from this point.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final TodaySmallImageWithTextHolder object, final int position) {
    // This check fails with the given message if any setter ran after addTo; the position
    // identifies the item.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final TodaySmallImageWithTextHolder object, int position) {
    // The bound listener runs before the second check, so a listener that mutates the model during
    // binding is reported too.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ onBind(
      OnModelBoundListener<TodaySmallImageWithTextEpoxy_, TodaySmallImageWithTextHolder> listener) {
    // Every setter here calls onMutation before changing a field; keep that order in new setters
    // so the base model's mutation check covers each change.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(TodaySmallImageWithTextHolder object) {
    // The parent's unbind runs before the listener, the reverse of the visibility hooks below,
    // which notify their listener before the parent.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ onUnbind(
      OnModelUnboundListener<TodaySmallImageWithTextEpoxy_, TodaySmallImageWithTextHolder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TodaySmallImageWithTextHolder object) {
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodaySmallImageWithTextEpoxy_, TodaySmallImageWithTextHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TodaySmallImageWithTextHolder object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TodaySmallImageWithTextEpoxy_, TodaySmallImageWithTextHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ urlImage(String urlImage) {
    onMutation();
    this.urlImage = urlImage;
    return this;
  }

  public String urlImage() {
    return urlImage;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ title(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ clickListener(
      OnModelClickListener<TodaySmallImageWithTextEpoxy_, TodaySmallImageWithTextHolder> listener) {
    onMutation();
    // A null listener clears the click handler. Otherwise the listener is wrapped so this
    // model-aware listener fits the plain View.OnClickListener field that the other overload also
    // writes.
    if (listener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ clickListener(View.OnClickListener listener) {
    // The listener is stored as given and replaces any wrapped listener set through the overload
    // above.
    onMutation();
    this.clickListener = listener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  /**
   * The id, layout, span and show/hide overloads only delegate to the parent and narrow the return
   * type, so chained calls keep this class's setters.
   */
  @Override
  public TodaySmallImageWithTextEpoxy_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ spanSizeOverride(
      com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ show() {
    super.show();
    return this;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TodaySmallImageWithTextHolder createNewHolder() {
    return new TodaySmallImageWithTextHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used unless layout(int) sets another.
    return R.layout.item_smallimage_with_text;
  }

  @Override
  public TodaySmallImageWithTextEpoxy_ reset() {
    // Every listener and field declared here is nulled first, then the parent resets its own
    // state.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    this.urlImage = null;
    this.title = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TodaySmallImageWithTextEpoxy_)) return false;
    if (!super.equals(o)) return false;
    TodaySmallImageWithTextEpoxy_ that = (TodaySmallImageWithTextEpoxy_) o;
    // Listeners count only by presence. Two models with the same urlImage and title whose click
    // listeners are different non-null objects compare equal, while one with a listener and one
    // without do not.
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
    if (title != null ? !title.equals(that.title) : that.title != null) {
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
    // Each listener adds 1 if set and 0 if not, matching equals. For example, with a super hash of
    // 0 and only onModelBoundListener set, this step gives 31*0+1 = 1, and each later step
    // multiplies by 31 again.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    // Strings add their own hashCode and null adds 0, matching the null-safe comparison in equals.
    result = 31 * result + (urlImage != null ? urlImage.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the data fields are listed and the four callback listeners are left out; the parent's
    // text follows the closing brace.
    return "TodaySmallImageWithTextEpoxy_{"
        + "urlImage=" + urlImage
        + ", title=" + title
        + ", clickListener=" + clickListener
        + "}" + super.toString();
  }
}
