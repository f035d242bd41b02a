/*
 * Model for one list row that is added to an Epoxy EpoxyController. Chained setters store two
 * image strings, three text strings, an id string and two click listeners on inherited fields.
 * Four optional lifecycle listeners are held here and are invoked on bind, unbind and visibility
 * events. Every setter calls onMutation before writing. After addTo, handlePreBind and
 * handlePostBind compare the model's state with what was recorded when it was added, and hashCode
 * is the value used for that comparison. equals and hashCode cover each field, so the controller
 * can tell when the row must be rebound.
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
 * Adds four lifecycle listener fields of its own. The fields that urlImage, bgImage, title,
 * subTitle1, subTitle2, epoxyId and the two click setters write are declared in
 * TodayImageWith3TextEpoxy, not here.
 */
public class TodayImageWith3TextEpoxy_ extends TodayImageWith3TextEpoxy
        implements GeneratedModel<TodayImageWith3TextHolder>, TodayImageWith3TextEpoxyBuilder {
    /**
     * Set only through onBind and called from handlePostBind with the model, holder and position;
     * null means no callback, and only its presence counts in equals and hashCode.
     */
    private OnModelBoundListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    public TodayImageWith3TextEpoxy_() {
        super();
    }


    @Override
    public void addTo(EpoxyController controller) {
        // The parent's addTo runs first. addWithDebugValidation then records this model's hashCode
        // as the reference that the later validateStateHasNotChangedSinceAdded calls check
        // against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }


    @Override
    public void handlePreBind(final EpoxyViewHolder viewHolder, TodayImageWith3TextHolder object, final int position) {
        // Throws with this message if the hashCode differs from the one recorded in addTo. An
        // example is a setter called on the model after it was handed to the controller but before
        // the row was bound.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final TodayImageWith3TextHolder object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            // The listener runs before the check below. A listener that changes this model through
            // a setter is therefore caught as a change during the bind call.
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public TodayImageWith3TextEpoxy_ onBind(OnModelBoundListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> onModelBoundListener) {
        // onMutation comes before the write. The same pattern in every setter lets a model that is
        // already added to a controller be flagged before its state changes.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
        return this;
    }

    @Override
    public void unbind(TodayImageWith3TextHolder object) {
        // The parent's unbind logic runs first, and the user listener is told afterwards; with no
        // listener set, only the parent's logic runs.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public TodayImageWith3TextEpoxy_ onUnbind(OnModelUnboundListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> onModelUnboundListener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, TodayImageWith3TextHolder object) {
        // The user listener is notified before the parent's own handling of the same visibility
        // state.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public TodayImageWith3TextEpoxy_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> onModelVisibilityStateChangedListener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, TodayImageWith3TextHolder object) {
        // Same order as the visibility-state case: the listener first, then the parent, with the
        // raw percentages and pixel sizes passed through unchanged.
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public TodayImageWith3TextEpoxy_ onVisibilityChanged(OnModelVisibilityChangedListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> onModelVisibilityChangedListener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
        return this;
    }

    @Override
    public TodayImageWith3TextEpoxy_ urlImage(String urlImage) {
        onMutation();
        this.urlImage = urlImage;
        return this;
    }

    public String urlImage() {
        return this.urlImage;
    }

    @Override
    public TodayImageWith3TextEpoxy_ bgImage(String bgImage) {
        onMutation();
        this.bgImage = bgImage;
        return this;
    }

    public String bgImage() {
        return this.bgImage;
    }

    @Override
    public TodayImageWith3TextEpoxy_ title(String title) {
        onMutation();
        this.title = title;
        return this;
    }

    public String title() {
        return this.title;
    }

    @Override
    public TodayImageWith3TextEpoxy_ subTitle1(String subTitle1) {
        onMutation();
        this.subTitle1 = subTitle1;
        return this;
    }

    public String subTitle1() {
        return this.subTitle1;
    }

    @Override
    public TodayImageWith3TextEpoxy_ subTitle2(String subTitle2) {
        onMutation();
        this.subTitle2 = subTitle2;
        return this;
    }

    public String subTitle2() {
        return this.subTitle2;
    }

    @Override
    public TodayImageWith3TextEpoxy_ epoxyId(String epoxyId) {
        onMutation();
        this.epoxyId = epoxyId;
        return this;
    }

    public String epoxyId() {
        return this.epoxyId;
    }

    @Override
    public TodayImageWith3TextEpoxy_ onBannerClickListener(OnModelClickListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> onBannerClickListener) {
        onMutation();
        // Null clears the listener. Otherwise the model-aware listener is wrapped in
        // WrappedEpoxyModelClickListener so that both overloads store a View.OnClickListener in
        // the same field.
        if (onBannerClickListener == null) {
            this.onBannerClickListener = null;
        } else {
            this.onBannerClickListener = new WrappedEpoxyModelClickListener<>(onBannerClickListener);
        }
        return this;
    }

    @Override
    public TodayImageWith3TextEpoxy_ onBannerClickListener(View.OnClickListener onBannerClickListener) {
        onMutation();
        // A plain View.OnClickListener is stored as given and replaces any wrapped listener set by
        // the other overload.
        this.onBannerClickListener = onBannerClickListener;
        return this;
    }

    /**
     * Returns whatever the last overload stored, so after the model-aware overload this is the
     * wrapper, not the listener passed in.
     */
    public View.OnClickListener onBannerClickListener() {
        return onBannerClickListener;
    }

    @Override
    public TodayImageWith3TextEpoxy_ onInfoClickListener(OnModelClickListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> onInfoClickListener) {
        onMutation();
        // Mirrors the banner overload: null clears, and anything else is wrapped so the field
        // holds a View.OnClickListener.
        if (onInfoClickListener == null) {
            this.onInfoClickListener = null;
        } else {
            this.onInfoClickListener = new WrappedEpoxyModelClickListener<>(onInfoClickListener);
        }
        return this;
    }

    @Override
    public TodayImageWith3TextEpoxy_ onInfoClickListener(View.OnClickListener onInfoClickListener) {
        onMutation();
        this.onInfoClickListener = onInfoClickListener;
        return this;
    }

    public View.OnClickListener onInfoClickListener() {
        return onInfoClickListener;
    }

    @Override
    public TodayImageWith3TextEpoxy_ id(long id) {
        // Each id, layout, span and show/hide override only calls the parent and narrows the
        // return type, so chained calls keep access to this class's setters.
        super.id(id);
        return this;
    }

    @Override
    public TodayImageWith3TextEpoxy_ id(Number... arg0) {
        super.id(arg0);
        return this;
    }

    @Override
    public TodayImageWith3TextEpoxy_ id(long arg0, long arg1) {
        super.id(arg0, arg1);
        return this;
    }

    @Override
    public TodayImageWith3TextEpoxy_ id(CharSequence arg0) {
        super.id(arg0);
        return this;
    }

    @Override
    public TodayImageWith3TextEpoxy_ id(CharSequence arg0, CharSequence... arg1) {
        super.id(arg0, arg1);
        return this;
    }

    @Override
    public TodayImageWith3TextEpoxy_ id(CharSequence arg0, long arg1) {
        super.id(arg0, arg1);
        return this;
    }

    @Override
    public TodayImageWith3TextEpoxy_ layout(int arg0) {
        super.layout(arg0);
        return this;
    }

    @Override
    public TodayImageWith3TextEpoxy_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public TodayImageWith3TextEpoxy_ show() {
        super.show();
        return this;
    }

    @Override
    public TodayImageWith3TextEpoxy_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public TodayImageWith3TextEpoxy_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected TodayImageWith3TextHolder createNewHolder() {
        // Gives the framework a fresh, empty holder for each new view it creates for this model.
        return new TodayImageWith3TextHolder();
    }
    @Override
    protected int getDefaultLayout() {
        // Layout used when no layout was set through layout(int).
        return R.layout.item_image_with_3text;
    }

    @Override
    public TodayImageWith3TextEpoxy_ reset() {
        // Every field set here or by the setters is nulled before super.reset runs, so a reset
        // model compares equal to a freshly built one with the same parent state.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.urlImage = null;
        this.bgImage = null;
        this.title = null;
        this.subTitle1 = null;
        this.subTitle2 = null;
        this.epoxyId = null;
        this.onBannerClickListener = null;
        this.onInfoClickListener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Identity and type are checked first, then the parent's equality, before any field of
        // this class is compared.
        if (o == this) {
            return true;
        }
        if (!(o instanceof TodayImageWith3TextEpoxy_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TodayImageWith3TextEpoxy_ that = (TodayImageWith3TextEpoxy_) o;
        // Listeners are compared only by presence, not identity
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
        // Text and URL fields compare by value, and two nulls count as equal; a null on one side
        // only makes the models differ.
        if (urlImage != null ? !urlImage.equals(that.urlImage) : that.urlImage != null) {
            return false;
        }
        if (bgImage != null ? !bgImage.equals(that.bgImage) : that.bgImage != null) {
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
        if (epoxyId != null ? !epoxyId.equals(that.epoxyId) : that.epoxyId != null) {
            return false;
        }
        // Like the lifecycle listeners, click listeners count only by whether they are set.
        // Swapping one non-null listener for another therefore does not make the models unequal.
        if ((onBannerClickListener == null) != (that.onBannerClickListener == null)) {
            return false;
        }
        return (onInfoClickListener == null) == (that.onInfoClickListener == null);
    }

    @Override
    public int hashCode() {
        // Each field is folded in as 31 times the running result plus its part. With parent hash h
        // and only the bound listener set, the first step gives 31*h + 1 and each later step
        // multiplies by 31 again. Listeners add 1 or 0, so the result matches the presence-only
        // rules in equals.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (urlImage != null ? urlImage.hashCode() : 0);
        result = 31 * result + (bgImage != null ? bgImage.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subTitle1 != null ? subTitle1.hashCode() : 0);
        result = 31 * result + (subTitle2 != null ? subTitle2.hashCode() : 0);
        result = 31 * result + (epoxyId != null ? epoxyId.hashCode() : 0);
        result = 31 * result + (onBannerClickListener != null ? 1 : 0);
        result = 31 * result + (onInfoClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists the display strings and the two click listeners, but none of the four lifecycle
        // listeners, then appends the parent's string.
        return "TodayImageWith3TextEpoxy_{" +
                "urlImage=" + urlImage +
                ", bgImage=" + bgImage +
                ", title=" + title +
                ", subTitle1=" + subTitle1 +
                ", subTitle2=" + subTitle2 +
                ", epoxyId=" + epoxyId +
                ", onBannerClickListener=" + onBannerClickListener +
                ", onInfoClickListener=" + onInfoClickListener +
                "}" + super.toString();
    }


}
