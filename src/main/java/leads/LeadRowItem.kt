/*
 * Reads a row's title and subheads from the lead set on it. Each getter asserts that the lead is
 * set and throws when it is not.
 */
package leads

import app.content.ContentItem
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.conference.Conference
import util.StringUtils

/** A retrieved lead as a list row: its name, position, organization and photo. */
class LeadRowItem(flags: Int, conference: Conference?) : ContentItem(flags, conference) {

    /** The lead shown; set before the row is bound. */
    @JvmField
    var leadData: LeadEntity? = null

    override fun getTitle(): String? {
        val lead = leadData!!
        // A full name wins. Otherwise first and last names are joined with a space, so "Ann" and
        // an empty last name give "Ann", and both empty give "".
        return if (StringUtils.isNotEmpty(lead.fulln)) lead.fulln else listOf(lead.fn, lead.ln).filter { StringUtils.isNotEmpty(it) }.joinToString(" ")
    }

    override fun getSubhead(): String? = leadData!!.pos

    override fun getSecondSubhead(): String? = leadData!!.org

    override fun getThumbnailUrl(): String? = leadData!!.photoURL
}
