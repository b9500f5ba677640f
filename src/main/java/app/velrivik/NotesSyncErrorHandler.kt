/*
 * Recovers from a failed notes upload by writing the notes locally through LeadFieldWriteAction
 * with false and code 2, running ActionRunner(false, 0) after that write, queuing a NOTES sync
 * worker, then emitting ErrorFilterCallable's result for the original error.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadSyncWorker
import app.leadstore.LeadFieldWriteAction
import logging.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class NotesSyncErrorHandler(val repository: LeadRepository, val leadAccountId: String, val notes: String) : Function<Throwable, SingleSource<Any>> {
    /**
     * Logging happens as soon as the handler is applied, before anything is subscribed; run
     * discards whatever log returns.
     */
    override fun apply(it: Throwable): SingleSource<Any> = Logger.log()
            .run { Completable.fromAction(with(repository) { LeadFieldWriteAction(notes, writer, leadAccountId, false, 2) }) }
            .doOnComplete(ActionRunner(false, 0))
            .andThen(LeadRepository.syncWorker(repository, LeadSyncWorker.LeadSyncWorkerType.NOTES))
            .andThen(Single.fromCallable(ErrorFilterCallable(it, 1)))
}
