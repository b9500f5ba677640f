/*
 * Queries the event database for the first AppUser that matches both the account id and the event
 * id, and copies its profile into a new LeadEntity, returned typed as Any. Missing first or last
 * names are stored as empty text, and the two combined name forms are built from those, so the
 * name fields are never null.
 */
package app.leaddata

import app.database.EventDbHelper
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import java.util.concurrent.Callable

/**
 * Makes a lead entity from the attendee record (AppUser) of [accountId] in the event: the
 * attendee's name, position, organization, location, contacts and photo. The entity has no
 * server id yet. Fails when the event has no such attendee. [kind] 0 is the only form.
 */
class LeadAppUserLookup(
    private val database: EventDbHelper,
    private val eventId: String,
    private val clientId: String,
    private val accountId: String,
    private val kind: Int
) : Callable<Any> {
    override fun call(): Any {
        val builder = database.daoFor(AppUser::class.java).queryBuilder()
        builder.where().eq("accountID", accountId).and().eq("appEventID", eventId)
        val user = builder.queryForFirst() as AppUser? ?: throw Exception("unable to find attendee $accountId")
        val lead = LeadEntity()
        lead.accountID = accountId
        lead.eventId = eventId
        lead.clientId = clientId
        lead.fn = user.firstName ?: ""
        lead.ln = user.lastName ?: ""
        // For "Ada" and "Lee" this gives "Ada Lee" and "Lee, Ada"; with both names missing it
        // gives " " and ", ".
        lead.fulln = lead.fn + " " + lead.ln
        lead.fulln2 = lead.ln + ", " + lead.fn
        lead.pronouns = user.pronouns
        lead.pos = user.position
        lead.org = user.organization
        lead.city = user.city
        lead.state = user.state
        lead.country = user.country
        lead.email = user.email
        lead.cell = user.cellPhone
        lead.office = user.officePhone
        lead.bio = user.bio
        lead.lin = user.linkedIn
        lead.fb = user.facebook
        lead.photoURL = user.photo
        // 0 marks the photo as not deleted; the lead editor sets 1 when the photo is removed.
        lead.photoDeleteFlag = "0"
        lead.notesSync = true
        lead.questionsSync = true
        lead.ratingSync = true
        lead.tagsSync = true
        return lead
    }
}
