/*
 * Concrete Epoxy model for the select-plan card. It adds lifecycle listeners, an image string, a
 * select-plan click listener and a login flag to TodaySelectPlanEpoxy, along with the holder
 * factory and the default layout. The image and the click listener are written to fields directly,
 * while login goes through the base setter and getter. addTo records the model's state, and bind
 * is bracketed by checks that nothing has changed since then. equals and hashCode compare image
 * and login by value but every listener only by presence, so replacing a listener alone does not
 * make the model differ.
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
 * Epoxy model for the select-plan card, bound to TodaySelectPlanHolder.
 * Every setter returns this so calls can be chained.
 */
public class TodaySelectPlanEpoxy_ extends TodaySelectPlanEpoxy
    implements GeneratedModel<TodaySelectPlanHolder>, TodaySelectPlanEpoxyBuilder {
  /**
   * Listener slots are null until set and are cleared by reset; equals and hashCode look only at
   * whether each one is set.
   */
  private OnModelBoundListener<TodaySelectPlanEpoxy_, TodaySelectPlanHolder> onModelBoundListener;
  private OnModelUnboundListener<TodaySelectPlanEpoxy_, TodaySelectPlanHolder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<TodaySelectPlanEpoxy_, TodaySelectPlanHolder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<TodaySelectPlanEpoxy_, TodaySelectPlanHolder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After super.addTo, so the debug validation records the state the model was added with.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TodaySelectPlanHolder object, final int position) {
    // Fails if image, login or any listener was changed after addTo and before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final TodaySelectPlanHolder object, int position) {
    // The bound listener gets the model, holder and position after the base bind.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    // Checked after the listener, so a listener that changes image or login during bind is caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TodaySelectPlanEpoxy_ onBind(OnModelBoundListener<TodaySelectPlanEpoxy_, TodaySelectPlanHolder> listener) {
    // A listener change is a mutation because its presence takes part in equals.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(TodaySelectPlanHolder object) {
    // Base unbind runs first, then the optional listener.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public TodaySelectPlanEpoxy_ onUnbind(OnModelUnboundListener<TodaySelectPlanEpoxy_, TodaySelectPlanHolder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TodaySelectPlanHolder object) {
    // The listener sees each visibility state change before the base class does.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public TodaySelectPlanEpoxy_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodaySelectPlanEpoxy_, TodaySelectPlanHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TodaySelectPlanHolder object) {
    if (onModelVisibilityChangedListener != null) {
      // Runs before the base handling, with percentages and pixel sizes passed unchanged.
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public TodaySelectPlanEpoxy_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TodaySelectPlanEpoxy_, TodaySelectPlanHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public TodaySelectPlanEpoxy_ image(String image) {
    // onMutation runs before the write; the image is stored as given, and null is allowed and is
    // what reset restores.
    onMutation();
    this.image = image;
    return this;
  }

  /**
   * Returns the stored image, which is null after reset.
   */
  public String image() {
    return this.image;
  }

  @Override
  public TodaySelectPlanEpoxy_ onClickSelectPlanListener(
      OnModelClickListener<TodaySelectPlanEpoxy_, TodaySelectPlanHolder> listener) {
    // onMutation runs before either branch, so even clearing the listener on an added model is
    // reported.
    onMutation();
    // Null clears the listener; otherwise it is wrapped so the callback also gets the model.
    if (listener == null) {
      this.onClickSelectPlanListener = null;
    } else {
      this.onClickSelectPlanListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public TodaySelectPlanEpoxy_ onClickSelectPlanListener(View.OnClickListener listener) {
    onMutation();
    // Stored unwrapped, so the callback then gets only the View; null clears the listener.
    this.onClickSelectPlanListener = listener;
    return this;
  }

  /**
   * Returns the last listener set by either overload, wrapped or plain, or null.
   */
  public View.OnClickListener onClickSelectPlanListener() {
    return this.onClickSelectPlanListener;
  }

  @Override
  public TodaySelectPlanEpoxy_ login(boolean login) {
    // onMutation runs first, then the base setter stores the flag.
    onMutation();
    // A plain Kotlin property: written through its setter.
    super.setLogin(login);
    return this;
  }

  public boolean login() {
    // Reads the flag through the base getter; it is false after reset.
    return super.getLogin();
  }

  @Override
  public TodaySelectPlanEpoxy_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TodaySelectPlanEpoxy_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TodaySelectPlanEpoxy_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TodaySelectPlanEpoxy_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TodaySelectPlanEpoxy_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public TodaySelectPlanEpoxy_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TodaySelectPlanEpoxy_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TodaySelectPlanEpoxy_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public TodaySelectPlanEpoxy_ show() {
    super.show();
    return this;
  }

  @Override
  public TodaySelectPlanEpoxy_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TodaySelectPlanEpoxy_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TodaySelectPlanHolder createNewHolder() {
    // Makes the holder for each new view.
    return new TodaySelectPlanHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Default layout unless layout(int) overrides it.
    return R.layout.item_select_plan;
  }

  @Override
  public TodaySelectPlanEpoxy_ reset() {
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    // The image and the click listener return to null and login returns to false, after the
    // lifecycle listeners are cleared.
    this.image = null;
    this.onClickSelectPlanListener = null;
    super.setLogin(false);
    // super.reset runs last and restores the base EpoxyModel settings.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TodaySelectPlanEpoxy_)) return false;
    if (!super.equals(o)) return false;
    TodaySelectPlanEpoxy_ that = (TodaySelectPlanEpoxy_) o;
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
    // Null-safe content comparison of image: two nulls are equal, and otherwise String.equals
    // decides.
    if (image != null ? !image.equals(that.image) : that.image != null) {
      return false;
    }
    // The click listener counts only by presence, so swapping one set listener for another leaves
    // the models equal.
    if ((onClickSelectPlanListener == null) != (that.onClickSelectPlanListener == null)) {
      return false;
    }
    // login is compared as a primitive value, so models that differ only in login are never equal.
    if (getLogin() != that.getLogin()) {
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
    result = 31 * result + (image != null ? image.hashCode() : 0);
    result = 31 * result + (onClickSelectPlanListener != null ? 1 : 0);
    // login adds 1 when true and 0 when false at the last step. For example, with everything else
    // identical, a login=true model hashes exactly 1 higher than a login=false one.
    result = 31 * result + (getLogin() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints image, the click listener's toString and login, then the base model's description.
    return "TodaySelectPlanEpoxy_{"
        + "image=" + image
        + ", onClickSelectPlanListener=" + onClickSelectPlanListener
        + ", login=" + getLogin()
        + "}" + super.toString();
  }
}
