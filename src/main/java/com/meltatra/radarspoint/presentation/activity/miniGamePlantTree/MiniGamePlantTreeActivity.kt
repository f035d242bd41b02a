/*
 * Runs a prize-picking mini game in which the player taps one of eight prize slots to spend a play
 * and reveal point rewards. onCreate shuffles the slot icons, wires the clicks and subscribes to
 * LiveData from the view models. onResume fetches a fresh Firebase ID token, and callService then
 * hands it to the view models so they can load points, play count and share link. A tap in the
 * idle state stores selectedPos and requests a draw. The prize observer reveals all eight values,
 * sets state to 1 and schedules the reward dialog one second later; the dialog's OK button resets
 * the board to state 0. A handler on the main looper ticks the countdown once a second between
 * onResume and onPause.
 */
package com.meltatra.radarspoint.presentation.activity.miniGamePlantTree

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.PlantModel
import com.meltatra.radarspoint.data.model.PrizeModel
import com.meltatra.radarspoint.data.model.UserPointModel
import com.meltatra.radarspoint.presentation.activity.baseActivity.BaseActivity
import com.meltatra.radarspoint.presentation.dialog.GachaInfoDialog
import com.meltatra.radarspoint.presentation.fragment.growth.GrowthViewModel
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.util.UtilFormater
import com.meltatra.radarspoint.viewmodel.AnalyticViewModel
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.PrefViewModel
import com.meltatra.radarspoint.viewmodel.UserPointViewModel

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.GetTokenResult
import com.bumptech.glide.Glide

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.util.Calendar
import java.util.Random
import java.util.Timer
import java.util.TimerTask

/**
 * Serves as the click listener for the prize slots and the plus button, and receives the share and
 * order callbacks of GachaInfoDialog.
 */
