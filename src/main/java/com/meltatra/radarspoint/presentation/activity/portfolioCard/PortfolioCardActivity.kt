/*
 * Shows the plan cards and reloads them on every resume. onCreate sets up the snapping horizontal
 * list and registers the observer; onResume then gets a fresh Firebase ID token if a user is
 * signed in, or uses an empty token otherwise, and passes it to PortfolioViewModel before asking
 * it to load. Results reach the screen only through the observed plan list.
 */
package com.meltatra.radarspoint.presentation.activity.portfolioCard

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.GetTokenResult
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.presentation.PageNavigator
import com.meltatra.radarspoint.presentation.activity.portfolio.PortfolioViewModel
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * The user's plans (GET /v5/points/portfolio) as cards, one per page. ivPortText switches to the
 * text list in PortfolioActivity.
 */
class PortfolioCardActivity : AppCompatActivity(), View.OnClickListener {

    private val cardStackAdapter = CardStackAdapter()

    /**
     * Lazy, so the view model is fetched and injected on first use, once per activity instance;
     * after a rotation the retained model is injected again.
     */
    private val viewModel: PortfolioViewModel by lazy {
        val model = ViewModelProviders.of(this).get(PortfolioViewModel::class.java)
        RadarsPointApplication.component.inject(model)
        model
    }

    private val firebaseViewModel: FirebaseViewModel by lazy {
        val model = ViewModelProviders.of(this).get(FirebaseViewModel::class.java)
        RadarsPointApplication.component.inject(model)
        model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_portfolio_card)

        findViewById<RecyclerView>(R.id.rvCard).apply {
            // With PagerSnapHelper, scrolling stops with one card centred, so a fling moves by one
            // card.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = cardStackAdapter
            PagerSnapHelper().attachToRecyclerView(this)
        }
        findViewById<AppCompatImageView>(R.id.ivPortText).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener(this)

        // setPlan does not notify, so the cards are redrawn here.
        viewModel.getPlanList().observe(this, Observer { plans ->
            if (plans != null) {
                cardStackAdapter.setPlan(plans)
                cardStackAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (firebaseViewModel.isUserLogin()) {
            // getIdToken(true) asks Firebase for a refreshed token rather than a cached one; the
            // result arrives asynchronously, and if the task fails nothing is loaded.
            firebaseViewModel.getCurrentUser()!!.getIdToken(true)
                    .addOnCompleteListener(OnCompleteListener<GetTokenResult> { task ->
                        if (task.isSuccessful) {
                            loadPlans(task.result!!.token!!)
                        }
                    })
        } else {
            // Signed-out users still get a load, with an empty token.
            loadPlans("")
        }
    }

    private fun loadPlans(token: String) {
        viewModel.setToken(token)
        viewModel.loadWithdrawableList()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivPortText -> {
                PageNavigator.gotoPortfolioTextActivity(this)
                // overridePendingTransition applies to the transition just started, so it must
                // follow the navigation call; finish removes this screen so Back does not return
                // to the cards.
                overridePendingTransition(R.anim.slide_in_up, R.anim.do_nothing)
                finish()
            }
            R.id.ivClose -> finish()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here, before setContentView inflates anything, routes this activity's view
        // inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
