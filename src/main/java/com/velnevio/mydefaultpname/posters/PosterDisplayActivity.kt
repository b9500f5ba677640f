/*
 * Shows one conference poster. onCreate loads the poster row by the account's event ID and the
 * posterId intent extra, then fills the bound layout with colored notices, track, room, title,
 * date and time, thumbnail, badges, audio marker, abstract and one row per presenter. Presenter
 * data comes from buildPresenterList, which joins schedule rows to presenter rows and sorts them;
 * onCreate uses it once for the primary presenter line and again for the author rows. posterData
 * is shared by every member and is set in onCreate; onResume refreshes it from the database and
 * rebuilds the secondary menu from its button list. The private view properties look up the layout
 * on every read, so they work only after setContentViewAndBind has run.
 */
package com.velnevio.mydefaultpname.posters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.contact.DateFormatter
import app.database.EventDbHelper
import org.greenrobot.eventbus.EventBus
import app.delegate.SwitchingDelegate
import app.dispatch.EntityDao
import app.menu.MenuState
import app.navigation.Navigator
import app.imagecache.ImageLoaderFactory
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.ProfileAsyncTask
import com.velnevio.mydefaultpname.badges.BadgeCallback
import com.velnevio.mydefaultpname.badges.Badges
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleManager
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import rendering.BadgeRenderer
import java.sql.SQLException
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Locale
import web.WebUrlChecker
import app.ui.util.buildNameWithPronouns
import app.ui.util.setHtmlTextWithLinks
import strings.StringBuilderUtils
import secondarymenu.SecondaryMenuBuilder
import common.HashUtils
import events.PosterViewsEvent
import app.ui4.ActionHandler as MenuListener
import views.ViewUtils
import util.StringUtils
import menus.DefaultMenuHelper

/**
 * Activity whose state is the poster row, the repository it came from and the poster settings of
 * the event config; all three are lateinit and set in onCreate, so reading them earlier throws.
 */
class PosterDisplayActivity : BaseConferenceActivity() {
    lateinit var posterRepository: EntityDao
    lateinit var posterData: PosterData
    lateinit var posterSettings: PosterSettings
    /** The shown poster, under the name that the favorite's handler reads. */
    val poster: PosterData get() = posterData
    /**
     * Built when the activity is constructed with a reference to this activity, and attached to
     * the thumbnail only when the thumbnail is shown.
     */
    val clickListener = androidx.media3.ui.PosterOrDateStampClickListener(this, 7)

    companion object {
        const val DEFAULT_FLAG = 0
        // True for any non-null, non-empty string, so a string of spaces counts as text.
        fun hasText(s: String?): Boolean {
            return s != null && s.isNotEmpty()
        }
    }

