/*
 * Shows a list of banner cards in a RecyclerView, each with a title, a cash-back line and an
 * image. setCategory must be called to supply the list and a data type, and until then the adapter
 * shows no rows. For each row, onBindViewHolder picks one of three image layouts from the item's
 * link and the data type. It sends taps back to the owner through CategoryListener.
 */
package com.meltatra.radarspoint.presentation.activity.itemGroupDetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.ImageBannerModel
import com.meltatra.radarspoint.util.Contextor

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ItemGroupDetailAdapterKt(
    val context: Context,
    val listener: CategoryListener
) : RecyclerView.Adapter<CategoryHolder>() {

    /**
     * This stays null until setCategory runs, which is why getItemCount and onBindViewHolder check
     * it or force it non-null.
     */
    private var bannerList: List<ImageBannerModel>? = null
    private var dataType = ""

    interface CategoryListener {
        fun onBannerSelect(item: ImageBannerModel)
    }

    /**
     * Replaces the whole list and redraws every row, so any old data type goes together with its
     * list.
     */
    fun setCategory(bannerList: ArrayList<ImageBannerModel>, dataType: String) {
        this.dataType = dataType
        this.bannerList = bannerList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (bannerList != null)
            bannerList!!.size
        else
            0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_grid_category, parent, false)

        return CategoryHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val data = bannerList!![position]


        holder.tvTitle.text = data.title
        // Joins the amount and its unit into one string with nothing between them.
        holder.tvCashBack.text = data.cashBack + data.cashBackUnit
        holder.tvCashBackLabel.text = "ได้รับ Point คืนสูงสุด"

        // This crops to fill the view and then rounds only the top corners with radius 16 and
        // margin 0; the three branches below share it for the product image.
        val multi = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(
                16,
                0,
                RoundedCornersTransformation.CornerType.TOP
            )
        )

        // A referral item hides the brand logo whatever the data type is. Visibility is set in
        // every branch because holders are reused, and a holder that last showed a logo would
        // otherwise keep showing it.
        if (data.link == "referral") {
            Glide.with(Contextor.getInstance().context)
                .load(data.imageProduct)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(holder.ivBanner)
            holder.ivLogo.visibility = View.GONE
        } else if (dataType.equals("promotions", true)) {
            Glide.with(Contextor.getInstance().context)
                .load(data.imageProduct)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(holder.ivBanner)
            holder.ivLogo.visibility = View.GONE

        } else {
            Glide.with(Contextor.getInstance().context)
                .load(data.imageProduct)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(holder.ivBanner)

            Glide.with(Contextor.getInstance().context)
                .load(data.imageBrand)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.ivLogo)
            holder.ivLogo.visibility = View.VISIBLE
        }


        holder.layout.setOnClickListener {
            // Reads the position when the tap happens, not when the row was bound, so a row that
            // has moved still reports the right item. Rows that have been removed report
            // NO_POSITION and are skipped.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                listener.onBannerSelect(bannerList!![pos])
            }
        }
    }

}
