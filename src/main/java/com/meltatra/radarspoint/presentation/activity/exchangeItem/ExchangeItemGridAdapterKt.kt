/*
 * Shows exchange items as grid cards whose data the hosting screen supplies through
 * setWithdrawableList. The list starts as null, and the adapter reports zero items until a list
 * arrives. Binding fills in each card's title and its point cost, and Glide loads the product
 * image into the card. A tap on a card looks up the item at the card's current position and hands
 * it to the ExchangeItemListener.
 */
package com.meltatra.radarspoint.presentation.activity.exchangeItem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.ExchangeItemModel
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.util.UtilFormater
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.util.ArrayList

class ExchangeItemGridAdapterKt(
    val context: Context,
    val listener: ExchangeItemListener
) : RecyclerView.Adapter<ExchangeItemHolder>() {

    /**
     * The adapter keeps the caller's list reference without copying it, so changes the caller
     * makes later show up only after another notify.
     */
    private var bannerList: List<ExchangeItemModel>? = null

    /**
     * notifyDataSetChanged rebinds every visible card, because the new list may differ from the
     * old one in size and order.
     */
    fun setWithdrawableList(bannerList: ArrayList<ExchangeItemModel>) {
        this.bannerList = bannerList
        notifyDataSetChanged()
    }

    interface ExchangeItemListener {
        fun onBannerSelect(item: ExchangeItemModel)
    }

    /**
     * The item count is zero while the list is null, so onBindViewHolder is never asked for a
     * position before a list is set.
     */
    override fun getItemCount() = bannerList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExchangeItemHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_grid_exchangeitem, parent, false)
        return ExchangeItemHolder(view)
    }

    override fun onBindViewHolder(holder: ExchangeItemHolder, position: Int) {
        val item: ExchangeItemModel = bannerList!![position]
        val pointExchange: Double = item.point
        holder.tvTitle.text = item.title
        // The point value is formatted with no decimal part and then followed by the word Point.
        val point = "${UtilFormater.formatValueNoDecimal(pointExchange)} Point"
        holder.tvPending.text = point

        // The image is fitted inside its view without cropping, and only its top corners are
        // rounded, with a radius of 16 and no margin.
        val corners = MultiTransformation(
            CenterInside(),
            RoundedCornersTransformation(16, 0, RoundedCornersTransformation.CornerType.TOP)
        )
        Glide.with(Contextor.getInstance().context)
            .load(item.image_product)
            .apply(RequestOptions.bitmapTransform(corners))
            .into(holder.ivBanner)
        holder.layout.setOnClickListener {
            // The position is read when the tap happens, not when the card was bound, so a card
            // that has moved since binding still reports its current item. NO_POSITION means the
            // card is not mapped to any item, for example while it is being removed.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                listener.onBannerSelect(this.bannerList!![pos])
            }
        }
    }
}
