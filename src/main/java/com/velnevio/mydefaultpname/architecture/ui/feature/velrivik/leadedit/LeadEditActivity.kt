/*
 * Lets a user edit a lead's name, pronouns, position, organization, location, phone, email,
 * social, bio and photo fields, then submit the changed lead. onCreate injects dependencies, binds
 * views, observes three view-model streams through LeadEditObserver, and requests the lead for the
 * intent's account ID via EventResource, forwarding the result to the view model. onActivityResult
 * and showPlaceholderPhoto call updateSaveButtonVisibility, which shows Save only when the trimmed
 * field text or the photo state differs from the loaded lead. Photo state lives in photoUrl and
 * photoDeleteFlag, shared by the image result handler, the photo listeners and onSaveBtnClick.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import app.dispatch.RequestCallback
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.velrivik.LeadFilter
import app.di.MapViewModelFactory
import app.settings.ui.CancelDialogListener
import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick
import app.listeners.FocusChangeListener
import app.listeners.ForwardingConsumer
import app.listeners.LeadEditObserver
import app.listeners.LeadEditViewModel
import app.listeners.ObserverAdapter
import app.listeners.PhotoClickListener
import app.listeners.PhotoOptionListener
import com.bumptech.glide.c_2
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import java.io.FileNotFoundException
import logging.Logger
import app.resource.EventResource
import app.attendee.HintFocusListener
import q6.PhotoPicker
import tf.CompletableFactory
import app.dispatch3.Injector
import app.inject.LeadDeleteTask
import util.StringUtils
import app.delegate.SwitchingDelegate

@SuppressLint("NonConstantResourceId")
class LeadEditActivity : BaseConferenceActivity() {
    @BindView(R.id.btnSave)
    lateinit var btnSave: TextView

    @BindView(R.id.first_name_et)
    lateinit var first_name_et: EditText

    @BindView(R.id.last_name_et)
    lateinit var last_name_et: EditText

    @BindView(R.id.position_et)
    lateinit var position_et: EditText

    @BindView(R.id.organization_et)
    lateinit var organization_et: EditText

    @BindView(R.id.organization_website_et)
    lateinit var organizationWebsite: EditText

    @BindView(R.id.city_et)
    lateinit var city_et: EditText

    @BindView(R.id.country_et)
    lateinit var country_et: EditText

    @BindView(R.id.country_spinner)
    lateinit var countrySpinner: Spinner

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    @BindView(R.id.cell_phone_et)
    lateinit var cell_phone_et: EditText

    @BindView(R.id.office_phone_et)
    lateinit var office_phone_et: EditText

    @BindView(R.id.pronouns_et)
    lateinit var pronouns_et: EditText

    @BindView(R.id.state_et)
    lateinit var state_et: EditText

    @BindView(R.id.state_spinner)
    lateinit var stateSpinner: Spinner

    @BindView(R.id.pronouns_spinner)
    lateinit var pronounsSpinner: Spinner

    /**
     * Looked up by spinner position in onSaveBtnClick, so it must be assigned before Save is
     * pressed and must have an entry at every selectable position other than 0 and 4.
     */
    lateinit var pronounsList: List<String>

    @BindView(R.id.pronouns_Self_describe_et)
    lateinit var pronounsSelfDescribe: EditText

    @BindView(R.id.twitter_et)
    lateinit var twitter: EditText

    @BindView(R.id.linkedin_et)
    lateinit var linkedIn: EditText

    @BindView(R.id.bio_et)
    lateinit var bio: EditText

    @BindView(R.id.attendeePhotoIV)
    lateinit var attendeePhotoIV: ImageView

    /**
     * Not read anywhere in this class.
     */
    var pendingPronouns: List<String> = ArrayList()

    var pendingStates: List<String> = ArrayList()

    @BindViews(
        R.id.contact_details_txt,
        R.id.personal_details_txt,
        R.id.organization_details_txt,
        R.id.location_details_txt,
        R.id.social_details_txt,
        R.id.bio_details_txt
    )
    lateinit var details: List<TextView>

    @BindViews(
        R.id.personal_details_iv,
        R.id.organization_details_iv,
        R.id.bio_details_iv,
        R.id.social_media_details_iv,
        R.id.location_details_iv,
        R.id.contact_details_iv
    )
    lateinit var icons: List<ImageView>

    // Editable profile fields
    @BindView(R.id.email_et)
    lateinit var email_et: EditText

    /**
     * Unset until the lead arrives; updateSaveButtonVisibility and onSaveBtnClick throw
     * UninitializedPropertyAccessException if they run earlier.
     */
    lateinit var lead: Lead

    private lateinit var viewModel: LeadEditViewModel

    /**
     * Never assigned in this class; it must be filled by Injector.inject before onCreate passes it
     * to ViewModelProvider.
     */
    lateinit var viewModelFactory: MapViewModelFactory

    @BindView(R.id.state_hider_view)
    lateinit var stateHider: View

    /**
     * Each listener is built once with its URL prefix and attached to the matching field in
     * onCreate.
     */
    private val twitterFocusListener = HintFocusListener("https://twitter.com/")

    private val linkedInFocusListener = HintFocusListener("https://www.linkedin.com/in/")

    // Photo Stuff
    var photoUrl: String? = null
    /**
     * Compared as a string against lead.photoDeleteFlag, and a mismatch alone shows Save. Picking
     * or cropping a new photo resets it to "0".
     */
    var photoDeleteFlag = "0"
    /**
     * Shown by showPlaceholderPhoto whenever photoUrl is null or empty.
     */
    private val placeholderUri = "drawable://2131230863"
    lateinit var photoPicker: PhotoPicker

    /**
     * The integer selects the listener's mode. These fields are created once with the activity so
     * the photo dialog reuses the same instances.
     */
    val cancelListener =
        PhotoOptionListener(this, 2)
    val deletePhotoListener =
        PhotoOptionListener(this, 0)
    val newPhotoListener =
        PhotoOptionListener(this, 1)
    val photoDialogListener =
        FocusChangeListener(this, 0)

    override fun onSetupHook() {
        // Guards against touching the view after the activity has begun closing, because setup can
        // complete late.
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.INVISIBLE
        }
    }

    override fun configureScreen() {}

    override fun onFinishSetup() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    fun updateSaveButtonVisibility() {
        // Null stored values become "" and field text is trimmed, so a null lead.fn and a blank or
        // spaces-only field compare equal. With lead.ln "Lee" and the field holding " Lee ", there
        // is no change. The photo URL is compared raw, so null against null counts as unchanged.
        var changes =
            lead.photoURL != photoUrl ||
                    defaultIfEmpty(lead.fn) != getTrimmedText(first_name_et) ||
                    defaultIfEmpty(lead.ln) != getTrimmedText(last_name_et) ||
                    defaultIfEmpty(lead.pronouns) != getTrimmedText(pronouns_et) ||
                    defaultIfEmpty(lead.pos) != getTrimmedText(position_et) ||
                    defaultIfEmpty(lead.org) != getTrimmedText(organization_et) ||
                    defaultIfEmpty(lead.web) != getTrimmedText(organizationWebsite) ||
                    defaultIfEmpty(lead.city) != getTrimmedText(city_et) ||
                    defaultIfEmpty(lead.state) != getTrimmedText(state_et) ||
                    defaultIfEmpty(lead.country) != getTrimmedText(country_et) ||
                    defaultIfEmpty(lead.cell) != getTrimmedText(cell_phone_et) ||
                    defaultIfEmpty(lead.office) != getTrimmedText(office_phone_et) ||
                    defaultIfEmpty(lead.email) != getTrimmedText(email_et) ||
                    defaultIfEmpty(lead.twitter) != getTrimmedText(twitter) ||
                    defaultIfEmpty(lead.lin) != getTrimmedText(linkedIn) ||
                    defaultIfEmpty(lead.bio) != getTrimmedText(bio)

        // A changed delete flag forces Save to appear even when every text field still matches.
        changes =
            if (lead.photoDeleteFlag == photoDeleteFlag) changes else true
        btnSave.visibility = if (changes) View.VISIBLE else View.GONE
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the photo and the Save button untouched.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PICK_IMAGE_ID -> {
                    // A gallery pick resets the delete flag, because the new image replaces any
                    // earlier removal.
                    loadPhoto(data?.data.toString())
                    photoUrl = data?.data.toString()
                    photoDeleteFlag = "0"
                }

                // Result of the image cropper
                203 -> {
                    val result = CompletableFactory.getActivityResult(data)
                    val imageUri = result?.uriContent
                    try {
                        val path = imageUri.toString()
                        loadPhoto(path)
                        photoUrl = imageUri.toString()
                        photoDeleteFlag = "0"
                    } catch (ex: FileNotFoundException) {
                        // If loading fails with FileNotFoundException, photoUrl and the flag keep
                        // their previous values.
                        Logger.d()
                    } catch (ex: NullPointerException) {
                        val path =
                            c_2.r(applicationContext, imageUri)
                        loadPhoto("file://$path")
                        photoUrl = "file://$path"
                        photoDeleteFlag = "0"
                    }
                }
            }
            // Runs after any successful result, including request codes not matched above, and
            // re-arms the photo click in mode 0 before Save visibility is recomputed.
            attendeePhotoIV.setOnClickListener(
                PhotoClickListener(
                    this,
                    0
                )
            )
            updateSaveButtonVisibility()
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.btnCancel)
    fun onCancelBtnClick() {
        finish()
    }

    @SuppressLint("NonConstantResourceId", "CheckResult")
    protected override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must precede super.onCreate and the ViewModelProvider call, because
        // viewModelFactory is read a few lines below.
        Injector.inject(this)

        super.onCreate(savedInstanceState)
        // Views are bound here, so every @BindView field is unusable before this call.
        setContentViewAndBind(R.layout.activity_lead_edit)
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(
                LeadEditViewModel::class.java
            )
        // The observers use the activity as lifecycle owner, so they stop delivering once it is
        // destroyed. The second LeadEditObserver argument picks what each stream does: 0 for the
        // lead, ENABLE and DISABLE for the flags.
        viewModel.leadFlow.observe(this, ObserverAdapter(0, LeadEditObserver(this, 0)))
        viewModel.enableButton.observe(
            this,
            ObserverAdapter(0, LeadEditObserver(this, LeadEditActivity.Companion.ENABLE))
        )
        viewModel.disableEditing.observe(
            this,
            ObserverAdapter(0, LeadEditObserver(this, LeadEditActivity.Companion.DISABLE))
        )
        // May be null if the caller omitted the extra; the null is passed straight into
        // LeadFilter.
        val id = intent.getStringExtra(LEAD_ACCOUNT_ID)
        // Loads the lead of the given account
        val findLead = LeadFilter(id, 11, false)
        EventResource(findLead, RequestCallback(4, viewModel, findLead), 4).subject
            .subscribe(ForwardingConsumer(viewModel, SUBSCRIBE_LEAD))
        twitter.onFocusChangeListener = (twitterFocusListener)
        linkedIn.onFocusChangeListener = (linkedInFocusListener)

        configInfo = EventScribeApplication.getConfigInfo()
        // Only the free-text pronouns field is hidden here; the spinner is left as it is.
        if (StringUtils.isTrue(configInfo.hidePronounFields)) {
            pronouns_et.visibility = View.GONE
        }
    }

    @SuppressLint("NonConstantResourceId", "CheckResult")
    @OnClick(R.id.btnSave)
    fun onSaveBtnClick() {
        /* Photo */lead.photoURL = photoUrl

        /* Name */
        lead.fn = getTrimmedText(first_name_et)
        lead.ln = getTrimmedText(last_name_et)
        // Both display forms are rebuilt from the trimmed parts. For fn "Ann" and ln "Lee" they
        // become "Ann Lee" and "Lee, Ann", and with both empty they become " " and ", ".
        lead.fulln = lead.fn + " " + lead.ln
        lead.fulln2 = lead.ln + ", " + lead.fn
        lead.pronouns = getTrimmedText(pronouns_et)
        lead.pos = getTrimmedText(position_et)
        lead.org = getTrimmedText(organization_et)
        lead.web = getTrimmedText(organizationWebsite)
        lead.city = getTrimmedText(city_et)
        lead.state = getTrimmedText(state_et)
        lead.country = getTrimmedText(country_et)
        lead.cell = getTrimmedText(cell_phone_et)
        lead.office = getTrimmedText(office_phone_et)
        lead.email = getTrimmedText(email_et)
        lead.twitter = getTrimmedText(twitter)
        lead.lin = getTrimmedText(linkedIn)
        lead.bio = getTrimmedText(bio)
        lead.photoDeleteFlag = photoDeleteFlag
        // Overwrites the text-field value set above. Position 0 stores "", position 4 stores the
        // self-describe text or "" if it has none, and any other position takes the matching
        // pronounsList entry.
        lead.pronouns =
            if (pronounsSpinner.selectedItemPosition == 0) {
                ""
            } else if (pronounsSpinner.selectedItemPosition == 4) {
                if (StringUtils.hasText(
                        pronounsSelfDescribe.text
                    )
                ) {
                    pronounsSelfDescribe.text.toString()
                } else {
                    ""
                }
            } else {
                pronounsList[pronounsSpinner.selectedItemPosition]
            }
        // The updated lead is submitted through EventResource, and the outcome reaches the view
        // model tagged with DELETE_LEAD.
        val delete = LeadDeleteTask(lead, 1)
        EventResource(delete, RequestCallback(1, viewModel, delete), 4).subject
            .subscribe(ForwardingConsumer(viewModel, DELETE_LEAD))
    }

    @SuppressLint("CheckResult")
    fun lookupCountry(code: String?) {
        // Sends whatever the country field holds, even empty text, and the response returns to the
        // view model tagged LOOKUP_COUNTRY.
        val findCountry = LeadFilter(code, 15, false)
        val country = EventResource(findCountry, RequestCallback(2, viewModel, findCountry), 4).subject
        country.subscribe(ForwardingConsumer(viewModel, LOOKUP_COUNTRY))
    }

    /** The delete flag under the name the photo dialog sets it by ("1" once the photo is removed). */
    var photoDeleted: String
        get() = photoDeleteFlag
        set(value) {
            photoDeleteFlag = value
        }

    /** Shows the photo at photoUrl, or the placeholder when there is none. */
    fun displayPhoto() {
        val url = photoUrl
        // An empty URL is treated like null, so "" never reaches loadPhoto.
        if (url.isNullOrEmpty()) {
            showPlaceholderPhoto()
        } else {
            loadPhoto(url)
        }
    }

    /* Shows the placeholder image instead of a photo */
    @SuppressLint("NonConstantResourceId")
    fun showPlaceholderPhoto() {
        // Throws if appHelper is null. The photo click is set to mode 1 here, not mode 2 as in
        // loadPhoto, so tapping behaves differently when no photo is shown.
        appHelper!!.displayImage(attendeePhotoIV, placeholderUri)
        attendeePhotoIV.setOnClickListener(PhotoClickListener(this, 1))
        updateSaveButtonVisibility()
    }

    /* What to do when requested to load a photo */
    fun loadPhoto(imageURI: String) {
        // SwitchingDelegate receives the load callbacks. Unlike showPlaceholderPhoto, this does
        // not recompute Save visibility, so callers do that themselves.
        appHelper!!.displayImage(
            attendeePhotoIV,
            imageURI,
            SwitchingDelegate(this, 19)
        )
        attendeePhotoIV.setOnClickListener(PhotoClickListener(this, 2))
    }

    /* Shows the options to delete the current photo or add a new one */
    fun showPhotoOptionsDialog() {
        // Index 0 is the delete entry, drawn in red through the HTML font tag, and index 1 is the
        // new-photo entry. CancelDialogListener receives the tapped index.
        val modes =
            arrayOf<CharSequence>(
                Html.fromHtml(
                    "<font color='#ff0000'>" + getString(R.string.delete_current_photo) + "</font>"
                ),
                getString(R.string.new_photo)
            )
        val builder =
            AlertDialog.Builder(
                this
            )
        builder.setTitle(getString(R.string.add_photo_dialog_title))
        builder.setItems(modes, CancelDialogListener(this, 1))
        builder.show()
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.countryLookupBtn)
    fun submit(view: View) {
        // The view argument is required by the @OnClick binding and is otherwise unused.
        lookupCountry(country_et.text.toString())
    }

    companion object {
        const val LEAD_ACCOUNT_ID: String = "LeadAccountID"

        /**
         * ENABLE and DISABLE go to LeadEditObserver, while SUBSCRIBE_LEAD, LOOKUP_COUNTRY and
         * DELETE_LEAD go to ForwardingConsumer. They are separate code sets, so ENABLE and
         * LOOKUP_COUNTRY can both be 1.
         */
        private const val ENABLE = 1

        private const val DISABLE = 2
        /**
         * Request code matched in onActivityResult for a picked gallery image.
         */
        private const val PICK_IMAGE_ID = 5

        private const val SUBSCRIBE_LEAD = 0

        private const val LOOKUP_COUNTRY = 1

        private const val DELETE_LEAD = 3

        fun defaultIfEmpty(text: String?): String {
            // Normalizes stored lead values so that a null compares equal to trimmed empty field
            // text.
            return if (text == null || text.isEmpty()) "" else text
        }

        fun getTrimmedText(text: EditText): String {
            // Trims only leading and trailing whitespace, so a field holding only spaces yields
            // "".
            return text.text.toString().trim()
        }
    }
}
