/*
 * Turns invite history entries into rows of item_ref_history, each showing the entry's title, a
 * status label, a status colour and a round status icon. The activity hands over the whole list
 * through setRefHistoryList, which swaps the list and redraws every row. Status "1" is drawn as
 * completed in green; "0" and every other value are drawn as pending in yellow.
 */
package com.meltatra.radarspoint.presentation.activity.refHistory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.RefHistoryModel
import com.meltatra.radarspoint.util.Contextor

class RefHistoryAdapterKt(val context: Context) :
    RecyclerView.Adapter<RefHistoryItemHolder>() {
    /**
     * Stays null until the first list is set, and getItemCount returns 0 meanwhile, so the !! in
     * onBindViewHolder is not reached before a list exists.
     */
    private var historyList: List<RefHistoryModel>? = null

    fun setRefHistoryList(historyList: ArrayList<RefHistoryModel>) {
        // Keeps the caller's list object rather than a copy, and notifyDataSetChanged rebinds
        // every visible row.
        this.historyList = historyList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (historyList != null) historyList!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RefHistoryItemHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_ref_history, parent, false)
        return RefHistoryItemHolder(view)
    }

    override fun onBindViewHolder(holder: RefHistoryItemHolder, position: Int) {
        val data = historyList!![position]
        holder.tvEmail.text = data.title
        holder.tvStatus.text = getStatStr(data.status)
        // The "0" branch and the else branch set the same colour and icon, so only "1" changes the
        // look. Colours and images come from Contextor's context, not the adapter's context, and
        // Glide crops each icon to a circle.
        when {
            data.status.equals("0", ignoreCase = true) -> {
                holder.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        Contextor.getInstance().context,
                        R.color.yellow
                    )
                )
                Glide.with(Contextor.getInstance().context)
                    .load(R.drawable.ic_invitefriend_pending)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.ivStatus)
            }
            // Compared ignoring case, like the "0" branch; for a digit this acts as a plain
            // equality check.
            data.status.equals("1", ignoreCase = true) -> {
                holder.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        Contextor.getInstance().context,
                        R.color.green
                    )
                )
                Glide.with(Contextor.getInstance().context)
                    .load(R.drawable.ic_invitefriend_complete)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.ivStatus)
            }
            else -> {
                holder.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        Contextor.getInstance().context,
                        R.color.yellow
                    )
                )
                Glide.with(Contextor.getInstance().context)
                    .load(R.drawable.ic_invitefriend_pending)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.ivStatus)
            }
        }
    }

    private fun getStatStr(status: String): String {
        // The label picks the completed text only for an exact "1", which matches the coloured
        // branch above.
        return if (status == "1") "เพื่อนช้อปครบแล้ว \uD83C\uDF89" else "รอเพื่อนช้อป \uD83D\uDECD"
    }
}
