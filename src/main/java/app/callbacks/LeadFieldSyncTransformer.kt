/*
 * Maps each server reply to true or false and, on success, records the sent value as synced in the
 * worker's lead store; kind 0 writes field 2, and any other kind, not only 1, writes field 1.
 */
package app.callbacks

import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadSyncWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody

/**
 * After a lead's notes (kind 0) or answers (kind 1) were sent: when the server's reply carries its
 * saved marker, the field of lead [accountId] is marked synced in the worker's store with the sent
 * [value]. Each reply becomes true when the server took it, false when it did not.
 */
class LeadFieldSyncTransformer(
    private val worker: LeadSyncWorker,
    private val accountId: String,
    private val value: String,
    private val kind: Int
) : ObservableTransformer<ResponseBody, Any> {

    /**
     * string() reads and closes the body, so each reply is read once here; a reply without the
     * saved marker gives false and leaves the store untouched.
     */
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<Any> = upstream.map { body ->
        if (!body.string().contains(LeadRepository.SAVED_MARKER)) return@map false
        // Field 2 of the store is the notes, field 1 the answers.
        worker.repository().updateField(accountId, if (kind == 0) 2 else 1, value, true)
        true
    }
}
