/*
 * Recovers from a failed rating upload by storing the rating locally with false, running
 * ActionRunner(false, 3) after the write, queuing a RATING sync worker, then emitting
 * ErrorFilterCallable's result for the original error.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadSyncWorker
import app.leadstore.LeadRatingWriteAction
import logging.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class RatingSyncErrorHandler(val index: Int, val repository: LeadRepository, val leadAccountId: String) : Function<Throwable, SingleSource<Any>> {
    override fun apply(it: Throwable): SingleSource<Any> {
        // Logs as soon as the handler is applied, before the Completable is subscribed.
        Logger.log()
        return Completable.fromAction(with(repository) { LeadRatingWriteAction(writer, leadAccountId, index, false) })
                .doOnComplete(ActionRunner(false, 3))
                .andThen(LeadRepository.syncWorker(repository, LeadSyncWorker.LeadSyncWorkerType.RATING))
                .andThen(Single.fromCallable(ErrorFilterCallable(it, 4)))
    }
}
