/*
 * Runs the tags variant of the lead sync pipeline with callable argument 2. It uses
 * LeadDeviceTransformer with the device's ANDROID_ID and the CompletionConsumer retry actions in
 * place of SyncStateConsumers. The results are collected into one list that
 * LeadResultTransformer(4) turns into the work Result.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import android.provider.Settings

import androidx.work.WorkerParameters

import app.callbacks.CompletionConsumer
import callbacks.LeadDeviceTransformer
import callbacks.PresenterSaver
import callbacks.SyncMappers
import transformers.LeadResultTransformer

import com.velnevio.mydefaultpname.EventScribeApplication

import repository.LeadFetchCallable

import io.reactivex.rxjava3.core.Single

import sessions.holder.Logger

class LeadTagsSyncWorker(leadContext: Context, leadParam: WorkerParameters): LeadSyncWorker(leadContext,
	leadParam) {
	override fun createWork(): Single<Result> {
		// Missing identifiers reset the Logger and report success, so nothing is retried.
		return if (
			eventId.isEmpty() || clientId.isEmpty() || deviceGuid.isEmpty() || exhibitorId <= 0 || staffId <= 0
		) {
			Logger.resetAll()

			Single.just(androidx.work.ListenableWorker.Result.success())
		}
		else {
			val androidID = Settings.Secure.getString(
				EventScribeApplication.instance.getContentResolver(),
				Settings.Secure.ANDROID_ID
			)

			// Here doOnNext and doOnError sit after flatMap, so they see mapped items and errors
			// from both the callable and the mapper.
			Single.fromCallable(LeadFetchCallable(leadService, eventId, clientId, 2))
				.toObservable()

				.flatMap(SyncMappers.tagsMapper)

				.doOnNext(CompletionConsumer.LEAD_RETRY_ACTION)
				.doOnError(CompletionConsumer.ERROR_RETRY_ACTION)

				.compose(PresenterSaver(this, 1))
				.compose(LeadDeviceTransformer(2, this, androidID))
				.compose(PresenterSaver(this, 0))

				.toList()
				.compose(LeadResultTransformer(4))

		}
	}
}
