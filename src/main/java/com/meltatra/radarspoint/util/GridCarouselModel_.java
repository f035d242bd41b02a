/*
 * Configures and binds a one-row horizontal GridCarousel that shows a nested list of Epoxy models
 * and takes a full-span row. Each setter records its value plus a bit in a BitSet. The padding
 * setters and the two prefetch setters each clear their rivals' bits and reset their fields, and
 * bind reads the bits to pick one call per group before handing over the inner models. addTo
 * refuses a model whose inner models were never set, and unbind empties the carousel. Optional
 * listeners run after bind, after the inherited unbind, and before the inherited visibility
 * handling.
 */
package com.meltatra.radarspoint.util;

import android.view.ViewGroup;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;
import java.util.List;

/**
 * Epoxy model for a {@link GridCarousel}, a view built in code (no layout resource). Padding and
 * prefetch are each a group of setters: the last one set wins, and an unset group falls back to
 * the Carousel default.
 */
public class GridCarouselModel_ extends EpoxyModel<GridCarousel> implements GeneratedModel<GridCarousel>, GridCarouselModelBuilder {
  // Bits: 0 hasFixedSize, 1 numViewsToShowOnScreen, 2 initialPrefetchItemCount, 3 paddingRes,
  // 4 paddingDp, 5 padding, 6 models.
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(7);

  /**
   * Optional callbacks, null until set; equals and hashCode see only whether each one is set.
   */
  private OnModelBoundListener<GridCarouselModel_, GridCarousel> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<GridCarouselModel_, GridCarousel> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<GridCarouselModel_, GridCarousel> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<GridCarouselModel_, GridCarousel> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * These defaults are the unset state that bind falls back to: no fixed size, 0 views on screen,
   * no prefetch count, padding resource 0, and paddingDp at Carousel.NO_VALUE_SET.
   */
  private boolean hasFixedSize_Boolean = false;
  private float numViewsToShowOnScreen_Float = 0.0f;
  private int initialPrefetchItemCount_Int = 0;
  private int paddingRes_Int = 0;
  private int paddingDp_Int = Carousel.NO_VALUE_SET;
  private Carousel.Padding padding_Padding = null;
  /**
   * Null until models() is called; addTo throws while it is still unset.
   */
  private List<? extends EpoxyModel<?>> models_List;

