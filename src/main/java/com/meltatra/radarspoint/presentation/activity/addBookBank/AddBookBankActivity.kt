/*
 * Lets a signed-in user add a bank account by entering an account number and holder name and
 * choosing a bank from a list loaded through TransactionViewModel. On each resume it fetches a
 * fresh Firebase ID token, hands it to the view model and requests the bank list. The observed
 * list fills bankList and preselects its first entry. The bank field opens a picker that updates
 * selectedBank, and addBookBank reads the abbreviation at that index. The transaction response
 * then opens a success dialog that closes the screen, or an error dialog.
 */
package com.meltatra.radarspoint.presentation.activity.addBookBank

import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.BookBankModel
import com.meltatra.radarspoint.util.Contextor
import com.meltatra.radarspoint.util.Logger
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import com.meltatra.radarspoint.viewmodel.TransactionViewModel

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.activity_add_bookbank.*

class AddBookBankActivity : AppCompatActivity(), View.OnClickListener {
    private val TAG = "show_time"
    // Shared by the picker dialog and addBookBank, and empty until the first non-empty list
    // arrives from the view model.
    var bankList: List<BookBankModel> = listOf()
    // Index into bankList. It is reset to 0 whenever a new list arrives and set to the tapped
    // position in the picker.
    var selectedBank = 0

    // Activity-scoped view model, created on first access and then injected from the application
    // component.
    private val transactionViewModel: TransactionViewModel by lazy {
        ViewModelProviders.of(this@AddBookBankActivity)
            .get(TransactionViewModel::class.java)
            .also {
                RadarsPointApplication.component.also { appComponent ->
                    appComponent.inject(it)
                }
            }
    }

    // Used only to check login state and reach the current user for the ID token.
    private val firebaseViewModel: FirebaseViewModel by lazy {
        ViewModelProviders.of(this@AddBookBankActivity)
            .get(FirebaseViewModel::class.java)
            .also {
                RadarsPointApplication.component.also { appComponent ->
                    appComponent.inject(it)
                }
            }
    }

    private val logger: Logger = RadarsPointApplication.component.getLogger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate")

