/*
 * Runs the scanned-lead variant of the sync pipeline with callable argument 0 and step transformer
 * argument 3. The chain is deferred, observed by the scanned consumers, mapped, passed through the
 * saver and step transformer, and collected into one list for LeadResultTransformer(4).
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

class LeadScannedSyncWorker(leadContext: Context, leadParam: WorkerParameters): LeadSyncWorker(leadContext,
	leadParam
) {
	override fun createWork(): Single<Result> {
		// Any empty string or non-positive ID ends the run early with success.
		return if (
			eventId.isEmpty() || clientId.isEmpty() || deviceGuid.isEmpty() || exhibitorId <= 0 || staffId <= 0
		) {
			Logger.resetAll()

			Single.just(androidx.work.ListenableWorker.Result.success())
		}
		else {
			// Unlike the notes, questions, rating, tags and profile workers, this chain has no
			// PresenterSaver(this, 0) after the step transformer.
			Single.fromCallable(LeadFetchCallable(leadService, eventId, clientId, 0))
				.toObservable()

				.doOnNext(SyncStateConsumers.scannedAction)
				.doOnError(SyncStateConsumers.scannedErrorAction)

				.flatMap(SyncMappers.scannedMapper)

				.compose(PresenterSaver(this, 1))
				.compose(LeadStepTransformer(this, 3))

				.toList()
				.compose(LeadResultTransformer(4))
		}
	}
}
