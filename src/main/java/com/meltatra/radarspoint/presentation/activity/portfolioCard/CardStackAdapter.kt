/*
 * Binds a list of PlanModel items into RecyclerView cards. Each card shows pending and
 * withdrawable points formatted by UtilFormater, a signed change in parentheses coloured by its
 * sign, and a plan image that Glide loads from an address built from plan_id. setPlan only
 * replaces the list reference and does not notify the adapter, so views refresh only when the
 * caller notifies it. getSpots returns that same backing list, and colours are resolved through
 * the context held by Contextor.
 */
package com.meltatra.radarspoint.presentation.activity.portfolioCard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.PlanModel
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.util.UtilFormater

class CardStackAdapter : RecyclerView.Adapter<CardStackAdapter.ViewHolder>() {

    private var bannerList: List<PlanModel> = ArrayList<PlanModel>()

    fun setPlan(bannerList: List<PlanModel>) {
        this.bannerList = bannerList
    }

    /**
     * Looks up the card's views once per holder so that binding does not repeat findViewById; the
     * image is found as a RoundedImageView but stored as an ImageView.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvInvesting: TextView
        var tvChange: TextView
        var tvWaiting: TextView
        var image: ImageView
        var layoutWaiting: LinearLayout

        init {
            tvInvesting = view.findViewById(R.id.tvInvested)
            tvChange = view.findViewById(R.id.tvChange)
            tvWaiting = view.findViewById(R.id.tvWaiting)
            image = view.findViewById<RoundedImageView>(R.id.item_image)
            layoutWaiting = view.findViewById(R.id.layout_waiting)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_spot, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = bannerList[position]
        holder.tvWaiting.text = UtilFormater.formatValue(model.pendingPoint)
        holder.tvInvesting.text = UtilFormater.formatValue(model.withdrawablePoint).toString()
        // A change of 2.5 gives "(+" followed by the formatted value and then ")". A negative
        // change relies on the formatter for its minus sign.
        holder.tvChange.text = "(${changeWithOperator(model.change)})"
        changeColor(model.change, holder.tvChange)


        // The comparison is exact, so only a pending value of 0.0 hides the row, and INVISIBLE
        // keeps its space. Both branches set visibility because holders are recycled.
        if (model.pendingPoint == 0.0) {
            holder.layoutWaiting.visibility = View.INVISIBLE
        } else {
            holder.layoutWaiting.visibility = View.VISIBLE
        }

        // Glide.with(view) ties the request to that view, so a recycled holder's new load replaces
        // the previous one.
        Glide.with(holder.image)
            .load("https://storage.images.example/images/plan/card/InvestmentPlan_" + model.plan_id + ".jpg")
            .centerCrop()
            .into(holder.image)

        holder.itemView.setOnClickListener(View.OnClickListener {

        })

    }

    /**
     * Only strictly positive changes get an explicit "+", while zero and negative values go to the
     * formatter unchanged.
     */
    private fun changeWithOperator(change: Double): String {
        return if (change > 0) {
            "+" + UtilFormater.formatValue(change)
        } else {
            UtilFormater.formatValue(change)
        }
    }


    /**
     * Green above zero, red below zero, yellow for exactly zero. A null change leaves the text
     * colour from whatever item the recycled holder showed before.
     */
    private fun changeColor(change: Double?, view: TextView) {
        if (change == null) return
        if (change > 0)
            view.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.green))
        else if (change < 0)
            view.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.red))
        else
            view.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.yellow))
    }

    /**
     * The count follows the list reference last passed to setPlan.
     */
    override fun getItemCount(): Int {
        return bannerList.size
    }

    fun getSpots(): List<PlanModel> {
        return bannerList
    }

}
