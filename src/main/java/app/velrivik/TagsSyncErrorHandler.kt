/*
 * Recovers from a failed tags upload by writing the tags locally through LeadFieldWriteAction with
 * false and code 0, running ActionRunner(false, 2) after the write, queuing a TAGS sync worker,
 * then emitting ErrorFilterCallable's result.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadSyncWorker
import app.leadstore.LeadFieldWriteAction
import logging.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class TagsSyncErrorHandler(val repository: LeadRepository, val leadAccountId: String, val tags: String) : Function<Throwable, SingleSource<Any>> {
    override fun apply(it: Throwable): SingleSource<Any> {
        Logger.log()
        // If the local write fails, its error replaces the original one, and neither the worker
        // nor the callable runs.
        return Completable.fromAction(with(repository) { LeadFieldWriteAction(tags, writer, leadAccountId, false, 0) })
                .doOnComplete(ActionRunner(false, 2))
                .andThen(LeadRepository.syncWorker(repository, LeadSyncWorker.LeadSyncWorkerType.TAGS))
                .andThen(Single.fromCallable(ErrorFilterCallable(it, 0)))
    }
}