    /**
     * Returns presenters for the current poster sorted by sortOrder. Schedule rows for the
     * poster's harvester PID are read first; each row with a harvestSID is matched to the first
     * presenter row whose harvesterId equals it. Needs posterData to be set.
     */
    fun buildPresenterList(): ArrayList<PosterPresenterModel> {
        val presenterList = ArrayList<PosterPresenterModel>()

        val posterPid = posterData.posterHarvesterPID
        val appContext = EventScribeApplication.instance
        val conference = conference
        val mosDao = PosterPresenterScheduleManager(
            appContext,
            conference
        )

        val presenterList1 =
            mosDao.findByPosterPid(posterPid)
        if (!presenterList1.isEmpty()) {
            val helper = EventDbHelper.getInstance(
                EventScribeApplication.instance
            )
            val entityDao1 = helper.daoFor(
                PosterPresenterData::class.java
            )

            for (mos in presenterList1) {
                // Schedule rows without a harvestSID are skipped and produce no model.
                if (mos.harvestSID != null) {
                    val harvestSID = mos.harvestSID
                    val presenter: PosterPresenterData? = try {
                        val builder = entityDao1.queryBuilder()
                        builder.where().eq("harvesterId", harvestSID)
                        entityDao1.queryForFirst(builder.prepare()) as PosterPresenterData?
                    } catch (e: SQLException) {
                        e.printStackTrace()
                        null
                    }
                    if (presenter != null) {
                        // A non-empty photo becomes photoUrl plus photo, for example base "img/"
                        // and photo "p.jpg" give "img/p.jpg"; a null or empty photo stays "".
                        var photo: String =
                            if (presenter.photo != null && !presenter.photo.isEmpty()) presenter.photo else ""
                        if (photo.isEmpty()) photo = ""
                        else photo = presenter.photoUrl + photo
                        // The role is trimmed of leading and trailing characters up to the space
                        // code, which covers whitespace and control characters. The !! on
                        // sortOrder requires each matched schedule row to carry a sort order.
                        presenterList.add(
                            PosterPresenterModel(
                                mos.role.trim { it <= ' ' },
                                presenter.fulln,
                                presenter.org,
                                photo,
                                presenter.fn,
                                presenter.mi,
                                presenter.ln,
                                presenter.pronouns,
                                mos.sortOrder!!.toInt()
                            )
                        )
                    }
                }
            }
        }

        // A null sortOrder sorts as 0; Collections.sort is stable, so equal orders keep query
        // order. Orders 3, 1, 2 come out as 1, 2, 3.
        Collections.sort(
            presenterList,
            Comparator.comparing<PosterPresenterModel, Int> { it.sortOrder ?: 0 })
        return presenterList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The repository must exist before findOne below reads the poster.
        this.posterRepository = EntityDao(
            applicationContext, 12
        )

        // Must run before any of the view properties below is read, since each one looks the id up
        // in this layout and !! throws if it is missing.
        setContentViewAndBind(R.layout.poster_display)

        val params = QueryParams()
        params.add(
            "appEventID", EventScribeApplication
                .getAccountDetails().accountEventID
        )
        params.add("posterID", intent.getStringExtra("posterId"))

        // The non-null cast fails when no row matches the event and poster IDs, so a missing
        // poster stops onCreate here.
        this.posterData = this.posterRepository
            .findOne(params) as PosterData
        this.configInfo = EventScribeApplication.getConfigInfo()
        this.posterSettings = this.configInfo!!
            .eventJson.posterSettings

        this.configInfo = EventScribeApplication.getConfigInfo()
        val settings = this.configInfo!!.eventJson.generalSettings
        // The blue, yellow and red notices follow one pattern: shown with the event's colors for
        // that level when the poster has that text, otherwise removed from layout with GONE.
        if (StringUtils.hasText(this.posterData.blueText)) {
            blueLabelTv.visibility = View.VISIBLE
            setHtmlTextWithLinks(
                this, blueLabelTv, this.posterData.blueText,
                settings.blueMessageColorFG, settings.blueMessageColorBG
            )
        } else {
            blueLabelTv.visibility = View.GONE
        }
        if (StringUtils.hasText(this.posterData.yellowText)) {
            yellowLabelTv.visibility = View.VISIBLE
            setHtmlTextWithLinks(
                this, yellowLabelTv, this.posterData.yellowText,
                settings.yellowMessageColorFG, settings.yellowMessageColorBG
            )
        } else {
            yellowLabelTv.visibility = View.GONE
        }
        if (StringUtils.hasText(this.posterData.redText)) {
            redLabelTv.visibility = View.VISIBLE
            setHtmlTextWithLinks(
                this, redLabelTv, this.posterData.redText,
                settings.redMessageColorFG, settings.redMessageColorBG
            )
        } else {
            redLabelTv.visibility = View.GONE
        }

        val profileReTask = ProfileAsyncTask(this, 1)
        profileReTask.execute()

        // Both "@@@" and "|" act as separators: a track of "A@@@B|C" is shown as "A, B, C" after
        // the configured track label.
        if (StringUtils.hasText(this.posterData.posterTrack)) {
            this.track.text = String.format(
                this.getString(R.string.poster_track),
                this.posterSettings.posterTrackLabel,
                this.posterData.posterTrack.replace("@@@", ", ").replace("|", ", "))
        } else {
            // Without a track the view is not filled and is passed to ViewUtils.setSize with 0, as
            // is the room view below.
            ViewUtils.setSize(0, this.track)
        }
        if (StringUtils.hasText(this.posterData.room)) {
            this.room.text = String.format(
                this.getString(R.string.poster_location),
                this.posterData.room
            )
        } else {
            ViewUtils.setSize(0, this.room)
        }

        // With a poster number the title is shown as "(12) Heart" for number "12" and title
        // "Heart"; without one, posterTitle is shown instead. Both go through Html.fromHtml, so
        // markup in them is rendered.
        if (StringUtils.hasText(this.posterData.posterNumber)) {
            this.title.text = Html.fromHtml(
                "(" + this.posterData.posterNumber + ") " + this.posterData.title
            )
        } else {
            this.title.text = Html.fromHtml(
                this.posterData.posterTitle
            )
        }

        // Only the first presenter after sorting feeds the primary label and name; with no
        // presenters both views keep whatever the layout gives them.
        val presenters = buildPresenterList()
        if (!presenters.isEmpty()) {
            val presenterModel = presenters[0]
            val name = presenterModel.name ?: ""
            val pronouns = presenterModel.pronouns
            if (!hasText(name)) {
                ViewUtils.setZeroSize(this.primaryPresenterLabel)
                ViewUtils.setZeroSize(this.primaryPresenterName)
            } else {
                // The label is the presenter's role followed by a colon, for example "Author:".
                this.primaryPresenterLabel.text = StringBuilderUtils.appendAll(
                    StringBuilder(), presenterModel.type, ":"
                )
                this.primaryPresenterName.text = buildNameWithPronouns(
                    name, pronouns ?: "",
                    this.primaryPresenterName.textSize
                )
            }
        }

        val displayBuilder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        displayBuilder.cacheOnDisk(true)
        val options = displayBuilder.build()

        // The thumbnail needs both an existing image and a true showPosterImages flag; otherwise
        // the progress bar and image are hidden together so no spinner is left running.
        if (this.posterData.bmpExists() && StringUtils.isTrueFlag(
                EventScribeApplication.getConfigInfo().also { this.configInfo = it }.showPosterImages
            )
        ) {
            this.appHelper!!.imageLoader.displayImage(
                this.posterData.getThumbnailURL(
                    this.resources.getString(R.string.thumbnail_poster_size)
                ),
                this.posterThumbnail, options,
                SwitchingDelegate(progressBar, 20)
            )

            this.posterThumbnail.setOnClickListener(this.clickListener)
        } else {
            this.progressBar.visibility = View.GONE
            this.posterThumbnail.visibility = View.GONE
        }
        // Date and time show only when showDateTime is "True" in any case, hideDateTime is neither
        // "1" nor "2", the poster has a date, start and end UNIX times differ and the poster is
        // not on demand; any failing check hides both views. Under "2" the condition below still
        // hides the date as well as the time.
        if (this.posterSettings.getshowDateTime()
                .equals("True", ignoreCase = true)
        ) {
            val hideDateTime = posterSettings.hideDateTime
            var showDateTime = true
            var showHideDateTime = true
            // "1" hides date and time, "2" hides the time only
            when (hideDateTime) {
                "1" -> {
                    showDateTime = false
                    showHideDateTime = false
                }
                "2" -> showHideDateTime = false
            }
            if (!showDateTime || !StringUtils.hasText(
                    this.posterData
                        .date
                ) || !showHideDateTime ||
                this.posterData.startTimeUNIX == this.posterData.endUNIX ||
                this.posterData.isOnDemand()
            ) {
                this.posterDate.visibility = View.GONE
                this.posterTime.visibility = View.GONE
            } else {
                this.posterDate.text = this.posterData.date

                this.posterTime.text = this.posterData.startTime +
                        " - " + this.posterData.endTime

                this.posterDate.visibility = View.VISIBLE
                this.posterTime.visibility = View.VISIBLE
            }
        } else {
            this.posterDate.visibility = View.GONE
            this.posterTime.visibility = View.GONE
        }

        applicationContext
        // Each onCreate submits one view record typed "PosterViewsData" with the poster's event ID
        // and ID, so recreating the activity also records a view.
        val reportingData = ReportingData()
        reportingData.appEventID = posterData.appEventID
        reportingData.dataId = posterData.id
        reportingData.dataType = "PosterViewsData"
        Navigator.submitReportingData(reportingData)
        this.posterData.downloadPoster(
            EventScribeApplication
                .getAccountDetails()
        )

        // The badge holder is shown whenever the badges string is non-empty, even if parsing
        // yields no badges; then a SwitchingDelegate targeting the holder is run instead of the
        // renderer.
        if (this.posterData.badges != null && !this.posterData.badges.isEmpty()) {
            this.badgeHolder.visibility = View.VISIBLE
            val gson = Gson()
            val holder = this.badgeHolder
            val imageLoader = this.appHelper
            val badgesJson = this.posterData.badges
            val callback: BadgeCallback
            // Gson parses the JSON into Badges; malformed JSON makes fromJson throw, which stops
            // onCreate.
            val badgeList =
                if (StringUtils.hasText(badgesJson)) gson.fromJson(badgesJson, Badges::class.java).badges else null
            if (badgeList != null && badgeList.size > 0) {
                // Sorting uses the badges' natural order, so the badge type must be Comparable.
                Collections.sort(badgeList)
                val renderer = BadgeRenderer(6, false)
                callback = renderer
                renderer.activity = this
                renderer.badges = badgeList
                renderer.holder = holder
                renderer.imageLoader = imageLoader
            } else {
                val emptyDelegate = SwitchingDelegate(24, false)
                callback = emptyDelegate
                emptyDelegate.target = holder
            }
            callback.run()
        } else {
            this.badgeHolder.visibility = View.GONE
        }

        if (this.posterData.hasAudio()) this.audio.visibility = View.VISIBLE
        else this.audio.visibility = View.GONE


        // The abstract is hidden when empty or while the embargo date has not passed: it shows
        // only once now is strictly after the embargo. An unparseable or missing embargo date
        // gives null and does not hide it.
        val posterEmbargoDate = DateFormatter
            .parseEstDate(this.posterSettings.posterEmbargoDate)
        if (!StringUtils.hasText(this.posterData.posterAbstract) ||
            (posterEmbargoDate != null && !Date().after(posterEmbargoDate))
        ) {
            this.posterAbstract.visibility = View.GONE
        } else {
            // Font size follows screen class: 20 on xl, 16 on large, 14 otherwise.
            val fontSize: Int = if (resources.getBoolean(R.bool.isxl))
                20 else if (resources.getBoolean(R.bool.islarge))
                16 else 14

            this.posterAbstract.settings.javaScriptEnabled = true
            this.posterAbstract.settings.loadWithOverviewMode = true
            // Fully transparent so the page background shows behind the abstract.
            this.posterAbstract.setBackgroundColor(0x00000000)
            WebUrlChecker.loadHtml(
                this.posterAbstract, this.posterData.posterAbstract, fontSize
            )
        }



        val imageLoader2 = ImageLoaderFactory.getLoader(DEFAULT_FLAG)

        val options4 = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        options4.cacheOnDisk(true)
        options4.cacheInMemory(true)
        // resetViewBeforeLoading clears each image view before its photo arrives, so a recycled
        // image is not left showing.
        options4.resetViewBeforeLoading(true)
        val options3 = options4.build()

        val inflater = this.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        // The list is built a second time here, with the same queries and order as the primary
        // presenter line.
        val presenters1: ArrayList<PosterPresenterModel> = this.buildPresenterList()
        for (presenterModel in presenters1) {
            // Each row is inflated without a parent and attached to posterAuthorHolder at the end
            // of the loop, in sorted order.
            val rowView = inflater.inflate(
                R.layout.poster_presenter_row_2, null
            )

            val viewGroup: FrameLayout = rowView
                .findViewById(R.id.thumbnail_view_group)!!

            val posterPresenterImage: RoundedImageView = rowView
                .findViewById(R.id.poster_presenter_image)!!

            val thumbnailText: TextView = rowView
                .findViewById(R.id.thumbnail_text)!!

            val posterPresenterType: TextView = rowView
                .findViewById(R.id.poster_presenter_type)!!

            val posterPresenterName: TextView = rowView
                .findViewById(R.id.poster_presenter_name)!!
            val posterPresenterOrg: TextView = rowView
                .findViewById(R.id.poster_presenter_org)!!

            // Null fields become "" so the hasText checks below treat null and empty alike.
            val type: String = presenterModel.type ?: ""
            val lastName: String = presenterModel.lastName ?: ""
            val middleName: String = presenterModel.middleName ?: ""
            val firstName: String = presenterModel.firstName ?: ""
            val url: String = presenterModel.url ?: ""
            val org: String = presenterModel.org ?: ""
            val name: String = presenterModel.name ?: ""
            val initials: String = ""

            if (hasText(type)) {
                posterPresenterType.text = presenterModel.type + ":"
            } else {
                posterPresenterType.visibility = View.GONE
            }

            if (hasText(name)) {
                posterPresenterName.text = buildNameWithPronouns(
                    name, presenterModel.pronouns ?: "", posterPresenterName.textSize
                )
            } else {
                posterPresenterName.visibility = View.GONE
            }
            if (hasText(org)) posterPresenterOrg.text = org
            else posterPresenterOrg.visibility = View.GONE

            // Presenter images depend on the showPosterPhotos flag; when it is off the whole
            // thumbnail group is hidden for every row.
            if (StringUtils.isTrueFlag(
                    EventScribeApplication.getConfigInfo().also { this.configInfo = it }.showPosterPhotos
                )
            ) {
                if (hasText(url)) {
                    thumbnailText.visibility = View.GONE
                    imageLoader2.imageLoader.displayImage(
                        url, posterPresenterImage, options3,
                        SwitchingDelegate(20)
                    )
                } else {
                    // Without a photo URL the thumbnail becomes a light grey placeholder with
                    // initials taken from the uppercased first letters, in the default locale, of
                    // first, middle and last name, skipping empty parts. If none of the three has
                    // text, the thumbnail group is hidden.
                    var initials1 =
                        if (hasText(firstName)) HashUtils.concat(initials, firstName.substring(0, 1).uppercase(Locale.getDefault())) else initials
                    initials1 = if (hasText(middleName)) StringBuilderUtils.join(initials1, middleName.substring(0, 1).uppercase(Locale.getDefault())) else initials1
                    initials1 = if (hasText(lastName)) StringBuilderUtils.join(initials1, lastName.substring(0, 1).uppercase(Locale.getDefault())) else initials1
                    if (!initials1.isEmpty()) {
                        thumbnailText.visibility = View.VISIBLE
                        posterPresenterImage.setImageDrawable(
                            ColorDrawable(Color.parseColor("#d3d3d3"))
                        )
                        thumbnailText.text = initials1
                    } else {
                        viewGroup.visibility = View.GONE
                    }
                }
            } else {
                viewGroup.visibility = View.GONE
            }

            this.posterAuthorHolder.addView(rowView)
        }
        // When the abstract is not meant to sit below the presenter table, the author holder is
        // moved to directly after the abstract. The index is read after removal, so if the holder
        // stood before the abstract the shifted index is still correct: abstract at 5 with holder
        // at 3 becomes 4 after removal and the holder is inserted at 5.
        if (!this.posterSettings.abstractBelowPresenterTable) {
            val mainView = findViewById<LinearLayout>(R.id.parentLinearLayout) as ViewGroup
            mainView.removeView(this.posterAuthorHolder)
            val abstractIdx = mainView.indexOfChild(this.posterAbstract)
            mainView.addView(this.posterAuthorHolder, abstractIdx + 1)
        }
    }

