/*
 * Loads the account's details into nine text fields. On save it writes the trimmed texts back to
 * the same account, stores the account in the database and in the application, and then goes on or
 * closes. The fields list pairs each EditText with its index into the values read in onCreate and
 * into the texts written in submit, so those three lists must keep the same order. The photo is a
 * URI kept in the event's preferences under PHOTO_KEY; updatePhoto shows or hides it, and the
 * cropper's result stores a new one.
 */
package com.velnevio.mydefaultpname.attendees

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.work.a0_2
import app.attendee.AttendeeClickListener
import app.attendee.AttendeeProfileClickListener
import app.callbacks3.DatabaseRepository
import app.dispatch.EntityDao
import app.settings.ui.CancelDialogListener
import com.canhub.cropper.CropImage
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.ShareInfoActivity
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import prefs.AppPreferences
import util.StringUtils

/**
 * The attendee's own profile: photo, name, position, organisation, place and contact details of
 * the account. Save keeps them on the account and goes on (to the next screen, or back when the
 * "justFinish" extra is set); the profile editor, the sharing consent and a new photo (cropped
 * square) are reached from here.
 */
class AttendeeProfileActivity : BaseConferenceActivity() {

    /** Set when the photo was deleted; a new crop clears it. */
    @JvmField
    var photoDeleted = false

    private lateinit var photo: ImageView
    /**
     * Each pair is a field and its position among the account values, and that position decides
     * which account property the field shows and saves.
     */
    private lateinit var fields: List<Pair<EditText, Int>>

    override fun setup() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.attendee_profile)
        val account = EventScribeApplication.getAccountDetails()

        fields = listOf(
            findViewById<EditText>(R.id.profile_first_name)!! to 0,
            findViewById<EditText>(R.id.profile_last_name)!! to 1,
            findViewById<EditText>(R.id.profile_position)!! to 2,
            findViewById<EditText>(R.id.profile_organization)!! to 3,
            findViewById<EditText>(R.id.profile_city)!! to 4,
            findViewById<EditText>(R.id.profile_state)!! to 5,
            findViewById<EditText>(R.id.profile_country)!! to 6,
            findViewById<EditText>(R.id.profile_email)!! to 7,
            findViewById<EditText>(R.id.profile_phone)!! to 8
        )
        val values = listOf(
            account.accountFirstName, account.accountLastName, account.accountPosition, account.accountOrganization,
            account.accountCity, account.accountState, account.accountCountry, account.accountEmail, account.accountTelephoneOffice
        )
        for ((field, index) in fields) {
            // An account value of null leaves the field empty.
            field.setText(values[index])
        }

        photo = findViewById(R.id.profile_photo)!!
        updatePhoto()
        // The photo button offers delete and crop, and the tapped item goes to
        // CancelDialogListener together with this activity and 10.
        findViewById<View>(R.id.profile_photo_button)!!.setOnClickListener {
            AlertDialog.Builder(this)
                .setItems(
                    arrayOf(getString(R.string.profile_photo_delete), getString(R.string.profile_photo_crop)),
                    CancelDialogListener(this, 10)
                )
                .show()
        }
        // The edit, send-info and cancel buttons share AttendeeClickListener, each with its own
        // number.
        findViewById<View>(R.id.profile_submit)!!.setOnClickListener(AttendeeProfileClickListener(this))
        findViewById<View>(R.id.profile_edit)!!.setOnClickListener(AttendeeClickListener(this, 0))
        findViewById<View>(R.id.profile_send_info)!!.setOnClickListener(AttendeeClickListener(this, 1))
        findViewById<View>(R.id.profile_cancel)!!.setOnClickListener(AttendeeClickListener(this, 2))
    }

    /** Opens the event's profile editor on this profile, when the event has one. */
    fun handleProfileAction() {
        val editor = EventScribeApplication.getConfigInfo().eventJson.profileEditorData
        // ProfileEditorActivity opens on pages[0], so it is started only when the event has at
        // least one page; otherwise the tap does nothing.
        if (editor != null && editor.pages.isNotEmpty()) {
            startActivity(Intent(this, ProfileEditorActivity::class.java).putExtra("editMode", true))
        }
    }

    fun sendInfo(view: View) {
        startActivity(Intent(this, ShareInfoActivity::class.java))
    }

    fun cancel(view: View) {
        finish()
    }

    fun submit(view: View) {
        val account = EventScribeApplication.getAccountDetails()
        // Reads the fields in list order, so text[0] is the first name and text[8] the office
        // phone. Trimming saves "  Ana " as "Ana", and a field of only spaces as an empty string.
        val text = fields.map { it.first.text.toString().trim() }
        account.accountFirstName = text[0]
        account.accountLastName = text[1]
        account.accountPosition = text[2]
        account.accountOrganization = text[3]
        account.accountCity = text[4]
        account.accountState = text[5]
        account.accountCountry = text[6]
        account.accountEmail = text[7]
        account.accountTelephoneOffice = text[8]
        // The account is saved and handed to the application before the next intent is built, so
        // the next screen sees the new values.
        EntityDao(applicationContext, 6).update(account)
        EventScribeApplication.setAccountDetails(account)

        // Without the "justFinish" extra, an intent built from the updated account and settings is
        // started; in both cases this screen closes.
        if (!intent.getBooleanExtra("justFinish", false)) {
            startActivity(a0_2.L(this, account, getSettingsInfo(), false))
        }
        finish()
    }

    /** Shows the profile photo, or none once it was deleted. */
    fun updatePhoto() {
        val eventId = getConference().eventId
        // While photoDeleted is set, every call resets the stored URI to NOT_SET, so the deleted
        // photo stays hidden until a new crop clears the flag.
        if (photoDeleted) {
            AppPreferences.putEventValue(PHOTO_KEY, AppPreferences.NOT_SET, eventId)
        }
        val uri = AppPreferences.getEventValue(PHOTO_KEY, eventId)
        // Shown only for a stored value that is neither blank nor NOT_SET; otherwise the view is
        // hidden, just as onPhotoLoadFailed does.
        if (StringUtils.hasText(uri) && uri != AppPreferences.NOT_SET) {
            photo.visibility = View.VISIBLE
            appHelper!!.imageLoader.displayImage(uri, photo, DatabaseRepository(this, 26))
        } else {
            photo.visibility = View.GONE
        }
    }

    fun onPhotoLoadFailed() {
        photo.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 203 is the cropper's request code; its result carries the cropped square photo.
        if (requestCode == 203 && resultCode == RESULT_OK && data != null) {
            val result = data.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)
            // A missing result or URI leaves the photo as it was.
            val uri = result?.uriContent ?: return
            // The flag is cleared before the URI is stored; if it stayed set, updatePhoto would
            // overwrite the new URI with NOT_SET.
            photoDeleted = false
            AppPreferences.putEventValue(PHOTO_KEY, uri.toString(), getConference().eventId)
            updatePhoto()
        }
    }

    companion object {
        const val PHOTO_KEY = "profilePhotoUri"
    }
}
