/*
 * Shows the contact details of the first speaker found for the booth passed in the intent.
 * onCreate reads the booth, queries speakers by event and booth ID, and fills the logo, company
 * name, booth number, an HTML contact block and the biography. If the query returns no rows, it
 * shows a toast and finishes. onResume copies the speaker's fields into a ProfileDetails and
 * attaches it to the contact buttons, so it relies on `speaker` having been set in onCreate.
 */
package com.velnevio.mydefaultpname.booths.speakers

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.booths.ui.EmailClickListener
import app.delegate.SwitchingDelegate
import com.bumptech.glide.CityStateFormatter
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.BoostPermissions
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.presentations.QueryParams
import profile.ProfileDetails
import app.queries.AppInfoQuery
import speakerui.SpeakerActionListener
import speakerui.SpeakerRequestListener
import util.StringUtils
import menus.DefaultMenuHelper

class BoothSpeakerDisplayActivity : BaseConferenceActivity() {
    /**
     * Assigned only when the speaker query returns at least one row, and read again in onResume.
     */
    lateinit var speaker: BoothSpeakerData
    lateinit var booth: BoothData
    lateinit var speakerLoader: AppInfoQuery
    lateinit var logoView: ImageView
    lateinit var companyNameView: TextView
    lateinit var boothNumberView: TextView
    lateinit var contactDataView: TextView
    lateinit var bioView: TextView
    lateinit var divider: View
    public override fun setup() {
        menuHelper = DefaultMenuHelper(16, conference)
    }
    /** Called when the activity is first created.  */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exhibitor_speaker_display)
        // The caller must put a BoothData under "booth"; if the extra is missing, this cast
        // throws.
        booth = intent.getSerializableExtra("booth") as BoothData
        speakerLoader = AppInfoQuery(applicationContext, 9)
        val params = QueryParams()
        // The query is filtered by event and booth, and only its first row is displayed.
        params.put("appEventID", conference.eventId)
        params.put("boothID", booth.boothID)
        val speakers = speakerLoader.v(params)
        // The view lookups happen only in this branch, because the empty case finishes the
        // activity without touching the layout.
        if (speakers.size > 0) {
            speaker = speakers[0] as BoothSpeakerData
            logoView = findViewById<View>(R.id.logo) as ImageView
            companyNameView = findViewById<View>(R.id.company_name) as TextView
            boothNumberView = findViewById<View>(R.id.booth_number) as TextView
            contactDataView = findViewById<View>(R.id.contact_scrollable_data) as TextView
            divider = findViewById<View>(R.id.line)
            bioView = findViewById<View>(R.id.bio_tv) as TextView
            if (booth.hasLogo()) {
                appHelper!!.displayImage(
                    logoView,
                    booth.bitmapURL, SwitchingDelegate(20)
                )
            } else {
                // GONE collapses the logo's space, so the text below moves up.
                logoView.visibility = View.GONE
            }
            companyNameView.setText(booth.getCompanyDisplayName(false))
            configInfo = EventScribeApplication.getConfigInfo()
            if (configInfo.showExBooths()) {
                boothNumberView.text = "Booth " + booth.companyBoothNumber
            } else {
                // INVISIBLE hides the booth number but, unlike GONE, keeps its space in the
                // layout.
                boothNumberView.visibility = View.INVISIBLE
            }
            // Builds an HTML block in which each present field gets its own line, with the name in
            // bold; for example, the name "Ann Lee" and the position "Chair" with nothing else
            // give "<b>Ann Lee</b><br/>Chair<br/>".
            val sb = StringBuilder()
            val speakerName: String = speaker.fullName
            if (StringUtils.isNotEmpty(speakerName)) {
                sb.append("<b>$speakerName</b><br/>")
            }
            appendLineIfPresent(speaker.position, sb)
            appendLineIfPresent(speaker.organization, sb)
            val location = CityStateFormatter.format(
                speaker.city, speaker.state
            )
            // Passed through the same helper, so an empty formatted location adds no line.
            appendLineIfPresent(location, sb)
            val workPhone = speaker.workPhone
            // The emptiness check must come before the prefix is added, since "Work Phone: " is
            // never empty and the helper would then keep a bare label.
            if (StringUtils.isNotEmpty(workPhone)) {
                val formattedWorkPhone = "Work Phone: $workPhone"
                appendLineIfPresent(formattedWorkPhone, sb)
            }
            val cellPhone = speaker.cellPhone
            if (StringUtils.isNotEmpty(cellPhone)) {
                val formattedCell = "Cell Phone: $cellPhone"
                appendLineIfPresent(formattedCell, sb)
            }
            contactDataView.text = Html.fromHtml(sb.toString())
            val bio = speaker.biography
            // With no biography, the bio view keeps its layout text and only the divider above it
            // is hidden.
            if (StringUtils.isNotEmpty(bio)) {
                bioView.text = Html.fromHtml(bio)
            } else {
                divider.visibility = View.GONE
            }
        } else {
            Toast.makeText(this, "No Contact Available", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun appendLineIfPresent(line: String, sb: StringBuilder) {
            if (StringUtils.isNotEmpty(line)) {
                sb.append(line + "<br/>")
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        val permissions = BoostPermissions
        val role = EventScribeApplication.getAccountDetails().role
        configInfo = EventScribeApplication.getConfigInfo()
        val boostSettings = configInfo.eventJson.boostSettings
        // The contact is rebuilt on every resume from the speaker loaded in onCreate.
        val n = speaker
        val contact = ProfileDetails()
        contact.firstName = n.firstName
        contact.lastName = n.lastName
        contact.biography = n.biography
        contact.workPhone = n.workPhone
        contact.cellPhone = n.cellPhone
        contact.organization = n.organization
        contact.position = n.position
        contact.email = n.email
        val websiteButton = findViewById<View>(R.id.expocontact_website) as LinearLayout
        // The website listener gets only the activity; the other buttons receive the copied
        // contact.
        websiteButton.setOnClickListener(SpeakerActionListener(this))
        val questionButton = findViewById<View>(R.id.expocontact_question) as LinearLayout
        // The question and info listeners differ only in their trailing 0 and 1.
        questionButton.setOnClickListener(SpeakerRequestListener(contact, this, 0))
        val infoButton = findViewById<View>(R.id.expocontact_getInfo) as LinearLayout
        infoButton.setOnClickListener(SpeakerRequestListener(contact, this, 1))
        val mailButton = findViewById<View>(R.id.expocontact_email) as LinearLayout
        mailButton.setOnClickListener(EmailClickListener(contact, 1))
        val forwardButton = findViewById<View>(R.id.expocontact_forward) as LinearLayout
        forwardButton.setOnClickListener(SpeakerActionListener(contact, this))
    }
}
