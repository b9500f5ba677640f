/*
 * Every network operation starts with Completable.fromCallable(LeadCallable(6)), so a failure
 * there stops the request before anything is sent. Field edits first need the lead's server id
 * from the local store; a missing or empty id raises NoLeadIdException, which, like any other
 * failure, flows on to the error handler or the fallback transformers that each save method
 * attaches. A download is merged field by field with unsynced local edits, using the per-field
 * sync flags. syncLeads swallows every error before it reads the store, so it gives the stored
 * leads even when the download fails. The ids are read from the current event and account on every
 * access, and Single.defer keeps them from being read before subscription.
 */
package app.velrivik

import android.provider.Settings
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.domain.LeadLocalStore
import app.inject.LeadListMapper
import app.inject.LeadQuestionsCombiner
import app.lead.model.LicenseData
import app.leaddata.LeadAppUserLookup
import app.leadstore.LeadFieldWriteAction
import app.leads.api.LeadApi
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadSyncWorker
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import leads.LeadService

/**
 * The exhibitor's leads: kept on this device by [writer] and sent to the lead retrieval server
 * through [remoteSource]. A change that cannot reach the server (offline, or a lead without a
 * server id) is stored as not synced and a sync worker sends it later.
 *
 * The event, client and account are those of the loaded event and signed-in account; the
 * exhibitor and staff ids come from the account's lead JSON.
 */
class LeadRepository(@JvmField val writer: LeadService, @JvmField val remoteSource: LeadApi) : LeadLocalStore {

    /**
     * Recomputed on every read, so it follows whichever event is loaded; null becomes "".
     */
    val eventId: String
        get() = EventScribeApplication.getAppInfo().eventID ?: ""

    val clientId: String
        get() = EventScribeApplication.getAppInfo().clientID ?: ""

    val accountId: String
        get() = EventScribeApplication.getAccountDetails().accountID ?: ""

    /**
     * Read from the lead JSON settings' accountCode(); staffId below comes from eventCode().
     */
    val exhibitorId: Int
        get() = EventScribeApplication.getAccountDetails().leadJsonObject.settings().accountCode()

    val staffId: Int
        get() = EventScribeApplication.getAccountDetails().leadJsonObject.settings().eventCode()

