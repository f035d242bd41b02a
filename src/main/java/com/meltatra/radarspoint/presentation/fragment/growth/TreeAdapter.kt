/*
 * Lists IslandModel entries in a RecyclerView; each row shows a title, a description, a
 * Glide-loaded plant image, and a lock overlay when the entry is locked. The owner supplies data
 * through setTreeList, and the adapter reports zero rows until then. A tap on the plant image
 * reports the row position to TreeListener.onTreeSelect, and a tap elsewhere on the row calls
 * onWhatsPoint. Each time a row is attached, its plant image starts the move_up_down animation.
 */
package com.meltatra.radarspoint.presentation.fragment.growth

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.IslandModel
import com.meltatra.radarspoint.util.Contextor

class TreeAdapterKt(
    val context: Context,
    val listener: TreeListener
) : RecyclerView.Adapter<TransactionHolder>() {

    /**
     * This stays null until setTreeList runs, and getItemCount then returns 0, so no row is bound
     * before data exists.
     */
    private var treeList: List<IslandModel>? = null

    fun setTreeList(treeList: List<IslandModel>) {
        this.treeList = treeList
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return treeList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tree, parent, false)
        return TransactionHolder(view)
    }

    override fun onBindViewHolder(holder: TransactionHolder, position: Int) {
        val model = treeList!![position]
        holder.tvLevel.text = model.title
        holder.tvLevelDesc.text = model.desc
        // Both branches set visibility because holders are recycled, and a reused locked row would
        // otherwise keep its overlay.
        if (model.lock) {
            holder.layoutLock.visibility = View.VISIBLE
        } else {
            holder.layoutLock.visibility = View.GONE
        }
        Glide.with(Contextor.getInstance().context)
            .load(model.image)
            .into(holder.ivPlant)

        holder.ivPlant.setOnClickListener {
            // The position is read at click time rather than captured at bind, so it stays correct
            // after moves. NO_POSITION during removal or layout skips the callback.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onTreeSelect(adapterPosition)
            }
        }

        holder.layout.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                listener.onWhatsPoint()
            }
        }
    }

    /**
     * This runs whenever a row scrolls into view, so the animation replays on each reappearance.
     */
    override fun onViewAttachedToWindow(holder: TransactionHolder) {
        super.onViewAttachedToWindow(holder)
        val animation = AnimationUtils.loadAnimation(context, R.anim.move_up_down)
        holder.ivPlant.startAnimation(animation)
    }

    interface TreeListener {
        fun onTreeSelect(position: Int)
        fun onWhatsPoint()
    }
}
