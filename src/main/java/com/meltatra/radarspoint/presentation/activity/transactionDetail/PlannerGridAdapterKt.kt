/*
 * Shows plan items in a RecyclerView: setPlan swaps in the list and redraws, onCreateViewHolder
 * inflates item_grid_planner into a CategoryHolder, and onBindViewHolder fills the title and
 * images through Glide. Card and heart taps go to PlanListener with the item's current position,
 * so the caller decides what a selection or favourite toggle does.
 */
package com.meltatra.radarspoint.presentation.activity.transactionDetail

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.PlanModel
import com.meltatra.radarspoint.util.Contextor

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Small adapter class for banner list
 */

class PlannerGridAdapterKt(
        val context: Context,
        val listener: PlanListener
) :
        RecyclerView.Adapter<CategoryHolder>() {

    /**
     * Null until setPlan is first called; the count is then zero, so binding never runs against a
     * null list.
     */
    private var bannerList: List<PlanModel>? = null

    fun setPlan(bannerList: ArrayList<PlanModel>) {

        this.bannerList = bannerList
        // Redraws every row, since no diff of old and new list is made.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {

        return bannerList?.size ?: 0
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        // Position comes from getItemCount's range, so it is a valid index of bannerList here.
        with(bannerList!![position]) {

            holder.tvTitle.text = this.description

            // Center-crops the banner, then rounds only its top corners with radius 16 and margin
            // 0.
            val multi = MultiTransformation<Bitmap>(
                    CenterCrop(),
                    RoundedCornersTransformation(
                            16, 0,
                            RoundedCornersTransformation.CornerType.TOP
                    )
            )

            Glide.with(Contextor.getInstance().context)
                    .load(imageProduct)
                    .apply(RequestOptions.bitmapTransform(multi))
                    .into(holder.ivBanner)

            Glide.with(Contextor.getInstance().context)
                    .load(imageBrand)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.ivLogo)


            // The filled heart marks a plan whose default flag is set; both branches load an
            // image, so a recycled holder never keeps the previous row's icon.
            if (this.default) {

                Glide.with(Contextor.getInstance().context)
                        .load(R.drawable.heart_fill)
                        .into(holder.ivFav)
            } else {

                Glide.with(Contextor.getInstance().context)
                        .load(R.drawable.heart_blank)
                        .into(holder.ivFav)
            }

            holder.layout.setOnClickListener {
                // The position is read at click time, not captured at bind, so a row that moved
                // since binding still reports its current item; NO_POSITION, seen during removal
                // or relayout, drops the click.
                holder.adapterPosition.takeIf {
                    it != RecyclerView.NO_POSITION
                }?.let {
                    listener.onBannerSelect(bannerList!![it])
                }
            }

            holder.ivFav.setOnClickListener {
                holder.adapterPosition.takeIf {
                    it != RecyclerView.NO_POSITION
                }?.let {
                    listener.onFavoriteClick(it, bannerList!![it])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.item_grid_planner, parent, false)
        return CategoryHolder(view)
    }

    interface PlanListener {

        fun onBannerSelect(item: PlanModel)
        fun onFavoriteClick(position: Int, item: PlanModel)

    }
}