class MiniGamePlantTreeActivity : BaseActivity(), View.OnClickListener,
    GachaInfoDialog.OnGachaDialogListener {

    /**
     * Bound to the main looper in onCreate. onResume posts to it, so it must be assigned before
     * the first onResume.
     */
    lateinit var mainHandler: Handler
    val TAG = "show_time"
    /**
     * Starts at Int.MAX_VALUE, so the > 0 guard in minusOneSecond holds for any realistic session;
     * at one tick per second it would take about 68 years to reach zero.
     */
    private var secondsLeft = Integer.MAX_VALUE

    /**
     * Each lazy view model is fetched through ViewModelProviders, so it is retained across
     * configuration changes. It is injected on first access in every new activity instance, which
     * means a retained view model is injected again after a rotation.
     */
    private val miniGameViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(MiniGameViewModel::class.java)
        RadarsPointApplication.component.inject(viewModel)
        viewModel
    }

    /**
     * Receives the point total from showAfterLogin through loadPlantData, and its plant LiveData
     * is observed in getPlantDetail.
     */
    private val growthViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(GrowthViewModel::class.java)
        RadarsPointApplication.component.inject(viewModel)
        viewModel
    }

    /**
     * Needs setToken before loadUserPoint, an order that callService keeps.
     */
    private val userPointViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(UserPointViewModel::class.java)
        RadarsPointApplication.component.inject(viewModel)
        viewModel
    }

    /**
     * Used only in getFirebaseToken, to check the login and to get the current user for the token
     * request.
     */
    private val firebaseViewModel: FirebaseViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(FirebaseViewModel::class.java)
        RadarsPointApplication.component.inject(viewModel)
        viewModel
    }

    private val analyticViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(AnalyticViewModel::class.java)
        RadarsPointApplication.component.inject(viewModel)
        viewModel
    }

    /**
     * Used by onGachaDialogOrder to store a destination before the activity finishes.
     */
    private val prefViewModel by lazy {
        val viewModel = ViewModelProviders.of(this).get(PrefViewModel::class.java)
        RadarsPointApplication.component.inject(viewModel)
        viewModel
    }

    private val logger = RadarsPointApplication.component.getLogger()

    /**
     * Holds -1 until the first pick. userSelectReward sets it before loadPrizeList, and the prize
     * observer reads it both to highlight a slot and to choose the dialog amount. With -1,
     * setPrize grays all eight slots and getPrizeWithPosition returns 0.0.
     */
    var selectedPos: Int = -1

    /**
     * Filled by the friend-link observer. onGachaDialogShare does nothing while the link is still
     * empty.
     */
    private var friendHelperLink = ""

    /**
     * The timer of the last draw's reward dialog, cancelled by the next draw and by onDestroy.
     */
    private var rewardTimer: Timer? = null


    /**
     * Only subscribes observers and builds the UI. The network loads wait for the token in
     * onResume, except the draw, which a tap starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate")
        setContentView(R.layout.activity_minigame_planttree)

        var upArrow = ContextCompat.getDrawable(this, R.drawable.ic_back)
        // The !! throws if the back icon resource cannot be loaded.
        upArrow!!.setColorFilter(
            ContextCompat.getColor(this, R.color.theme_text_white_color),
            PorterDuff.Mode.MULTIPLY
        )

        findViewById<Toolbar>(R.id.toolbar).navigationIcon = upArrow
        findViewById<Toolbar>(R.id.toolbar).title = ""
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // Non-null here because setSupportActionBar was called on the line above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<AppCompatTextView>(R.id.tv_toolbar_center).text = "เกมล่าขุมทรัพย์"

        // Must run before any setPrize, because setPrize casts each slot's tag to Int and a
        // missing tag would throw.
        randomColor()


        // Shows the animated coin, falling back to the local bubble drawable if the remote image
        // fails to load.
        Glide.with(Contextor.getInstance().context)
            .load("https://storage.example/game-images/growth/coin.gif")
            .error(R.drawable.ic_coin_bubble)
            .into(findViewById<AppCompatImageView>(R.id.ivCoinMove))

        Glide.with(Contextor.getInstance().context).load(R.drawable.papershoot)
            .into(findViewById<AppCompatImageView>(R.id.ivPaperShoot))

        // The icon and the value text of each slot both route to onClick, and both map to the same
        // position 1 to 8.
        findViewById<AppCompatImageView>(R.id.prize1).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.prize2).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.prize3).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.prize4).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.prize5).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.prize6).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.prize7).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.prize8).setOnClickListener(this)
        findViewById<TextView>(R.id.prize1Value).setOnClickListener(this)
        findViewById<TextView>(R.id.prize2Value).setOnClickListener(this)
        findViewById<TextView>(R.id.prize3Value).setOnClickListener(this)
        findViewById<TextView>(R.id.prize4Value).setOnClickListener(this)
        findViewById<TextView>(R.id.prize5Value).setOnClickListener(this)
        findViewById<TextView>(R.id.prize6Value).setOnClickListener(this)
        findViewById<TextView>(R.id.prize7Value).setOnClickListener(this)
        findViewById<TextView>(R.id.prize8Value).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.tvPlus).setOnClickListener(this)

        // If the retained view models already hold data, for example after a rotation, these
        // observers get the latest values at once.
        getUserPoint()

        getPlantDetail()

        getMiniGameCount()

        getFriendHelperLink()

        getReward()

        getCountDownTimer()

        // Created after the observers but before onResume, which posts updateTextTask to it.
        mainHandler = Handler(Looper.getMainLooper())

        // An intent flagged FRIEND shows the paper-shoot view and a thank-you dialog. Dismissing
        // that dialog hides the view again.
        if (intent.getBooleanExtra("FRIEND", false)) {
            findViewById<AppCompatImageView>(R.id.ivPaperShoot).visibility = View.VISIBLE
            showSimpleDialog("ใจดีจัง \uD83D\uDE07 คุณได้ช่วยเพื่อนตามล่าขุมทรัพย์แล้ว! \uD83D\uDC8E\uD83D\uDC8E\uD83D\uDC8E")
            // Clears the flag on this activity's intent, so later reads of getIntent see false.
            intent.putExtra("FRIEND", false)
        }

    }

    /**
     * Gives each of the eight slots a random index from 0 to 3. It loads the matching icon and
     * stores the index in the view's tag, so setPrize can later show the background that belongs
     * to the same index.
     */
    private fun randomColor() {
        val color = randNum()
        Glide.with(this).load(randPrizeImage(color))
            .into(findViewById<AppCompatImageView>(R.id.prize1))
        findViewById<AppCompatImageView>(R.id.prize1).tag = color

        val color2 = randNum()
        Glide.with(this).load(randPrizeImage(color2))
            .into(findViewById<AppCompatImageView>(R.id.prize2))
        findViewById<AppCompatImageView>(R.id.prize2).tag = color2

        val color3 = randNum()
        Glide.with(this).load(randPrizeImage(color3))
            .into(findViewById<AppCompatImageView>(R.id.prize3))
        findViewById<AppCompatImageView>(R.id.prize3).tag = color3

        val color4 = randNum()
        Glide.with(this).load(randPrizeImage(color4))
            .into(findViewById<AppCompatImageView>(R.id.prize4))
        findViewById<AppCompatImageView>(R.id.prize4).tag = color4

        val color5 = randNum()
        Glide.with(this).load(randPrizeImage(color5))
            .into(findViewById<AppCompatImageView>(R.id.prize5))
        findViewById<AppCompatImageView>(R.id.prize5).tag = color5

        val color6 = randNum()
        Glide.with(this).load(randPrizeImage(color6))
            .into(findViewById<AppCompatImageView>(R.id.prize6))
        findViewById<AppCompatImageView>(R.id.prize6).tag = color6

        val color7 = randNum()
        Glide.with(this).load(randPrizeImage(color7))
            .into(findViewById<AppCompatImageView>(R.id.prize7))
        findViewById<AppCompatImageView>(R.id.prize7).tag = color7

        val color8 = randNum()
        Glide.with(this).load(randPrizeImage(color8))
            .into(findViewById<AppCompatImageView>(R.id.prize8))
        findViewById<AppCompatImageView>(R.id.prize8).tag = color8
    }

    private fun randNum(): Int {
        // nextInt(4) yields 0, 1, 2 or 3. For example, 3 maps to game_prize5 in randPrizeImage.
        return Random().nextInt(4)
    }

    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        // Cancels a pending reward dialog, so the Timer thread does not build a dialog for a
        // destroyed activity.
        rewardTimer?.cancel()
        super.onDestroy()
    }

    private fun getUserPoint() {
        // A null user point shows a toast instead of updating the screen.
        userPointViewModel.getUserPoint().observe(this, Observer { userPoint ->
            if (userPoint != null) {
                showAfterLogin(userPoint)
            } else {
                Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Chooses the day or the night background from the device's local hour. For example, hour 17
     * (17:59) counts as day with dark add-point text, while hour 18 (18:00) counts as night with
     * white text.
     */
    private fun showAfterLogin(userPointModel: UserPointModel) {
        val c = Calendar.getInstance()
        val timeOfDay = c.get(Calendar.HOUR_OF_DAY)
        if (timeOfDay >= 6 && timeOfDay < 18) {
            Glide.with(Contextor.getInstance().context)
                .load(R.drawable.new_bg)
                .error(R.drawable.ic_growth_bg)
                .into(findViewById<AppCompatImageView>(R.id.ivBg))

            findViewById<AppCompatTextView>(R.id.tvAddPoint).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.theme_text_black_color
                )
            )
        } else {
            Glide.with(Contextor.getInstance().context)
                .load(R.drawable.growth_bg_night)
                .error(R.drawable.ic_growth_bg)
                .into(findViewById<AppCompatImageView>(R.id.ivBg))

            findViewById<AppCompatTextView>(R.id.tvAddPoint).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.theme_text_white_color
                )
            )
        }

        // The same total feeds both the displayed text and growthViewModel. animateValue later
        // reads this text back as its starting number.
        val point = userPointModel.getAll()

        findViewById<AppCompatTextView>(R.id.tvPoint).text = UtilFormater.formatValue(point)

        growthViewModel.loadPlantData(point)
    }

    private fun getReward() {
        // A result whose first position is 0.00 is handled like a null result: it is only logged
        // and the board is not revealed.
        miniGameViewModel.getPrize().observe(this, Observer { prizeModel ->
            if (prizeModel != null && prizeModel.getPos1() != 0.00) {
                showPrize()
                // Reveals the values first and then paints the picked slot, using selectedPos as
                // it stands when the result arrives.
                setPrize(selectedPos, prizeModel)
                // From state 1, the next slot tap resets the board instead of starting a draw.
                state = 1
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                // Reloads the count, so the play just spent is shown.
                miniGameViewModel.loadCountMiniGame()
                // Cancels any earlier pending dialog, so at most one reward dialog is scheduled at
                // a time.
                rewardTimer?.cancel()
                // A non-daemon Timer runs its task on its own thread, which is why
                // showRewardDialog wraps its work in runOnUiThread.
                rewardTimer = Timer("DelayReward", false)
                rewardTimer!!.schedule(object : TimerTask() {
                    override fun run() {
                        showRewardDialog(getPrizeWithPosition(selectedPos, prizeModel))
                    }
                }, 1000L)
            } else {
                Log.d(TAG, "ERROR # null post data")
            }
        })
    }

    private fun getCountDownTimer() {
        // Shows each countdown string that updateTime produces. When the string reads 00:00:00,
        // the play count is reloaded.
        miniGameViewModel.getCountDowntime().observe(this, Observer { timer ->
            if (timer != null && timer != "") {
                findViewById<TextView>(R.id.tvCountDownTime).text = timer
                if (timer == "00:00:00") {
                    miniGameViewModel.loadCountMiniGame()
                }
            } else {
                Log.d(TAG, "ERROR # null post data")
            }
        })
    }


    private fun getMiniGameCount() {
        miniGameViewModel.getCountMiniGame().observe(this, Observer { count ->
            if (count == null || count == -1) {
                Log.d(TAG, "ERROR # null post data")
            } else {
                findViewById<TextView>(R.id.tvCount).text = count.toString()
            }
        })
    }

    private fun getFriendHelperLink() {
        miniGameViewModel.getFriendHelpLink().observe(this, Observer { link ->
            if (link != null) {
                friendHelperLink = link
            } else {
                Log.d(TAG, "ERROR # null post data")
            }
        })
    }

    private fun getPlantDetail() {
        growthViewModel.getPlantData().observe(this, Observer { plant ->
            if (plant != null) {
                setPlantDetail(plant)
            } else {
                Log.d(TAG, "ERROR # null post data")
            }
        })
    }

    /**
     * Fetches a fresh token and starts the one-second ticker on every resume. onPause removes the
     * ticker, so pause and resume do not stack ticker chains.
     */
    override fun onResume() {
        super.onResume()
        getFirebaseToken()
        mainHandler.post(updateTextTask)
    }

    override fun onPause() {
        super.onPause()
        mainHandler.removeCallbacks(updateTextTask)
    }

    private fun getFirebaseToken() {
        // getIdToken(true) forces a token refresh. A failed task is ignored, so no load call runs
        // and the screen keeps its previous values.
        if (firebaseViewModel.isUserLogin()) {
            val mUser = firebaseViewModel.getCurrentUser()
            // The !! assumes that a logged-in state implies a current user.
            mUser!!.getIdToken(true)
                .addOnCompleteListener(OnCompleteListener<GetTokenResult> { task ->
                    if (task.isSuccessful) {
                        val token = task.result!!.token
                        callService(token!!)
                    }
                })
        }
    }

    /**
     * Each view model gets the token before its load calls, because those loads depend on it.
     */
    private fun callService(newtoken: String) {

        userPointViewModel.setToken(newtoken)
        userPointViewModel.loadUserPoint()

        miniGameViewModel.setToken(newtoken)
        miniGameViewModel.loadCountMiniGame()
        miniGameViewModel.loadFriendHelperLink()

    }


    private fun setPlantDetail(plant: PlantModel) {

    }


    /**
     * Home navigates back, and the method still returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Matches the clicked view by comparing it with views looked up by id. Eight icons and eight
     * value texts map to positions 1 to 8, and tvPlus opens the info dialog.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<AppCompatImageView>(R.id.prize1)) {
            userSelectReward(1)
        } else if (v == findViewById<AppCompatImageView>(R.id.prize2)) {
            userSelectReward(2)
        } else if (v == findViewById<AppCompatImageView>(R.id.prize3)) {
            userSelectReward(3)
        } else if (v == findViewById<AppCompatImageView>(R.id.prize4)) {
            userSelectReward(4)
        } else if (v == findViewById<AppCompatImageView>(R.id.prize5)) {
            userSelectReward(5)
        } else if (v == findViewById<AppCompatImageView>(R.id.prize6)) {
            userSelectReward(6)
        } else if (v == findViewById<AppCompatImageView>(R.id.prize7)) {
            userSelectReward(7)
        } else if (v == findViewById<AppCompatImageView>(R.id.prize8)) {
            userSelectReward(8)
        } else if (v == findViewById<TextView>(R.id.prize1Value)) {
            userSelectReward(1)
        } else if (v == findViewById<TextView>(R.id.prize2Value)) {
            userSelectReward(2)
        } else if (v == findViewById<TextView>(R.id.prize3Value)) {
            userSelectReward(3)
        } else if (v == findViewById<TextView>(R.id.prize4Value)) {
            userSelectReward(4)
        } else if (v == findViewById<TextView>(R.id.prize5Value)) {
            userSelectReward(5)
        } else if (v == findViewById<TextView>(R.id.prize6Value)) {
            userSelectReward(6)
        } else if (v == findViewById<TextView>(R.id.prize7Value)) {
            userSelectReward(7)
        } else if (v == findViewById<TextView>(R.id.prize8Value)) {
            userSelectReward(8)
        } else if (v == findViewById<AppCompatImageView>(R.id.tvPlus)) {
            showInfoSimpleDialog()
        }
    }

    private fun openInfoDialog() {
        val dialog =
            GachaInfoDialog()
        dialog.show(supportFragmentManager, "GachaInfoDialog")
    }

    /**
     * Works as a small state machine. In state 1, any tap only resets the board. With no plays
     * left, the tap opens the info dialog. Otherwise it records the position and requests a draw
     * for it. For example, with count 3 and state 0, tapping slot 5 sets selectedPos to 5 and
     * calls loadPrizeList(5).
     */
    private fun userSelectReward(pos: Int) {
        if (state == 1) {
            hidePrize()
            state = 0
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.ivPaperShoot).visibility = View.INVISIBLE
        } else if (miniGameViewModel.count == 0) {
            showInfoSimpleDialog()
        } else if (state == 0 && miniGameViewModel.count != 0) {
            selectedPos = pos
            findViewById<AppCompatImageView>(R.id.ivPaperShoot).visibility = View.VISIBLE
            miniGameViewModel.loadPrizeList(pos)
        }

    }

    internal fun showPrize() {
        findViewById<TextView>(R.id.prize1Value).visibility = View.VISIBLE
        findViewById<TextView>(R.id.prize2Value).visibility = View.VISIBLE
        findViewById<TextView>(R.id.prize3Value).visibility = View.VISIBLE
        findViewById<TextView>(R.id.prize4Value).visibility = View.VISIBLE
        findViewById<TextView>(R.id.prize5Value).visibility = View.VISIBLE
        findViewById<TextView>(R.id.prize6Value).visibility = View.VISIBLE
        findViewById<TextView>(R.id.prize7Value).visibility = View.VISIBLE
        findViewById<TextView>(R.id.prize8Value).visibility = View.VISIBLE
    }

    /**
     * Hiding the values also reshuffles the icons through randomColor, so every round starts with
     * new slot images.
     */
    internal fun hidePrize() {
        findViewById<TextView>(R.id.prize1Value).visibility = View.GONE
        findViewById<TextView>(R.id.prize2Value).visibility = View.GONE
        findViewById<TextView>(R.id.prize3Value).visibility = View.GONE
        findViewById<TextView>(R.id.prize4Value).visibility = View.GONE
        findViewById<TextView>(R.id.prize5Value).visibility = View.GONE
        findViewById<TextView>(R.id.prize6Value).visibility = View.GONE
        findViewById<TextView>(R.id.prize7Value).visibility = View.GONE
        findViewById<TextView>(R.id.prize8Value).visibility = View.GONE
        randomColor()
    }

    /**
     * Writes all eight values and then grays every slot except pos. The picked slot gets the
     * background matching its stored index. For example, pos 3 with tag 2 loads ic_game_prize_bg3,
     * and the other seven load game_prize_gray.
     */
    internal fun setPrize(pos: Int, prize: PrizeModel) {
        findViewById<TextView>(R.id.prize1Value).text =
            UtilFormater.formatValue(prize.getPos1())
        findViewById<TextView>(R.id.prize2Value).text =
            UtilFormater.formatValue(prize.getPos2())
        findViewById<TextView>(R.id.prize3Value).text =
            UtilFormater.formatValue(prize.getPos3())
        findViewById<TextView>(R.id.prize4Value).text =
            UtilFormater.formatValue(prize.getPos4())
        findViewById<TextView>(R.id.prize5Value).text =
            UtilFormater.formatValue(prize.getPos5())
        findViewById<TextView>(R.id.prize6Value).text =
            UtilFormater.formatValue(prize.getPos6())
        findViewById<TextView>(R.id.prize7Value).text =
            UtilFormater.formatValue(prize.getPos7())
        findViewById<TextView>(R.id.prize8Value).text =
            UtilFormater.formatValue(prize.getPos8())

        if (pos != 1) {
            Glide.with(this).load(R.drawable.game_prize_gray)
                .into(findViewById<AppCompatImageView>(R.id.prize1))
        } else {
            Glide.with(this)
                .load(randPrizeBgImage(findViewById<AppCompatImageView>(R.id.prize1).tag as Int))
                .into(findViewById<AppCompatImageView>(R.id.prize1))
        }
        if (pos != 2) {
            Glide.with(this).load(R.drawable.game_prize_gray)
                .into(findViewById<AppCompatImageView>(R.id.prize2))
        } else {
            Glide.with(this)
                .load(randPrizeBgImage(findViewById<AppCompatImageView>(R.id.prize2).tag as Int))
                .into(findViewById<AppCompatImageView>(R.id.prize2))
        }
        if (pos != 3) {
            Glide.with(this).load(R.drawable.game_prize_gray)
                .into(findViewById<AppCompatImageView>(R.id.prize3))
        } else {
            Glide.with(this)
                .load(randPrizeBgImage(findViewById<AppCompatImageView>(R.id.prize3).tag as Int))
                .into(findViewById<AppCompatImageView>(R.id.prize3))
        }
        if (pos != 4) {
            Glide.with(this).load(R.drawable.game_prize_gray)
                .into(findViewById<AppCompatImageView>(R.id.prize4))
        } else {
            Glide.with(this)
                .load(randPrizeBgImage(findViewById<AppCompatImageView>(R.id.prize4).tag as Int))
                .into(findViewById<AppCompatImageView>(R.id.prize4))
        }
        if (pos != 5) {
            Glide.with(this).load(R.drawable.game_prize_gray)
                .into(findViewById<AppCompatImageView>(R.id.prize5))
        } else {
            Glide.with(this)
                .load(randPrizeBgImage(findViewById<AppCompatImageView>(R.id.prize5).tag as Int))
                .into(findViewById<AppCompatImageView>(R.id.prize5))
        }
        if (pos != 6) {
            Glide.with(this).load(R.drawable.game_prize_gray)
                .into(findViewById<AppCompatImageView>(R.id.prize6))
        } else {
            Glide.with(this)
                .load(randPrizeBgImage(findViewById<AppCompatImageView>(R.id.prize6).tag as Int))
                .into(findViewById<AppCompatImageView>(R.id.prize6))
        }
        if (pos != 7) {
            Glide.with(this).load(R.drawable.game_prize_gray)
                .into(findViewById<AppCompatImageView>(R.id.prize7))
        } else {
            Glide.with(this)
                .load(randPrizeBgImage(findViewById<AppCompatImageView>(R.id.prize7).tag as Int))
                .into(findViewById<AppCompatImageView>(R.id.prize7))
        }
        if (pos != 8) {
            Glide.with(this).load(R.drawable.game_prize_gray)
                .into(findViewById<AppCompatImageView>(R.id.prize8))
        } else {
            Glide.with(this)
                .load(randPrizeBgImage(findViewById<AppCompatImageView>(R.id.prize8).tag as Int))
                .into(findViewById<AppCompatImageView>(R.id.prize8))
        }
    }

    /**
     * Returns the amount for slot pos. Any position outside 1 to 8, such as the initial -1, yields
     * 0.0.
     */
    internal fun getPrizeWithPosition(pos: Int, prize: PrizeModel): Double {
        when (pos) {
            1 -> return prize.getPos1()
            2 -> return prize.getPos2()
            3 -> return prize.getPos3()
            4 -> return prize.getPos4()
            5 -> return prize.getPos5()
            6 -> return prize.getPos6()
            7 -> return prize.getPos7()
            8 -> return prize.getPos8()
        }
        return 0.0
    }

    override fun onGachaDialogShare() {
        // Shares only after the friend-link observer has delivered a link.
        if (friendHelperLink != "") {
            val textToShare = "\uD83D\uDD0E ช่วยเราตามล่าขุมทรัพย์ใน Radars Point หน่อยนะ \uD83D\uDC8E\uD83D\uDC8E\uD83D\uDC8E กดลิ้งค์ข้างล่างได้เลย \uD83E\uDD29\n" + friendHelperLink

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Radars Point Minigame")
            intent.putExtra(Intent.EXTRA_TEXT, textToShare)

            startActivity(Intent.createChooser(intent, "Share via"))
        }
    }

    override fun onGachaDialogOrder() {
        // Stores "shop_now" as the destination and then closes the game.
        prefViewModel.saveNotiDestination("shop_now")
        finish()
    }

    // Ticks the countdown once a second while the activity is resumed.
    private val updateTextTask = object : Runnable {
        override fun run() {
            minusOneSecond()
            // Reposts itself after each tick, so the chain runs until onPause removes it.
            mainHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Each tick decrements secondsLeft and asks the view model to update the countdown, whose
     * string comes back through the getCountDowntime observer.
     */
    fun minusOneSecond() {
        if (secondsLeft > 0) {
            secondsLeft--
            miniGameViewModel.updateTime()
        }
    }

    /**
     * 0 means the board is ready for a draw and 1 means a result is showing. The prize observer
     * sets it to 1, and both a reset tap and the reward dialog's OK set it back to 0.
     */
    var state: Int = 0

    /**
     * Can be called from the Timer thread, so all view and dialog work runs on the UI thread. The
     * dialog is not cancelable, so only OK resets the board to state 0.
     */
    internal fun showRewardDialog(prize: Double) {
        this.runOnUiThread {
            animateValue(prize)
            animateValue(prize)
            AlertDialog.Builder(this)
                .setMessage("ยินดีด้วย \uD83C\uDF89 คุณได้รับ " + prize + " Point")
                .setTitle(getString(R.string.app_name))
                .setPositiveButton(R.string.title_ok,
                    DialogInterface.OnClickListener { dialog, which ->
                        findViewById<AppCompatImageView>(R.id.ivPaperShoot).visibility =
                            View.INVISIBLE
                        // Hides the values and reshuffles the icons before state returns to 0.
                        hidePrize()
                        state = 0
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    })
                .create().apply {
                    setCancelable(false)
                }.show()
        }
    }

    /**
     * Explains how to earn more plays and offers a share button that goes through
     * onGachaDialogShare.
     */
    private fun showInfoSimpleDialog() {
        this.runOnUiThread {
            val dialog = AlertDialog.Builder(this)
                .setMessage("เพิ่มสิทธิ์การเล่นเกมได้โดย\n\n1. ซื้อของผ่าน Radars Point\n1 คำสั่งซื้อ = 1 สิทธิ์\n\n2. ชวนเพื่อนมากดเพิ่มสิทธิ์ให้เรา")
                .setTitle(getString(R.string.app_name))
                .setNegativeButton(R.string.title_ok,
                    DialogInterface.OnClickListener { dialog, which ->

                    })
                .setPositiveButton(
                    "ชวนเพื่อน",
                    DialogInterface.OnClickListener { dialog, which ->
                        onGachaDialogShare()
                    })
                .create()
            dialog?.show()
            // Looked up after show(), because the AlertDialog builds its message view only when it
            // is shown.
            val textView = dialog?.findViewById(android.R.id.message) as TextView?
            textView!!.gravity = Gravity.CENTER
        }
    }

    /**
     * Shows a message with one OK button, which also hides the paper-shoot view.
     */
    private fun showSimpleDialog(content: String) {
        this.runOnUiThread {
            AlertDialog.Builder(this)
                .setMessage(content)
                .setTitle(getString(R.string.app_name))
                .setPositiveButton(R.string.title_ok,
                    DialogInterface.OnClickListener { dialog, which ->
                        findViewById<AppCompatImageView>(R.id.ivPaperShoot).visibility =
                            View.INVISIBLE
                    })
                .create().show()
        }
    }

    /**
     * Runs two one-second animations at once. The first counts tvPoint up from its current number
     * to that number plus addValue, and the second counts the "+x" label down from addValue to
     * zero and hides it at the end. For example, with tvPoint "1,250.50" and addValue 10, halfway
     * through tvPoint shows about 1255.5 and the label shows +5.00.
     */
    private fun animateValue(addValue: Double) {
        findViewById<AppCompatTextView>(R.id.tvAddPoint).visibility = View.VISIBLE
        val origin =
            findViewById<AppCompatTextView>(R.id.tvPoint).text.toString().replace(",", "")
        ValueAnimator.ofFloat(0f, addValue.toFloat()).apply {
            addUpdateListener {
                findViewById<AppCompatTextView>(R.id.tvPoint).text =
                    UtilFormater.formatValue((origin.toDouble() + (it.animatedValue as Float)).toString())
            }
            duration = 1000
            start()
        }
        ValueAnimator.ofFloat(addValue.toFloat(), 0f).apply {
            addUpdateListener {
                findViewById<AppCompatTextView>(R.id.tvAddPoint).text =
                    String.format("+%.2f", it.animatedValue as Float)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    findViewById<AppCompatTextView>(R.id.tvAddPoint).visibility = View.INVISIBLE
                }
            })
            duration = 1000
            start()
        }
    }

    /**
     * Maps an index to a slot icon. Indexes 3 and 4 are swapped against the drawable names, and
     * any other index gets game_prize5.
     */
    private fun randPrizeImage(number: Int): Int {
        when (number) {
            0 -> return R.drawable.game_prize1
            1 -> return R.drawable.game_prize2
            2 -> return R.drawable.game_prize3
            3 -> return R.drawable.game_prize5
            4 -> return R.drawable.game_prize4
            else -> return R.drawable.game_prize5
        }
    }

    /**
     * Uses the same index mapping as randPrizeImage, so the background revealed for a slot matches
     * the icon it showed before the draw.
     */
    private fun randPrizeBgImage(number: Int): Int {
        when (number) {
            0 -> return R.drawable.ic_game_prize_bg1
            1 -> return R.drawable.ic_game_prize_bg2
            2 -> return R.drawable.ic_game_prize_bg3
            3 -> return R.drawable.ic_game_prize_bg5
            4 -> return R.drawable.ic_game_prize_bg4
            else -> return R.drawable.ic_game_prize_bg5
        }
    }

}
