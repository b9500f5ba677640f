/*
 * Shows the detail screen for one "who" entry of the current conference: photo, formatted name,
 * position, organization, location, HTML bio and custom fields. onCreate loads the entry through
 * WhoSaver's DAO by id and event, and closes the screen unless exactly one row matches. A
 * secondary menu is built only when the config has presenter JSON. Its "39" item creates a device
 * contact from the entry. A successful add sets the entry's addedToContacts flag and saves it back
 * through the same repository, so a later add attempt is refused.
 */
package com.velnevio.mydefaultpname.whoswho.ui

import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.ViewHelper
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.CityStateFormatter
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.whoswho.WhoData
import com.velnevio.mydefaultpname.whoswho.WhoShareable
import com.nostra13.universalimageloader.core.DisplayImageOptions
import commands.AddContactCommand
import app.contact.Contact
import app.delegate.SwitchingDelegate
import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2
import java.sql.SQLException
import labels.LabelSet
import secondarymenu.AnalyticsTracker
import secondarymenu.SecondaryMenuBuilder
import app.menu.MenuState
import app.whoswho.WhoBookmarkToggle
import tasks.AddContactTask
import app.imagecache.CustomEventLimits
import strings.StringBuilderUtils
import util.StringUtils
import menus.DefaultMenuHelper
import util.TextViewUtil
import who.WhoDetails
import who.WhoSaver

/**
 * whoRepository, whoDetails and whoData are lateinit and are assigned only in onCreate after the
 * row lookup. Reading them before that, or after the early finish(), throws.
 */
open class WhoDetailsActivity : BaseConferenceActivity(), AnalyticsTracker {

    lateinit var whoRepository: WhoSaver
    lateinit var whoDetails: WhoDetails
    lateinit var whoData: WhoData
    private lateinit var labels: LabelSet

    /**
     * setup reads labels, so it needs onCreate to have assigned them first.
     */
    override fun setup() {
        menuHelper = DefaultMenuHelper(16, getConference())
        menuHelper.title = labels.getLabel(24)

        bannerLoader = b_2(
            appInfo,
            cacheHelper,
            appHelper,
            dataLoader
        ).c("Default")
    }