    /**
     * Like every view property below, this calls findViewById on each read and caches nothing; !!
     * throws if the bound layout lacks the id.
     */
    private val blueLabelTv: TextView
        get() {
            return findViewById<TextView>(R.id.blue_label_tv)!!
        }

    private val yellowLabelTv: TextView
        get() {
            return findViewById<TextView>(R.id.yellow_label_tv)!!
        }

    private val redLabelTv: TextView
        get() {
            return findViewById<TextView>(R.id.red_label_tv)!!
        }

    private val primaryPresenterLabel: TextView
        get() {
            return findViewById<TextView>(R.id.primary_presenter_label_tv)!!
        }

    private val primaryPresenterName: TextView
        get() {
            return findViewById<TextView>(R.id.primary_presenter_name_tv)!!
        }

    private val track: TextView
        get() {
            return findViewById<TextView>(R.id.track_tv)!!
        }

    private val room: TextView
        get() {
            return findViewById<TextView>(R.id.room_tv)!!
        }

    private val title: TextView
        get() {
            return findViewById<TextView>(R.id.title_tv)!!
        }

    private val progressBar: ProgressBar
        get() {
            return findViewById<ProgressBar>(R.id.progress_bar)!!
        }

    private val posterThumbnail: ImageView
        get() {
            return findViewById<ImageView>(R.id.poster_thumbnail_iv)!!
        }

