/*
 * Sends each lead by the endpoint that step chooses and emits true or false per lead, each request
 * finishing before the next starts. Steps 0 and 2 count a lead as taken only when the reply text
 * carries LeadRepository.SAVED_MARKER, step 1 counts any successful reply, and step 3 stores the
 * server's new id on the lead; any step outside 0 to 2 takes the step 3 path.
 */
package callbacks

import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadSyncWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import okhttp3.ResponseBody

/**
 * The send step of a sync worker: each lead is sent in turn, and what the server took is marked
 * synced in the worker's store. Each lead gives true when the server took it, false when it did
 * not. [step] picks what is sent: 0 the notes, 1 the edited profile, 2 the answers, 3 a lead
 * scanned on this device (it needs the device's lead licence).
 */
class LeadStepTransformer(private val worker: LeadSyncWorker, private val step: Int) : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> = upstream.concatMap { send(it as LeadEntity).toObservable() }

    private fun send(lead: LeadEntity): Single<Any> {
        val api = worker.leadApi.api
        val store = worker.repository()
        val exhibitor = worker.exhibitorId.toString()
        return when (step) {
            // Null notes are sent, and stored on success, as an empty string.
            0 -> api.updateNotes(lead.id, worker.eventId, exhibitor, worker.staffId, lead.notes ?: "", worker.deviceGuid)
                .map { marked(it) { store.updateField(lead.accountID, 2, lead.notes ?: "", true) } }
            1 -> worker.leadApi.updateLead(
                lead.id, worker.eventId, exhibitor, lead.fn, lead.ln, lead.pos, lead.org, lead.country, lead.cell,
                lead.office, lead.email, lead.bio, lead.lin, lead.fb, lead.twitter, lead.web, lead.city, lead.state,
                lead.pronouns, lead.photoDeleteFlag, lead.photoURL
            ).map {
                // No marker check here: any reply the update Single emits marks the whole lead
                // synced and saves it.
                lead.sync = true
                store.saveLead(lead)
                true
            }
            // Null answers are sent and stored as an empty JSON array, "[]".
            2 -> api.sendQuestionsDataToServer(lead.id, worker.eventId, exhibitor, worker.staffId, lead.answersJson ?: "[]", worker.deviceGuid)
                .map { marked(it) { store.updateField(lead.accountID, 1, lead.answersJson ?: "[]", true) } }
            else -> submit(lead)
        }
    }

    /** Runs [mark] and gives true when the reply carries the server's saved marker, else false. */
    private fun marked(body: ResponseBody, mark: () -> Unit): Any {
        // string() consumes the body, so it is read once here; mark runs only after the marker is
        // found, so a rejected reply leaves the store unchanged.
        if (!body.string().contains(LeadRepository.SAVED_MARKER)) return false
        mark()
        return true
    }

    /** Submits a scanned lead under the device's licence; without a licence nothing is sent. */
    private fun submit(lead: LeadEntity): Single<Any> = Single.defer {
        // Inside defer, the account and licence are read when each lead's Single is subscribed,
        // not when it is built; a missing licence becomes an error Single instead of an exception
        // thrown out of send.
        val account = com.velnevio.mydefaultpname.EventScribeApplication.getAccountDetails().accountID ?: ""
        val license = worker.repository().getLicense(account)
            ?: return@defer Single.error<Any>(Exception("No lead retrieval licence is stored on this device"))
        // Locale.US keeps the digits ASCII whatever the device locale; the time is the device's
        // local time at the moment of sending.
        val scanned = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        // A fresh random UUID goes with each send, so a lead sent again carries a new one.
        worker.leadApi.api.sendLeadDataToServer(
            worker.eventId, worker.exhibitorId, account, worker.staffId, worker.deviceGuid, "Android", "push",
            lead.accountID.toInt(), license.licenseId, UUID.randomUUID().toString(), scanned
        ).map { response ->
            app.velrivik.LeadSubmitCheck(response, 0).run()
            // LeadSubmitCheck runs before the lead is changed; if it throws, the lead keeps its
            // old id and unsynced state. Otherwise the local id is replaced by the server's
            // transaction lead id before saving.
            lead.id = response.transactionLeadId.toString()
            lead.sync = true
            worker.repository().saveLead(lead)
            true
        }
    }
}
