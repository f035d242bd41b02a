/*
 * Shows and edits the signed-in user's profile: the email and display name come from the current
 * authentication user, and the phone, gender and birthdate come from a profile that the view model
 * loads. Data reaches the screen this way: onCreate registers an observer on the view model's
 * profile stream, and each onResume refreshes an ID token, hands it to the view model and asks it
 * to fetch the profile. That fetch pushes a ResponseProfile into the observer. Each tappable field
 * opens a dialog. The dialog either sends the new value through the view model or calls the
 * authentication user directly, then updates the label on the spot.
 */
package com.meltatra.radarspoint.presentation.activity.editProfile

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.meltatra.radarspoint.R
import com.meltatra.radarspoint.RadarsPointApplication
import com.meltatra.radarspoint.data.model.response.ResponseProfile
import com.meltatra.radarspoint.viewmodel.FirebaseViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import kotlinx.android.synthetic.main.activity_edit_profile.*

class EditProfileActivity : AppCompatActivity(), View.OnClickListener {
    private val TAG = "show_time"
    private var phoneNumber = ""
    // Built on first use. The component injects dependencies into the view model inside apply, so
    // every caller gets a ready instance. The provider returns the same view model to this
    // activity across configuration changes.
    internal val firebaseViewModel by lazy {
        ViewModelProviders.of(this).get(FirebaseViewModel::class.java).apply {
            RadarsPointApplication.component.inject(this)
        }
    }
    private val logger = RadarsPointApplication.component.getLogger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logDebug(TAG, "onCreate")
        setContentView(R.layout.activity_edit_profile)
        // The !! makes a missing drawable throw here. MULTIPLY tints the back arrow with the
        // theme's white text color.
        val back = ContextCompat.getDrawable(this, R.drawable.ic_back)!!
        back.setColorFilter(
                ContextCompat.getColor(this, R.color.theme_text_white_color),
                PorterDuff.Mode.MULTIPLY
        )
        toolbar.navigationIcon = back
        toolbar.title = ""
        setSupportActionBar(toolbar)

