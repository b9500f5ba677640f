/*
 * Shows one lead's profile. onCreate injects dependencies, binds the layout and gets the view
 * model. It then observes the profile result and asks the view model to load the lead named by the
 * "LeadAccountID" intent extra. Each result goes to handleState: LOADING shows the progress bar,
 * SUCCESS stores the MilaRoData and fills every profile section from it, and ERROR hides the bar
 * and shows an alert. Event-bus subscribers open a notes dialog, launch the questions, actions or
 * edit screens through result launchers, or open an engagement web page. The engagement page needs
 * milaRoData, so it works only after a successful load.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.util.Patterns
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.bumptech.glide.Glide
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.WebviewActivityWithSearch
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserRepository
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadAnswer
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity
import com.velnevio.mydefaultpname.badges.DialogClickListener
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.nostra13.universalimageloader.core.DisplayImageOptions
import sorting.PosterTieBreaker
import app.di.MapViewModelFactory
import events.ActionsEvent
import events.ConnectivityEvent
import events.EditEvent
import events.FormEvent
import events.QuestionsEvent
import app.imagecache.DisplayOptions
import java.net.URLEncoder
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import app.milaro.MilaRoViewModel
import app.milaro.ActivityResultHandler
import app.milaro.LeadRatingListener
import milaro.LinkClickListener
import app.milaro.TagSpanSizeLookup
import leads.SideIndexTouchListener
import logging.Logger
import secondarymenu.SecondaryMenuBuilder
import app.lead.model.MilaRoData
import app.menu.MenuState
import app.ui.util.buildNameWithPronouns
import org.greenrobot.eventbus.Subscribe
import app.result.Result2
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import tags.TagChipAdapter
import util.StringUtils
import menus.DefaultMenuHelper
import app.dispatch3.Injector
import views.ViewUtils

class MilaRoActivity : BaseConferenceActivity() {

    /**
     * Bound after setContentViewAndBind in onCreate; onCreate then gives it the blue navbar
     * drawable as its background.
     */
    @BindView(R.id.lead_profile_bottom_menu_background_iv)
    lateinit var bottomMenuBackground: RelativeLayout

    /**
     * Set by Injector.inject at the start of onCreate. It is used both to create the view model
     * and as bottomBarHelper, so neither may be read before injection.
     */
    @Inject
    lateinit var viewModelFactory: MapViewModelFactory

    /**
     * Created in onCreate. handleState also reads it to observe the rating and notes results for
     * the loaded lead.
     */
    lateinit var viewModel: MilaRoViewModel
    /**
     * Assigned only when handleState receives SUCCESS. The ConnectivityEvent handler checks
     * isInitialized before reading it, because reading an unset lateinit throws.
     */
    lateinit var milaRoData: MilaRoData

    /**
     * This class only reads this value, in the notesResult observer. After a successful notes save
     * it becomes the remembered notes and the visible notes text.
     */
    var pendingPronouns: String = ""
    /**
     * Prefills the notes dialog. It is refreshed from lead.notes on each successful load and from
     * pendingPronouns after a successful notes save; while it is empty the dialog opens blank.
     */
    var lastNotes: String = ""
    var isValid = false

    /** While true, rating changes are not saved (see LeadRatingListener). */
    var isReadOnly = false

    @BindView(R.id.tertiary_menu)
    lateinit var tertiaryMenuLayout: RelativeLayout

    @BindView(R.id.tertiary_menu_background_iv)
    lateinit var tertiaryMenuBackground: ImageView

    @BindView(R.id.tertiary_menu_icons)
    lateinit var tertiaryMenuIconLayout: LinearLayout

    /**
     * Hidden by onSetupHook and shown by onFinishSetup, so it stays visible from a LOADING result
     * until SUCCESS or ERROR arrives.
     */
    @BindView(R.id.progress_bar)
    lateinit var progressbar: ProgressBar

    @BindView(R.id.lead_profile_lead_notes)
    lateinit var leadNotes: AppCompatTextView

    @BindView(R.id.lead_profile_lead_notes_detail)
    lateinit var leadNotesDetail: AppCompatTextView

    @BindView(R.id.lead_profile_lead_pic)
    lateinit var milaRoPic: ImageView

    @BindView(R.id.lead_profile_lead_name)
    lateinit var leadName: AppCompatTextView

    @BindView(R.id.lead_profile_lead_designation)
    lateinit var leadDesignation: AppCompatTextView

    @BindView(R.id.lead_profile_lead_work)
    lateinit var leadWork: AppCompatTextView

    @BindView(R.id.lead_profile_lead_place)
    lateinit var leadPlace: AppCompatTextView

    /**
     * Holds one ImageView per matched ribbon. It is emptied before being refilled, so a repeated
     * load does not stack duplicate images.
     */
    @BindView(R.id.lead_profile_lead_banners)
    lateinit var leadBannerLinearLayout: LinearLayout

    /**
     * Set from the first character of lead.stars. The same FloatRef restores it when a rating save
     * fails.
     */
    @BindView(R.id.lead_profile_lead_rating)
    lateinit var leadRating: RatingBar

    @BindView(R.id.lead_profile_lead_linkedin)
    lateinit var leadLinkedin: AppCompatImageView

    @BindView(R.id.lead_profile_lead_twitter)
    lateinit var leadTwitter: AppCompatImageView

    @BindView(R.id.lead_profile_lead_presentation)
    lateinit var leadPresentation: AppCompatImageView

    @BindView(R.id.ll_contact_information)
    lateinit var llContactInformation: LinearLayout

    @BindView(R.id.lead_profile_cell_phone)
    lateinit var leadCellPhone: AppCompatTextView

    @BindView(R.id.lead_profile_office_phone)
    lateinit var leadOfficePhone: AppCompatTextView

    @BindView(R.id.lead_profile_email)
    lateinit var leadEmail: AppCompatTextView

    @BindView(R.id.lead_profile_lead_biography_Detail)
    lateinit var leadBiographyDetail: AppCompatTextView

    @BindView(R.id.lead_profile_lead_biography)
    lateinit var leadBiographyTitle: AppCompatTextView

    /**
     * Rebuilt from scratch on every successful load: it gets a bold heading, then each question
     * title followed by its answer lines.
     */
    @BindView(R.id.llQuestions)
    lateinit var llQuestions: LinearLayout

    /**
     * Shows the lead's tag chips in a grid. It is hidden when the lead has no tags or the adapter
     * ends up with no items.
     */
    @BindView(R.id.llActions)
    lateinit var leadActions: RecyclerView

    // Launcher for the questions and edit screens; the profile reloads when they return a lead
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))

    // Launcher for the actions screen
    private val actionsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    /**
     * Options for the lead photo: it is cached on disk and in memory. resetViewBeforeLoading
     * clears the ImageView before each load, so an earlier picture is not shown while the new one
     * arrives.
     */
    private val displayOptions: DisplayOptions = DisplayOptions().apply {
        options = DisplayImageOptions.Builder().apply {
            cacheOnDisk(true)
            cacheInMemory(true)
            resetViewBeforeLoading(true)
        }.build()
    }

    /**
     * Returns the activity itself, so anything observed through this owner follows this activity's
     * lifecycle.
     */
    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    /**
     * Hands the injected factory to the base class. It throws if read before Injector.inject has
     * run.
     */
    override val bottomBarHelper: MapViewModelFactory
        get() = viewModelFactory

    /**
     * The activity is its own ViewModelStoreOwner, so view models obtained through it live as long
     * as this screen.
     */
    override val anchorView: ViewModelStoreOwner get() {
        return this
    }

    /**
     * Hides the progress bar after a SUCCESS or ERROR result. A result can arrive after the
     * activity has started finishing, and the guard keeps it from touching the views then.
     */
    override fun onSetupHook() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the progress bar while a LOADING result is being handled, with the same guard against
     * a finishing or destroyed activity.
     */
    override fun onFinishSetup() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the header with an empty title, then builds the bottom menu from the menu container,
     * listener, image helper and data loader, with "Home" passed to c.
     */
    override fun setupMenus() {
        headerConfig = DefaultMenuHelper(27, conference).also { it.title = "" }
        bottomMenu = io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(
            menuContainer,
            menuListener,
            appHelper,
            getDataLoader()
        ).c("Home")
    }

    /**
     * Returns the lead id it was opened with to the caller with RESULT_OK, so that screen can tell
     * which lead was viewed. If the extra is missing, a null id is returned. Logger.flush runs
     * before finish.
     */
    public override fun onBackPressed() {
        val leadId = intent.getStringExtra("LeadAccountID")
        Logger.flush()
        val returnIntent = Intent()
        returnIntent.putExtra("LeadAccountID", leadId)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        setContentViewAndBind(R.layout.activity_lead_retrieval_profile)

        viewModel = ViewModelProvider(this, viewModelFactory)[MilaRoViewModel::class.java]
        // Every profile result, whether LOADING, SUCCESS or ERROR, goes through handleState with
        // this activity.
        viewModel.profileResult.observe(this) { result -> handleState(this, result) }

        // Without the extra, nothing is loaded and handleState never runs, so the bound views keep
        // their layout defaults.
        val leadID = intent.getStringExtra("LeadAccountID")
        if (leadID != null) {
            viewModel.loadMilaRo(leadID)
        }

        bottomMenuBackground.background =
            resources.getDrawable(R.drawable.menu_navbar_blue, null)

        // The tertiary menu is built only when the app info has a non-empty milaRoMenu; otherwise
        // its layout is hidden. Each getAppInfo call here also stores its result in appInfo.
        if (EventScribeApplication.getAppInfo().also { appInfo = it }.milaRoMenu.isNotEmpty()) {
            val menuState = MenuState(this)
            menuState.conference = conference
            menuState.account = EventScribeApplication.getCurrentAccount()
            menuState.settingsInfo = settingsInfo
            menuState.title = conference.config.facebookURL
            menuState.subtitle = EventScribeApplication.getAppInfo().also { appInfo = it }.twitterURL

            // The builder needs the activity, the image loader, the conference, the menu JSON, the
            // three tertiary menu views and the menu state before build and show.
            val menuBuilder = SecondaryMenuBuilder()
            menuBuilder.activity = this
            menuBuilder.imageLoader = appHelper
            menuBuilder.conference = conference
            menuBuilder.menuJson = EventScribeApplication.getAppInfo().also { appInfo = it }.milaRoMenu
            menuBuilder.backgroundView = tertiaryMenuBackground
            menuBuilder.menuLayout = tertiaryMenuLayout
            menuBuilder.iconLayout = tertiaryMenuIconLayout
            menuBuilder.menuState = menuState
            menuBuilder.tertiary = true
            menuBuilder
                .build()
                .show()
        } else {
            ViewUtils.hide(0, tertiaryMenuLayout)
        }
    }

    /**
     * Opens a notes dialog prefilled with lastNotes, with the cursor placed after the last
     * character. Cancel only dismisses. The date button gets the EditText, and the save button
     * gets both the EditText and the dialog to close.
     */
    @Subscribe
    fun onEvent(ev: FormEvent) {
        val notes = lastNotes
        val view =
            LayoutInflater.from(this).inflate(R.layout.dialog_notes_edit, null)

        val notesEditText = view.findViewById<EditText>(R.id.dialog_notes_edit_text)
        val cancelButton = view.findViewById<TextView>(R.id.dialog_notes_cancel)
        val dateButton = view.findViewById<TextView>(R.id.dialog_notes_date)
        val saveButton = view.findViewById<TextView>(R.id.dialog_notes_save)

        // When notes are empty, the field stays blank and no selection is set.
        if (notes != null && notes.isNotEmpty()) {
            notesEditText.setText(notes)
            notesEditText.setSelection(notesEditText.text.length)
        }

        val dialog = AlertDialog.Builder(this)
            .setView(view)
            .create()

        cancelButton.setOnClickListener { dialog.dismiss() }

        dateButton.setOnClickListener(androidx.media3.ui.PosterOrDateStampClickListener(this, notesEditText))

        saveButton.setOnClickListener(DialogClickListener(this, notesEditText, dialog))

        // Making the decor background fully transparent leaves only the inflated layout visible,
        // without the default dialog frame behind it.
        dialog.window?.decorView?.background?.alpha = 0
        dialog.show()

        // The keyboard request waits 100 ms after show, giving the dialog window time to take
        // focus; a request made before that point can be ignored by the input method.
        notesEditText.requestFocus()
        notesEditText.postDelayed({
            val imm =
                notesEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
            imm.showSoftInput(notesEditText, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
    }

    /**
     * Opens the questions screen for this lead through launcher, whose handler was created with 0.
     * Nothing happens when the intent has no lead id.
     */
    @Subscribe
    fun onEvent(ev: QuestionsEvent) {
        val leadID = intent.getStringExtra("LeadAccountID")
        if (leadID != null) {
            val questionsIntent = Intent(this, LeadQuestionsActivity::class.java)
            questionsIntent.putExtra("LeadAccountID", leadID)
            launcher.launch(questionsIntent)
        }
    }

    /**
     * Uses the separate actionsLauncher, whose handler was created with 1, so the actions screen's
     * result is handled apart from the questions and edit screens.
     */
    @Subscribe
    fun onEvent(ev: ActionsEvent) {
        val leadID = intent.getStringExtra("LeadAccountID")
        if (leadID != null) {
            val actionsIntent = Intent(this, LeadActionsActivity::class.java)
            actionsIntent.putExtra("LeadAccountID", leadID)
            actionsLauncher.launch(actionsIntent)
        }
    }

    /**
     * The edit screen shares launcher with the questions screen, so both results go to the same
     * handler.
     */
    @Subscribe
    fun onEvent(ev: EditEvent) {
        val leadID = intent.getStringExtra("LeadAccountID")
        if (leadID != null) {
            val editIntent = Intent(this, LeadEditActivity::class.java)
            editIntent.putExtra("LeadAccountID", leadID)
            launcher.launch(editIntent)
        }
    }

    /**
     * Opens the engagement page only when a network is connected and a lead with a non-empty id
     * has loaded. In every other case it shows the same network error alert and returns.
     */
    @Subscribe
    fun onEvent(ev: ConnectivityEvent) {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo

        if (activeNetwork == null || !activeNetwork.isConnected) {
            showAlert(
                getString(R.string.network_error),
                getString(R.string.lead_engagement_error_string)
            )
            return
        }

        // milaRoData is lateinit. Until a profile has loaded successfully, the same alert is
        // shown.
        if (!::milaRoData.isInitialized || milaRoData.lead.id.isNullOrEmpty()) {
            showAlert(
                getString(R.string.network_error),
                getString(R.string.lead_engagement_error_string)
            )
            return
        }

        // Lead, event, exhibitor and staff ids joined with "|" and Base64-encoded
        val lfp = Base64.encodeToString(
            ("${milaRoData.lead.id}|" +
                    "${milaRoData.eventId}|" +
                    "${milaRoData.exhibitorId}|" +
                    milaRoData.staffId)
                .toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP
        )

        if (lfp != null) {
            val engagementUrlFragment = "/app/velriVik/endpoints/Engagement.asp?lfp=%s"
            val baseUrl = "https://www.conference-portal.example"
            // URLEncoder escapes the "+", "/" and "=" that Base64 output can contain before the
            // value is placed in the query. The first %s takes the base and the second takes the
            // encoded lfp.
            val url = String.format("%s$engagementUrlFragment", baseUrl, URLEncoder.encode(lfp, "UTF-8"))

            // The page opens in the in-app web view, with the URL and two flags passed as extras.
            val intent = Intent(this, WebviewActivityWithSearch::class.java)
            intent.putExtra("webviewUrl", url)
            intent.putExtra("compasseOnlyExtra", true)
            intent.putExtra("isLogin", false)
            startActivity(intent)
        }
    }

    companion object {

        const val DEFAULT_CODE = 0

        /**
         * Kept in the companion and given the activity explicitly. Every view, field and observer
         * it touches goes through that parameter. SUCCESS and ERROR both end by calling
         * onSetupHook, so the progress bar is hidden whatever the outcome.
         */
        fun handleState(activity: MilaRoActivity, result: Result2) {
            when (result.status) {
                Result.Status.LOADING -> {
                    activity.onFinishSetup()
                }
                Result.Status.SUCCESS -> {
                    // The observer only sends SUCCESS with a MilaRoData payload; the cast and
                    // the non-null assertion both rely on that.
                    activity.milaRoData = result.data!! as MilaRoData

                    if (activity.milaRoData.lead != null) {
                        val lead = activity.milaRoData.lead

                        // Appbar data
                        val stars = lead.stars
                        // Only the first character of stars is used. For example, "4" gives 4.0
                        // and "3.5" gives 3.0. A first character that is not a digit makes
                        // Float.valueOf throw. Null or empty stars give 0.
                        if (stars != null && stars.isNotEmpty()) {
                            activity.leadRating.rating =
                                java.lang.Float.valueOf(stars.substring(0, 1))
                        } else {
                            activity.leadRating.rating = 0f
                        }

                        // Rating changes go to LeadRatingListener; per isReadOnly, they are not
                        // saved while it is true.
                        activity.leadRating.onRatingBarChangeListener =
                            LeadRatingListener(activity)

                        // The same FloatRef goes to the touch listener and to the error observer
                        // below. When a rating save reports ERROR, the bar returns to the value
                        // held there, which is 0 until something changes it.
                        val lastRating = Ref.FloatRef().apply { element = 0f }
                        activity.leadRating.setOnTouchListener(
                            SideIndexTouchListener(activity, lastRating, 1)
                        )

                        activity.viewModel.ratingResult.observe(activity) { ratingResult ->
                            if (ratingResult.status == Result.Status.ERROR) {
                                activity.leadRating.rating = lastRating.element
                            }
                        }

                        val photoURL = lead.photoURL
                        if (!photoURL.isNullOrEmpty()) {
                            activity.milaRoPic.visibility = View.VISIBLE
                            // appHelper is asserted non-null here, so the photo load throws if it
                            // is missing. Without a photo URL, the image view is removed from the
                            // layout.
                            activity.appHelper!!.displayImage(
                                activity.milaRoPic,
                                photoURL,
                                activity.displayOptions
                            )
                        } else {
                            activity.milaRoPic.visibility = View.GONE
                        }

                        var name = lead.fulln
                        val pronouns = lead.pronouns

                        val textSize = activity.leadName.textSize
                        // textSize is in pixels, and it is passed along with the name and
                        // pronouns. An empty formatted result hides the name view.
                        val formattedName =
                            buildNameWithPronouns(name, pronouns, textSize)

                        if (formattedName.isEmpty()) {
                            activity.leadName.visibility = View.GONE
                        } else {
                            activity.leadName.text = formattedName
                            activity.leadName.visibility = View.VISIBLE
                        }

                        if (!lead.pos.isNullOrEmpty()) {
                            activity.leadDesignation.text = lead.pos
                            activity.leadDesignation.visibility = View.VISIBLE
                        } else {
                            activity.leadDesignation.visibility = View.GONE
                        }

                        if (!lead.org.isNullOrEmpty()) {
                            activity.leadWork.text = lead.org
                            activity.leadWork.visibility = View.VISIBLE
                        } else {
                            activity.leadWork.visibility = View.GONE
                        }

                        // The name variable is reused for the place line. Examples: city "Austin"
                        // and state "TX" give "Austin, TX". A blank city with "TX" gives "TX". A
                        // city with a blank state gives the city alone. Both blank hide the view.
                        name = lead.city
                        val state = lead.state

                        if (name == null || name.isBlank()) {
                            name = ""
                        }

                        if (state != null && !state.isBlank()) {
                            name = if (name.isNotEmpty()) "$name, $state" else state
                        }

                        if (!name.isNullOrEmpty()) {
                            activity.leadPlace.text = name
                            activity.leadPlace.visibility = View.VISIBLE
                        } else {
                            activity.leadPlace.visibility = View.GONE
                        }

                        var str = lead.lin

                        // Each link icon is shown only when the whole string matches
                        // Patterns.WEB_URL; a partial match or malformed value hides the icon. The
                        // three icons pass 1, 2 and 0 to LinkClickListener.
                        if (!str.isNullOrEmpty() && Patterns.WEB_URL.matcher(str).matches()) {
                            activity.leadLinkedin.visibility = View.VISIBLE
                            activity.leadLinkedin.setOnClickListener(
                                LinkClickListener(activity, str, 1)
                            )
                        } else {
                            activity.leadLinkedin.visibility = View.GONE
                        }

                        str = lead.twitter

                        if (!str.isNullOrEmpty() && Patterns.WEB_URL.matcher(str).matches()) {
                            activity.leadTwitter.visibility = View.VISIBLE
                            activity.leadTwitter.setOnClickListener(
                                LinkClickListener(activity, str, 2)
                            )
                        } else {
                            activity.leadTwitter.visibility = View.GONE
                        }

                        str = lead.web

                        if (!str.isNullOrEmpty() && Patterns.WEB_URL.matcher(str).matches()) {
                            activity.leadPresentation.visibility = View.VISIBLE
                            activity.leadPresentation.setOnClickListener(
                                LinkClickListener(activity, str, 0)
                            )
                        } else {
                            activity.leadPresentation.visibility = View.GONE
                        }

                        // The contact block appears if any of cell, office or email is present.
                        // Inside it, each line is shown or hidden on its own.
                        if (StringUtils.isNotEmpty(lead.cell) ||
                            StringUtils.isNotEmpty(lead.office) ||
                            StringUtils.isNotEmpty(lead.email)
                        ) {
                            activity.llContactInformation.visibility = View.VISIBLE

                            if (StringUtils.isNotEmpty(lead.cell)) {
                                activity.leadCellPhone.visibility = View.VISIBLE
                                // The phone numbers are inserted into localized format strings;
                                // the email is shown as it is.
                                activity.leadCellPhone.text = String.format(
                                    activity.resources.getString(R.string.cell_phone_with_arg),
                                    lead.cell
                                )
                            } else {
                                activity.leadCellPhone.visibility = View.GONE
                            }

                            if (StringUtils.isNotEmpty(lead.office)) {
                                activity.leadOfficePhone.visibility = View.VISIBLE
                                activity.leadOfficePhone.text = String.format(
                                    activity.resources.getString(R.string.office_phone_with_arg),
                                    lead.office
                                )
                            } else {
                                activity.leadOfficePhone.visibility = View.GONE
                            }

                            if (StringUtils.isNotEmpty(lead.email)) {
                                activity.leadEmail.visibility = View.VISIBLE
                                activity.leadEmail.text = lead.email
                            } else {
                                activity.leadEmail.visibility = View.GONE
                            }
                        } else {
                            activity.llContactInformation.visibility = View.GONE
                        }

                        if (lead.bio.isNullOrEmpty()) {
                            activity.leadBiographyDetail.visibility = View.GONE
                            activity.leadBiographyTitle.visibility = View.GONE
                        } else {
                            activity.leadBiographyDetail.visibility = View.VISIBLE
                            activity.leadBiographyTitle.visibility = View.VISIBLE

                            // Bio text is rendered as HTML. API 24 and up use compact mode; older
                            // versions use the single-argument fromHtml.
                            activity.leadBiographyDetail.text =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Html.fromHtml(
                                        lead.bio,
                                        Html.FROM_HTML_MODE_COMPACT
                                    )
                                } else {
                                    Html.fromHtml(lead.bio)
                                }
                        }

                        // Storing the notes in lastNotes as well means the notes dialog opens with
                        // the text currently shown.
                        if (!lead.notes.isNullOrEmpty()) {
                            activity.leadNotes.visibility = View.VISIBLE
                            activity.leadNotesDetail.visibility = View.VISIBLE
                            activity.leadNotesDetail.text = lead.notes
                            activity.lastNotes = lead.notes
                        } else {
                            activity.leadNotesDetail.visibility = View.GONE
                            activity.leadNotes.visibility = View.GONE
                        }

                        // Ribbon Logic
                        var ribbonIdList: MutableList<String>? = null

                        // If the lead has no accountID, ribbonIdList stays null and the banner is
                        // hidden. If no matching user or ribbon string is found, the list is
                        // empty, which also hides it.
                        if (lead.accountID != null) {
                            val ribUserParams = QueryParams()
                            ribUserParams.add("accountID", lead.accountID)

                            val user = AppUserRepository(activity.applicationContext)
                                .getOne(ribUserParams) as AppUser?

                            if (user?.ribbonIDs != null) {
                                // Ribbon ids are a comma-separated string such as "3,7". Each
                                // entry is later trimmed and read as an integer. An entry that is
                                // not an integer matches no ribbon.
                                ribbonIdList =
                                    user.ribbonIDs.split(",").toMutableList()
                            } else {
                                ribbonIdList = ArrayList()
                            }
                        }

                        if (ribbonIdList != null && ribbonIdList.size > 0) {
                            activity.leadBannerLinearLayout.visibility = View.VISIBLE

                            // Event ribbons are ordered primary, then secondary, then tertiary,
                            // each group sorted by its own PosterTieBreaker. Images are added in
                            // this order, not in the order of the user's ids.
                            val eventRibbons =
                                EventScribeApplication.getAppInfo().also { activity.appInfo = it }
                                    .ribbonData.primaryRibbons
                                    .sortedWith(PosterTieBreaker(1)) +

                                        EventScribeApplication.getAppInfo().also { activity.appInfo = it }
                                            .ribbonData.secondaryRibbons
                                            .sortedWith(PosterTieBreaker(2)) +

                                        EventScribeApplication.getAppInfo().also { activity.appInfo = it }
                                            .ribbonData.tertiaryRibbons
                                            .sortedWith(PosterTieBreaker(3))

                            var atLeastOne = false

                            if (eventRibbons.isNotEmpty() && ribbonIdList.isNotEmpty()) {
                                // Existing ribbon views are removed only when there is something
                                // to match, so a later load never adds to leftovers from an
                                // earlier one.
                                activity.leadBannerLinearLayout.removeAllViews()

                                eventRibbons.forEach { ribbon ->
                                    val id = ribbon.id
                                    val imageURL = ribbon.url

                                    // Each event ribbon is compared with every user id. An id
                                    // listed twice, such as "3,3", adds the same ribbon image
                                    // twice.
                                    ribbonIdList.forEach { ribbonId ->
                                        if (ribbonId.trim().toIntOrNull() == id) {
                                            val iv = activity.layoutInflater
                                                .inflate(
                                                    R.layout.app_user_ribbon,
                                                    activity.leadBannerLinearLayout,
                                                    false
                                                ) as ImageView

                                            Glide.with(activity)
                                                .load(imageURL)
                                                .into(iv)

                                            // 30 pixels of bottom padding separate stacked
                                            // ribbons.
                                            iv.setPadding(0, 0, 0, 30)
                                            activity.leadBannerLinearLayout.addView(iv)

                                            atLeastOne = true
                                        }
                                    }
                                }
                            }

                            // Hidden again when none of the user's ids matched any event ribbon,
                            // even though the container was made visible above.
                            if (!atLeastOne) {
                                activity.leadBannerLinearLayout.visibility = View.GONE
                            }
                        } else {
                            activity.leadBannerLinearLayout.visibility = View.GONE
                        }

                        if (lead.tags != null) {
                            val tags = lead.tags
                            val adapter = TagChipAdapter()

                            // Visibility depends on the adapter's items after setTags, not on the
                            // raw tags, so tags that produce no items still hide the grid.
                            adapter.setTags(tags, true)

                            if (adapter.items.isEmpty()) {
                                activity.leadActions.visibility = View.GONE
                            } else {
                                activity.leadActions.visibility = View.VISIBLE

                                adapter.editable = false
                                adapter.textColor =
                                    activity.resources.getColor(R.color.white, null)

                                // The grid has 100 spans. TagSpanSizeLookup's span for each chip
                                // is therefore its share of a row out of 100.
                                val gridLayoutManager = GridLayoutManager(activity, 100)
                                gridLayoutManager.spanSizeLookup = TagSpanSizeLookup(adapter, 0)
                                activity.leadActions.setHasFixedSize(true)
                                activity.leadActions.layoutManager = gridLayoutManager
                                activity.leadActions.adapter = adapter
                            }
                        } else {
                            activity.leadActions.visibility = View.GONE
                        }

                        // When a notes save succeeds, pendingPronouns becomes both lastNotes and
                        // the visible notes text. This observer only ever shows the notes section;
                        // it never hides it.
                        activity.viewModel.notesResult.observe(activity) { notesResult ->
                            if (notesResult.status == Result.Status.SUCCESS) {
                                activity.lastNotes = activity.pendingPronouns
                                activity.leadNotesDetail.text = activity.pendingPronouns

                                if (activity.pendingPronouns.isNotEmpty()) {
                                    activity.leadNotes.visibility = View.VISIBLE
                                    activity.leadNotesDetail.visibility = View.VISIBLE
                                }
                            }
                        }

                        // Every question is cast to Question, so an element of any other type
                        // throws ClassCastException here.
                        val questions = activity.milaRoData.questions.map { it as Question }
                        val answers = lead.leadAnswerList

                        activity.llQuestions.removeAllViews()

                        // The section is hidden when there are no questions or no answers. The
                        // heading is added only if at least one question has an answer.
                        if (questions == null || questions.isEmpty() ||
                            questions.isEmpty() ||
                            answers == null || answers.isEmpty()
                        ) {
                            activity.llQuestions.visibility = View.GONE
                        } else {
                            var atLeastOne = false
                            var i = 0
                            val len1 = questions.size

                            // First pass: it stops at the first question that findAnswers gives a
                            // non-empty list for.
                            while (i < len1) {
                                val question = questions[i]

                                if (!findAnswers(question.id, answers).isEmpty()) {
                                    atLeastOne = true
                                    break
                                }
                                i++
                            }

                            if (atLeastOne) {
                                activity.llQuestions.visibility = View.VISIBLE

                                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, style 1 is bold,
                                // and text-size unit 0 is pixels, so getDimension's pixel value is
                                // used as it is.
                                val title = TextView(activity)
                                title.layoutParams =
                                    LinearLayout.LayoutParams(-1, -2)
                                title.text = activity.getString(R.string.questions)
                                title.setTextColor(
                                    ContextCompat.getColor(
                                        activity,
                                        R.color.white
                                    )
                                )
                                title.setTypeface(null, 1)
                                title.setTextSize(
                                    0,
                                    activity.resources.getDimension(R.dimen.medium_text)
                                )
                                activity.llQuestions.addView(title)

                                // Second pass: every question title is added, including questions
                                // without answers, which then show a title with no answer lines
                                // below.
                                var j = 0
                                val len2 = questions.size
                                while (j < len2) {
                                    val question = questions[j]
                                    val questionTextView = TextView(activity)
                                    val questionTextViewLayoutParams =
                                        LinearLayout.LayoutParams(-1, -2)
                                    // Unit 1 is dp. For example, 18 dp at density 2.0 gives a
                                    // 36-pixel gap above each question.
                                    questionTextViewLayoutParams.topMargin =
                                        TypedValue.applyDimension(
                                            1,
                                            18.0f,
                                            activity.resources.displayMetrics
                                        ).toInt()
                                    questionTextView.layoutParams = questionTextViewLayoutParams
                                    questionTextView.text = question.title
                                    questionTextView.setTextColor(
                                        ContextCompat.getColor(
                                            activity,
                                            R.color.white
                                        )
                                    )
                                    questionTextView.setTypeface(null, 1)
                                    activity.llQuestions.addView(questionTextView)
                                    val foundAnswers = findAnswers(question.id, answers)
                                    // Bullets appear only when a question has more than one
                                    // answer. For example, ["Red", "Blue"] gives "• Red" and "•
                                    // Blue", while a single "Red" stays plain.
                                    val isMultiple = foundAnswers.size > 1

                                    for (answer in foundAnswers) {
                                        val answerTextView = TextView(activity)
                                        val answerTextViewLayoutParams =
                                            LinearLayout.LayoutParams(-1, -2)
                                        // Answers get 3 dp above and are indented 15 dp; at
                                        // density 2.0 that is 6 and 30 pixels.
                                        val topMargin = TypedValue.applyDimension(
                                            1,
                                            3.0f,
                                            activity.resources.displayMetrics
                                        ).toInt()
                                        val leftMargin = TypedValue.applyDimension(
                                            1,
                                            15.0f,
                                            activity.resources.displayMetrics
                                        ).toInt()

                                        answerTextViewLayoutParams.topMargin = topMargin
                                        answerTextViewLayoutParams.leftMargin = leftMargin
                                        answerTextView.layoutParams = answerTextViewLayoutParams
                                        answerTextView.setTextColor(
                                            ContextCompat.getColor(
                                                activity,
                                                R.color.white
                                            )
                                        )

                                        if (isMultiple) {
                                            answerTextView.text = "\u2022 $answer"
                                        } else {
                                            answerTextView.text = answer
                                        }

                                        activity.llQuestions.addView(answerTextView)
                                    }
                                    j++
                                }
                            } else {
                                activity.llQuestions.visibility = View.GONE
                            }
                        }
                    }

                    // Runs even when the loaded data has no lead, so the progress bar is hidden
                    // either way.
                    activity.onSetupHook()
                }
                // Hides the progress bar and shows the error's message. With no error object, the
                // alert has no message.
                Result.Status.ERROR -> {
                    activity.onSetupHook()
                    val error = result.error
                    activity.showAlert("Alert", error?.errorMessage)
                }
            }
        }

        /**
         * Returns the answers of the first LeadAnswer whose questionId equals id; later entries
         * with the same id are ignored. The return inside forEach leaves findAnswers itself,
         * because forEach is inline. With no match or no answers, a new empty list is returned.
         */
        private fun findAnswers(
            id: Int,
            answers: List<LeadAnswer>
        ): ArrayList<String> {
            if (answers.isNotEmpty()) {
                answers.forEach {
                    if (it.questionId == id) {
                        return it.answers
                    }
                }
            }

            return ArrayList()
        }
    }
}
