/*
 * Wraps the event database helper with lead and licence DAOs and the queries the lead screens
 * need. Every field or rating update reads one lead by account id, changes one value together with
 * its sync flag, and saves it through createOrUpdate. getUnsynced then picks the leads whose flags
 * show a part that is still to be sent.
 */
package leads

import app.database.EventDbHelper
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity

/**
 * The exhibitor's leads and the device's lead licence as this device keeps them (the Lead and
 * VelriVikLicense tables).
 */
class LeadService(@JvmField val databaseHelper: EventDbHelper) {

    /** The database helper under the name the lead detail query reads it by. */
    val dbHelper: EventDbHelper
        get() = databaseHelper

    /**
     * The helper returns an untyped DAO, and this cast assumes that lead rows are keyed by a
     * string id.
     */
    @Suppress("UNCHECKED_CAST")
    fun leadDao(): Dao<LeadEntity, String> = databaseHelper.daoFor(LeadEntity::class.java) as Dao<LeadEntity, String>

    @Suppress("UNCHECKED_CAST")
    fun licenseDao(): Dao<VelriVikLicenseEntity, String> =
        databaseHelper.daoFor(VelriVikLicenseEntity::class.java) as Dao<VelriVikLicenseEntity, String>

    /** The leads of one event and client. */
    fun getLeads(eventId: String, clientId: String): List<LeadEntity> =
        leadDao().queryBuilder().where().eq("appEventID", eventId).and().eq("clientId", clientId).query()

    /** The lead that stands for the attendee with this account id, or null. */
    fun getLead(accountId: String): LeadEntity? =
        leadDao().queryBuilder().where().eq("accountID", accountId).queryForFirst()

    fun saveLead(lead: LeadEntity) {
        leadDao().createOrUpdate(lead)
    }

    /** Stores the leads as one batch; a lead with the id of a stored one replaces it. */
    fun saveLeads(leads: List<LeadEntity>) {
        val dao = leadDao()
        // ORMLite's callBatchTasks runs every write as one batch instead of one call at a time.
        dao.callBatchTasks { leads.forEach { dao.createOrUpdate(it) } }
    }

    /**
     * Writes one field of the lead with [accountId]: kind 0 the tags, 1 the answers (JSON), 2 the
     * notes; [synced] tells whether the server has it. Nothing happens when there is no such lead.
     */
    fun updateField(accountId: String, kind: Int, value: String, synced: Boolean) {
        val lead = getLead(accountId) ?: return
        // Any kind other than 0 or 1 writes the notes, so 2 and, say, 7 both end up there.
        when (kind) {
            0 -> { lead.tags = value; lead.tagsSync = synced }
            1 -> { lead.answersJson = value; lead.questionsSync = synced }
            else -> { lead.notes = value; lead.notesSync = synced }
        }
        saveLead(lead)
    }

    /** Writes the star rating of the lead with [accountId]. */
    fun updateRating(accountId: String, rating: Int, synced: Boolean) {
        val lead = getLead(accountId) ?: return
        // Zero or a negative rating clears the stars to "": 3 stores "3", while 0 stores "".
        lead.stars = if (rating > 0) rating.toString() else ""
        lead.ratingSync = synced
        saveLead(lead)
    }

    /**
     * The leads of an event whose part [kind] still has to reach the server: 0 the lead itself
     * (scanned, no server id yet), 2 the tags, 3 the notes, 4 the profile, 5 the answers, 6 the
     * rating.
     */
    fun getUnsynced(eventId: String, clientId: String, kind: Int): List<LeadEntity> =
        getLeads(eventId, clientId).filter {
            // Filters in memory after loading every lead of the event and client. Kind 4 skips
            // leads without a server id, which kind 0 covers instead. Any kind other than 0, 2, 3,
            // 4 or 5 checks the rating flag, so 1 and 6 match alike.
            when (kind) {
                0 -> it.id.isNullOrEmpty()
                2 -> !it.tagsSync
                3 -> !it.notesSync
                4 -> !it.sync && !it.id.isNullOrEmpty()
                5 -> !it.questionsSync
                else -> !it.ratingSync
            }
        }

    /** The licence stored for this account, or null when the device holds none. */
    fun getLicense(accountId: String): VelriVikLicenseEntity? = licenseDao().queryForId(accountId)

    /**
     * Replaces any stored licence with the same id, or inserts a new one.
     */
    fun saveLicense(license: VelriVikLicenseEntity) {
        licenseDao().createOrUpdate(license)
    }
}
