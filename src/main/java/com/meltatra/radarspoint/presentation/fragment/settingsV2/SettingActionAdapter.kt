/*
 * Shows SettingModel rows in a RecyclerView. setSettingAction swaps in a new list and triggers a
 * full rebind. onBindViewHolder fills each SettingActionHolder with a title and icon, and passes a
 * tap on the row to SettingActionListener.
 */
package com.meltatra.radarspoint.presentation.fragment.settingsV2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.SettingModel
import com.meltatra.radarspoint.util.Contextor

class SettingActionAdapterKt(
    val context: Context,
    val listener: SettingActionListener,
) : RecyclerView.Adapter<SettingActionHolder>() {
    private var actionList: List<SettingModel>? = null

    fun setSettingAction(actionList: ArrayList<SettingModel>) {
        // The list is kept by reference and not copied, so later edits to it appear only after
        // another notify call.
        this.actionList = actionList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return actionList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingActionHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_setting_v2, parent, false)
        return SettingActionHolder(view)
    }

    override fun onBindViewHolder(holder: SettingActionHolder, position: Int) {
        // The !! is safe only because getItemCount reports 0 until setSettingAction runs, so no
        // row is bound before then.
        val model = actionList!![position]

        holder.tvTitle.text = model.title
        Glide.with(Contextor.getInstance().context).load(model.resId).into(holder.ivAction)
        holder.layout.setOnClickListener {
            // The position is read when the tap happens, not captured at bind time, so the tap
            // still maps to the right model after rows move. It is NO_POSITION while the holder is
            // being removed or is waiting for layout.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onActionSelect(actionList!![adapterPosition])
            }
        }
    }

    /**
     * Listener - interface for action select
     */
    interface SettingActionListener {
        fun onActionSelect(item: SettingModel)
    }
}
