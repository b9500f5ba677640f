/*
 * Turns each reply of a profile send into true, after marking the lead synced and saving it
 * through the worker's repository.
 */
package app.callbacks

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadSyncWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * After a lead's edited profile was sent: the lead is marked synced and saved in the worker's
 * store, and the reply becomes true.
 */
class MilaRoTransformer(
    private val kind: Int,
    private val lead: LeadEntity,
    private val worker: LeadSyncWorker
) : ObservableTransformer<Any, Any> {

    /**
     * Runs for every item whatever its value; an error skips the map, so after a failed send
     * lead.sync stays as it was.
     */
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> = upstream.map {
        lead.sync = true
        worker.repository().saveLead(lead)
        true
    }
}
