/*
 * Lists the current event's attendees and narrows the list by the filter text. filterItems reads
 * all of the event's rows, sorted case-insensitively by last name and then first name, and keeps
 * those where any of six fields contains the text. onItemsLoaded shows the result as two-line
 * rows, and a tap hands the row's AttendeeData to AttendeeDetailsActivity.
 */
package com.velnevio.mydefaultpname.attendees

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import app.attendee.AttendeeDaoHolder
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.presentations.QueryParams
import util.StringUtils

/**
 * The event's attendee list by last name, narrowed by the search text (name, company, city, state
 * or country); a tap opens the attendee's details.
 */
class AttendeeSearchActivity : BaseActivity() {

    private var attendees: AttendeeDaoHolder? = null

    override fun setup() {
    }

    override fun filterItems(filter: CharSequence?): List<*>? {
        // The holder is created on first use and reused afterwards.
        val holder = attendees ?: AttendeeDaoHolder(applicationContext).also { attendees = it }
        val params = QueryParams()
        params.put("appEventID", getConference().eventId)
        params.orderBy = "lastName COLLATE NOCASE, firstName COLLATE NOCASE"
        @Suppress("UNCHECKED_CAST")
        val all = holder.queryList(params) as List<AttendeeData>
        // A null or blank filter returns the whole list.
        if (!StringUtils.hasText(filter)) {
            return all
        }
        // Matching ignores case and surrounding spaces: the filter " Ohio " becomes "ohio" and
        // matches a state of "Ohio". Null fields never match.
        val text = filter.toString().trim().lowercase()
        return all.filter { attendee ->
            listOf(attendee.firstName, attendee.lastName, attendee.company, attendee.city, attendee.state, attendee.country)
                .any { it != null && it.lowercase().contains(text) }
        }
    }

    override fun onItemsLoaded(items: List<*>?) {
        @Suppress("UNCHECKED_CAST")
        val entries = (items ?: emptyList<AttendeeData>()) as List<AttendeeData>
        setListAdapter(object : ArrayAdapter<AttendeeData>(this, android.R.layout.simple_list_item_2, android.R.id.text1, entries) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent)
                val attendee = getItem(position)!!
                // A missing first or last name becomes an empty string and the result is trimmed,
                // so only the other name shows.
                row.findViewById<TextView>(android.R.id.text1).text = "${attendee.firstName ?: ""} ${attendee.lastName ?: ""}".trim()
                row.findViewById<TextView>(android.R.id.text2).text = attendee.company
                return row
            }
        })
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val intent = Intent(this, AttendeeDetailsActivity::class.java)
        intent.putExtra("attendeeData", parent.getItemAtPosition(position) as AttendeeData)
        startActivity(intent)
    }
}
