package api

import app.dispatch3.AnalyticsTracker
import app.factory.LeadRepositoryFactory
import app.chat.ChatUtils
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.QueryParams
import gc.SyncDataDao
import io.reactivex.rxjava3.core.Completable

/**
 * The steps of the event-info sync (RetrieveEventInfoRxWorkService) that reach the server or the
 * stores beyond the event download itself, over the repository chain the injector builds for
 * each service instance.
 */
class ApiRepository(@JvmField val chain: LeadRepositoryFactory.Chain) {

    /**
     * Sends the writes that are still queued on the device (SyncData rows not taken by the server
     * yet) for the loaded event; rows that fail stay queued for the next run.
     */
    fun fetchQueueAccess() {
        val context = EventScribeApplication.instance
        AnalyticsTracker(SyncDataDao(context), 0, EventScribeApplication.getConference(), false).syncPendingData()
    }

    /** Connects the chat user of the conference's account with the fetched chat token. */
    fun syncChat(token: ChatAccessTokenResponse, conference: Conference?): Completable =
        Completable.fromAction { ChatUtils.setupChat(token.accessToken!!, conference!!) }

    /** A step with nothing to do. */
    fun completable(): Completable = Completable.complete()

    /**
     * Brings the presentations of the given sessions whose files the user keeps on the device up
     * to date: their slides that are not on the device yet are downloaded.
     */
    fun syncActiveOfflineDocuments(sessionIds: List<String>, conference: Conference?): Completable =
        Completable.fromAction {
            val loader = GlanceDataLoader(EventScribeApplication.instance, conference)
            for (sessionId in sessionIds) {
                val params = QueryParams()
                params.put("sessionID", sessionId)
                for (data in loader.queryList(params)) {
                    val presentation = Presentation(data as PresentationData, conference)
                    if (presentation.hasDownloadedFiles(false)) {
                        presentation.downloadSlidesForAllSpeakers(false, data.slideSpeakerData)
                    }
                }
            }
        }
}
