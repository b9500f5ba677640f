/*
 * Keeps the local poster table in step with an event's posters on the server. syncPosters finds
 * the newest modification value among stored posters and requests the first page changed since
 * then through requestPage. It hands any further page link to continueParallelExecution.
 * requestPage writes each non-empty page through the shared posterDao, which the companion builds
 * from the single instance's dbHelper.
 */
package app.posters2

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.json.model.poster.PosterResponseData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.repository.BaseRepository
import com.j256.ormlite.dao.Dao
import app.database.EventDbHelper
import api.ApiClient
import app.sync.SyncBatchTask

class PosterDaoHolder : BaseRepository() {
    override fun requestPage(
        token: String,
        apiUrl: String,
        queryParams: Map<String, String>
    ): BaseResponse<PosterResponseData>? {
        val response: BaseResponse<PosterResponseData>
        val data: List<PosterResponseData>
        try {
            // execute() runs the call on the current thread. A null body makes !! throw, and the
            // catch below turns that into a null result, as it does for any network error.
            response = ApiClient.getApi().getPosters(token, apiUrl, queryParams).execute().body()!!
            if (response.data.isEmpty()) {
                return response
            }
            data = response.data
            if (data.isEmpty()) {
                return response
            }
        } catch (e: Exception) {
            return null
        }
        try {
            // The whole page goes in one batch task, and the response is returned whether or not
            // this write succeeds.
            posterDao.callBatchTasks(SyncBatchTask(1, data))
        } catch (e: Exception) {
        }
        return response
    }

    fun syncPosters(eventId: String): Boolean {
        val contextPoster = EventScribeApplication.instance

        val dbHelper = EventDbHelper.getInstance(contextPoster)
        // Only posters of the current conference's client and event are read, while the URL below
        // uses the eventId argument.
        val eventPosters: List<PosterData> = dbHelper.daoFor(PosterData::class.java)
            .query(
                dbHelper
                    .daoFor(PosterData::class.java)
                    .queryBuilder()
                    .where()
                    .eq("appClientID", EventScribeApplication.getConference().clientId)
                    .and()
                    .eq("appEventID", EventScribeApplication.getConference().eventId)
                    .prepare()
            )


        // Example: stored values 100 and 250 give "250", and no stored posters give "0".
        val posterModified  = if (eventPosters.isNullOrEmpty()) {
                         "0"
        } else {
            eventPosters.maxByOrNull { it.getPosterModified() }?.getPosterModified()?.toString() ?: "0"
        }


        val url: String =
            "https://service.example/api/v1/event/" + eventId + "/posters"
        val token = EventScribeApplication.cachedClientId
        val params = BaseRepository.queryParametersFor(posterModified)

        // A null cachedClientId throws here. True is returned for any non-null first page, however
        // paging goes on.
        val response = requestPage(token!!, url, params)
        if (null != response) {
            // Paging goes on only when there is a next link and this page had data; the link is
            // split into an absolute URL and its query parameters.
            if (response.paging.next.isNotEmpty() && !response.data.isNullOrEmpty()) {
                continueParallelExecution(
                    token,
                    BaseRepository.absoluteUrl(response.paging.next),
                    BaseRepository.parseQueryParameters(response.paging.next)
                )

            }
            return true
        }
        return false
    }

    companion object {
        @JvmField
        val instance: PosterDaoHolder = PosterDaoHolder()

        /**
         * This must come after instance, since companion properties initialize in order and this
         * one reads instance.dbHelper.
         */
        @JvmField
        val posterDao: Dao<PosterData, String?> = instance.dbHelper.daoFor(
            PosterData::class.java
        )

        /**
         * Whether posters of the event are stored.
         */
        @JvmStatic
        fun hasData(appEventID: String?): Boolean =
            posterDao.queryBuilder().where().eq("appEventID", appEventID).countOf() > 0
    }
}
