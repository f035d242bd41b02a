/*
 * Shows the signed-in user's withdrawal history as a list, with a total of approved withdrawals
 * and a placeholder when there are no rows. Lazily created, injected view models supply the data.
 * onCreate registers observers for bank accounts and withdraw history, and each onResume gets a
 * fresh Firebase ID token and passes it to the view models so they reload. The two responses can
 * arrive in either order. The withdrawData and bankList fields hold the state between them, and
 * updateBankName swaps bank abbreviations for display names only once both are non-empty.
 */
package com.meltatra.radarspoint.presentation.activity.withdrawHistory

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.BookBankModel
import com.meltatra.radarspoint.data.model.WithdrawHistoryModel
import com.meltatra.radarspoint.presentation.activity.baseActivity.BaseActivity
import com.meltatra.radarspoint.presentation.activity.withdraw.WithdrawListViewModel
import com.meltatra.radarspoint.util.UtilFormater
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.ReferralViewModel
import com.meltatra.radarspoint.viewmodel.TransactionViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.activity_withdraw_history.*

class WithdrawHistoryActivity : BaseActivity() {
    private val TAG = "show_time"

    // Each view model is fetched from ViewModelProviders scoped to this activity and injected on
    // first access only, since the lazy block runs once per activity instance.
    private val viewModel: WithdrawListViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(WithdrawListViewModel::class.java)
        RadarsPointApplication.component.inject(viewModel)

        viewModel
    }

    private val transactionViewModel: TransactionViewModel by lazy {
        val vm = ViewModelProviders.of(this).get(TransactionViewModel::class.java)
        RadarsPointApplication.component.inject(vm)

        vm
    }

    private val referralViewModel: ReferralViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(ReferralViewModel::class.java)
        RadarsPointApplication.component.inject(viewModel)

        viewModel
    }

    private val firebaseViewModel: FirebaseViewModel by lazy {
        val vmFireBase = ViewModelProviders.of(this).get(FirebaseViewModel::class.java)
        RadarsPointApplication.component.inject(vmFireBase)
        vmFireBase
    }

    private val analyticViewModel: AnalyticViewModel by lazy {
        val vm = ViewModelProviders.of(this).get(AnalyticViewModel::class.java)
        RadarsPointApplication.component.inject(vm)

        vm
    }

    private val logger = RadarsPointApplication.component.getLogger()
    // Starts empty so updateBankName does nothing until the bank list has arrived.
    private var bankList: List<BookBankModel> = emptyList()

    private lateinit var adapterWithdrawHis: WithdrawHistoryAdapterKt
    // The adapter gets this same list, and updateBankName edits its items in place, so
    // notifyDataSetChanged is enough to show renamed banks.
    private var withdrawData: ArrayList<WithdrawHistoryModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate")
        setContentView(R.layout.activity_withdraw_history)
        setupRecyclerView()
        // The back icon is tinted with MULTIPLY using the white text colour before it becomes the
        // toolbar navigation icon.
        val btnImg = ContextCompat.getDrawable(this, R.drawable.ic_back)!!

        btnImg.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.theme_text_white_color
            ), PorterDuff.Mode.MULTIPLY
        )

        toolbar.navigationIcon = btnImg
        toolbar.title = ""
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        tv_toolbar_center.text = "ประวัติการถอนเงิน"

        // Observers are registered here, before onResume triggers the loads in callService, so the
        // results reach the screen.
        getBookBankList()
        getWithdrawHistory()
    }

    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        super.onDestroy()
    }

    //Setup recycler view
    private fun setupRecyclerView() {
        rvWithdrawHistory.setHasFixedSize(true)
        rvWithdrawHistory.layoutManager = LinearLayoutManager(this)
        adapterWithdrawHis = WithdrawHistoryAdapterKt(this)
        rvWithdrawHistory.adapter = adapterWithdrawHis

    }

    private fun getWithdrawHistory() {
        // A null list is treated as an error and shows a toast. An empty list goes to
        // showWithdrawHistory, which shows the no-result layout.
        viewModel.getHistoryList().observe(this, Observer { historyList ->
            if (historyList != null) {
                showWithdrawHistory(historyList)
            } else {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun getBookBankList() {
        // An empty bank list is silently ignored, leaving the history rows with their raw bank
        // values.
        transactionViewModel.getBookBank().observe(this, Observer { banks ->
            if (banks != null) {
                if (banks.isNotEmpty()) {
                    showDefaultBookBank(banks)
                }
            } else {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showDefaultBookBank(banks: List<BookBankModel>) {
        bankList = banks

        updateBankName()
    }

    private fun showWithdrawHistory(historyList: List<WithdrawHistoryModel>) {
        withdrawData = historyList as ArrayList<WithdrawHistoryModel>
        adapterWithdrawHis.setWithdrawHistoryList(withdrawData)

        if (withdrawData.isNotEmpty()) {
            // Also called from showDefaultBookBank, because either response may arrive first.
            updateBankName()

            findSum(withdrawData)

            layoutNoResult.visibility = View.GONE
        } else {
            // With no rows, the total is set directly to "0.00" instead of going through the
            // formatter.
            tvCount.text = "0.00"
            layoutNoResult.visibility = View.VISIBLE
        }
    }

    private fun updateBankName() {
        // Compares each withdrawal's bankName against every bank's abbreviation. A row whose
        // bankName equals a bank's abbreviation takes that bank's niceName. A later call won't
        // match an already renamed row unless a niceName is also some bank's abbreviation.
        if (withdrawData.isNotEmpty() && bankList.isNotEmpty()) {
            for (withdraw in withdrawData) {
                for (bank in bankList) {
                    if (withdraw.bankName == bank.abbreviation) {
                        withdraw.bankName = bank.niceName
                    }
                }
            }
            adapterWithdrawHis.notifyDataSetChanged()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen reloads the bank list, invite data and
        // history.
        getFirebaseToken()
    }

    private fun findSum(historyList: List<WithdrawHistoryModel>) {
        // Sums realWithDraw only for rows whose status equals "approved" or one of the two Thai
        // labels, ignoring case. For example, approved 100.0, pending 50.0 and approved 25.5 give
        // 125.5, which is then formatted by UtilFormater.
        var sum: Double =
            historyList
                .filter { it.status.equals("approved", true) || it.status.equals("อนุมัติ", true) || it.status.equals("อนุมัติแล้ว", true)}
                .map { it.realWithDraw }
                .sum()

        tvCount.text = "${UtilFormater.formatValue(sum)}"
    }

    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            // Forces a token refresh. If the task fails nothing is loaded and no message appears,
            // and if no user is logged in no call is made.
            firebaseViewModel.currentUser!!.getIdToken(true)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        var idToken = task.result!!.token!!

                        callService(idToken)
                    }
                }
        }
    }

    // The token is set on each view model before its load call.
    private fun callService(token: String) {
        transactionViewModel.setToken(token)
        transactionViewModel.callBookBankList()

        referralViewModel.setToken(token)
        referralViewModel.loadInviteFriend()

        viewModel.setToken(token)
        viewModel.loadWithdrawHistoryList()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow behaves like the back button, and the superclass result
                // is still returned.
                onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
