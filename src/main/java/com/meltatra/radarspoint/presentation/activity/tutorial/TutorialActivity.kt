/*
 * Runs a swipeable tutorial of five fixed pages in a horizontal RecyclerView with snapping and a
 * page indicator. The shared position field holds the current page. The snap listener writes it
 * when the user swipes, and movePager writes it when the link button is tapped. Both paths switch
 * the link button between a plain next style and a highlighted shop-now style on the last page.
 * Tapping the link on the last page, or the close button, finishes the activity, and onDestroy
 * then sends the tutorial-complete analytic event.
 */
package com.meltatra.radarspoint.presentation.activity.tutorial

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.ItemGroupModel
import com.meltatra.radarspoint.util.OnSnapPositionChangeListener
import com.meltatra.radarspoint.util.SnapOnScrollListener
import com.meltatra.radarspoint.util.attachSnapHelperWithListener
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.activity_tutorial.*

class TutorialActivity : AppCompatActivity(), View.OnClickListener, OnSnapPositionChangeListener {

    // Created on first use, which in this class is only in onDestroy; the component injects the
    // view model's dependencies before it is returned.
    private val analyticViewModel : AnalyticViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(AnalyticViewModel::class.java)
        RadarsPointApplication.component.inject(viewModel)
        viewModel
    }

    // Index of the page currently shown, starting at 0 for the first page.
    var position : Int = 0

    // Assigned in onCreate before any listener or click can read it.
    lateinit var adapter : TutorialAdapterKt

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)
        btnLink.setOnClickListener(this)
        btnClose.setOnClickListener(this)
        adapter = TutorialAdapterKt( this)
        val layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false)
        rvTutorial.layoutManager = layoutManager
        rvTutorial.adapter = adapter
        // The same snap helper does the snapping and is then handed to the listener helper so
        // snapped pages can be reported back.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(rvTutorial)
        adapter.setTutorialList(getTutorialList())
        pageIndicator.attachTo(rvTutorial)
        // NOTIFY_ON_SCROLL makes onSnapPositionChange fire with the snapped page index, with this
        // activity as the listener.
        rvTutorial.attachSnapHelperWithListener(
                snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, this)
    }

    override fun onSnapPositionChange(position: Int) {
        this.position = position
        // With five pages the last index is 4, so only page 4 shows the shop-now style.
        if (position == adapter.itemCount-1) {
            showShopNow()
        } else {
            showNextButton()
        }
    }

    override fun onClick(view: View?) {
        if (view == btnLink) {
            movePager()
        } else if (view == btnClose) {
            finish()
        }
    }

    // Advances one page: at position 2 of 5 it moves to 3 and keeps the next style, at 3 it moves
    // to 4 and shows shop now, and at 4 it finishes.
    private fun movePager() {
        if (position < adapter.itemCount-1) {
            position++
            rvTutorial.scrollToPosition(position)
            pageIndicator.swipeNext()
            if (position == adapter.itemCount-1) {
                showShopNow()
            } else {
                showNextButton()
            }
        } else {
            finish()
        }
    }

    private fun showNextButton() {
        btnLink.text = getString(R.string.title_next)
        btnLink.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        // Resource id 0 clears the rounded background set by showShopNow.
        btnLink.setBackgroundResource(0)
    }

    private fun showShopNow() {
        btnLink.text = getString(R.string.title_shop_now)
        btnLink.setTextColor(ContextCompat.getColor(this, R.color.theme_text_white_color))
        btnLink.background = ContextCompat.getDrawable(this,
                R.drawable.blue_extra_rounded_background)
    }

    // Wraps the base context with ViewPump so its inflation interceptors apply to this activity's
    // views.
    override fun attachBaseContext(newBase: Context) {
        val ctx = ViewPumpContextWrapper.wrap(newBase)
        super.attachBaseContext(ctx)
    }

    // Page order here fixes indices 0 to 4, which the last-page checks compare against.
    private fun getTutorialList(): ArrayList<ItemGroupModel> {
        val groupList : ArrayList<ItemGroupModel> = ArrayList()
        // Reassigned to a new model for each page so every list entry is a separate object.
        var groupModel : ItemGroupModel = ItemGroupModel()
        groupModel.title = "Radars Point\nลงทุนง่ายๆ ไม่ต้องใช้เงิน"
        groupModel.description = "Radars Point\n" +
                "Simple investing without cash"
        groupModel.resImage = R.drawable.ic_tutorial0
        groupList.add(groupModel)
        groupModel = ItemGroupModel()
        groupModel.title = "เลือกแบรนด์ที่อยากช้อป"
        groupModel.description = "CHOOSE\n" +
                "your favorite brands"
        groupModel.resImage = R.drawable.ic_tutorial1
        groupList.add(groupModel)
        groupModel = ItemGroupModel()
        groupModel.title = "ซื้อของในแอพหรือเว็บของแบรนด์"
        groupModel.description = "BUY\n" +
                "what you want from brands stores"
        groupModel.resImage = R.drawable.ic_tutorial2
        groupList.add(groupModel)
        groupModel = ItemGroupModel()
        groupModel.title = "รับ Point แลกเงินคืน\nจากทุกการช้อป"
        groupModel.description = "GET POINTS\n" +
                "from every purchase and our campaigns"
        groupModel.resImage = R.drawable.ic_tutorial3
        groupList.add(groupModel)
        groupModel = ItemGroupModel()
        groupModel.title = "ยิ่งสะสม Point ต้นไม้ยิ่งโต\nเก็บเงินคืนมากกว่า"
        groupModel.description = "LET POINT GROW\n" +
                "Gain points. Grow your tree. Get benefits."
        groupModel.resImage = R.drawable.ic_tutorial4
        groupList.add(groupModel)

        return groupList
    }

    override fun onDestroy() {
        // Logged on every destroy, whether closed, finished from the last page or backed out, but
        // not when a configuration change recreates the activity.
        if (!isChangingConfigurations) {
            analyticViewModel.tabEventCompleteTutorial()
        }
        super.onDestroy()
    }

}
