/*
 * Shows a single booth staff member together with that member's booth. onCreate finds the member
 * by the "boothstaffid" extra, either inside the booth passed in the intent or by searching every
 * booth of the event through BoothRepository. It then fills in the photo, the name with suffix,
 * the title, the bio and a one-row booth list. onResume copies the member's fields into a
 * ProfileDetails for the contact buttons, and returns early when no member was found.
 */
package com.velnevio.mydefaultpname.booths.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.booths.ui.BoothSearchAdapter
import app.booths.ui.ContactImageClickListener
import app.booths.ui.EmailClickListener
import app.booths.ui.ItemClickHandler
import app.booths.ui.StaffClickListener
import com.bumptech.glide.Glide
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.BoostPermissions
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.presentations.QueryParams
import profile.ProfileDetails
import app.ui.util.buildNameWithPronouns
import strings.StringBuilderUtils
import repository.BoothRepository
import util.StringUtils
import menus.DefaultMenuHelper

class ExhibitorStaffDisplayActivity : BaseConferenceActivity() {
    /**
     * Stays null when no staff entry matches the requested id, and every display step below must
     * tolerate that.
     */
    @JvmField var staffItem: BoothStaffItem? = null
    /**
     * Null when the member was found in no booth, which hides the booth list.
     */
    @JvmField var booth: BoothData? = null
    lateinit var boothRepository: BoothRepository
    lateinit var userIconView: ImageView
    var userNameView: TextView? = null
    var userTitleView: TextView? = null
    var bioView: TextView? = null
    var exhibitorListView: ListView? = null
    public override fun setup() {
        menuHelper = DefaultMenuHelper(16, conference)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exhibitor_staff_display)
        boothRepository = BoothRepository(applicationContext)
        if (intent.getSerializableExtra("booth") != null) {
            booth = intent.getSerializableExtra("booth") as BoothData
            // A missing id defaults to 0, so only a staff entry whose id is 0 could match.
            val staffId = intent.getIntExtra("boothstaffid", 0)
            // Stops at the first matching entry in the passed booth's staff list.
            for (staffNF in booth!!.staff) {
                if (staffNF.id == staffId) {
                    staffItem = staffNF
                    break
                }
            }
        } else {
            val b = intent.extras
            // In this branch the intent must carry extras, or the `!!` throws.
            val staffId = b!!.getInt("boothstaffid", 0)
            val params = QueryParams()
            params.put("appEventID", conference.eventId)
            params.put("appClientID", conference.clientId)

            val searchList = boothRepository.v(params)

            // Search every booth of the event for the staff member
            for (booth1 in searchList as List<BoothData>) {
                val list = booth1.staff
                // Booths with a null or empty staff list are skipped.
                if (list !== null && list.isNotEmpty()) {
                    for (staff in booth1.staff) {
                        if (staff.id == staffId) {
                            booth = booth1
                            staffItem = staff
                        }
                    }
                }
            }
        }
        userIconView = findViewById<View>(R.id.user_icon) as ImageView

        userNameView = findViewById<View>(R.id.user_name) as TextView
        userTitleView = findViewById<View>(R.id.user_title) as TextView
        bioView = findViewById<View>(R.id.bio_tv) as TextView
        exhibitorListView = findViewById<View>(R.id.exhibitor_list) as ListView
        // Int.MIN_VALUE is Glide's original-size value, so the photo is requested unscaled; the
        // load is started even when staffItem is null.
        Glide.with(this)
            .load(staffItem?.photoUrl)
            .override(Int.MIN_VALUE, Int.MIN_VALUE)
            .into(userIconView)
        // Built from nullable parts, so userName may be null when no staff member was found.
        val userName: String? = StringBuilderUtils.concat(staffItem?.firstName, " ", staffItem?.lastName)
        // The views are declared nullable, so each use is guarded, even though they were assigned
        // just above.
        if (userNameView !== null) {
            userNameView!!.setText(
                buildNameWithPronouns(
                    userName,
                    staffItem?.nameSuffix,
                    userNameView!!.textSize
                )
            )
        }
        if (userTitleView !== null) {
            userTitleView!!.text = staffItem?.title
        }
        if (bioView !== null) {
            // The bio is cleared when no staff member was found.
            bioView!!.text = if(staffItem != null) staffItem?.biography else null
        }
        if (booth != null) {
            if (exhibitorListView !== null) {
                exhibitorListView!!.visibility = View.VISIBLE
            }
            // The adapter receives a list holding only this booth, so the list shows a single row.
            val adapter = BoothSearchAdapter(
                this, listOf(booth),
                boothRepository, 2,
                appHelper,
                conference.config.showExBooths(),
                conference.config.hideExLogos(), conference
            )
            if (exhibitorListView !== null) {
                exhibitorListView!!.setAdapter(adapter)
            }
            if (exhibitorListView !== null) {
                // Clicking that row is handled by ItemClickHandler with this activity and 0.
                exhibitorListView!!
                    .onItemClickListener = ItemClickHandler(
                    this,
                    0
                )
            }
        } else {
            if (exhibitorListView !== null) {
                // Without a booth there is nothing to list, and GONE removes the list's space.
                exhibitorListView!!.visibility = View.GONE
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        val permissions = BoostPermissions
        val role = EventScribeApplication.getAccountDetails().role
        configInfo = EventScribeApplication.getConfigInfo()
        val boostSettings = configInfo.eventJson.boostSettings
        // Returning here leaves every contact button without a click listener.
        val staffItem = staffItem ?: return

        val contact = ProfileDetails()
        contact.firstName = staffItem.firstName
        contact.lastName = staffItem.lastName
        contact.biography = staffItem.biography
        // Staff entries have one phone value, so it fills both the work and the cell field.
        contact.workPhone = staffItem.phone
        contact.cellPhone = staffItem.phone
        contact.organization = staffItem.organization
        contact.position = staffItem.title
        contact.email = staffItem.email
        val websiteButton = findViewById<View>(R.id.expocontact_website) as LinearLayout
        // As on the speaker screen, the website listener gets only the activity, while the other
        // buttons get the copied contact.
        websiteButton.setOnClickListener(StaffClickListener(this))
        val questionButton = findViewById<View>(R.id.expocontact_question) as LinearLayout
        // The question and info listeners differ only in their trailing 0 and 1.
        questionButton.setOnClickListener(ContactImageClickListener(contact, this, 0))
        val infoButton = findViewById<View>(R.id.expocontact_getInfo) as LinearLayout
        infoButton.setOnClickListener(ContactImageClickListener(contact, this, 1))
        val mailButton = findViewById<View>(R.id.expocontact_email) as LinearLayout
        mailButton.setOnClickListener(EmailClickListener(contact, 0))
        val forwardButton = findViewById<View>(R.id.expocontact_forward) as LinearLayout
        forwardButton.setOnClickListener(StaffClickListener(contact, this))
    }
}
