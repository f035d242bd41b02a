/*
 * Adapts a list of ImageBannerModel brands into item_search rows, each showing the partner name
 * and a rounded brand image, and reports row taps to a BrandListener. setBrandList replaces the
 * whole list and redraws every row. Until it is called, the adapter reports zero items.
 */
package com.meltatra.radarspoint.presentation.activity.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.ImageBannerModel
import com.meltatra.radarspoint.util.Contextor

class SearchAdapterKt(val context: Context, val listener: BrandListener) : RecyclerView.Adapter<BrandHolder>() {

    /**
     * This stays null until setBrandList is called. getItemCount treats null as zero, so
     * RecyclerView binds no rows before a list exists.
     */
    private var brandList: List<ImageBannerModel>? = null

    //----------------------------------------------------------------------------------------------
    interface BrandListener {
        fun onBrandSelect(item: ImageBannerModel)
    }
    //----------------------------------------------------------------------------------------------

    fun setBrandList(brandList: List<ImageBannerModel>) {
        this.brandList = brandList

        // The list is swapped wholesale with no diff, so every row is rebound.
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return brandList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false)
        return BrandHolder(view)
    }

    override fun onBindViewHolder(holder: BrandHolder, position: Int) {
        val model = brandList!![position]
        holder.tvTitle.text = model.partner

        // Glide is given Contextor's context rather than the adapter's context. RoundedCorners(16)
        // rounds the corners with a 16-pixel radius.
        Glide.with(Contextor.getInstance().context)
                .load(model.imageBrand)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
                .into(holder.ivIcon)

        holder.layout.setOnClickListener(View.OnClickListener {
            // The position is read at click time rather than captured at bind time. A row that has
            // moved since binding therefore reports the item now at its position.
            val adapterPosition = holder.adapterPosition
            // ignore clicks while the item has no position (e.g. during removal)
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onBrandSelect(brandList!![adapterPosition])
            }
        })

    }


}
