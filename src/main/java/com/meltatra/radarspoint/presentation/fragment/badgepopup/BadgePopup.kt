/*
 * Shows a badge award as a dialog with a title, a circular image loaded by Glide and an OK button
 * that closes it. newInstance packs the title and image into the fragment arguments. onViewCreated
 * reads them back, fills the views and wires the button, and onStart then sizes the window. Both
 * values reach the screen only when the title argument is non-empty.
 */
package com.meltatra.radarspoint.presentation.fragment.badgepopup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.util.Contextor

class BadgePopup : DialogFragment() {

    /**
     * Empty until onViewCreated copies the arguments; while empty, the matching view keeps its
     * layout default.
     */
    var title: String = ""
    var image: String = ""

    override fun onStart() {
        super.onStart()
        // onStart runs after onViewCreated each time the dialog starts, so this full-width,
        // wrap-content size replaces the full-screen size set there.
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_popup_badge, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was built without arguments, so create it through newInstance; an
        // empty title also skips reading the image, leaving both fields empty.
        if (arguments!!.getString("TITLE") != "") {
            title = arguments!!.getString("TITLE")!!
            image = arguments!!.getString("IMAGE")!!
        }

        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        setStyle(DialogFragment.STYLE_NO_INPUT, android.R.style.Theme)

        if(title != ""){
            view.findViewById<AppCompatTextView>(R.id.tvBadge).text = title
        }

        if(image != ""){
            Glide.with(Contextor.getInstance().context)
                .load(image)
                .apply(RequestOptions.circleCropTransform())
                .into(view.findViewById<AppCompatImageView>(R.id.ivBadge))
        }

        view.findViewById<AppCompatTextView>(R.id.tvOk).setOnClickListener {
            dialog!!.dismiss()
        }
    }

    companion object {
        /**
         * The keys must match those read in onViewCreated; arguments are kept by the fragment
         * manager when the fragment is recreated.
         */
        fun newInstance(title: String, image: String): BadgePopup {
            val dialog = BadgePopup()
            val bundle = Bundle()
            bundle.putString("TITLE", title)
            bundle.putString("IMAGE", image)
            dialog.arguments = bundle
            return dialog
        }
    }

}
