/*
 * Binds a list of category items to cards in a RecyclerView. setCategory swaps in the list and
 * redraws every row, and getItemCount reports 0 until then. onCreateViewHolder inflates one
 * CategoryHolder per card, and onBindViewHolder fills its text, loads the banner and logo through
 * Glide, and wires two tap targets to the listener. The tap handlers look up the item by the
 * holder's position at tap time, so they report the item the card shows even after the list has
 * shifted.
 */
package com.meltatra.radarspoint.presentation.activity.category

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.CategoryItemModel
import com.meltatra.radarspoint.util.Contextor

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * The context is used to inflate cards, and the listener receives both kinds of taps.
 */
class CategoryGridAdapterKt(val context: Context, val listener: CategoryGridAdapterKt.CategoryListener): RecyclerView.Adapter<CategoryHolder>() {
    interface CategoryListener {
        fun onBannerSelect(item: CategoryItemModel)
        fun onInfoSelect(item: CategoryItemModel)
    }

    /**
     * This is null until setCategory is first called, and getItemCount counts null as zero rows.
     */
    private var bannerList: List<CategoryItemModel>? = null

    /**
     * The given list is kept by reference, and notifyDataSetChanged rebinds every visible card.
     */
    fun setCategory(bannerList: ArrayList<CategoryItemModel>) {
        this.bannerList = bannerList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return bannerList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        return CategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_category, parent, false))
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val item = bannerList!![position]

        holder.tvTitle.text = item.title
        // The amount and unit are joined with no space, so a cashBack of 10 and a unit of "%" show
        // as "10%".
        holder.tvCashBack.text = "${item.cashBack}${item.cashBackUnit}"
        holder.tvSubTitle1.text = "รับ Point คืนสูงสุด"

        // Center-crop the banner and round only its top corners
        val multiTransformed = MultiTransformation(CenterCrop(),
                RoundedCornersTransformation(16, 0, RoundedCornersTransformation.CornerType.TOP))

        // The banner uses the combined transformation, with a 16 px radius and 0 margin on the top
        // corners only.
        Glide.with(Contextor.getInstance().context)
                .load(item.imageProduct)
                .apply(RequestOptions.bitmapTransform(multiTransformed))
                .into(holder.ivBanner)

        // The brand logo is cropped to a circle.
        Glide.with(Contextor.getInstance().context)
                .load(item.imageBrand)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.ivLogo)

        holder.ivInfo.setOnClickListener {
            // The position is read when the tap happens rather than taken from the bound position,
            // which can be stale after inserts or removals. It is NO_POSITION while the card is
            // being removed or a layout is pending, and then the tap is ignored.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                this@CategoryGridAdapterKt.listener.onInfoSelect(bannerList!![adapterPosition])
            }
        }

        holder.layout.setOnClickListener {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                this@CategoryGridAdapterKt.listener.onBannerSelect(bannerList!![adapterPosition])
            }
        }
    }
}