    private val posterDate: TextView
        get() {
            return findViewById<TextView>(R.id.poster_date_tv)!!
        }

    private val posterTime: TextView
        get() {
            return findViewById<TextView>(R.id.poster_time_tv)!!
        }

    private val secondaryMenuLayout: RelativeLayout
        get() {
            return findViewById<RelativeLayout>(R.id.secondary_menu)!!
        }

    private val secondaryMenuIconLayout: LinearLayout
        get() {
            return findViewById<LinearLayout>(R.id.secondary_menu_icons)!!
        }

    private val secondaryMenuBackground: ImageView
        get() {
            return findViewById<ImageView>(R.id.secondary_menu_background_iv)!!
        }

    private val audio: TextView
        get() {
            return findViewById<TextView>(R.id.has_audio_tv)!!
        }

    private val dateTime: TextView
        get() {
            return findViewById<TextView>(R.id.date_time_tv)!!
        }

    private val posterAbstract: WebView
        get() {
            return findViewById<WebView>(R.id.poster_abstract_wv)!!
        }

    private val posterAuthorHolder: LinearLayout
        get() {
            return findViewById<LinearLayout>(R.id.poster_author_holder_ll)!!
        }

    private val badgeHolder: GridLayout
        get() {
            return findViewById<GridLayout>(R.id.badge_holder_gl)!!
        }

