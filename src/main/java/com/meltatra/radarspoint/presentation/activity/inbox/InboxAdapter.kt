/*
 * Binds a list of inbox entries to a RecyclerView, using one of three row layouts chosen by each
 * entry's type string. setInboxList supplies the data and getItemViewType maps each entry to a
 * type. onCreateViewHolder inflates the matching holder, and onBindViewHolder hands it to a
 * per-type fill method. Each fill method sets texts and Glide images and reports taps to the
 * InboxListener given at construction.
 */
package com.meltatra.radarspoint.presentation.activity.inbox

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.InboxModel
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.util.UtilFormater
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class InboxAdapterKt(val context: Context, val listener: InboxListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setInboxList runs; getItemCount then returns 0, so the !! dereferences below are
     * not reached.
     */
    private var inboxList: List<InboxModel>? = null
    /**
     * These values double as view type ids; TYPE_TRANSACTION is 0, which is also the base
     * adapter's default type.
     */
    private var TYPE_TRANSACTION = 0
    private val TYPE_PROMOTION = 1
    private val TYPE_LINK = 2

    /**
     * Every row is rebound, with no per-item change events or animations.
     */
    fun setInboxList(inboxList: List<InboxModel>) {
        this.inboxList = inboxList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.inboxList?.size ?: 0
    }

    /**
     * Matching is exact and case-sensitive. Any other string, such as "link", falls to the base
     * method, which returns 0, so that entry gets the transaction layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when(inboxList!![position].type){
            "Transaction" -> TYPE_TRANSACTION
            "Link" -> TYPE_LINK
            "Promotion" -> TYPE_PROMOTION
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        if(viewType == TYPE_TRANSACTION){
            holder = TransactionHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_transaction_inbox,
                    parent, false
                )
            )
        }else if (viewType == TYPE_PROMOTION){
            holder = InboxHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_inbox,
                    parent, false
                )
            )
        }else if (viewType == TYPE_LINK){
            holder = InboxLinkHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_inbox_link,
                    parent, false
                )
            )
        }else{
           throw IllegalArgumentException()
        }

        return holder
    }

    /**
     * Dispatches on the type stored in the holder when it was created, so each fill method's cast
     * matches its holder class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder.getItemViewType()){
            TYPE_TRANSACTION -> onInitTransaction(holder, inboxList!![position])
            TYPE_PROMOTION -> onInitPromotion(holder, inboxList!![position])
            TYPE_LINK -> onInitLink(holder, inboxList!![position])
            else -> throw IllegalArgumentException()
        }
    }

    private fun onInitTransaction(holder: RecyclerView.ViewHolder, item: InboxModel) = with(holder as TransactionHolder){

        // statusId 2 selects the first title wording and every other status the second; both name
        // the partner.
        if(item.statusId == 2){
            tvTitle.text = "ยินดีด้วย 🎉 คุณได้เป็นเจ้าของ ${item.partner}"
        }else{
            tvTitle.text = "ยินดีด้วย 🎉 คุณได้รับ Point จาก ${item.partner}"
        }

        // tvValue shows a non-empty value other than "0"; otherwise it is cleared, so a recycled
        // row does not keep the previous row's value.
        if(item.value != ""  && item.value != "0"){
            tvValue.text = UtilFormater.formatValue(item.value)
        } else {
            tvValue.text = ""
        }

        tvDate.text = UtilFormater.formatDateTime(item.timestamp)

        // Glide cancels any earlier request on the same ImageView, so a recycled row does not get
        // a late image from its former entry.
        Glide.with(Contextor.getInstance().context)
            .load(item.logo)
            .apply(RequestOptions.circleCropTransform())
            .into(ivIcon)

        // The position is read at tap time rather than captured at bind, so the entry now at that
        // row is reported. NO_POSITION, seen during removal or before layout, is ignored.
        layout.setOnClickListener {
            val pos = adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                listener.onInboxSelect(inboxList!!.get(pos))
            }
        }

    }

    private fun onInitPromotion(holder: RecyclerView.ViewHolder, row: InboxModel) = with(holder as InboxHolder){

        this.tvTitle.text = row.title
        this.tvDesc.text = row.description
        this.tvDate.text = UtilFormater.formatDateTime(row.timestamp)


        Glide.with(Contextor.getInstance().context)
            .load(row.logo)
            .apply(RequestOptions.circleCropTransform())
            .into(ivLogo)

        this.layout.setOnClickListener {
            var pos = adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                listener.onInboxSelect(inboxList!!.get(pos))
            }
        }

    }

    /**
     * Fills the same fields as the promotion row, plus a banner loaded from imagePlanBg.
     */
    private fun onInitLink(holder: RecyclerView.ViewHolder, row: InboxModel) = with(holder as InboxLinkHolder){

        this.tvTitle.text = row.title
        this.tvDesc.text = row.description
        this.tvDate.text = UtilFormater.formatDateTime(row.timestamp)

        Glide.with(Contextor.getInstance().context)
            .load(row.logo)
            .apply(RequestOptions.circleCropTransform())
            .into(ivLogo)

        // CenterInside scales the image to fit without cropping; then all four corners of the
        // result are rounded with radius 16 and no margin.
        val multi = MultiTransformation(CenterInside(), RoundedCornersTransformation(16, 0, RoundedCornersTransformation.CornerType.ALL))

        Glide.with(Contextor.getInstance().context)
            .load(row.imagePlanBg)
            .apply(RequestOptions.bitmapTransform(multi))
            .into(ivBanner)

        this.layout.setOnClickListener {
            var pos = adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                listener.onInboxSelect(inboxList!!.get(pos))
            }
        }

    }

    /**
     * Called once per tap with the InboxModel at the tapped row.
     */
    interface InboxListener {
        fun onInboxSelect(item: InboxModel)
    }
}
