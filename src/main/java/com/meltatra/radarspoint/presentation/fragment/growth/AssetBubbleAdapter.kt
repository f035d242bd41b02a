/*
 * Lists PlanModel items as circular brand images, one item_port_icon row each held in a
 * CategoryHolder, and reports a tapped item through AssetListener. setAssetList replaces the whole
 * list, and every bind and tap reads from that list.
 */
package com.meltatra.radarspoint.presentation.fragment.growth

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.PlanModel
import com.meltatra.radarspoint.util.Contextor

class AssetBubbleAdapterKt(
    val context: Context,
    val listener: AssetListener
) : RecyclerView.Adapter<CategoryHolder>() {

    interface AssetListener {
        fun onAssetSelect(item: PlanModel)
    }

    private var assetList: MutableList<PlanModel>? = null

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row; until this is first
     * called the adapter reports zero items.
     */
    fun setAssetList(assetList: ArrayList<PlanModel>) {
        this.assetList = assetList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return assetList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_port_icon, parent, false)
        return CategoryHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val item = assetList!![position]

        Glide.with(Contextor.getInstance().context)
            .load(item.imageBrand)
            .apply(RequestOptions.circleCropTransform())
            .into(holder.ivLogo)

        holder.ivLogo.setOnClickListener {
            // Reads the position at tap time rather than the bound position, so a moved row
            // reports its current item; taps on a row no longer in the list are ignored.
            val index = holder.adapterPosition
            if (index != RecyclerView.NO_POSITION) {
                listener.onAssetSelect(assetList!![index])
            }
        }
    }

}
