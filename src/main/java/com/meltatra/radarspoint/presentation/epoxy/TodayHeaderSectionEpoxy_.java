/*
 * Concrete Epoxy model for the section header row. It adds lifecycle listeners, urlImage and
 * title, the holder factory and the default layout to TodayHeaderSectionEpoxy. Unlike the title
 * row, it writes urlImage and title straight to base class fields and resets them to null. Callers
 * set values through the setters, the controller calls addTo, and bind runs between two checks
 * that the model has not changed since it was added. equals and hashCode compare both strings by
 * content and the four listeners by presence only.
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
 * Epoxy model for the section header row, bound to TodayHeaderSectionHolder.
 * Every setter returns this so calls can be chained.
 */
public class TodayHeaderSectionEpoxy_ extends TodayHeaderSectionEpoxy
    implements GeneratedModel<TodayHeaderSectionHolder>, TodayHeaderSectionEpoxyBuilder {
  /**
   * Listener slots are null until set and are cleared by reset; only their presence counts in
   * equals and hashCode.
   */
  private OnModelBoundListener<TodayHeaderSectionEpoxy_, TodayHeaderSectionHolder> onModelBoundListener;
  private OnModelUnboundListener<TodayHeaderSectionEpoxy_, TodayHeaderSectionHolder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<TodayHeaderSectionEpoxy_, TodayHeaderSectionHolder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<TodayHeaderSectionEpoxy_, TodayHeaderSectionHolder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After super.addTo, so the debug validation records the state the model was added with.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TodayHeaderSectionHolder object, final int position) {
    // Fails if urlImage, title or a listener was changed after addTo and before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final TodayHeaderSectionHolder object, int position) {
    // The listener gets the model, holder and adapter position after the base bind.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    // Checked after the listener, so a listener that sets urlImage or title during bind is caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TodayHeaderSectionEpoxy_ onBind(OnModelBoundListener<TodayHeaderSectionEpoxy_, TodayHeaderSectionHolder> listener) {
    // Setting a listener is a mutation because whether it is set takes part in equals.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(TodayHeaderSectionHolder object) {
    // The base unbind runs first, so the listener fires after the model's own unbind handling.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public TodayHeaderSectionEpoxy_ onUnbind(OnModelUnboundListener<TodayHeaderSectionEpoxy_, TodayHeaderSectionHolder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TodayHeaderSectionHolder object) {
    // The listener runs before the base class handles the visibility state.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public TodayHeaderSectionEpoxy_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodayHeaderSectionEpoxy_, TodayHeaderSectionHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TodayHeaderSectionHolder object) {
    if (onModelVisibilityChangedListener != null) {
      // Called before the base class, with both percentages and pixel sizes passed unchanged.
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public TodayHeaderSectionEpoxy_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TodayHeaderSectionEpoxy_, TodayHeaderSectionHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public TodayHeaderSectionEpoxy_ urlImage(String urlImage) {
    // onMutation runs before the write, so a change on an added model is reported.
    onMutation();
    // Written directly with no null check; null is allowed and matches the value after reset.
    this.urlImage = urlImage;
    return this;
  }

  /**
   * Returns the stored value, which is null after reset.
   */
  public String urlImage() {
    return this.urlImage;
  }

  @Override
  public TodayHeaderSectionEpoxy_ title(String title) {
    onMutation();
    // Direct field write, like urlImage; any string, including null, is kept as given.
    this.title = title;
    return this;
  }

  public String title() {
    return this.title;
  }

  @Override
  public TodayHeaderSectionEpoxy_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TodayHeaderSectionEpoxy_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TodayHeaderSectionEpoxy_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TodayHeaderSectionEpoxy_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TodayHeaderSectionEpoxy_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public TodayHeaderSectionEpoxy_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TodayHeaderSectionEpoxy_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TodayHeaderSectionEpoxy_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public TodayHeaderSectionEpoxy_ show() {
    super.show();
    return this;
  }

  @Override
  public TodayHeaderSectionEpoxy_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TodayHeaderSectionEpoxy_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TodayHeaderSectionHolder createNewHolder() {
    // Makes the holder for each new view.
    return new TodayHeaderSectionHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Default layout unless layout(int) overrides it.
    return R.layout.layout_epoxy_today_header_section;
  }

  @Override
  public TodayHeaderSectionEpoxy_ reset() {
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    // Both strings go back to null rather than empty, so urlImage() and title() return null after
    // reset.
    this.urlImage = null;
    this.title = null;
    // super.reset runs last and restores the base EpoxyModel settings.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TodayHeaderSectionEpoxy_)) return false;
    if (!super.equals(o)) return false;
    TodayHeaderSectionEpoxy_ that = (TodayHeaderSectionEpoxy_) o;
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
    // Null-safe: null equals only null; otherwise String.equals decides, so any difference in case
    // or spacing counts.
    if (urlImage != null ? !urlImage.equals(that.urlImage) : that.urlImage != null) {
      return false;
    }
    // The same null-safe rule applies to title.
    if (title != null ? !title.equals(that.title) : that.title != null) {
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
    // Strings hash by content, and a null value adds 0 at its step.
    result = 31 * result + (urlImage != null ? urlImage.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Both strings are printed as they are, with a null shown as "null".
    return "TodayHeaderSectionEpoxy_{"
        + "urlImage=" + urlImage
        + ", title=" + title
        + "}" + super.toString();
  }
}
