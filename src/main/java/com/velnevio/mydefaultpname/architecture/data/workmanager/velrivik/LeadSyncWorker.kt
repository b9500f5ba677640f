/*
 * Shares the setup that every lead sync worker needs. It reads the event, client, device,
 * exhibitor and staff ids from the work's input data and has the lead API and the lead store
 * injected. Subclasses reach these through leadApi() and repository(). LeadSender reads leadApi
 * and exhibitorId back from the worker, so the injection in init must finish before any send.
 * LeadSyncWorkerType maps each kind of change to its worker class, and stream wraps the outcome of
 * one send.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.leads.api.LeadApi
import dagger.android.HasAndroidInjector
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import leads.LeadService

/**
 * The base of the lead sync workers: each sends one kind of lead change that is stored on this
 * device but not yet on the server. The ids come with the work's input (see
 * LeadRepository.syncWorker); the lead API and the lead store are injected.
 */
abstract class LeadSyncWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    @Inject
    lateinit var leadApi: LeadApi

    @Inject
    lateinit var leadService: LeadService

    /**
     * A missing string id reads as an empty string and a missing number reads as 0, so a worker
     * started without input still builds.
     */
    val eventId: String = params.inputData.getString(EVENT_ID) ?: ""
    val clientId: String = params.inputData.getString(CLIENT_ID) ?: ""
    val deviceGuid: String = params.inputData.getString(DEVICE_GUID) ?: ""
    val exhibitorId: Int = params.inputData.getInt(EXHIBITOR_ID, 0)
    val staffId: Int = params.inputData.getInt(STAFF_ID, 0)

    /**
     * The cast throws a ClassCastException if the application does not implement
     * HasAndroidInjector.
     */
    init {
        // The fields are injected at construction, before WorkManager calls createWork.
        (context.applicationContext as HasAndroidInjector).androidInjector().inject(this)
    }

    /** The staff member the worker sends for, as LeadSyncMapper's send kinds pass it. */
    val token: Int get() = staffId

    /** The sender of LeadSyncMapper's send kinds (2 to 4): the lead API under this worker's ids. */
    fun leadApi(): LeadSender = LeadSender(this)

    /** The store the worker marks the sent changes in. */
    fun repository(): LeadService = leadService

    /** The kinds of lead change, each with the worker that sends it. */
    enum class LeadSyncWorkerType(val workerClass: Class<out ListenableWorker>) {
        /**
         * Each constant gives the worker class for its kind; LEAD_EDIT's worker is
         * MilaRoSyncWorker.
         */
        SCANNED(LeadScannedSyncWorker::class.java),
        LEAD_EDIT(MilaRoSyncWorker::class.java),
        TAGS(LeadTagsSyncWorker::class.java),
        NOTES(LeadNotesSyncWorker::class.java),
        QUESTIONS(LeadQuestionsSyncWorker::class.java),
        RATING(LeadRatingSyncWorker::class.java)
    }

    companion object {
        const val EVENT_ID = "eventId"
        const val CLIENT_ID = "clientId"
        const val DEVICE_GUID = "deviceGuid"
        const val EXHIBITOR_ID = "exhibitorId"
        const val STAFF_ID = "staffId"

        /** The outcome of sending one lead: true when the server took it. */
        @JvmStatic
        fun stream(sent: Boolean): Observable<Boolean> = Observable.just(sent)
    }
}
