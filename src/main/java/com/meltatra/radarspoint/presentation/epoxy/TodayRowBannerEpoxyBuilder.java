package com.meltatra.radarspoint.presentation.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Fluent setter contract for the TodayRowBanner model; every method returns the builder so calls
 * can be chained, and the return type is this interface rather than the model. Compared with the
 * TodayImageWith3Text builder, it has no bgImage or epoxyId setter and only one click listener.
 * That listener comes in two overloads: one receives the TodayRowBannerEpoxy_ model and
 * TodayRowBannerHolder, the other is a plain View.OnClickListener. The lifecycle and visibility
 * callbacks are typed to the same model and holder, and spanSizeOverride sets the span size used
 * when the model is added to a grid.
 */
public interface TodayRowBannerEpoxyBuilder {
    /**
     * @param id
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder id( long id );

    /**
     * @param id
     * @param otherIds
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder id( long id,  long otherIds );

    /**
     * @param key
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder id( CharSequence key );

    /**
     * @param key
     * @param otherKeys
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder id( CharSequence key,  CharSequence... otherKeys );

    /**
     * @param key
     * @param otherKey
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder id( CharSequence key,  long otherKey );

    /**
     * @param ids
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder id( Number... ids );

    /**
     * @param layoutRes
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder layout( int layoutRes );

    /**
     * @param urlImage
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder urlImage( String urlImage );

    /**
     * @param title
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder title( String title );

    /**
     * @param subTitle1
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder subTitle1( String subTitle1 );

    /**
     * @param subTitle2
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder subTitle2( String subTitle2 );

    /**
     * @param clickListener
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder clickListener( OnModelClickListener<TodayRowBannerEpoxy_, TodayRowBannerHolder> clickListener );

    /**
     * @param clickListener
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder clickListener( View.OnClickListener clickListener );

    /**
     * @param onModelBoundListener callback that will be called when the model's view is bound to an element.
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder onBind( OnModelBoundListener<TodayRowBannerEpoxy_, TodayRowBannerHolder> onModelBoundListener );

    /**
     * @param onModelUnboundListener callback that will be called when the model's view is unbound from the element it was bound to.
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder onUnbind( OnModelUnboundListener<TodayRowBannerEpoxy_, TodayRowBannerHolder> onModelUnboundListener );

    /**
     * @param onModelVisibilityStateChangedListener callback that will be called when the model's view visibility changes.
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder onVisibilityStateChanged( OnModelVisibilityStateChangedListener<TodayRowBannerEpoxy_, TodayRowBannerHolder> onModelVisibilityStateChangedListener );

    /**
     * @param onModelVisibilityChangedListener callback that will be called when the model's view visibility changes.
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder onVisibilityChanged( OnModelVisibilityChangedListener<TodayRowBannerEpoxy_, TodayRowBannerHolder> onModelVisibilityChangedListener );

    /**
     * @param spanSizeCallback callback that will return the span size of this model when added to a grid.
     * @return
     * this
     */
    TodayRowBannerEpoxyBuilder spanSizeOverride( EpoxyModel.SpanSizeOverrideCallback spanSizeCallback );
}
