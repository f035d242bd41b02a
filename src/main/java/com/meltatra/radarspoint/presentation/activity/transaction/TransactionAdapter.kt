/*
 * Shows transaction records in a RecyclerView, with each row inflated from item_transaction and
 * filled from one TransactionModel. The caller supplies rows through setTransactionsList, which
 * replaces the stored list and redraws every row; until then the count is zero. Binding uses
 * statusId to choose the status colour and to show or hide the countdown, date and change-plan
 * views. Taps go to the TransactionsListener given at construction, and each tap looks up its row
 * by the adapter position current at click time.
 */
package com.meltatra.radarspoint.presentation.activity.transaction

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.TransactionModel
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.util.UtilFormater

class TransactionAdapterKt(val context: Context, val listener: TransactionsListener) : RecyclerView.Adapter<TransactionHolder>() {

    /**
     * Null until setTransactionsList is first called; getItemCount treats null as empty, so the
     * non-null assertions in onBindViewHolder are only reached once a list is set.
     */
    private var transactionsList: List<TransactionModel>? = null

    fun setTransactionsList(transactionsList: List<TransactionModel>) {
        // The list is stored by reference, and notifyDataSetChanged rebinds every visible row
        // without item animations.
        this.transactionsList = transactionsList
        this.notifyDataSetChanged()
    }

    /**
     * The change-plan area and the row body pass the tapped model, while the order-info icon and
     * the order value pass nothing.
     */
    interface TransactionsListener {
        fun onTransactionSelect(item: TransactionModel)
        fun onStatusSelect(item: TransactionModel)
        fun onOrderInfoSelect()
    }

    override fun getItemCount(): Int {
        return if (transactionsList != null) transactionsList!!.size else 0
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false)
        return TransactionHolder(root)
    }


    override fun onBindViewHolder(holder: TransactionHolder, position: Int) {
        val item = transactionsList!![position]
        holder.tvTitle.text = "${item.prefix} ${item.planName}"
        holder.tvValue.text = UtilFormater.formatValue(item.value)
        holder.tvOrderValue.text = "฿ ${UtilFormater.formatValue(item.orderValue)}"
        // Pending points from the invite-friends partner get their own label
        if (item.statusId == 0 && item.partner.contains("Invite Friends")) {
            holder.tvStatus.text = "Point ชวนเพื่อน"
        } else {
            holder.tvStatus.text = item.status
        }
        // An empty orderId shows N/A instead of a bare label.
        if (item.orderId != "") {
            holder.tvOrderId.text = "Order ID: ${item.orderId}"
        } else {
            holder.tvOrderId.text = "Order ID: N/A"
        }
        holder.tvDate.text = UtilFormater.formatDateTime(item.timestamp)
        // Only pending rows (statusId 0) show the remaining-time text; INVISIBLE still reserves
        // the view's space in the layout.
        if (item.statusId == 0) {
            holder.tvCountdown.text = item.diffTime
            holder.tvCountdown.visibility = View.VISIBLE
        } else {
            holder.tvCountdown.visibility = View.INVISIBLE
        }
        // Every branch sets the colour and all three visibilities, because a recycled holder keeps
        // whatever the previous row set. For example, statusId 3 gives red status text, hides the
        // change-plan area and shows status and date, while statusId 0 hides status and date and
        // shows the change-plan area instead.
        if (item.statusId == 0) {
            holder.tvStatus.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.yellow))
            holder.tvStatus.visibility = View.GONE
            holder.layoutChangePlan.visibility = View.VISIBLE
            holder.tvDate.visibility = View.GONE
        } else if (item.statusId == 2) {
            holder.tvStatus.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.green))
            holder.layoutChangePlan.visibility = View.GONE
            holder.tvStatus.visibility = View.VISIBLE
            holder.tvDate.visibility = View.VISIBLE
        } else if (item.statusId == 3) {
            holder.tvStatus.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.red))
            holder.layoutChangePlan.visibility = View.GONE
            holder.tvStatus.visibility = View.VISIBLE
            holder.tvDate.visibility = View.VISIBLE
        } else {
            holder.tvStatus.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.theme_text_black_color))
            holder.layoutChangePlan.visibility = View.GONE
            holder.tvStatus.visibility = View.VISIBLE
            holder.tvDate.visibility = View.VISIBLE
        }

        Glide.with(Contextor.getInstance().context).load(item.logo).apply(RequestOptions.circleCropTransform()).into(holder.ivIcon)
        Glide.with(Contextor.getInstance().context).load(item.imagePlan).apply(RequestOptions.circleCropTransform()).into(holder.ivInvest)

        holder.layoutChangePlan.setOnClickListener {
            // The position is read at tap time, not captured at bind, so it follows later inserts
            // or removals; NO_POSITION means the row is being removed or is not yet laid out.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onTransactionSelect(transactionsList!![position])
            }
        }

        holder.layout.setOnClickListener{
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onStatusSelect(transactionsList!![position])
            }
        }

        // The info icon and the order value both raise the same order-info callback.
        holder.ivOrderInfo.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                listener.onOrderInfoSelect()
            }
        }

        holder.tvOrderValue.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                listener.onOrderInfoSelect()
            }
        }

        // This runs last, so a confirmed row with statusId 2 gets this text in place of the status
        // set above, plus a white background. Every other row gets a transparent background, which
        // clears a white one left on a recycled view.
        if (item.confirm) {
            if(item.statusId == 2) {
                holder.tvStatus.text = "อนุมัติจากร้านค้าแล้ว"
                holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            } else {
                holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            }
        } else {
            holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }

    }
}
