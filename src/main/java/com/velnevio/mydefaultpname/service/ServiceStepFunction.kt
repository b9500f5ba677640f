/*
 * Carries out the steps of the event data sync as one RxJava Function, with the mode given at
 * construction picking the step. Mode 1 builds the full download: it requests the data sets
 * through the service's fetchWithRetry, chains follow-up stages by creating new instances with
 * modes 3 to 7, zips all results, and then runs the preload tasks. Mode 0 turns a token into a
 * background Completable, and mode 2 checks the config download flag and loads the event's
 * ConfigInfo. Input and result are typed Any, so each mode casts o, and callers cast the result to
 * the Single or Completable they need.
 */
package com.velnevio.mydefaultpname.service

import app.dispatch.HomeScreenSyncTask
import app.dispatch.PreloadTask
import app.dispatch.EntityDao

import app.news.ConferenceSyncTask
import app.schedule.PresentationSyncTask

import app.velrivik.ChatSearchResult
import app.velrivik.ResultMapper

import app.chat.ResultConsumer
import app.chat.BackgroundTask

import coil.decode.SectionHeaderOrZipFunction

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConferenceFaqLoader
import com.velnevio.mydefaultpname.feed.FeedRequest
import com.velnevio.mydefaultpname.presentations.QueryParams

import app.media.UseCaseParams

import wi.DataTypes

import org.greenrobot.eventbus.EventBus