        // The !! relies on setSupportActionBar on the line before having installed the toolbar as
        // the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        tv_toolbar_center.text = "ข้อมูลผู้ใช้งาน"
        initialProfile()
        tvChangePass.setOnClickListener(this)
        tvName.setOnClickListener(this)
        tvChangePhone.setOnClickListener(this)
        tvChangeSex.setOnClickListener(this)
        tvChangeBirth.setOnClickListener(this)
    }

    // Also called again after a successful name change, so the name label picks up the new value.
    // Each call also re-registers the profile observer through getUserProfile.
    private fun initialProfile() {
        if (firebaseViewModel.isUserLogin()) {
            tvEmail.text = firebaseViewModel.currentUser!!.email
            // An empty or missing display name shows a prompt to add a name instead.
            if (!firebaseViewModel.currentUser!!.displayName.isNullOrEmpty()) {
                tvName.text = firebaseViewModel.currentUser!!.displayName
            } else {
                tvName.text = "เพิ่มชื่อผู้ใช้งาน"
            }
        }
        // Example: a device whose model is Pixel 5 running release 12 shows "Pixel 5 (Android
        // 12)".
        tvChangeOS.text = String.format("%s", Build.MODEL) + " (Android " + Build.VERSION.RELEASE + ")"
        tvChangeVersion.text = "Radars Point ver. 9.0.2 (37)"
        getUserProfile()
    }

    // Null emissions are ignored, so labels keep their current text until a real profile arrives.
    private fun getUserProfile() {
        firebaseViewModel.getUserProfile().observe(this,
                Observer<ResponseProfile> { responseProfile ->
                    if (responseProfile != null) {
                        showProfileFirebase(responseProfile)
                    }
                })
    }

    // An empty field leaves that label's layout default text in place rather than clearing it.
    private fun showProfileFirebase(responseProfile: ResponseProfile) {
        if (responseProfile.mobile != "") {
            tvChangePhone.text = responseProfile.mobile
        }
        if (responseProfile.gender != "") {
            tvChangeSex.text = convertGenderEng2Thai(responseProfile.gender)
        }
        if (responseProfile.birthdate != "") {
            tvChangeBirth.text = dateFormat(responseProfile.birthdate)
        }
    }

    // Converts the stored compact form to the displayed form, for example "25121990" becomes
    // "25-12-1990". A string that doesn't match ddMMyyyy makes parse throw.
    private fun dateFormat(date: String): String {
        val dfBefore = SimpleDateFormat("ddMMyyyy")
        val dfAfter = SimpleDateFormat("dd-MM-yyyy")
        return if (date == "") {
            ""
        } else {
            dfAfter.format(dfBefore.parse(date))
        }
    }

    // Matches the clicked view by identity against each view looked up by id, so only the five
    // listeners registered in onCreate lead anywhere.
    override fun onClick(view: View?) {
        when (view) {
            findViewById<AppCompatTextView>(R.id.tvChangePhone) -> showDialogChangePhone()
            findViewById<AppCompatTextView>(R.id.tvChangePass) -> showDialogChangePassword()
            findViewById<AppCompatTextView>(R.id.tvName) -> showDialogChangeDisplayName()
            findViewById<AppCompatTextView>(R.id.tvChangeSex) -> showDialogGender()
            findViewById<AppCompatTextView>(R.id.tvChangeBirth) -> showDialogDatePicker()
        }
    }

    // The picker always opens on today's date, not on the saved birthdate.
    private fun showDialogDatePicker() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, pickedYear, pickedMonth, pickedDay ->
            // The picker's month is zero-based; pad day and month to two digits
            val monthOfYear = pickedMonth + 1
            val monthText = if (monthOfYear < 10) {
                "0$monthOfYear"
            } else {
                "$monthOfYear"
            }
            val dayText = if (pickedDay < 10) {
                "0$pickedDay"
            } else {
                "$pickedDay"
            }
            // Stores day, month and year with no separators, the same ddMMyyyy shape that
            // dateFormat parses. Example: picking 5 January 2000 (month index 0) stores "05012000"
            // and shows "05-01-2000".
            firebaseViewModel.updateUserBirthdate("" + dayText + monthText + pickedYear)
            tvChangeBirth.text = "$dayText-$monthText-$pickedYear"
        }, year, month, day).show()
    }

    // Choosing an item both saves the English gender key and shows the display label at once,
    // without waiting for the profile to reload.
    private fun showDialogGender() {
        this@EditProfileActivity.runOnUiThread {
            val builder = AlertDialog.Builder(this@EditProfileActivity, R.style.CustomAlertStyle)
            val list = arrayListOf("ผู้ชาย", "ผู้หญิง", "ไม่ระบุ")
            builder.setItems(list.toTypedArray()) { dialog, which ->
                firebaseViewModel.updateUserGender(convertGenderThai2Eng(list[which]))
                tvChangeSex.text =
                        convertGenderEng2Thai(convertGenderThai2Eng(list[which]))
            }
            builder.setTitle(getString(R.string.title_gender_select))
            val dialog = builder.create()
            dialog?.show()
        }
    }

    // Any label other than the first two, including the third list entry, maps to "not_specific".
    internal fun convertGenderThai2Eng(str: String): String {
        var eng = ""
        when (str) {
            "ผู้ชาย" -> eng = "male"
            "ผู้หญิง" -> eng = "female"
            else -> eng = "not_specific"
        }
        return eng
    }

    // Turns a stored key into its display label. Any value outside the three known keys shows the
    // gender-selection title as a prompt.
    internal fun convertGenderEng2Thai(eng: String): String {
        var thai = ""
        when (eng) {
            "male" -> thai = "ชาย \uD83D\uDC66"
            "female" -> thai = "หญิง \uD83D\uDC69"
            "not_specific" -> thai = "ไม่ระบุ"
            else -> thai = getString(R.string.title_gender_select)
        }
        return thai
    }

    private fun showDialogChangePhone() {
        this@EditProfileActivity.runOnUiThread {
            val builder = AlertDialog.Builder(this@EditProfileActivity)
            // Get the layout inflater
            val inflater = this@EditProfileActivity.layoutInflater
            val view = inflater.inflate(R.layout.view_change_phone_dialog, null)
            val editPhone = view.findViewById<EditText>(R.id.edtPassword)
            builder.setView(view)
            // The number is saved only when it is non-empty, starts with "0" and is exactly 10
            // characters long. For example "0812345678" passes, while "812345678" or "08123" opens
            // the error dialog instead.
            builder.setPositiveButton(R.string.title_save) { _, _ ->
                if (editPhone.text.toString() != "" && editPhone.text.toString().substring(0, 1) == "0" && editPhone.text.toString().length == 10) {
                    firebaseViewModel.updateUserPhone(editPhone.text.toString())
                    tvChangePhone.text = editPhone.text
                } else {
                    showDialogError("\u0e40\u0e1a\u0e2d\u0e23\u0e4c\u0e42\u0e17\u0e23\u0e28\u0e31\u0e1e\u0e17\u0e4c\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07")
                }
            }
            builder.setNegativeButton(R.string.title_cancel_en) { _, _ -> }
            // The field always starts empty, so the current number is never prefilled.
            editPhone.setText("")
            builder.setMessage(getString(R.string.title_change_phone_number))
                    ?.setTitle(getString(R.string.app_name))
            // Create the AlertDialog
            val alertDialog = builder.create()
            alertDialog?.show()
        }
    }

    private fun showDialogChangeDisplayName() {
        this@EditProfileActivity.runOnUiThread {
            val builder = AlertDialog.Builder(this@EditProfileActivity)
            // Get the layout inflater
            val inflater = this@EditProfileActivity.layoutInflater
            val view = inflater.inflate(R.layout.view_change_displayname_dialog, null)
            val editName = view.findViewById<EditText>(R.id.edtPassword)
            builder.setView(view)
            builder.setPositiveButton(R.string.title_save) { _, _ ->
                if (editName.text.toString() != "")
                    callChangeDisplayName(editName.text.toString())
            }
            builder.setNegativeButton(R.string.title_cancel_en) { _, _ -> }
            // Prefills the current display name. The !! means this dialog expects a signed-in
            // user.
            editName.setText(firebaseViewModel.currentUser!!.displayName)
            builder.setMessage(getString(R.string.title_change_display_name))
                    ?.setTitle(getString(R.string.app_name))
            // Create the AlertDialog
            val alertDialog = builder.create()
            alertDialog?.show()
        }
    }

    // Walks every linked sign-in provider. A Facebook entry shows an error and an email/password
    // entry opens the change dialog, so a user with both gets both dialogs. Other providers open
    // nothing.
    private fun showDialogChangePassword() {
        firebaseViewModel.currentUser!!.providerData.forEach { provider ->
            when {
                FacebookAuthProvider.PROVIDER_ID == provider.providerId ->
                    showDialogError("Can't change password with Facebook log in")
                EmailAuthProvider.PROVIDER_ID == provider.providerId -> {
                    showDialogEdittextChangePassword()
                }
            }
        }
    }

    private fun showDialogEdittextChangePassword() {
        this@EditProfileActivity.runOnUiThread {
            val builder = AlertDialog.Builder(this@EditProfileActivity)
            // Get the layout inflater
            val inflater = this@EditProfileActivity.layoutInflater
            val view = inflater.inflate(R.layout.view_change_pass_dialog, null)
            builder.setView(view)
            val editPasswordChange = view.findViewById<EditText>(R.id.edtPassword)
            builder.setPositiveButton(R.string.title_save) { _, _ ->
                if (editPasswordChange.text.toString() != "") {
                    callChangePassword(editPasswordChange.text.toString())
                }
            }
            builder.setNegativeButton(R.string.title_cancel_en) { _, _ -> }
            builder.setMessage(getString(R.string.title_change_password_dialog))?.setTitle(getString(R.string.app_name))
            val alertDialog = builder.create()
            alertDialog?.show()
        }
    }

    // Updates the authentication profile directly rather than through the view model. On success
    // it refreshes the labels through initialProfile; on failure it shows the exception's
    // localized message.
    internal fun callChangeDisplayName(displayName: String) {
        val profileUpdates = UserProfileChangeRequest.Builder()
                .setDisplayName(displayName)
                .build()
        firebaseViewModel.currentUser!!.updateProfile(profileUpdates).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                showDialogError(getString(R.string.title_change_name_successfully))
                initialProfile()
            } else {
                showDialogError(task.exception!!.localizedMessage)
            }
        }
    }

    // Runs only when the user's email is non-empty. A null email throws at the !!.
    internal fun callChangePassword(newPass: String) {
        if (firebaseViewModel.currentUser!!.email!! != "") {
            firebaseViewModel.currentUser!!.updatePassword(newPass).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    showDialogError(getString(R.string.title_change_password_successfully))
                } else {
                    showDialogError(task.exception!!.localizedMessage)
                }
            }
        }
    }

    // Serves success messages as well as errors. It posts to the UI thread because it is also
    // called from task completion listeners.
    internal fun showDialogError(message: String) {
        this@EditProfileActivity.runOnUiThread(Runnable {
            val builder = AlertDialog.Builder(this@EditProfileActivity)
            builder.setPositiveButton(R.string.title_ok) { _, _ ->
            }
            builder.setMessage(message)?.setTitle(getString(R.string.app_name))
            // Create the AlertDialog
            val alertDialog = builder.create()
            alertDialog?.show()
        })
    }

    override fun onDestroy() {
        logger.logDebug(TAG, "onDestroy")
        super.onDestroy()
    }

    // The toolbar's up arrow acts as the back button. The item is still passed on to the
    // superclass.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home // Press Back Icon
            -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // Wraps the base context so ViewPump's inflation interceptors apply to every view this
    // activity inflates.
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    // Runs on every return to the foreground, so the profile is fetched again each time the screen
    // becomes visible.
    override fun onResume() {
        super.onResume()
        getFirebaseToken()
    }

    // Passing true forces a fresh ID token instead of reusing a cached one. Nothing happens when
    // no user is signed in or the token task fails.
    private fun getFirebaseToken() {
        if (firebaseViewModel.isUserLogin()) {
            firebaseViewModel.currentUser!!.getIdToken(true)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val idToken = task.result!!.token
                            callUserDetail(idToken!!)
                        }
                    }
        }
    }

    // The token must be set before callUserProfile, which presumably uses it for the request. The
    // result arrives through the observer registered in getUserProfile.
    private fun callUserDetail(idToken: String) {
        firebaseViewModel.setToken(idToken)
        firebaseViewModel.callUserProfile()
    }
}
