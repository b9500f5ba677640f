/*
 * Fetches the current conference's app users from the API and stores them locally. syncAppUsers
 * finds the newest stored modification time and asks requestPage for changes since then.
 * requestPage passes each page's records to a mode 0 SyncBatchTask, run through the app user DAO's
 * batch call. If the response links to a further page, that page's URL and parameters go to
 * continueParallelExecution. The companion holds the one shared repository and the DAO that both
 * methods use.
 */
package app.sync

import api.ApiClient
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.repository.BaseRepository
import com.j256.ormlite.dao.Dao
import app.database.EventDbHelper
import util.StringUtils

class AppUserRepository : BaseRepository() {

    /**
     * Returns null when the call, a missing body or anything else throws. If storing the batch
     * fails, the error is dropped and the response is still returned.
     */
    public override fun requestPage(token: String, apiUrl: String, queryParams: Map<String, String>): BaseResponse<*>? {
        try {
            val response = ApiClient.getApi().getAppUsers(token, apiUrl, queryParams).execute().body()!!
            if (!response.data.isEmpty()) {
                val data = response.data
                if (!data.isEmpty()) {
                    try {
                        appUserDao.callBatchTasks(SyncBatchTask(0, data))
                    } catch (ignored: Exception) {
                    }
                }
            }
            return response
        } catch (ignored: Exception) {
        }
        return null
    }

    fun syncAppUsers(eventId: String): Boolean {
        val dbHelper = EventDbHelper.getInstance(EventScribeApplication.instance)
        // Only rows stamped with the current conference's client and event IDs count, which are
        // the same IDs that SyncBatchTask writes.
        val builder = dbHelper.daoFor(AppUser::class.java).queryBuilder()
        val where = builder.where()
        where.eq("appClientID", EventScribeApplication.getConference().clientId).and().eq("appEventID", EventScribeApplication.getConference().eventId)
        val users = dbHelper.daoFor(AppUser::class.java).query(where.prepare())

        val fallbackUrl = StringUtils.join("https://api.mobile.gocadmium.com/api/v1/event/", eventId, "/appusers")
        val clientId = EventScribeApplication.cachedClientId!!

        // Latest stored modification time, "0" when nothing is stored yet
        var minDate = "0"

        if (!users.isEmpty()) {
            // For stored modified values 100 and 250, minDate becomes "250", so the request asks
            // only for changes newer than the stored data.
            val latestUser = users.maxBy { it.appUserModified!! }
            val minDateLong = latestUser?.appUserModified
            if (minDateLong != null) {
                minDate = minDateLong.toString()
            }
        }

        val queryParams = BaseRepository.queryParametersFor(minDate)

        val response = requestPage(clientId, fallbackUrl, queryParams)

        if (response != null) {
            // A missing next link or an empty page means there is nothing more to fetch, and the
            // sync counts as a success.
            if (response.paging.next.isEmpty() || response.data.isEmpty()) {
                return true
            }
            val nextUrl = BaseRepository.absoluteUrl(response.paging.next)
            val nextParams = BaseRepository.parseQueryParameters(response.paging.next)
            continueParallelExecution(clientId, nextUrl, nextParams)
            return true
        }
        return false
    }

    companion object {

        val instance = AppUserRepository()

        /**
         * This is declared after instance because companion properties initialise in order. If the
         * two were swapped, instance would still be null here.
         */
        val appUserDao: Dao<AppUser, *> = instance.dbHelper.daoFor(AppUser::class.java)

        /**
         * Whether app users of the event are stored.
         */
        @JvmStatic
        fun hasData(appEventID: String?): Boolean =
            appUserDao.queryBuilder().where().eq("appEventID", appEventID).countOf() > 0
    }

}
