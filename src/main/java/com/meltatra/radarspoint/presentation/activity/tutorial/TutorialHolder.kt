/*
 * Holds the title, description and image views of one tutorial item, looked up once when the
 * holder is created so each later bind reuses them.
 */
package com.meltatra.radarspoint.presentation.activity.tutorial

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.meltatra.radarspoint.R

class TutorialHolder(view: View): RecyclerView.ViewHolder(view) {

    val tvTitle : AppCompatTextView = view.findViewById(R.id.tvTitle)
    val tvDesc : AppCompatTextView = view.findViewById(R.id.tvDesc)
    val ivTutorial : AppCompatImageView = view.findViewById(R.id.ivTutorial)

}
