/*
 * Runs the rating variant of the lead sync pipeline with callable argument 6. In place of
 * LeadStepTransformer it uses LeadDeviceTransformer, which receives the device's ANDROID_ID. Its
 * output is then saved, listed and converted into a WorkManager Result like the other lead
 * workers.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import android.provider.Settings

import androidx.work.WorkerParameters

import callbacks.LeadDeviceTransformer
import callbacks.PresenterSaver
import callbacks.SyncMappers
import app.callbacks.SyncStateConsumers
import transformers.LeadResultTransformer

import com.velnevio.mydefaultpname.EventScribeApplication

import repository.LeadFetchCallable

import io.reactivex.rxjava3.core.Single

import sessions.holder.Logger

class LeadRatingSyncWorker(leadContext: Context, leadParam: WorkerParameters): LeadSyncWorker(leadContext,
	leadParam) {
	override fun createWork(): Single<Result> {
		// Invalid identifiers cause a Logger reset and a success result, so WorkManager does not
		// schedule a retry.
		return if (
			eventId.isEmpty() || clientId.isEmpty() || deviceGuid.isEmpty() || exhibitorId <= 0 || staffId <= 0
		) {
			Logger.resetAll()

			Single.just(androidx.work.ListenableWorker.Result.success())
		}
		else {
			// ANDROID_ID is read once per run through the application's content resolver, before
			// the chain is built and subscribed.
			val androidID = Settings.Secure.getString(
				EventScribeApplication.instance.getContentResolver(),
				Settings.Secure.ANDROID_ID
			)

			Single.fromCallable(LeadFetchCallable(leadService, eventId, clientId, 6))
				.toObservable()

				.doOnNext(SyncStateConsumers.ratingAction)
				.doOnError(SyncStateConsumers.ratingErrorAction)

				.flatMap(SyncMappers.ratingMapper)

				.compose(PresenterSaver(this, 1))
				.compose(LeadDeviceTransformer(1, this, androidID))
				.compose(PresenterSaver(this, 0))

				.toList()
				.compose(LeadResultTransformer(4))
		}
	}
}
