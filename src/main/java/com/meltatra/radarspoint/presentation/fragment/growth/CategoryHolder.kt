/*
 * Holds the logo image view of one asset row, looked up once when the holder is created.
 */
package com.meltatra.radarspoint.presentation.fragment.growth

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.meltatra.radarspoint.R

class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {

    val ivLogo = itemView.findViewById(R.id.ivLogo) as AppCompatImageView

}