import events.ConfigLoadedEvent

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class ServiceStepFunction(val service: RetrieveEventInfoRxWorkService, val mode: Int) : Function<Any, Any> {
    override fun apply(o: Any): Any {
        return when (mode) {
            0 -> {
                // Mode 0 expects the token string. The returned Completable runs BackgroundTask(5,
                // eventId, token) when subscribed, and doOnError prints a failure but still passes
                // it downstream.
                val token = o as String
                // conference!! and eventId!! throw at once if the conference or its event id is
                // unset, before any Completable is built.
                val eventId = service.conference!!.eventId!!
                Completable.fromAction(
                    BackgroundTask(
                        5,
                        eventId,
                        token
                    )
                )
                    .doOnError(ErrorHandlers.printError)
            }

            1 -> {
                // Mode 1 needs the ConfigInfo from the previous step. Here it only chooses the
                // home screen path and is handed to the final ResultConsumer.
                val configInfo: ConfigInfo = o as ConfigInfo
                val worker = service
                val eventToken =
                    EventScribeApplication.cachedClientId
                val eventId = worker.conference!!.eventId!!
                // Chat details are fetched only when the conference config has app users.
                // onErrorReturnItem(true) turns a chat failure into success, so this source can
                // never fail the zip below.
                var chatUserDetails: Single<Any> = if (worker.conference!!.config.hasAppUsers()) {
                    worker.chatRepository.getChatUserDetails(eventId, eventToken)
                        .doOnSuccess(ErrorHandlers.firstChatTokenLogger)
                        .concatMap(
                            ChatSearchResult(
                                2,
                                worker,
                                eventToken
                            )
                        )
                        .doOnSuccess(ErrorHandlers.secondChatTokenLogger)
                        .doOnSuccess(
                            ResultConsumer(
                                worker,
                                4
                            )
                        )
                        .map(ServiceFunctions.chatResult)
                        .onErrorReturnItem(true)
                } else {
                    // When chat is off, Single.just(true) keeps the same result shape.
                    Single.just(true)
                }


                // The schedule fetch is followed by mode 4, one more fetch. The cast is unchecked
                // and holds only because modes 3 to 7 return Singles.
                val conferenceSchedule = worker.fetchWithRetry(ConferenceSyncTask(false, 4, worker.conference), 2).concatMap(
                    ServiceStepFunction(worker, 4) as Function<Any, SingleSource<Any>>
                )
                // Abstracts and media are single fetches with no follow-up stage.
                val abstracts = worker.fetchWithRetry(ConferenceSyncTask(6, worker.conference!!), 7)
                val media = worker.fetchWithRetry(ConferenceSyncTask(7, worker.conference!!), 33)
                val homeScreenData: Single<out Any>
                // A home screen version above 1 fetches HomeScreenSyncTask(0) and then, through
                // mode 3, HomeScreenSyncTask(1); otherwise only HomeScreenSyncTask(1) is fetched.
                // For example, version 2 makes two fetches in sequence and version 1 makes one.
                homeScreenData = if (configInfo.getHomeScreenVersion() > 1) {
                    worker.fetchWithRetry(HomeScreenSyncTask(0, worker.conference), 23).concatMap(
                        ServiceStepFunction(worker, 3) as Function<Any, SingleSource<Any>>
                    )
                } else {
                    worker.fetchWithRetry(HomeScreenSyncTask(1, worker.conference), 24)
                }

                val registration = worker.fetchWithRetry(ConferenceSyncTask(false, 1, worker.conference), 3)
                val socialWall = worker.fetchWithRetry(ConferenceSyncTask(false, 5, worker.conference), 1)
                val oralPosterSessions = worker.fetchWithRetry(ConferenceSyncTask(false, 8, worker.conference), 6)
                // The live section waits for both social wall and oral poster sessions and
                // combines them with SectionHeaderOrZipFunction(11). It then runs modes 5, 6 and 7
                // one after another, since each concatMap starts only when the previous Single
                // succeeds.
                val liveString = Single.zip(
                    socialWall, oralPosterSessions,
                    SectionHeaderOrZipFunction(11)
                )
                    .concatMap(
                        ServiceStepFunction(worker, 5) as Function<Any, SingleSource<Any>>
                    )
                    .concatMap(
                        ServiceStepFunction(worker, 6) as Function<Any, SingleSource<Any>>
                    )
                    .concatMap(
                        ServiceStepFunction(worker, 7) as Function<Any, SingleSource<Any>>
                    )

                val exhibitors = worker.fetchWithRetry(ConferenceSyncTask(false, 22, worker.conference), 5)
                val sponsors = worker.fetchWithRetry(ConferenceSyncTask(false, 16, worker.conference), 4)
                val favorites = worker.fetchWithRetry(ConferenceSyncTask(false, 21, worker.conference), 14)
                val presentersArray = worker.fetchWithRetry(ConferenceSyncTask(false, 11, worker.conference), 17)
                val shortSurveys = worker.fetchWithRetry(ConferenceSyncTask(false, 25, worker.conference), 16)
                // FAQs are loaded with ConferenceFaqLoader instead of ConferenceSyncTask, but
                // through the same fetchWithRetry.
                val faqs = worker.fetchWithRetry(
                    ConferenceFaqLoader(
                        worker.conference
                    ), 25
                )
                val maps = worker.fetchWithRetry(ConferenceSyncTask(false, 9, worker.conference), 18)
                val venues = worker.fetchWithRetry(ConferenceSyncTask(false, 12, worker.conference), 19)
                val hallMap = worker.fetchWithRetry(ConferenceSyncTask(false, 0, worker.conference), 9)
                val airportContactArray =
                    worker.fetchWithRetry(ConferenceSyncTask(false, 24, worker.conference), 20)
                val prNewsData = worker.fetchWithRetry(ConferenceSyncTask(false, 14, worker.conference), 21)
                val leadEnabled = worker.fetchWithRetry(ConferenceSyncTask(false, 17, worker.conference), 26)
                val localization = worker.fetchWithRetry(ConferenceSyncTask(false, 3, worker.conference), 27)
                val donation = worker.fetchWithRetry(ConferenceSyncTask(false, 15, worker.conference), 28)
                val health = worker.fetchWithRetry(ConferenceSyncTask(false, 20, worker.conference), 29)
                val eventInfoSyncArray =
                    worker.fetchWithRetry(ConferenceSyncTask(false, 23, worker.conference), 31)
                val feedSyncArray =
                    worker.fetchWithRetry(
                        FeedRequest(
                            worker.conference,
                            "General",
                            null,
                            false
                        ), 30
                    )

                // Account and config are read from the conference itself, not from configInfo. In
                // the test below, config is dereferenced with !! only when the lead JSON is
                // non-empty, because && stops at the first false test.
                val account: AccountDetails = worker.conference!!.account
                val config: ConfigInfo? = worker.conference!!.config
                // leads are only downloaded when lead data and the lead retrieval menu are configured
                val leadDownload: Single<Boolean> =
                    if (account.leadJson != null && account.leadJson.length > 0 && config!!.velriVikMenu != null && config.velriVikMenu.length > 0 && config.velriVik != null) {
                        // retry(3L) resubscribes up to three times, so there are at most four
                        // attempts. A final error becomes false rather than failing the zip, and
                        // the work is subscribed on a new thread.
                        worker.leadDownloadUseCase.downLeadJsonAndInsertIntoDb(UseCaseParams(17))
                            .retry(3L)
                            .andThen(Single.just(true))
                            .onErrorReturnItem(false)
                            .subscribeOn(Schedulers.newThread())
                    } else {
                        Single.just(true)
                    }

                // Single.zip subscribes to all 25 sources and fails as soon as any one of them
                // errors; the chat and lead sources map their errors to values and so cannot stop
                // it. ResultMapper(1) combines the results, and ResultConsumer(0, ...) receives
                // the combined value together with configInfo. Completable.fromSingle drops the
                // value, so only completion or error remains.
                val downloaded = Completable.fromSingle(
                    Single.zip(
                        listOf(
                            chatUserDetails,
                            conferenceSchedule,
                            abstracts,
                            media,
                            homeScreenData,
                            registration,
                            liveString,
                            exhibitors,
                            sponsors,
                            favorites,
                            presentersArray,
                            shortSurveys,
                            faqs,
                            maps,
                            venues,
                            hallMap,
                            airportContactArray,
                            prNewsData,
                            leadEnabled,
                            localization,
                            donation,
                            health,
                            eventInfoSyncArray,
                            feedSyncArray,
                            leadDownload
                        ), ResultMapper(1)
                    ).doOnSuccess(com.velnevio.mydefaultpname.service.ResultConsumer(0, worker, configInfo))
                )

                // The preload tasks are built here but run only after every download above has
                // succeeded.
                val preloadTasks = listOf(
                    PreloadTask(
                        4,
                        service.conference
                    ),
                    PreloadTask(
                        5,
                        service.conference
                    ),
                    PreloadTask(
                        15,
                        service.conference
                    ),
                    PreloadTask(
                        14,
                        service.conference
                    ),
                    PreloadTask(
                        6,
                        service.conference
                    ),
                    PreloadTask(
                        2,
                        service.conference
                    ),
                    PreloadTask(
                        16,
                        service.conference
                    ),
                    PreloadTask(
                        3,
                        service.conference
                    ),
                    PreloadTask(
                        8,
                        service.conference
                    ),
                    PreloadTask(
                        17,
                        service.conference
                    ),
                    PreloadTask(
                        18,
                        service.conference
                    ),
                    PreloadTask(
                        11,
                        service.conference
                    ),
                    PreloadTask(
                        10,
                        service.conference
                    ),
                    PreloadTask(
                        9,
                        service.conference
                    ),
                    PreloadTask(
                        1,
                        service.conference
                    ),
                    PreloadTask(
                        20,
                        service.conference
                    ),
                    PreloadTask(
                        12,
                        service.conference
                    ),
                    PreloadTask(
                        0,
                        service.conference
                    ),
                    PreloadTask(
                        19,
                        service.conference
                    ),
                    PreloadTask(
                        7,
                        service.conference
                    ),
                    PreloadTask(
                        13,
                        service.conference
                    ),
                    PreloadTask(
                        4,
                        service.conference
                    ),
                    PreloadTask(
                        4,
                        service.conference
                    ),
                    PreloadTask(
                        4,
                        service.conference
                    ),
                    PreloadTask(
                        4,
                        service.conference
                    ),
                    PreloadTask(
                        4,
                        service.conference
                    ),
                    PreloadTask(
                        4,
                        service.conference
                    ),
                    PreloadTask(
                        4,
                        service.conference
                    )
                )
                // flatMap with a maxConcurrency of 10 maps each task through ResultMapper(service)
                // and keeps at most 10 inner sources subscribed at once. The rest are taken in
                // list order as earlier ones finish.
                val preloads = Observable.fromIterable(preloadTasks)
                    .flatMap(
                        (ResultMapper(
                            service
                        ) as Function<Any, ObservableSource<Any>>), 10
                    )
                // andThen starts the preloads only after downloaded completes, so a failed
                // download skips every preload. ignoreElements discards the preload results. Any
                // error is passed to ErrorHandlers and then replaced with completion, so the
                // Completable returned for mode 1 never signals an error.
                downloaded.andThen(preloads).ignoreElements().doOnError(ErrorHandlers.logAndNotifyError).onErrorComplete()
            }

            2 -> {
                // Mode 2 expects the success flag of the config download. A false flag throws,
                // naming data type 8 through DataTypes.nameOf.
                val downloadSuccessful = o as Boolean
                if (!downloadSuccessful) {
                    throw Exception("Unable to download ${DataTypes.nameOf(8)} data")
                }
                // The config is read back from the store by appEventID. The event is posted and
                // the conference config is replaced even when the lookup yields null, and only
                // after that does configInfo!! throw.
                val configInfo = EntityDao(service.context, 8)
                    .j(
                        QueryParams().apply {
                            put("appEventID", service.conferenceId)
                        }
                    ) as ConfigInfo?
                EventBus.getDefault().post(ConfigLoadedEvent(configInfo))
                service.conference?.config = configInfo
                return configInfo!!
            }

            3 -> {
                // Mode 3 is the second home screen fetch, used for versions above 1. It ignores
                // the previous result.
                val favorites = service.fetchWithRetry(
                    HomeScreenSyncTask(
                        1,
                        service.conference
                    ), 24
                )
                return favorites
            }

            // Mode 4, and mode 7 in the final branch, pass Schedulers.trampoline() as a third
            // argument, where the other fetches use the two-argument form.
            4 ->
                return service.fetchWithRetry(
                    ConferenceSyncTask(
                        false,
                        13,
                        service.conference
                    ),
                    22, Schedulers.trampoline())

            // Mode 5 runs ServiceAction mode 2, which only queues a ConferenceSyncTask on the
            // shared executor and returns. The Single therefore emits true without waiting for
            // that sync.
            5 ->
                return Completable.fromAction(
                    ServiceAction(
                        service,
                        2
                    )
                )
                    .andThen(Single.just(true))

            6 -> {
                // Mode 6 fetches exhibitor data and presentations, and zip combines them with
                // SectionHeaderOrZipFunction(12) once both succeed. An error in either fetch fails
                // this step and the whole live chain.
                val exhibitors = service.fetchWithRetry(
                    ConferenceSyncTask("0", service.conference), 32
                )
                val posters = service.fetchWithRetry(
                    PresentationSyncTask(
                        service.conference
                    ), 12
                )

                return Single.zip(
                    exhibitors, posters,
                    SectionHeaderOrZipFunction(12)
                )
            }

            else -> return service.fetchWithRetry(
                ConferenceSyncTask(
                    false,
                    18,
                    service.conference
                ),
                15, Schedulers.trampoline())
        }
    }
}