  @Override
  public void addTo(EpoxyController controller) {
    // The required check runs at add time, so a carousel without inner models fails while the
    // controller is building, not later when it is bound.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(6)) {
      throw new IllegalStateException("A value is required for setModels");
    }
  }

  @Override
  protected int getViewType() {
    // 0 lets Epoxy give this model class a view type of its own.
    return 0;
  }

  @Override
  protected GridCarousel buildView(ViewGroup parent) {
    // MarginLayoutParams lets the parent apply margins to the carousel; width and height are fixed
    // here and not read from a layout.
    GridCarousel v = new GridCarousel(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final GridCarousel object, final int position) {
    // Only checks that no setter has run since the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final GridCarousel object) {
    super.bind(object);
    // In the padding group, only the bit of the last padding setter called is set, so exactly one
    // branch runs. For example, paddingDp(8) followed by paddingRes(r) leaves only bit 3 set and
    // calls setPaddingRes(r). If none was called, the else branch passes NO_VALUE_SET to
    // setPaddingDp.
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      object.setPaddingRes(paddingRes_Int);
    } else if (assignedAttributes_epoxyGeneratedModel.get(4)) {
      object.setPaddingDp(paddingDp_Int);
    } else if (assignedAttributes_epoxyGeneratedModel.get(5)) {
      object.setPadding(padding_Padding);
    } else {
      object.setPaddingDp(paddingDp_Int);
    }
    // Always applied, with false when it was never set.
    object.setHasFixedSize(hasFixedSize_Boolean);
    // In the prefetch group, numViewsToShowOnScreen wins if it was set last, otherwise
    // initialPrefetchItemCount; when neither was set, 0.0f goes to setNumViewsToShowOnScreen.
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
    } else if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      object.setInitialPrefetchItemCount(initialPrefetchItemCount_Int);
    } else {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
    }
    // The inner models go last, after every layout setting for this bind has been applied.
    object.setModels(models_List);
  }

  @Override
  public void handlePostBind(final GridCarousel object, int position) {
    // The callback runs before the final check, so changes a listener makes during binding are
    // reported.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public GridCarouselModel_ onBind(OnModelBoundListener<GridCarouselModel_, GridCarousel> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(GridCarousel object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Drops the inner models so a recycled carousel keeps none of them.
    object.clear();
  }

  @Override
  public GridCarouselModel_ onUnbind(OnModelUnboundListener<GridCarouselModel_, GridCarousel> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final GridCarousel object) {
    // The visibility callbacks run before the inherited handling, and the inherited method still
    // runs when no callback is set.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public GridCarouselModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GridCarouselModel_, GridCarousel> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final GridCarousel object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public GridCarouselModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<GridCarouselModel_, GridCarousel> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public GridCarouselModel_ hasFixedSize(boolean hasFixedSize) {
    // Sets bit 0 but belongs to no group, so no other field is reset.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.hasFixedSize_Boolean = hasFixedSize;
    return this;
  }

  public boolean hasFixedSize() {
    return hasFixedSize_Boolean;
  }

  @Override
  public GridCarouselModel_ numViewsToShowOnScreen(float numViewsToShowOnScreen) {
    // Claims the prefetch group: the count's bit is cleared and its field reset to 0, so bind and
    // equals ignore any earlier count.
    assignedAttributes_epoxyGeneratedModel.set(1);
    assignedAttributes_epoxyGeneratedModel.clear(2);
    this.initialPrefetchItemCount_Int = 0;
    onMutation();
    this.numViewsToShowOnScreen_Float = numViewsToShowOnScreen;
    return this;
  }

  public float numViewsToShowOnScreenFloat() {
    return numViewsToShowOnScreen_Float;
  }

  @Override
  public GridCarouselModel_ initialPrefetchItemCount(int initialPrefetchItemCount) {
    // Mirror of numViewsToShowOnScreen. For example, numViewsToShowOnScreen(2.5f) followed by
    // initialPrefetchItemCount(3) leaves 0.0f and 3, which equals a model given only
    // initialPrefetchItemCount(3).
    assignedAttributes_epoxyGeneratedModel.set(2);
    assignedAttributes_epoxyGeneratedModel.clear(1);
    this.numViewsToShowOnScreen_Float = 0.0f;
    onMutation();
    this.initialPrefetchItemCount_Int = initialPrefetchItemCount;
    return this;
  }

  public int initialPrefetchItemCountInt() {
    return initialPrefetchItemCount_Int;
  }

  @Override
  public GridCarouselModel_ paddingRes(int paddingRes) {
    // Claims the padding group: the other two bits are cleared and their fields return to
    // NO_VALUE_SET and null, which keeps equals and hashCode independent of earlier padding calls.
    assignedAttributes_epoxyGeneratedModel.set(3);
    assignedAttributes_epoxyGeneratedModel.clear(4);
    this.paddingDp_Int = Carousel.NO_VALUE_SET;
    assignedAttributes_epoxyGeneratedModel.clear(5);
    this.padding_Padding = null;
    onMutation();
    this.paddingRes_Int = paddingRes;
    return this;
  }

  public int paddingResInt() {
    return paddingRes_Int;
  }

  @Override
  public GridCarouselModel_ paddingDp(int paddingDp) {
    // Same pattern; paddingRes drops to 0 and padding to null.
    assignedAttributes_epoxyGeneratedModel.set(4);
    assignedAttributes_epoxyGeneratedModel.clear(3);
    this.paddingRes_Int = 0;
    assignedAttributes_epoxyGeneratedModel.clear(5);
    this.padding_Padding = null;
    onMutation();
    this.paddingDp_Int = paddingDp;
    return this;
  }

  public int paddingDpInt() {
    return paddingDp_Int;
  }

  @Override
  public GridCarouselModel_ padding(Carousel.Padding padding) {
    // Same pattern, with this setter's bit winning the padding branch in bind.
    assignedAttributes_epoxyGeneratedModel.set(5);
    assignedAttributes_epoxyGeneratedModel.clear(3);
    this.paddingRes_Int = 0;
    assignedAttributes_epoxyGeneratedModel.clear(4);
    this.paddingDp_Int = Carousel.NO_VALUE_SET;
    onMutation();
    this.padding_Padding = padding;
    return this;
  }

  public Carousel.Padding paddingPadding() {
    return padding_Padding;
  }

  @Override
  public GridCarouselModel_ models(List<? extends EpoxyModel<?>> models) {
    // Null is rejected here, so a set bit 6 means a non-null list at bind.
    if (models == null) {
      throw new IllegalArgumentException("models cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(6);
    onMutation();
    this.models_List = models;
    return this;
  }

  /**
   * Returns the list as it was given, not a copy.
   */
  public List<? extends EpoxyModel<?>> models() {
    return models_List;
  }

  @Override
  public GridCarouselModel_ id(long id) {
    // The id overloads delegate and return this; the carousel's id also keys the view state kept
    // because shouldSaveViewState returns true.
    super.id(id);
    return this;
  }

  @Override
  public GridCarouselModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public GridCarouselModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GridCarouselModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GridCarouselModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public GridCarouselModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public GridCarouselModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Not used for this model because buildView supplies the view; reaching it means something
    // asked for a layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public boolean shouldSaveViewState() {
    // Epoxy keeps this carousel's view state, such as its scroll position, when the view is
    // recycled and restores it on rebind, matched by model id.
    return true;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes the whole row in a grid parent: with 3 spans, 3 is returned and the carousel fills the
    // width.
    return totalSpanCount;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof GridCarouselModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GridCarouselModel_ that = (GridCarouselModel_) o;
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
    // Settings compare by value, including both members of each group, which the setters' resets
    // keep consistent.
    if (hasFixedSize_Boolean != that.hasFixedSize_Boolean) {
      return false;
    }
    // Float.compare separates 0.0f from -0.0f and counts NaN as equal to itself, unlike ==.
    if (Float.compare(that.numViewsToShowOnScreen_Float, numViewsToShowOnScreen_Float) != 0) {
      return false;
    }
    if (initialPrefetchItemCount_Int != that.initialPrefetchItemCount_Int) {
      return false;
    }
    if (paddingRes_Int != that.paddingRes_Int) {
      return false;
    }
    if (paddingDp_Int != that.paddingDp_Int) {
      return false;
    }
    if (padding_Padding != null ? !padding_Padding.equals(that.padding_Padding) : that.padding_Padding != null) {
      return false;
    }
    // The inner list compares with List.equals, so a change in any inner model makes the carousel
    // unequal and due for rebinding.
    if (models_List != null ? !models_List.equals(that.models_List) : that.models_List != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (hasFixedSize_Boolean ? 1 : 0);
    // Both 0.0f and -0.0f add 0, since != treats them as equal; any other value adds its raw bits,
    // so 1.0f adds 0x3F800000.
    result = 31 * result + (numViewsToShowOnScreen_Float != +0.0f ? Float.floatToIntBits(numViewsToShowOnScreen_Float) : 0);
    result = 31 * result + initialPrefetchItemCount_Int;
    result = 31 * result + paddingRes_Int;
    result = 31 * result + paddingDp_Int;
    result = 31 * result + (padding_Padding != null ? padding_Padding.hashCode() : 0);
    result = 31 * result + (models_List != null ? models_List.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints every setting and the inner list but no listeners, followed by the inherited
    // description.
    return "GridCarouselModel_{"
        + "hasFixedSize_Boolean=" + hasFixedSize_Boolean
        + ", numViewsToShowOnScreen_Float=" + numViewsToShowOnScreen_Float
        + ", initialPrefetchItemCount_Int=" + initialPrefetchItemCount_Int
        + ", paddingRes_Int=" + paddingRes_Int
        + ", paddingDp_Int=" + paddingDp_Int
        + ", padding_Padding=" + padding_Padding
        + ", models_List=" + models_List
        + "}" + super.toString();
  }
}
