/*
 * Recovers from a failed questions upload by writing the answer JSON locally through
 * LeadFieldWriteAction with false and code 1, running ActionRunner(false, 1) after the write,
 * queuing a QUESTIONS sync worker, then emitting ErrorFilterCallable's result.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadSyncWorker
import app.leadstore.LeadFieldWriteAction
import logging.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class QuestionsSyncErrorHandler(val repository: LeadRepository, val leadAccountId: String, val answerJson: String) : Function<Throwable, SingleSource<Any>> {
    /**
     * Each stage waits for the one before it; if the local write fails, that error propagates and
     * neither the worker nor the callable runs.
     */
    override fun apply(it: Throwable): SingleSource<Any> = Logger.log()
            .run { Completable.fromAction(with(repository) { LeadFieldWriteAction(answerJson, writer, leadAccountId, false, 1) }) }
            .doOnComplete(ActionRunner(false, 1))
            .andThen(LeadRepository.syncWorker(repository, LeadSyncWorker.LeadSyncWorkerType.QUESTIONS))
            .andThen(Single.fromCallable(ErrorFilterCallable(it, 3)))
}
