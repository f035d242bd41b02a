/*
 * Shows an alert dialog, titled with the app name, for each MessageEventNoti posted on the default
 * EventBus. It also wraps the base context with ViewPump. The activity subscribes in onResume and
 * unsubscribes in onPause, so only a resumed activity gets these events.
 */
package com.meltatra.radarspoint.presentation.activity.baseActivity

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.data.model.eventBus.MessageEventNoti

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEventNoti) {

         // The event's message becomes the dialog body.
         showDialogNoti(getString(R.string.app_name),event.message)
    }

    private fun showDialogNoti(title:String, message:String) {

        runOnUiThread(Runnable() {
            val dialog = AlertDialog.Builder(this)
                    .setPositiveButton(R.string.title_ok) { _, _ ->
                    }
                    .setMessage(message)
                    .setTitle(title).create()
            // The OK button has an empty listener, so tapping it only dismisses the dialog.
            dialog.show()
        })
    }
    override fun onResume() {
        super.onResume()
        // Each onResume must be matched by onPause, so the object is never registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
