package com.meltatra.radarspoint.presentation.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Fluent setter contract for the TodayImageWith3Text model; every method returns the builder, so
 * calls can be chained, and the return type is this interface, so getters on the model are not
 * reachable through it. Listener types are tied to TodayImageWith3TextEpoxy_ and
 * TodayImageWith3TextHolder, so callbacks receive the concrete model and holder. In the
 * implementing TodayImageWith3TextEpoxy_, both onBannerClickListener overloads write one field,
 * and so do both onInfoClickListener overloads, so whichever is called last wins; passing null to
 * either clears it. Every setter there also calls onMutation before storing its value.
 */
public interface TodayImageWith3TextEpoxyBuilder {
    /**
     * @param id
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder id( long id );

    /**
     * @param id
     * @param otherIds
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder id( long id,  long otherIds );

    /**
     * @param key
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder id( CharSequence key );

    /**
     * @param key
     * @param otherKeys
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder id( CharSequence key,  CharSequence... otherKeys );

    /**
     * @param key
     * @param otherKey
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder id( CharSequence key,  long otherKey );

    /**
     * @param ids
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder id( Number... ids );

    /**
     * @param layoutRes
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder layout( int layoutRes );

    /**
     * @param urlImage
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder urlImage( String urlImage );

    /**
     * @param bgImage
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder bgImage( String bgImage );

    /**
     * @param title
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder title( String title );

    /**
     * @param subTitle1
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder subTitle1( String subTitle1 );

    /**
     * @param subTitle2
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder subTitle2( String subTitle2 );

    /**
     * @param epoxyId
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder epoxyId( String epoxyId );

    /**
     * @param clickListener
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder onBannerClickListener( OnModelClickListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> clickListener );

    /**
     * @param clickListener
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder onBannerClickListener( View.OnClickListener clickListener );

    /**
     * @param clickListener
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder onInfoClickListener( OnModelClickListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> clickListener );

    /**
     * @param clickListener
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder onInfoClickListener( View.OnClickListener clickListener );

    /**
     * @param onModelBoundListener callback that will be called when the model's view is bound to an element.
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder onBind( OnModelBoundListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> onModelBoundListener );

    /**
     * @param onModelUnboundListener callback that will be called when the model's view is unbound from the element it was bound to.
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder onUnbind( OnModelUnboundListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> onModelUnboundListener );

    /**
     * @param onModelVisibilityStateChangedListener callback that will be called when the model's view visibility changes.
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder onVisibilityStateChanged( OnModelVisibilityStateChangedListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> onModelVisibilityStateChangedListener );

    /**
     * @param onModelVisibilityChangedListener callback that will be called when the model's view visibility changes.
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder onVisibilityChanged( OnModelVisibilityChangedListener<TodayImageWith3TextEpoxy_, TodayImageWith3TextHolder> onModelVisibilityChangedListener );

    /**
     * @param spanSizeCallback callback that will return the span size of this model when added to a grid.
     * @return
     * this
     */
    TodayImageWith3TextEpoxyBuilder spanSizeOverride( EpoxyModel.SpanSizeOverrideCallback spanSizeCallback );
}