    /**
     * The device's ANDROID_ID, or "" when the platform gives none; it goes with the lead requests
     * and the worker input.
     */
    val deviceGuid: String
        get() = Settings.Secure.getString(EventScribeApplication.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** Downloads the exhibitor's leads, stores them, and gives the stored leads of the event. */
    fun syncLeads(): Single<List<Lead>> =
        Completable.fromCallable(LeadCallable(6))
            .andThen(Single.defer { remoteSource.api.getLeadList(eventId, clientId, exhibitorId, staffId, deviceGuid) })
            .map(LeadListMapper(eventId, clientId))
            .flatMapCompletable { downloaded -> Completable.fromAction { keepLocalChanges(downloaded) } }
            .onErrorComplete()
            .andThen(getLeads())

    /** Stores downloaded leads, keeping the parts changed here that the server does not have yet. */
    private fun keepLocalChanges(downloaded: List<LeadEntity>) {
        // The merge rule for each downloaded lead: with no stored match (or no account id) the
        // server copy is kept as it is; otherwise the stored lead's flags decide which side wins
        // each field.
        val kept = downloaded.map { lead ->
            val stored = lead.accountID?.let { writer.getLead(it) } ?: return@map lead
            // A stored lead that is not synced as a whole stays the saved copy; it only takes the
            // server's value for the fields whose own flag says they are synced.
            if (!stored.sync) {
                if (stored.notesSync) stored.notes = lead.notes
                if (stored.tagsSync) stored.tags = lead.tags
                if (stored.questionsSync) stored.answersJson = lead.answersJson
                if (stored.ratingSync) stored.stars = lead.stars
                return@map stored
            }
            // Here the stored lead is synced, so pending local edits are copied onto the server
            // copy and stay flagged unsynced. E.g. stored notes "call back" with notesSync false
            // and server notes "" give a saved lead with "call back" and notesSync false, so the
            // edit is still pending.
            if (!stored.notesSync) { lead.notes = stored.notes; lead.notesSync = false }
            if (!stored.tagsSync) { lead.tags = stored.tags; lead.tagsSync = false }
            if (!stored.questionsSync) { lead.answersJson = stored.answersJson; lead.questionsSync = false }
            if (!stored.ratingSync) { lead.stars = stored.stars; lead.ratingSync = false }
            lead
        }
        // Every downloaded lead is saved, including those that had no stored match.
        writer.saveLeads(kept)
    }

    /** The stored leads of the event. */
    fun getLeads(): Single<List<Lead>> = Single.fromCallable { writer.getLeads(eventId, clientId).map { it.transform() } }

    /** The stored lead of the attendee with [leadAccountId]; fails when there is none. */
    fun getLead(leadAccountId: String): Single<Lead> = Single.fromCallable {
        (writer.getLead(leadAccountId) ?: throw Exception("unable to retrieve lead details from DB")).transform()
    }

    /** The lead with the exhibitor's questions and the event, exhibitor and staff ids. */
    fun getMilaRoData(leadAccountId: String) =
        Single.zip(getLead(leadAccountId), Single.fromCallable { questions() }, LeadQuestionsCombiner)

    /** The questions of the exhibitor's lead JSON. */
    fun questions(): List<Any> = EventScribeApplication.getAccountDetails().leadJsonObject.questions

    /** The tags of the exhibitor's lead JSON. */
    fun tags(): List<Any> = EventScribeApplication.getAccountDetails().leadJsonObject.tags

    /**
     * The stored lead of the attendee with account id [leadAccountId]; one that is not stored yet
     * is made from the attendee's record (without a server id).
     */
    fun fetchRating(leadAccountId: Int): Single<LeadEntity> = Single.fromCallable {
        // A lead that is not stored yet is built by LeadAppUserLookup from the attendee record;
        // this method does not save it.
        writer.getLead(leadAccountId.toString())
            ?: LeadAppUserLookup(writer.databaseHelper, eventId, clientId, leadAccountId.toString(), 0).call() as LeadEntity
    }

    /** The server id of a stored lead; a lead without one cannot be sent yet. */
    private fun serverId(leadAccountId: String): Single<String> = Single.fromCallable {
        // Fails both when no lead is stored and when its id is null or empty, so an edit to a lead
        // without a server id goes to the error path.
        writer.getLead(leadAccountId)?.id?.takeIf { it.isNotEmpty() } ?: throw NoLeadIdException()
    }

    /** Sends the star rating, or keeps it to be sent later; true once it is stored either way. */
    fun saveRating(leadAccountId: String, rating: Int): Single<Any> =
        Completable.fromCallable(LeadCallable(6))
            .andThen(serverId(leadAccountId))
            .flatMap { id -> remoteSource.api.saveRatings(id, eventId, exhibitorId.toString(), staffId, rating, deviceGuid) }
            .map { it as Any }
            .compose(ErrorFallbackTransformer(this, leadAccountId, rating, 1))
            .compose(ErrorFallbackTransformer(rating, this, leadAccountId))

    /** Sends the notes, or keeps them to be sent later. */
    fun saveNotes(leadAccountId: String, notes: String): Single<Any> =
        pushField(leadAccountId, notes, 2) { id -> remoteSource.api.updateNotes(id, eventId, exhibitorId.toString(), staffId, notes, deviceGuid) }
            .onErrorResumeNext(NotesSyncErrorHandler(this, leadAccountId, notes))

    /** Sends the tags (comma separated), or keeps them to be sent later. */
    fun saveTags(leadAccountId: String, tags: String): Single<Any> =
        pushField(leadAccountId, tags, 0) { id -> remoteSource.api.updateTags(id, eventId, exhibitorId.toString(), staffId, tags, deviceGuid) }
            .onErrorResumeNext(TagsSyncErrorHandler(this, leadAccountId, tags))

    /** Sends the answers (JSON of the lead answers), or keeps them to be sent later. */
    fun saveAnswers(leadAccountId: String, answerJson: String): Single<Any> =
        pushField(leadAccountId, answerJson, 1) { id ->
            remoteSource.api.sendQuestionsDataToServer(id, eventId, exhibitorId.toString(), staffId, answerJson, deviceGuid)
        }.onErrorResumeNext(QuestionsSyncErrorHandler(this, leadAccountId, answerJson))

    /**
     * Sends one field of a lead; the server confirms with its marker, and the field is then stored
     * as synced (field kind as in [LeadService.updateField]).
     */
    private fun pushField(leadAccountId: String, value: String, kind: Int, send: (String) -> SingleSource<okhttp3.ResponseBody>): Single<Any> =
        Completable.fromCallable(LeadCallable(6))
            .andThen(serverId(leadAccountId))
            .flatMap { send(it) }
            .flatMap { body ->
                if (!body.string().contains(SAVED_MARKER)) throw Exception("Unable to save Lead to server")
                // Reached only when the reply contains SAVED_MARKER; any other reply throws before
                // this point, so the field is stored as synced (flag true) only after the server
                // confirmed it. body.string() reads the whole body.
                Completable.fromAction(LeadFieldWriteAction(value, writer, leadAccountId, true, kind)).andThen(Single.just(true as Any))
            }

    /**
     * Stores the edited profile and sends it; when it cannot be sent, it stays marked as not synced
     * and the LEAD_EDIT worker sends it later (the result is then false).
     */
    @Suppress("UNCHECKED_CAST")
    fun updateLead(lead: Lead): Single<Any> =
        Completable.fromCallable(LeadCallable(6))
            .andThen(Single.just(lead as Any))
            .compose(LeadSyncTransformer(this, exhibitorId))
            .flatMap {
                // Marked synced only after LeadSyncTransformer succeeded, and before transform()
                // builds the entity that LeadSaveTransformer (kind 1) stores.
                lead.sync = true
                // The result here is always true; a failure before or in this save goes to
                // LeadEditSyncErrorHandler, whose stream replaces the result.
                Single.just(lead.transform() as Any).compose(LeadSaveTransformer(this, 1)).map { true as Any }
            }
            .onErrorResumeNext { LeadEditSyncErrorHandler(lead, this).apply(it) as SingleSource<Any> }

    /**
     * Submits the attendee [leadAccountId] as a lead under the device's licence [licenseId]; gives
     * the submitted lead as the scanner shows it (LeadSubmitData), once it is stored here too.
     */
    fun submitLead(leadAccountId: Int, licenseId: Int): Single<Any> =
        Completable.fromCallable(LeadCallable(6))
            .andThen(Single.defer {
                // Built inside defer, so the time and the UUID are made at subscription and a
                // resubscription sends new ones. The time uses the device's default time zone in
                // the pattern "yyyy-MM-dd HH:mm:ss", with Locale.US digits.
                val scanned = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
                // Arguments go in the API's order: event, exhibitor, signed-in account, staff,
                // device, "Android", "push", then the attendee, the licence, the request UUID and
                // the scan time.
                remoteSource.api.sendLeadDataToServer(
                    eventId, exhibitorId, accountId, staffId, deviceGuid, "Android", "push",
                    leadAccountId, licenseId, UUID.randomUUID().toString(), scanned
                )
            })
            .flatMap {
                // The reply goes to RatingResponseMapper with the attendee id both as an Int and
                // as a String; what it gives is what submitLead emits.
                @Suppress("UNCHECKED_CAST")
                RatingResponseMapper(leadAccountId, this, leadAccountId.toString()).apply(it) as SingleSource<Any>
            }

    /** The licence stored on this device for the signed-in account; fails when there is none. */
    fun getSavedLicense(): Single<LicenseData> = Single.fromCallable {
        (writer.getLicense(accountId) ?: throw Exception("No lead retrieval licence is stored on this device")).transform()
    }

    companion object {
        /** The text the lead retrieval server puts in its reply when it has saved a change. */
        const val SAVED_MARKER = "Brambleton"

        /**
         * Queues the sync worker of [type] with the ids it sends with, as unique work named after
         * the worker's class (see hasPendingSyncWork); a queued run of the same type is replaced.
         */
        @JvmStatic
        fun syncWorker(repository: LeadRepository, type: LeadSyncWorker.LeadSyncWorkerType): Completable = Completable.fromAction {
            // The ids are read when the Completable runs, not when syncWorker is called, so the
            // worker gets the event and account that are current at that point.
            val input = Data.Builder()
                .putString(LeadSyncWorker.EVENT_ID, repository.eventId)
                .putString(LeadSyncWorker.CLIENT_ID, repository.clientId)
                .putString(LeadSyncWorker.DEVICE_GUID, repository.deviceGuid)
                .putInt(LeadSyncWorker.EXHIBITOR_ID, repository.exhibitorId)
                .putInt(LeadSyncWorker.STAFF_ID, repository.staffId)
                .build()
            val request = OneTimeWorkRequest.Builder(type.workerClass).setInputData(input).build()
            // REPLACE cancels an unfinished work of the same name before queuing this one, so at
            // most one such run exists per worker class.
            WorkManager.getInstance(EventScribeApplication.instance)
                .enqueueUniqueWork(type.workerClass.simpleName, androidx.work.ExistingWorkPolicy.REPLACE, request)
        }

        /** Completes when the server has taken the submitted lead, else fails with its message. */
        @JvmStatic
        fun submit(repository: LeadRepository, response: LeadSubmittedResponse): Completable =
            Completable.fromAction(LeadSubmitCheck(response, 0))

        /** Whether a lead's stars equal the filter value; an empty rating never matches. */
        @JvmStatic
        fun matchesStars(repository: LeadRepository, stars: String?, value: String): Boolean =
            !stars.isNullOrEmpty() && stars == value

        /** Whether a lead's name ("last, first") contains the search text, ignoring case. */
        @JvmStatic
        fun matchesSearch(repository: LeadRepository, name: String?, text: String?): Boolean =
            text.isNullOrEmpty() || (name ?: "").contains(text, ignoreCase = true)
    }
}
