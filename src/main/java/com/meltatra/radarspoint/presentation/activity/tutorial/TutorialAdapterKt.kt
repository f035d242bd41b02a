/*
 * Binds a list of tutorial page models into inflated item views, setting title and description
 * text and loading the page image with Glide. The list is null until setTutorialList supplies it
 * and refreshes every item.
 */
package com.meltatra.radarspoint.presentation.activity.tutorial

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.ItemGroupModel
import com.meltatra.radarspoint.util.Contextor

class TutorialAdapterKt(val context: Context) : RecyclerView.Adapter<TutorialHolder>() {

    private var tutorialList : List<ItemGroupModel>? = null

    fun setTutorialList(listItem : List<ItemGroupModel>) {
        this.tutorialList = listItem
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Reports zero while no list is set, so no binding happens before setTutorialList.
        return tutorialList?.size?:0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialHolder {
        return TutorialHolder(LayoutInflater.from(context).inflate(R.layout.item_tutorial, parent, false))
    }

    override fun onBindViewHolder(holder: TutorialHolder, position: Int) {
        // The non-null assertion relies on getItemCount keeping binding from running before a list
        // is set.
        val listModel = tutorialList!![position]
        holder.tvTitle.text = listModel.title
        holder.tvDesc.text = listModel.description
        Glide.with(Contextor.getInstance().context).load(listModel.resImage).into(holder.ivTutorial)
    }

}
