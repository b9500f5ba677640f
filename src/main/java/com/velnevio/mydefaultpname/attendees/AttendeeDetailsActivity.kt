/*
 * Shows one attendee passed as a serialized AttendeeData in the "attendeeData" extra. It reuses
 * the who_view layout, with the picture, the progress bar and the secondary menu hidden. Every
 * line comes straight from the attendee's fields; nothing is loaded or saved.
 */
package com.velnevio.mydefaultpname.attendees

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.CityStateFormatter
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import util.StringUtils
import util.TextViewUtil

/**
 * One attendee (the "attendeeData" extra): name and credentials, position, company, where they
 * are from, their contact details and biography.
 */
class AttendeeDetailsActivity : BaseConferenceActivity() {

    override fun setup() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.who_view)
        // The extra is required: without it the cast fails and the screen does not open.
        val attendee = intent.getSerializableExtra("attendeeData") as AttendeeData

        findViewById<View>(R.id.bio_pic)!!.visibility = View.GONE
        findViewById<View>(R.id.progressBar)!!.visibility = View.GONE
        // Unlike the two views above, the secondary menu may be absent from the layout, hence the
        // safe call.
        findViewById<View>(R.id.secondary_menu)?.visibility = View.GONE

        // Blank name parts are dropped before the join. For example, first name "Ana", no last
        // name and credentials "MD" show as "Ana, MD".
        val name = listOf(attendee.firstName, attendee.lastName).filter { StringUtils.hasText(it) }.joinToString(" ")
        findViewById<TextView>(R.id.name)!!.text =
            if (StringUtils.hasText(attendee.credentials)) "$name, ${attendee.credentials}" else name
        TextViewUtil.setTextOrHide(findViewById(R.id.position), attendee.position, attendee.position, View.GONE)
        TextViewUtil.setTextOrHide(findViewById(R.id.organization), attendee.company, attendee.company, View.GONE)
        val cityState = CityStateFormatter.format(attendee.city, attendee.state)
        TextViewUtil.setTextOrHide(findViewById(R.id.city_state_tv), cityState, cityState, View.GONE)
        TextViewUtil.setTextOrHide(findViewById(R.id.country_tv), attendee.country, attendee.country, View.GONE)
        findViewById<TextView>(R.id.bio)!!.text = attendee.biography

        val contacts = findViewById<LinearLayout>(R.id.custom_fields_ll)!!
        // Email, business phone and cell phone are added in that order as plain rows, after
        // whatever the layout already holds there; blank ones are skipped.
        for (line in listOf(attendee.email, attendee.businessPhone, attendee.cellPhone)) {
            if (StringUtils.hasText(line)) {
                val text = TextView(this)
                text.text = line
                contacts.addView(text)
            }
        }
    }
}
