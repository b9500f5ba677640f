/*
 * Runs the profile variant of the lead sync pipeline with callable argument 4 and step transformer
 * argument 1. The chain is deferred, observed by the profile consumers, mapped, saved before and
 * after the step transformer, and collected into one list that LeadResultTransformer(4) converts
 * into the WorkManager Result.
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

class MilaRoSyncWorker(leadContext: Context, leadParam: WorkerParameters): LeadSyncWorker(leadContext,
	leadParam
) {
	override fun createWork(): Single<Result> {
		// This reset runs on every invocation, before the guard, so a failed guard resets the
		// Logger twice.
		Logger.resetAll()

		// Any empty string or non-positive ID ends the run with success, and WorkManager will not
		// retry it.
		return if (
			eventId.isEmpty() || clientId.isEmpty() || deviceGuid.isEmpty() || exhibitorId <= 0 || staffId <= 0
		) {
			Logger.resetAll()

			Single.just(androidx.work.ListenableWorker.Result.success())
		}
		else {
			Single.fromCallable(LeadFetchCallable(leadService, eventId, clientId, 4))
				.toObservable()

				.doOnNext(SyncStateConsumers.profileAction)
				.doOnError(SyncStateConsumers.profileErrorAction)

				.flatMap(SyncMappers.profileMapper)

				.compose(PresenterSaver(this, 1))
				.compose(LeadStepTransformer(this, 1))
				.compose(PresenterSaver(this, 0))

				.toList()
				.compose(LeadResultTransformer(4))
		}
	}
}