    override fun onMenuItemSelected(menuItemType: String) {
        when (menuItemType) {
            "39" -> if (whoData.addedToContacts) {
                Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT).show()
            } else {
                // The display name is "first last", with no middle initial, suffix or credentials.
                // The third argument is always null.
                val contact = Contact(
                    StringBuilderUtils.concat(whoData.whoFN, " ", whoData.whoLN),
                    whoData.whoCell,
                    null,
                    whoData.whoPhoto,
                    whoData.whoEmail,
                    whoData.whoCity,
                    whoData.whoORG,
                    whoData.whoPO
                )
                try {
                    val task = AddContactTask()
                    task.command = AddContactCommand(contact, 15)
                    task.photo = whoData.whoPhoto
                    task.execute()
                } catch (e: Exception) {
                    // Returning here leaves addedToContacts false, so the user can try again.
                    Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show()
                    return
                }
                Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show()
                whoData.addedToContacts = true
                // Saving the updated flag through WhoSaver keeps it when the screen is opened
                // again.
                whoRepository.update(whoData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        configInfo = EventScribeApplication.getConfigInfo()
        // Labels are loaded ahead of super.onCreate so they are ready if setup(), which reads
        // them, runs during base-class creation.
        labels = LabelSet(configInfo!!.getLabels())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.who_view)

        whoRepository = WhoSaver(applicationContext, getConference())

        val bundle = intent
        val whoId = bundle.getStringExtra("whoId")
        val conference = whoRepository.conference
        val dao = whoRepository.dao
        var details: WhoDetails? = null
        try {
            val queryBuilder = dao.queryBuilder()
            queryBuilder.where().eq("id", whoId).and().eq("appEventID", conference.eventId)
            val list = dao.query(queryBuilder.prepare())
            // Zero rows and two or more rows both become an SQLException, so one catch handles
            // every result that is not exactly one row.
            if (list.size == 0 || list.size > 1) {
                throw SQLException("Invalid number of rows returned: " + list.size + ".  Should be one")
            }
            details = WhoDetails(list[0] as WhoData, conference)
        } catch (e: SQLException) {
            // a missing or duplicate row closes the screen
            finish()
            return
        }
        // details cannot be null here, because every path that fails to set it has already
        // returned.
        whoDetails = details!!
        whoData = whoDetails.whoData

        // load image
        val bioPic = findViewById<ImageView>(R.id.bio_pic)
        val progressBar =
            findViewById<ProgressBar>(R.id.progressBar)
        // If there is no photo file name, both the image and its progress bar are hidden and no
        // load starts.
        if (StringUtils.isNotBlank(whoData.whoPhoto)) {
            val options = DisplayImageOptions.Builder()
            options.cacheOnDisk(true)
            options.cacheInMemory(true)
            options.displayer(CustomEventLimits(ViewHelper.dpToPx(12f), 4))
            options.resetViewBeforeLoading(true)

            // The photo file name is appended to a fixed upload URL. The image is cached on disk
            // and in memory, and the view is cleared before each load.
            appHelper!!.imageLoader.displayImage(
                "http://www.speaker-portal.example/Uploads/portal/photos/" + whoData.whoPhoto,
                bioPic,
                options.build(),
                SwitchingDelegate(
                    progressBar,
                    20
                )
            )
        } else {
            bioPic.visibility = View.GONE
            progressBar.visibility = View.GONE
        }

        val nameTV = findViewById<TextView>(R.id.name)
        // Parts join with single spaces and blank parts are skipped. Example: "Jane", "Q", "Doe",
        // "Jr", "MD" gives "Jane Q. Doe Jr, MD". If the first name is blank, the result starts
        // with a space.
        val nameBuilder = StringBuilder()
        if (StringUtils.isNotBlank(whoData.whoFN)) {
            nameBuilder.append(whoData.whoFN)
        }
        if (StringUtils.isNotBlank(whoData.whoMI)) {
            nameBuilder.append(' ')
            nameBuilder.append(whoData.whoMI)
            nameBuilder.append('.')
        }
        if (StringUtils.isNotBlank(whoData.whoLN)) {
            nameBuilder.append(' ')
            nameBuilder.append(whoData.whoLN)
        }
        if (StringUtils.isNotBlank(whoData.whoSU)) {
            nameBuilder.append(' ')
            nameBuilder.append(whoData.whoSU)
            // The comma after the suffix is added only when credentials follow it.
            if (StringUtils.isNotBlank(whoData.whoCR)) {
                nameBuilder.append(",")
            }
        }
        if (StringUtils.isNotBlank(whoData.whoCR)) {
            nameBuilder.append(' ')
            nameBuilder.append(whoData.whoCR)
        }
        nameTV.text = nameBuilder.toString()

        val positionTV = findViewById<TextView>(R.id.position)
        val position = whoData.whoPO
        TextViewUtil.setTextOrHide(
            positionTV,
            position,
            position,
            View.GONE
        )

        val organizationTV = findViewById<TextView>(R.id.organization)
        // Unlike the neighboring fields, organization is set directly and its view is never
        // hidden.
        organizationTV.text = whoData.whoORG

        val cityTV = findViewById<TextView>(R.id.city_state_tv)
        val cityState = CityStateFormatter.format(whoData.whoCity, whoData.whoST)
        TextViewUtil.setTextOrHide(
            cityTV,
            cityState,
            cityState,
            View.GONE
        )

        val countryTV = findViewById<TextView>(R.id.country_tv)
        // Exact, case-sensitive matches only: "United States" or "US" hides the view, but "USA" or
        // "us" is passed on to setTextOrHide.
        if (whoData.whoCountry == "United States" || whoData.whoCountry == "US") {
            countryTV.visibility = View.GONE
        } else {
            val country = whoData.whoCountry
            TextViewUtil.setTextOrHide(
                countryTV,
                country,
                country,
                View.GONE
            )
        }

        // setupMenu
        configInfo = EventScribeApplication.getConfigInfo()
        // The config is read again here. A blank presenterJson means no secondary menu, and then
        // no contact-add item is shown.
        if (StringUtils.isNotBlank(configInfo!!.presenterJson)) {
            val builder = MenuState(this)
            builder.conference = getConference()
            builder.speakerList = WhoBookmarkToggle(whoData, getConference())
            builder.listener = this
            builder.heading = whoData.whoLI
            builder.account = EventScribeApplication.getAccountDetails()
            builder.shareable = WhoShareable(whoDetails)
            val backgroundIV =
                findViewById<ImageView>(R.id.secondary_menu_background_iv)
            val iconsLL =
                findViewById<LinearLayout>(R.id.secondary_menu_icons)
            val scrollNav =
                findViewById<RelativeLayout>(R.id.secondary_menu)
            val secondaryMenuBuilder = SecondaryMenuBuilder()
            secondaryMenuBuilder.activity = this
            secondaryMenuBuilder.imageLoader = appHelper
            secondaryMenuBuilder.conference = getConference()
            // The gate above checks presenterJson, but the menu items come from the conference
            // config's whoJson.
            secondaryMenuBuilder.menuJson = getConference().config.whoJson
            secondaryMenuBuilder.backgroundView = backgroundIV
            secondaryMenuBuilder.menuLayout = scrollNav
            secondaryMenuBuilder.iconLayout = iconsLL
            secondaryMenuBuilder.menuState = builder
            secondaryMenuBuilder.build().show()
        }

        val bio = findViewById<TextView>(R.id.bio)
        // The bio is parsed as HTML, so tags in it are rendered as formatting, not shown as text.
        bio.text = Html.fromHtml(whoData.whoBio)

        val customFieldsLinearLayout =
            findViewById<LinearLayout>(R.id.custom_fields_ll)
        // Each custom field string becomes its own white TextView, appended in list order. An
        // empty list leaves the container empty.
        for (whoCustomField in whoData.whoWhosCustomFields) {
            val entryText = TextView(this)
            entryText.text = whoCustomField
            entryText.setTextColor(Color.WHITE)
            customFieldsLinearLayout.addView(entryText)
        }
    }
}
