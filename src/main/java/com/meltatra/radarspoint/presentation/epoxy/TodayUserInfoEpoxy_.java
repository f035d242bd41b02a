/*
 * Backs one row of an Epoxy list: it adds fluent setters, lifecycle listeners, diffing equality
 * and the layout and holder to TodayUserInfoEpoxy, and shows a login flag and a point string.
 * Every setter calls onMutation before it writes, so changing a model after it has been added to a
 * controller is caught. During binding, handlePreBind and handlePostBind check the model against
 * the state recorded in addTo. equals and hashCode give the controller its change detection: they
 * compare the login flag and point by value, but listeners only by whether they are set.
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

public class TodayUserInfoEpoxy_ extends TodayUserInfoEpoxy implements GeneratedModel<TodayUserInfoHolder>, TodayUserInfoEpoxyBuilder {
  /**
   * Null means no bound callback, and this holds for each of the four listener fields below. Each
   * one counts toward equals and hashCode only by whether it is set.
   */
  private OnModelBoundListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model and records its state at this moment. The later
    // validateStateHasNotChangedSinceAdded checks compare against that recorded state.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TodayUserInfoHolder object, final int position) {
    // Runs before the holder is filled, so a model that was changed after addTo is reported here
    // rather than drawn with stale data.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final TodayUserInfoHolder object, final int position) {
    // The bound listener runs before the post-bind check, so any change it makes to the model is
    // also reported as a change made during bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TodayUserInfoEpoxy_ onBind(
      OnModelBoundListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> onModelBoundListener) {
    // onMutation comes before the assignment, so a model that is already added is rejected before
    // the field changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(TodayUserInfoHolder object) {
    // The base unbind runs first, then the listener, so the listener sees a holder the base class
    // has already unbound.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public TodayUserInfoEpoxy_ onUnbind(
      OnModelUnboundListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TodayUserInfoHolder object) {
    // Here the listener runs before the base hook, the opposite order from unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public TodayUserInfoEpoxy_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TodayUserInfoHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public TodayUserInfoEpoxy_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public TodayUserInfoEpoxy_ login(boolean login) {
    onMutation();
    // login is written through the base class setter rather than a field, and the getter below
    // reads it the same way.
    super.setLogin(login);
    return this;
  }

  public boolean login() {
    return super.getLogin();
  }

  @Override
  public TodayUserInfoEpoxy_ point(String point) {
    onMutation();
    this.point = point;
    return this;
  }

  public String point() {
    return this.point;
  }

  @Override
  public TodayUserInfoEpoxy_ onClickLoginListener(
      OnModelClickListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> onClickLoginListener) {
    onMutation();
    // Passing null clears the listener. Otherwise the model-aware listener is wrapped as a
    // View.OnClickListener, so both overloads share one field and the last call wins.
    if (onClickLoginListener == null) {
      this.onClickLoginListener = null;
    } else {
      this.onClickLoginListener = new WrappedEpoxyModelClickListener<>(onClickLoginListener);
    }
    return this;
  }

  @Override
  public TodayUserInfoEpoxy_ onClickLoginListener(
      @androidx.annotation.Nullable View.OnClickListener onClickLoginListener) {
    onMutation();
    // The raw listener is stored as given, with no wrapping.
    this.onClickLoginListener = onClickLoginListener;
    return this;
  }

  public View.OnClickListener onClickLoginListener() {
    return this.onClickLoginListener;
  }

  @Override
  public TodayUserInfoEpoxy_ onClickWhatsPointListener(
      OnModelClickListener<TodayUserInfoEpoxy_, TodayUserInfoHolder> onClickWhatsPointListener) {
    onMutation();
    // Same null-or-wrap handling as the login listener, applied to the second click target.
    if (onClickWhatsPointListener == null) {
      this.onClickWhatsPointListener = null;
    } else {
      this.onClickWhatsPointListener = new WrappedEpoxyModelClickListener<>(onClickWhatsPointListener);
    }
    return this;
  }

  @Override
  public TodayUserInfoEpoxy_ onClickWhatsPointListener(
      @androidx.annotation.Nullable View.OnClickListener onClickWhatsPointListener) {
    onMutation();
    this.onClickWhatsPointListener = onClickWhatsPointListener;
    return this;
  }

  public View.OnClickListener onClickWhatsPointListener() {
    return this.onClickWhatsPointListener;
  }

  @Override
  public TodayUserInfoEpoxy_ id(long id) {
    // Each id overload delegates to EpoxyModel and returns this model type, so chained calls can
    // still reach the setters above.
    super.id(id);
    return this;
  }

  @Override
  public TodayUserInfoEpoxy_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TodayUserInfoEpoxy_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TodayUserInfoEpoxy_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TodayUserInfoEpoxy_ id(@androidx.annotation.Nullable CharSequence key1,
      @androidx.annotation.Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public TodayUserInfoEpoxy_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TodayUserInfoEpoxy_ layout(int layoutRes) {
    // A layout set here replaces getDefaultLayout for this model.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TodayUserInfoEpoxy_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public TodayUserInfoEpoxy_ show() {
    super.show();
    return this;
  }

  @Override
  public TodayUserInfoEpoxy_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TodayUserInfoEpoxy_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TodayUserInfoHolder createNewHolder() {
    // Each new holder starts empty, and binding fills it in.
    return new TodayUserInfoHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used whenever layout() was not called.
    return R.layout.item_user_point;
  }

  @Override
  public TodayUserInfoEpoxy_ reset() {
    // Returns every field added here to its starting state (listeners null, login false, point
    // null) before the base class resets its own state, so a reused model keeps nothing from
    // earlier setup.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setLogin(false);
    point = null;
    onClickLoginListener = null;
    onClickWhatsPointListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TodayUserInfoEpoxy_)) {
      return false;
    }
    // The base class comparison covers state such as id and layout. Only after it passes are this
    // model's own fields compared.
    if (!super.equals(o)) {
      return false;
    }
    TodayUserInfoEpoxy_ that = (TodayUserInfoEpoxy_) o;
    // Listeners are compared only by whether they are set. For example, two models with login true
    // and point "120" that both have some non-null click listener are equal even if the listeners
    // differ, so the controller does not rebind just because a new listener instance was supplied.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (getLogin() != that.getLogin()) {
      return false;
    }
    // A null-safe value comparison: two null points are equal, while null versus "0" is not.
    if (point != null ? !point.equals(that.point) : that.point != null) {
      return false;
    }
    if ((onClickLoginListener == null) != (that.onClickLoginListener == null)) {
      return false;
    }
    if ((onClickWhatsPointListener == null) != (that.onClickWhatsPointListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field with the 31 * result + term pattern. For example, if the base
    // hash is h and only the bound listener is set among the listener fields, the hash after that
    // step is 31h + 1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getLogin() ? 1 : 0);
    result = 31 * result + (point != null ? point.hashCode() : 0);
    result = 31 * result + (onClickLoginListener != null ? 1 : 0);
    result = 31 * result + (onClickWhatsPointListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only login, point and the two click listeners are printed here, followed by the base class
    // text. The lifecycle listeners are not shown.
    return "TodayUserInfoEpoxy_{"
        + "login=" + getLogin()
        + ", point=" + point
        + ", onClickLoginListener=" + onClickLoginListener
        + ", onClickWhatsPointListener=" + onClickWhatsPointListener
        + "}"
        + super.toString();
  }
}
