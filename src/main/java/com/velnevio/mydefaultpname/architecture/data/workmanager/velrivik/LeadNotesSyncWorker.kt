/*
 * Runs the notes variant of the lead sync pipeline as an RxJava WorkManager worker. When the
 * inherited event, client, device, exhibitor and staff values are valid, it defers
 * LeadFetchCallable until subscription, maps each emission and passes it through saver and step
 * transformers. It then collects everything into one list that LeadResultTransformer(4) turns into
 * the work Result.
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

class LeadNotesSyncWorker(leadContext: Context, leadParam: WorkerParameters): LeadSyncWorker(leadContext,
	leadParam
) {
	override fun createWork(): Single<Result> {
		// Missing identifiers end the run with success, so WorkManager does not retry work that
		// cannot proceed.
		return if (
			eventId.isEmpty() || clientId.isEmpty() || deviceGuid.isEmpty() || exhibitorId <= 0 || staffId <= 0
		) {
			Logger.resetAll()

			Single.just(androidx.work.ListenableWorker.Result.success())
		}
		else {
			Single.fromCallable(LeadFetchCallable(leadService, eventId, clientId, 3))
				.toObservable()

				.doOnNext(SyncStateConsumers.notesAction)
				.doOnError(SyncStateConsumers.notesErrorAction)

				.flatMap(SyncMappers.notesMapper)

				.compose(PresenterSaver(this, 1))
				.compose(LeadStepTransformer(this, 0))
				.compose(PresenterSaver(this, 0))

				.toList()
				.compose(LeadResultTransformer(4))
		}
	}
}
