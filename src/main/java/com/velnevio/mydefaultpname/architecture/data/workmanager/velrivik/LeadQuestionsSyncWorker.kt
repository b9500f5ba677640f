/*
 * Runs the questions variant of the lead sync pipeline. It uses the notes worker's guard and chain
 * with callable argument 5 and step transformer argument 2. The doOnNext and doOnError consumers
 * watch the callable's value before the mapper runs. toList waits for the whole stream to
 * complete, so a single error fails the entire run.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context

import androidx.work.WorkerParameters

import callbacks.LeadStepTransformer
import callbacks.PresenterSaver
import callbacks.SyncMappers
import app.callbacks.SyncStateConsumers
import transformers.LeadResultTransformer

import repository.LeadFetchCallable

import io.reactivex.rxjava3.core.Single

import sessions.holder.Logger

class LeadQuestionsSyncWorker(leadContext: Context, leadParam: WorkerParameters): LeadSyncWorker(leadContext,
	leadParam) {
	override fun createWork(): Single<Result> {
		// Any empty string or non-positive ID skips syncing and reports success after resetting
		// the Logger.
		return if (
			eventId.isEmpty() || clientId.isEmpty() || deviceGuid.isEmpty() || exhibitorId <= 0 || staffId <= 0
		) {
			Logger.resetAll()

			Single.just(androidx.work.ListenableWorker.Result.success())
		}
		else {
			Single.fromCallable(LeadFetchCallable(leadService, eventId, clientId, 5))
				.toObservable()

				.doOnNext(SyncStateConsumers.questionsAction)
				.doOnError(SyncStateConsumers.questionsErrorAction)

				.flatMap(SyncMappers.questionsMapper)

				.compose(PresenterSaver(this, 1))
				.compose(LeadStepTransformer(this, 2))
				.compose(PresenterSaver(this, 0))

				.toList()
				.compose(LeadResultTransformer(4))
		}
	}
}