        setContentView(R.layout.activity_add_bookbank)
        // The back icon is tinted white with MULTIPLY before it is installed as the toolbar's
        // navigation icon.
        val upArrow =
            ContextCompat.getDrawable(this, R.drawable.ic_back)!!
        upArrow.setColorFilter(
            ContextCompat.getColor(this, R.color.theme_text_white_color),
            PorterDuff.Mode.MULTIPLY
        )
        toolbar.navigationIcon = upArrow
        // The toolbar's own title is cleared so that only the centered TextView shows the screen
        // title.
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        tv_toolbar_center.text = getString(R.string.title_add_bookbank)
        tv_toolbar_center.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.theme_text_white_color
            )
        )
        edtBank.setOnClickListener(this)
        btnUpdate.setOnClickListener(this)
        // Both observers use the activity as lifecycle owner, so results are delivered only while
        // it is started. The actual list request is made later, in onResume.
        getAddBookBankResponse()
        getBookBankList()
    }

    private fun getAddBookBankResponse() {
        transactionViewModel.getResponseTransaction().observe(
            this,
            Observer { response ->
                if (response != null) {
                    if (response.success) {
                        showDialogSuccess(response.status)
                    } else {
                        // A failed response with an empty transactionId is ignored and shows no
                        // dialog.
                        if (response.transactionId != "") {
                            showDialogError(response.status)
                        }
                    }
                } else {
                    Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    private fun getBookBankList() {
        transactionViewModel.getBookBank().observe(
            this,
            Observer { bookBankList ->
                if (bookBankList != null) {
                    // An empty list keeps the previous bankList and label unchanged. A null list
                    // shows a toast instead.
                    if (bookBankList.isNotEmpty()) {
                        showDefaultBookBank(bookBankList)
                    }
                } else {
                    Toast.makeText(this, "What! Something went wrong.", Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    // Every reload resets the choice. For example, if the user picked index 3 and the screen
    // resumes, the selection goes back to entry 0.
    private fun showDefaultBookBank(list: List<BookBankModel>){
        bankList = list
        edtBank.text = bankList.first().niceName
        selectedBank = 0
        setNameAndLogoBank(bankList.first().niceName, bankList.first().imageUrl)
    }

    override fun onClick(v: View?) {
        // Matches by view identity against the synthetic layout references.
        when (v) {
            btnUpdate -> {
                addBookBank()
            }
            edtBank -> {
                showBookBankList()
            }
        }
    }

    private fun showBookBankList() {
        runOnUiThread(Runnable {
            val alertDialog =
                AlertDialog.Builder(this@AddBookBankActivity, R.style.CustomAlertStyle)

            // Dialog items keep bankList order, so the tapped position maps directly to a bankList
            // index.
            val bookBankNames = bankList.map {
                it.niceName
            }.toTypedArray()

            alertDialog.setItems(bookBankNames, DialogInterface.OnClickListener { dialog, which ->
                selectedBank = which
                setNameAndLogoBank(bankList[which].niceName, bankList[which].imageUrl)
            })
            alertDialog.setTitle(getString(R.string.title_bank))
            alertDialog.create()?.show()
        })

    }

    fun setNameAndLogoBank(name: String, urlImage: String) {
        edtBank.text = name
        // The "please select a bank" label has no logo and is shown centered
        if (name == "กรุณาเลือกธนาคาร") {
            ivLogo.visibility = View.GONE
            edtBank.gravity = Gravity.CENTER
        } else {
            ivLogo.visibility = View.VISIBLE
            // The logo is loaded with a context from Contextor rather than the activity.
            Glide.with(Contextor.getInstance().context).load(urlImage).into(ivLogo)
            edtBank.gravity = Gravity.LEFT
        }
    }

    private fun addBookBank() {
        // Checks run in order: account number, then name, then bank. The first empty one shows its
        // hint in an error dialog and nothing is sent.
        if (TextUtils.isEmpty("${edtNumber.text}")) {
            showDialogError(getString(R.string.title_bank_account_hint))
        } else if (TextUtils.isEmpty("${edtName.text}")) {
            showDialogError(getString(R.string.title_name_hint))
        } else if (edtBank.text.toString() == "กรุณาเลือกธนาคาร") {
            showDialogError(getString(R.string.title_bank_hint))
        } else {
            // The outcome comes back through the getResponseTransaction observer registered in
            // onCreate.
            transactionViewModel.addBookBank("${edtNumber.text}", "${edtName.text}",bankList[selectedBank].abbreviation)
        }
    }

    private fun showDialogSuccess(content: String) {
        runOnUiThread(Runnable {
            val alertDialog = AlertDialog.Builder(this@AddBookBankActivity)
            // Confirming success finishes the activity and returns to the previous screen.
            alertDialog.setPositiveButton(
                R.string.title_ok,
                DialogInterface.OnClickListener { dialog, which ->
                    finish()
                }
            ).setMessage(content).setTitle(getString(R.string.app_name)).create()?.show()
        })
    }

    private fun showDialogError(content: String) {
        runOnUiThread(Runnable {
            val alertDialog = AlertDialog.Builder(this@AddBookBankActivity)
            // Confirming an error only dismisses the dialog, so the form stays editable.
            alertDialog.setPositiveButton(
                R.string.title_ok,
                DialogInterface.OnClickListener { dialog, which ->
                }
            ).setMessage(content).setTitle(getString(R.string.app_name)).create()?.show()
        })
    }

    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow behaves like back. The superclass result is still returned
                // for every item.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen reloads the bank list and resets the
        // selected bank.
        getFirebaseToken()
    }

    private fun getFirebaseToken() {
        // When no user is logged in, no token or list is requested, and bankList stays as it was.
        if (firebaseViewModel.isUserLogin()) {
            // Passing true forces a token refresh. A failed task is ignored without any message.
            firebaseViewModel.currentUser!!.getIdToken(true)
                .addOnCompleteListener(OnCompleteListener<GetTokenResult> { task: Task<GetTokenResult> ->
                    if (task.isSuccessful) {
                        val idToken = task.result!!.token
                        // The token is set before callBookBankList so that the list request
                        // carries it.
                        transactionViewModel.setToken(idToken!!)
                        transactionViewModel.callBookBankList()
                    }
                })
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context with ViewPump lets its inflation interceptors act on this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
