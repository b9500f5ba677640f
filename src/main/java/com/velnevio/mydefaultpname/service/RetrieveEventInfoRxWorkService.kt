/*
 * Runs a full conference sync as a WorkManager job. createWork reads the conference id, loads the
 * conference, and chains a retried queue-access call, an event-token fetch and an optional chat
 * sync. It then runs two tasks in parallel: a conference info download, which may trigger speaker,
 * presentation and offline-document syncs, and a second queue-access call after a delay. The
 * fields conferenceId and conference are set in createWork and read by the helper methods. Those
 * helpers therefore depend on createWork having run first.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.news.ConferenceSyncTask
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.sessions.SessionData
import com.velnevio.mydefaultpname.repository.ChatTokenRepository
import com.velnevio.mydefaultpname.repository.EventTokenRepository
import injection.injectMessageDisplayer
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import api.ApiRepository
import downloads.DownloadResult
import app.usecases.LeadDownloadUseCase
import app.velrivik.LeadRepository

class RetrieveEventInfoRxWorkService(
    val context: Context,
    param: WorkerParameters,
) : RxWorker(context, param) {

    @Inject
    lateinit var progressTracker: ApiRepository

    @Inject
    lateinit var tokenRepository: EventTokenRepository

    @Inject
    lateinit var eventRepository: ChatTokenRepository

    /** Where the full event sync (ServiceStepFunction) gets the chat details from. */
    val chatRepository: ChatTokenRepository
        get() = eventRepository

    /** The lead download of the full event sync, over the injected repository chain. */
    val leadDownloadUseCase: LeadDownloadUseCase
        get() = LeadDownloadUseCase(LeadRepository(progressTracker.chain.leadService, progressTracker.chain.leadApi))
    /**
     * This is the wait, in seconds, before the second fetchQueueAccess call that runs alongside
     * the info sync.
     */
    private val retryDelaySeconds = 60L
    var conferenceId: String? = null
    var conference: Conference? = null

    init {
        context.injectMessageDisplayer(this)
    }

    override
    fun createWork(): Single<Result> {
        // This try only covers building the chain. Errors raised after subscription travel through
        // the returned Single instead of this catch.
        return try {
            conferenceId = inputData.getString("conferenceIdExtra")
            conference = Conference.getConference(conferenceId)
            // Shared attempt counter for the retry handler
            val retryCount = Ref.IntRef()
           // fromAction defers fetchQueueAccess until subscription, which lets retryWhen run it
           // again on each retry.
           val  queueAccessCompletable = Completable.fromAction(this::fetchQueueAccess)
                .retryWhen(RetryWrapper(retryCount))
            // loadAccessToken is called here, during assembly, so a null conference or a null id
            // throws inside the try and the job returns failure.
            val loadTokenSingle = loadAccessToken()

            // The steps run in order: queue access, then the token, then syncChat with the mapped
            // Int.
            val syncTokenCompletable= queueAccessCompletable
                .andThen(loadTokenSingle)
                .concatMapCompletable(this::syncChat)
            val eventInfoSyncTask = ConferenceSyncTask(false, 2, conference)
            val syncInfoSingle = fetchWithRetry(eventInfoSyncTask, 8, Schedulers.io())
                .map(this::createUpdatedSessionIdList)
            // mergeArray finishes only when both branches finish, so success comes no sooner than
            // 60 seconds after the token stage.
            return syncTokenCompletable
                .andThen(
                    Completable.mergeArray(
                        syncInfoSingle
                            .concatMapCompletable(this::syncSpeakersAndSession),
                        Completable
                            .timer(retryDelaySeconds, TimeUnit.SECONDS)
                        .andThen(Completable.fromAction(this::fetchQueueAccess))
                    )
                )
                .andThen(Single.just(Result.success()))

        } catch (ex: Exception) {
            Logger.error()
            Single.just(Result.failure())
        }
    }

    fun fetchQueueAccess() {
        progressTracker.fetchQueueAccess()
    }

    /**
     * The mapped Int is the value syncChat compares against TokenSyncObligation.SYNC.
     */
    fun loadAccessToken(): Single<Int> {
        val eventId = conference!!.eventId!!
        val accountId = conference!!.account.accountID!!
        return tokenRepository.fetchEventToken(eventId, accountId)
            .map(TokenMappers.mapToken)
            .doOnError(ErrorHandlers.printAndNotifyError)
    }

    /**
     * retry(3) resubscribes up to three times, allowing at most four attempts. Any error that
     * remains is turned into false, so the returned Single never signals an error.
     */
    fun fetchWithRetry(
        download: DownloadResult,
        mode: Int,
        scheduler: Scheduler = Schedulers.newThread()
    ): Single<Boolean> {
        return Single.fromCallable { DownloadOrNextJobIdCallable(this, download, mode).call() as Boolean }
            .retry(3)
            .doOnSuccess(ErrorHandlers(mode, 6))
            .doOnError(ErrorHandlers(mode, 6))
            .onErrorReturnItem(false)
            .subscribeOn(scheduler)
    }

    /**
     * Only SYNC fetches the chat token and syncs chat. Any other value completes through
     * progressTracker.completable().
     */
    fun syncChat(tokenSyncType: Int) = if (tokenSyncType == TokenSyncObligation.SYNC) {
        eventRepository.getChatToken(conference)
            .flatMapCompletable {
                progressTracker.syncChat(
                    it,
                    conference
                )
            }
    } else {
        progressTracker.completable()
    }



    /**
     * A true result yields the ids of all local sessions for the conference. A false result yields
     * an empty list, which makes syncSpeakersAndSession skip its work.
     */
    private fun createUpdatedSessionIdList(hasUpdates: Boolean) = if (hasUpdates) {
        Session.findLocalSessions(conference).map(SessionData::getSessionID)
    } else {
        emptyList()
    }


    /**
     * Speaker and presentation downloads run in parallel on the io scheduler. Because
     * fetchWithRetry never errors, the offline-document sync for sessionIdList runs even when both
     * downloads return false.
     */
    private fun syncSpeakersAndSession(sessionIdList: List<String>) = if (sessionIdList.isEmpty()) {
        progressTracker.completable()
    } else {
        val speakerBio = ConferenceSyncTask(false, ConferenceSyncTask.KIND_SPEAKERS, conference!!)
        val abstracts = ConferenceSyncTask(false, ConferenceSyncTask.KIND_PRESENTATIONS, conference!!)
        Completable.mergeArray(
            fetchWithRetry(speakerBio, 6, Schedulers.io())
                .flatMapCompletable { progressTracker.completable() },
            fetchWithRetry(abstracts, 1, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .concatMapCompletable { progressTracker.completable() })
            .andThen(progressTracker.syncActiveOfflineDocuments(sessionIdList, conference))
    }
}
