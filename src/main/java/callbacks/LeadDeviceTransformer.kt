/*
 * Sends each lead to the server and emits one outcome per lead. Kind 1 sends the star rating and
 * lets RatingResponseMapper turn the reply into the outcome; every other kind, not only 2, sends
 * the tags and checks the reply text itself.
 */
package callbacks

import app.velrivik.LeadRepository
import app.velrivik.RatingResponseMapper
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadSyncWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * The send step of the rating (kind 1) and tags (kind 2) workers: each lead's value goes to the
 * server under this device's id ([androidId], else the worker's device GUID); true when the
 * server took it.
 */
class LeadDeviceTransformer(
    private val kind: Int,
    private val worker: LeadSyncWorker,
    private val androidId: String?
) : ObservableTransformer<Any, Any> {

    /**
     * concatMap waits for each lead's request to finish before sending the next, so leads go in
     * order; an item that is not a LeadEntity fails the stream with ClassCastException.
     */
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> = upstream.concatMap { send(it as LeadEntity) }

    @Suppress("UNCHECKED_CAST")
    private fun send(lead: LeadEntity): Observable<Any> {
        val device = androidId ?: worker.deviceGuid
        val exhibitor = worker.exhibitorId.toString()
        return when (kind) {
            1 -> {
                // Stars that do not read as a whole number send 0: "4" gives 4, while "4.5", "" or
                // null give 0.
                val rating = lead.stars?.toIntOrNull() ?: 0
                // Kind 1 needs the worker to be a LeadRatingSyncWorker; otherwise the cast in the
                // mapping step throws ClassCastException.
                worker.leadApi.api.saveRatings(lead.id, worker.eventId, exhibitor, worker.staffId, rating, device)
                    .toObservable()
                    .concatMap { RatingResponseMapper(lead.accountID, rating, 2, worker as LeadRatingSyncWorker).apply(it) as Observable<Any> }
            }
            else -> worker.leadApi.api.updateTags(lead.id, worker.eventId, exhibitor, worker.staffId, lead.tags ?: "", device)
                .map<Any> { body ->
                    if (body.string().contains(LeadRepository.SAVED_MARKER)) {
                        // The stored row changes only when the marker is found; null tags were
                        // sent as "" and are stored as "" too.
                        worker.repository().updateField(lead.accountID, 0, lead.tags ?: "", true)
                        true
                    } else {
                        false
                    }
                }
                .toObservable()
        }
    }
}
