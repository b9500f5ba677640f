/*
 * Recovers from a failed lead edit upload: it marks the lead unsynced, saves it locally, queues a
 * LEAD_EDIT sync worker, then continues with ErrorFilterCallable's result for the original error.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadSyncWorker
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import logging.Logger
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class LeadEditSyncErrorHandler(val lead: Lead, val repository: LeadRepository) : Function<Throwable, SingleSource<Any>> {
    override fun apply(it: Throwable): SingleSource<Any> {
        Logger.log()
        // Cleared before transform() so the saved copy carries sync = false.
        lead.sync = false
        return Single.just(lead.transform())
                .compose(LeadSaveTransformer(repository, 1))
                .ignoreElement()
                .andThen(LeadRepository.syncWorker(repository, LeadSyncWorker.LeadSyncWorkerType.LEAD_EDIT))
                .andThen(Single.fromCallable(ErrorFilterCallable(it, 2)))
    }
}