    override fun setup() {
        // Builds the menu helper from the conference; run through the base activity's setup hook.
        this.menuHelper = DefaultMenuHelper(14, this.conference)
    }

    override fun onDestroy() {
        // Posts PosterViewsEvent only when the activity is really finishing, not when it is
        // destroyed for a configuration change.
        if (this.isFinishing) EventBus.getDefault().post(PosterViewsEvent())
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.share -> {
                // Shares the poster, honoring the event's suppressShareUrl setting; the config is
                // re-read on each tap.
                Navigator
                    .openShareable(
                        this, PosterShareable(
                            this.posterData,
                            EventScribeApplication.getConfigInfo().also { this.configInfo = it }.suppressShareUrl()
                        )
                    )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Reloads posterData from the database on every resume so the button list below
            // reflects stored changes; a failed refresh is ignored and the previous data is kept.
            this.posterRepository.dao.refresh(this.posterData)
        } catch (e: SQLException) {
        }
        // The secondary menu is built only when the poster lists buttons, and is rebuilt and shown
        // on every resume.
        if (StringUtils.hasText(this.posterData.posterButtons)) {
            // trailing empty entries are dropped
            val secondaryMenuList = this.posterData.posterButtons.split(",").dropLastWhile { it.isEmpty() }

            val ml = MenuListener(this, 20)

            // The menu state carries the poster, conference, shareable, account and event settings
            // that the secondary menu buttons read.
            val state = MenuState(this)
            state.speakerList = ml
            state.poster = this.posterData
            state.conference = this.conference

            state.shareable = PosterShareable(
                this.posterData,
                EventScribeApplication.getConfigInfo().also { this.configInfo = it }.suppressShareUrl()
            )

            state.account = EventScribeApplication.getAccountDetails()

            state.eventSettings = this.dataLoader

            val smb = SecondaryMenuBuilder()
            smb.activity = this
            smb.imageLoader = this.appHelper
            smb.conference = this.conference
            // Requires a conference with config; the !! throws otherwise.
            smb.menuJson = this.conference!!.config.posterJson
            smb.backgroundView = this.secondaryMenuBackground
            smb.menuLayout = this.secondaryMenuLayout
            smb.iconLayout = this.secondaryMenuIconLayout
            smb.menuState = state
            // Copied into a mutable ArrayList, which is the type the builder's buttons field
            // takes.
            val buttonList = ArrayList<String>()
            for (button in secondaryMenuList) {
                buttonList.add(button)
            }
            smb.buttons = buttonList
            smb.build().show()
        }
    }
}
