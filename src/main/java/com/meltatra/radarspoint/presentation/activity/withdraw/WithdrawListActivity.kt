/*
 * Shows the user's withdrawable point plans in a two-column grid and sends a tap either to a
 * waiting dialog or to the withdraw screen. onCreate builds the grid adapter and toolbar, then
 * observes the plan list LiveData, which fills the adapter or shows the empty-result layout. On
 * every onResume, if a user is logged in, a fresh Firebase ID token is requested and handed to the
 * view model, and then the withdrawable list load is triggered. Three view models are created
 * lazily and injected through the application component on first use.
 */
package com.meltatra.radarspoint.presentation.activity.withdraw

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.GetTokenResult
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.PlanModel
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.util.ItemGridOffsetDecoration
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.PrefViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.activity_transaction_detail.*

class WithdrawListActivity : AppCompatActivity(), WithdrawGridAdapterKt.WithdrawableListener, View.OnClickListener {

    private val TAG = "show_time"

    // Each lazy block fetches the activity-scoped ViewModel and injects its dependencies before
    // returning it, so a ViewModel kept across a configuration change is injected again by the new
    // activity instance.
    private val viewModel: WithdrawListViewModel by lazy {
        val model = ViewModelProviders.of(this).get(WithdrawListViewModel::class.java)
        RadarsPointApplication.component.inject(model)
        model
    }

    private val firebaseViewModel: FirebaseViewModel by lazy {
        val model = ViewModelProviders.of(this).get(FirebaseViewModel::class.java)
        RadarsPointApplication.component.inject(model)
        model
    }

    private val prefViewModel: PrefViewModel by lazy {
        val model = ViewModelProviders.of(this).get(PrefViewModel::class.java)
        RadarsPointApplication.component.inject(model)
        model
    }

    private val logger = RadarsPointApplication.component.getLogger()

    private var categoryId: String? = null
    private lateinit var gridAdapter: WithdrawGridAdapterKt

    companion object {
        val KEY_CATE_ID = "categoryId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate")
        setContentView(R.layout.activity_transaction_detail)

        // Must run before getCategory, because showPostsCategory uses the lateinit gridAdapter
        // created here.
        setupRecyclerView()

        val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_back)!!
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_white_color), PorterDuff.Mode.MULTIPLY)
        toolbar.navigationIcon = upArrow
        toolbar.title = ""
        tv_toolbar_center.text = "Point แลกเงิน"
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        btnBack.setOnClickListener(this)

        if (intent != null) {
            getCategory()
        }
    }

    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        super.onDestroy()
    }

    private fun setupRecyclerView() {
        rvTransactionDetail.setHasFixedSize(true)
        rvTransactionDetail.layoutManager = GridLayoutManager(rvTransactionDetail.context, 2)
        rvTransactionDetail.addItemDecoration(ItemGridOffsetDecoration(rvTransactionDetail.context, R.dimen.margin_padding_normal, 2))

        gridAdapter = WithdrawGridAdapterKt(this, this)
        rvTransactionDetail.adapter = gridAdapter
    }

    private fun getCategory() {
        viewModel.getPlanList().observe(this, Observer {
            if (it != null) {
                showPostsCategory(it)
            } else {
                // A null value is treated like an empty list: the no-result layout is shown and
                // the warning is hidden.
                layoutNoResult.visibility = View.VISIBLE
                tvWarning.visibility = View.INVISIBLE
            }
        })
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    // Pending points block withdrawal. With pendingPoint 20.0 the waiting dialog shows whatever
    // the balance. With pendingPoint 0.0 and withdrawablePoint 150.0 the withdraw screen opens
    // with 150.0. When both are 0.0 nothing happens.
    override fun onBannerSelect(item: PlanModel) {
        if (item.pendingPoint != 0.0) {
            showDialog(this.getString(R.string.title_error_waiting_withdraw))
        } else {
            if (item.withdrawablePoint != 0.0) {

                PageNavigator.gotoWithdrawActivity(
                    this@WithdrawListActivity,
                    item.title,
                    item.imageBrand,
                    item.withdrawablePoint
                )
            }
        }
    }

    private fun showDialog(content: String) {
        // The OK button handler is empty, so the button only closes the dialog, whose title is the
        // app name.
        runOnUiThread {
            val builder = AlertDialog.Builder(this)
            builder.setPositiveButton(R.string.title_ok) { _, _ ->

            }
            builder.setMessage(content)?.setTitle(this.getString(R.string.app_name))

            val alertDialog = builder.create()
            alertDialog?.show()
        }
    }


    private fun showPostsCategory(banners: List<PlanModel>) {
        // The adapter keeps this same list instance; layoutNoResult and tvWarning then switch
        // between the empty and non-empty states.
        gridAdapter.setWithdrawableList(banners as ArrayList<PlanModel>)

        if (banners.isEmpty()) {
            // if there are no posts, show no results
            layoutNoResult.visibility = View.VISIBLE
            tvWarning.visibility = View.INVISIBLE
        } else {
            // if there are some posts, hide no results
            layoutNoResult.visibility = View.GONE
            tvWarning.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            btnBack -> {
                openToday()
            }
        }
    }

    // Unlike the toolbar home arrow, which only calls onBackPressed, this back button stores the
    // notification destination before closing.
    private fun openToday() {
        prefViewModel.saveNotiDestination("shop_now")
        finish()
    }

    override fun onResume() {
        super.onResume()
        getFirebaseToken()
    }

    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            val user = firebaseViewModel.getCurrentUser()

            // Passing true forces a token refresh instead of using a cached one; only a successful
            // task leads to a load, so a failed request does not change the grid.
            user!!.getIdToken(true)
                .addOnCompleteListener(OnCompleteListener<GetTokenResult> { task ->
                    if (task.isSuccessful) {
                        val token = task.result!!.token
                        callCategoryDetail(token!!)
                    }
                })
        } else {
            // With no logged-in user, the load runs at once with an empty token.
            callCategoryDetail("")
        }
    }

    private fun callCategoryDetail(tokenKey: String) {
        viewModel.setToken(tokenKey)
        viewModel.loadWithdrawableList()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so that view inflation in this activity passes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
