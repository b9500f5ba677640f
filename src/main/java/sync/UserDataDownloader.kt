/*
 * Builds the user data URL from the conference's server, event and account, and fetches it with a
 * shared client that adds the request interceptor. It returns the body text, or null.
 */
package sync

import com.velnevio.mydefaultpname.conference.Conference
import interceptors.RequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches the account's user data of the conference (its favourites and bookmarks) as the text
 * the user data sync reads: "key-value,value&key-value...@@@McBramble".
 */
class UserDataDownloader {

    @JvmField
    var conference: Conference? = null

    /**
     * The answer's text, or null when the request failed.
     */
    fun download(): String? {
        // With no conference set there is nothing to request, so the answer is null.
        val current = conference ?: return null
        val url = current.app.serverUrl + "/app/planner/UserDataDocking2016-01.asp?EventID=" +
            current.eventId + "&AccountID=" + current.account.accountID
        // Any exception, such as a malformed URL or an I/O failure, gives null, as a non-2xx
        // answer does; use closes the response in every case.
        return try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.isSuccessful) response.body?.string() else null
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /**
         * One client serves all instances, so downloads share its connection pool and interceptor.
         */
        private val client = OkHttpClient.Builder().addInterceptor(RequestInterceptor()).build()
    }
}
