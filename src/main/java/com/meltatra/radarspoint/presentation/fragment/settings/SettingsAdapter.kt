/*
 * Renders SettingModel rows in three layouts chosen by each model's type string: an icon-and-title
 * row, a rounded banner, or a smaller rounded image. getItemViewType maps the string to a view
 * type, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then
 * routes the row to onText, onImage or onSmallImage according to the holder's view type.
 * setSettings replaces the list and redraws all rows. A tap on any row passes the model at its
 * current position to SettingsListener.onSettingSelect.
 */
package com.meltatra.radarspoint.presentation.fragment.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.SettingModel
import com.meltatra.radarspoint.util.Contextor
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class SettingsAdapterKt(
    val context: Context,
    val listener: SettingsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var settingsList: List<SettingModel>? = null
    /**
     * These are view type ids: "text" maps to 0, "image" to 1, and "small_image" to 2.
     */
    private var TYPE_TEXT = 0
    private val TYPE_IMAGE = 1
    private val TYPE_SMALL_IMAGE = 2

    fun setSettings(settingsList: ArrayList<SettingModel>) {
        this.settingsList = settingsList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return settingsList?.size ?: 0
    }

    /**
     * The default getItemViewType returns 0, which equals TYPE_TEXT, so an unrecognised type
     * string such as "video" is drawn as a text row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (settingsList!![position].type) {
            "text" -> TYPE_TEXT
            "image" -> TYPE_IMAGE
            "small_image" -> TYPE_SMALL_IMAGE
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Only types 0 to 2 come from getItemViewType, so any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TEXT -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_setting, parent, false)
                return SettingHolder(view)
            }
            TYPE_IMAGE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_setting_image, parent, false)
                return SettingImageHolder(view)
            }
            // Small images reuse SettingImageHolder; they differ from the banner only in the
            // inflated layout.
            TYPE_SMALL_IMAGE -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_setting_small_image, parent, false)
                return SettingImageHolder(view)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * holder.itemViewType is the value getItemViewType gave when the holder was created, so each
     * cast in the helpers matches its holder class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_TEXT -> onText(holder, settingsList!![position])
            TYPE_IMAGE -> onImage(holder, settingsList!![position])
            TYPE_SMALL_IMAGE -> onSmallImage(holder, settingsList!![position])
            else -> throw IllegalArgumentException()
        }
    }

    private fun onText(holder: RecyclerView.ViewHolder, row: SettingModel) {
        val textHolder = holder as SettingHolder
        textHolder.tvTitle.text = row.title
        // The icon comes from the row's resId, loaded through Glide with the context from
        // Contextor.
        Glide.with(Contextor.getInstance().context)
            .load(row.resId)
            .into(textHolder.ivIcon)
        textHolder.layout.setOnClickListener {
            val adapterPosition = textHolder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onSettingSelect(settingsList!![adapterPosition])
            }
        }
    }

    private fun onImage(holder: RecyclerView.ViewHolder, row: SettingModel) {
        val imageHolder = holder as SettingImageHolder
        // CenterCrop fills the view first, then all four corners are rounded with radius 16 and
        // margin 0, so the rounding falls on the cropped edges.
        val multi = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(
                16,
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
        )
        // Disk caching is off here, so a bind that misses Glide's memory cache fetches the image
        // from its source again.
        Glide.with(context)
            .load(row.image)
            .apply(RequestOptions.bitmapTransform(multi))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(imageHolder.ivIcon)
        imageHolder.layout.setOnClickListener {
            val adapterPosition = imageHolder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onSettingSelect(settingsList!![adapterPosition])
            }
        }
    }

    private fun onSmallImage(holder: RecyclerView.ViewHolder, row: SettingModel) {
        val imageHolder = holder as SettingImageHolder
        val multi = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(
                16,
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
        )
        // This uses the same transformation as onImage but keeps Glide's default disk caching.
        Glide.with(context)
            .load(row.image)
            .apply(RequestOptions.bitmapTransform(multi))
            .into(imageHolder.ivIcon)
        imageHolder.layout.setOnClickListener {
            val adapterPosition = imageHolder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onSettingSelect(settingsList!![adapterPosition])
            }
        }
    }

    /**
     * The single callback receives the whole model, so the caller can act on any of its fields.
     */
    interface SettingsListener {
        fun onSettingSelect(item: SettingModel)
    }
}
