/*
 * Shows withdrawal records in a RecyclerView. A caller hands a list to setWithdrawHistoryList,
 * which stores it and redraws every row. Each row is inflated from item_withdraw_history into a
 * WithdrawHistoryItemHolder and filled in onBindViewHolder, which formats the date and amount
 * through UtilFormater, loads the plan image with Glide and colors the status text by matching the
 * status string. Until a list is set the adapter reports zero rows, so binding never reaches the
 * null list.
 */
package com.meltatra.radarspoint.presentation.activity.withdrawHistory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.WithdrawHistoryModel
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.util.UtilFormater

class WithdrawHistoryAdapterKt(val context: Context): RecyclerView.Adapter<WithdrawHistoryItemHolder>() {

    /**
     * Null until the first call to setWithdrawHistoryList; assignment keeps the caller's list
     * reference.
     */
    private var historyList: List<WithdrawHistoryModel>? = null

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so all visible rows rebind with no
     * per-item change animation.
     */
    fun setWithdrawHistoryList(historyList: ArrayList<WithdrawHistoryModel>) {
        this.historyList = historyList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, which keeps onBindViewHolder from running before data
        // arrives.
        return if(historyList != null) historyList!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithdrawHistoryItemHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_withdraw_history, parent, false)
        return WithdrawHistoryItemHolder(view)
    }

    override fun onBindViewHolder(holder: WithdrawHistoryItemHolder, position: Int) {
        // The !! relies on getItemCount, since positions exist only once historyList is non-null.
        val item = historyList!![position]
        holder.tvPlan.text = item.title
        holder.tvDate.text = UtilFormater.formatDateTime(item.date)
        holder.tvBank.text = item.bankName
        holder.tvAmount.text = UtilFormater.formatValue(item.realWithDraw)
        // Glide uses the Contextor context, not this adapter's context field; circleCropTransform
        // makes the plan image round.
        Glide.with(Contextor.getInstance().context)
            .load(item.imagePlan)
            .apply(RequestOptions.circleCropTransform())
            .into(holder.ivStatus)
        // Status matching ignores case. "pending" or the first escaped string gives yellow,
        // "approved" or either of the other two escaped strings gives green, and any other value,
        // including an empty one, gives red. Every branch sets a color, which matters because
        // recycled holders would otherwise keep an earlier row's color.
        holder.tvStatus.text = item.status
        //set status
        if(item.status.equals("pending", ignoreCase = true)
            || item.status.equals("\u0e23\u0e2d\u0e2d\u0e19\u0e38\u0e21\u0e31\u0e15\u0e34", ignoreCase = true)) {
            holder.tvStatus.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.yellow))
        } else if(item.status.equals("approved", ignoreCase = true)
            || item.status.equals("\u0e2d\u0e19\u0e38\u0e21\u0e31\u0e15\u0e34", ignoreCase = true)
            || item.status.equals("\u0e2d\u0e19\u0e38\u0e21\u0e31\u0e15\u0e34\u0e41\u0e25\u0e49\u0e27", ignoreCase = true)) {
            holder.tvStatus.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.green))
        } else {
            holder.tvStatus.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.red))
        }
    }
}
