/*
 * Binds a list of PlanModel entries into grid cells for the withdraw screen. setWithdrawableList
 * replaces the whole data set and redraws every cell. Each bind sets the title and the formatted
 * withdrawable and pending points, and loads the product and brand images through Glide. A tap on
 * a cell is passed to the listener with the model at the cell's current position.
 */
package com.meltatra.radarspoint.presentation.activity.withdraw

import android.content.Context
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
import com.meltatra.radarspoint.util.UtilFormater
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class WithdrawGridAdapterKt constructor(val context: Context, val listener: WithdrawableListener) :
    RecyclerView.Adapter<CategoryHolder>() {

    interface WithdrawableListener {
        fun onBannerSelect(item: PlanModel)
    }

    /**
     * Null until the first setWithdrawableList call, so getItemCount returns 0 and the non-null
     * assertions in onBindViewHolder are not reached before data arrives.
     */
    private var bannerList: List<PlanModel>? = null

    fun setWithdrawableList(bannerList: ArrayList<PlanModel>) {
        this.bannerList = bannerList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (null != bannerList) {
            bannerList!!.size
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_grid_withdraw, parent, false)
        return CategoryHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val model = bannerList!![position]

        holder.tvTitle.text = model.title
        holder.tvAmount.text = UtilFormater.formatValue(model.withdrawablePoint)
        holder.tvPending.text = UtilFormater.formatValue(model.pendingPoint)

        // Crops the product image to fill the view, then rounds only its top corners with radius
        // 16 and margin 0.
        val multi = MultiTransformation(CenterCrop(), RoundedCornersTransformation(16, 0, RoundedCornersTransformation.CornerType.TOP))

        Glide.with(Contextor.getInstance().context)
            .load(model.imageProduct)
            .apply(RequestOptions.bitmapTransform(multi))
            .into(holder.ivBanner)

        Glide.with(Contextor.getInstance().context).load(model.imageBrand)
            .apply(RequestOptions.circleCropTransform())
            .into(holder.ivLogo)

        holder.layout.setOnClickListener {
            // The position is read at click time instead of being captured at bind, so taps still
            // resolve after items shift; NO_POSITION, used while the item is detached or pending,
            // is skipped.
            val holderPos = holder.adapterPosition
            if (holderPos != RecyclerView.NO_POSITION) {
                listener.onBannerSelect(bannerList!![holderPos])
            }
        }
    }
}
