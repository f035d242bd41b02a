/*
 * Turns a list of PlanModel objects into withdraw rows: each row shows the title, the formatted
 * withdrawable and pending points, a signed and colored change figure, and a round-cropped brand
 * logo. PortfolioActivity supplies the list through setWithdrawableList, which redraws every row,
 * and receives row taps through WithdrawableListener.
 */
package com.meltatra.radarspoint.presentation.activity.portfolio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.PlanModel
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.util.UtilFormater

@Suppress("ConstantConditionIf")
class PortfolioAdapterKt(val context: Context,
                         val listener: WithdrawableListener
) : RecyclerView.Adapter<CategoryHolder>() {

    /**
     * Null until setWithdrawableList is first called; meanwhile getItemCount reports 0, so
     * onBindViewHolder is never reached with a null list.
     */
    private var bannerList: List<PlanModel>? = null

    fun setWithdrawableList(bannerList: ArrayList<PlanModel>) {
        this.bannerList = bannerList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return bannerList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        val v: View = LayoutInflater.from(context)
                .inflate(R.layout.item_row_withdraw, parent, false)
        return CategoryHolder(v)
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val model = bannerList!![position]

        holder.tvTitle.text = model.title
        holder.tvPending.text = UtilFormater.formatValue(model.pendingPoint)
        holder.tvAmount.text = UtilFormater.formatValue(model.withdrawablePoint).toString()
        holder.tvChange.text = "(" + changeWithOperator(model.change) + ")"
        changeColor(model.change, holder.tvChange)
        // Both branches set visibility because holders are recycled; INVISIBLE keeps the block's
        // layout space, unlike GONE.
        if (model.pendingPoint == 0.0) {
            holder.layoutPending.visibility = View.INVISIBLE
        }else{
            holder.layoutPending.visibility = View.VISIBLE
        }

        val context = Contextor.getInstance().getContext()
        Glide.with(context).load(model.imageBrand)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.ivLogo)


        // The position is read at tap time rather than captured at bind time, so it matches the
        // current list; NO_POSITION means the holder no longer stands for an item, and the tap is
        // dropped.
        holder.layout.setOnClickListener {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onBannerSelect(bannerList!![adapterPosition])
            }
        }

    }

    interface WithdrawableListener {
        fun onBannerSelect(item: PlanModel)
    }

    /**
     * Only positive values get an explicit plus sign: for a change of 2.5 the row shows "(+"
     * followed by formatValue(2.5) and ")". Zero and negative values use the formatter output
     * unchanged.
     */
    private fun changeWithOperator(change: Double): String {
        if (change > 0) {
            return "+" + UtilFormater.formatValue(change)
        } else {
            return UtilFormater.formatValue(change)

        }

    }

    /**
     * Positive is green, negative red and zero yellow. A null change returns early and leaves
     * whatever color the recycled view last had.
     */
    private fun changeColor(change: Double?, view: AppCompatTextView) {
        if (change == null) return
        if (change > 0) {
            view.setTextColor(ContextCompat.getColor(context, R.color.green))
        } else if (change < 0) {
            view.setTextColor(ContextCompat.getColor(context, R.color.red))
        } else {
            view.setTextColor(ContextCompat.getColor(context, R.color.yellow))
        }
    }
}
