/*
 * Pages through a list endpoint on a background coroutine. continueParallelExecution calls the
 * subclass's requestPage over and over, reads each response's paging cursor, and uses absoluteUrl
 * and parseQueryParameters to turn its next path into the URL and query map for the following
 * page. Paging stops on a null response, an empty next path or an empty data list, and each stop
 * calls onParallelExecutionComplete exactly once on Dispatchers.IO. queryParametersFor builds the
 * first page's map, and dbHelper gives subclasses one shared database helper.
 */
package com.velnevio.mydefaultpname.repository

import app.database.EventDbHelper
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.json.model.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Base class for paged API repositories.
 *
 * Contract for child classes:
 *  - Implement [requestPage] to execute one page of the call synchronously.
 *  - Override [onParallelExecutionComplete] to handle the end of paging.
 *    It is called on Dispatchers.IO.
 *  - Call [continueParallelExecution] to fetch all pages in the background.
 */
abstract class BaseRepository {

    /**
     * DB helper shared across repositories.
     */
    val dbHelper: EventDbHelper =
        EventDbHelper.getInstance(EventScribeApplication.instance)

    // ─────────────────────────────────────────────────────────────────────────
    // Abstract contract
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Execute one page of the API call synchronously.
     *
     * @param eventToken   Auth token for this request.
     * @param absoluteUrl  Full URL of the page; for pages after the first it is built
     *                     from the previous page's `next` path via [absoluteUrl].
     * @param queryParams  Query parameters map (offset, pagesize, …).
     * @return The parsed [BaseResponse], or `null` to stop paging.
     */
    abstract fun requestPage(
        eventToken: String,
        absoluteUrl: String,
        queryParams: Map<String, String>
    ): BaseResponse<*>?

    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle hooks (optional overrides)
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Called on [Dispatchers.IO] once paging has ended.
     */
    open fun onParallelExecutionComplete() {}

    // ─────────────────────────────────────────────────────────────────────────
    // Coroutine driver
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Drive page-by-page fetching to completion using coroutines.
     *
     * Each page is fetched sequentially via [requestPage]. After the last page
     * [onParallelExecutionComplete] is called on [Dispatchers.IO].
     *
     * @param token           Auth token forwarded to each [requestPage] call.
     * @param apiUrl          Full URL for the **first** page.
     * @param queryParameters Map pre-populated with offset / pagesize / etc.
     *                        It is cleared when the next page is requested.
     */
    fun continueParallelExecution(
        token: String,
        apiUrl: String,
        queryParameters: LinkedHashMap<String, String>
    ) {
        // The scope is created here and not kept, so the call returns at once and the loop runs on
        // an IO thread until a stop condition is reached.
        CoroutineScope(Dispatchers.IO).launch {
            var url = apiUrl
            var params = queryParameters

            while (true) {
                val response = requestPage(token, url, params)

                if (response == null) {
                    // requestPage signalled a hard abort
                    onParallelExecutionComplete()
                    break
                }

                val nextPath = response.paging.next

                // Either signal ends paging. A page of items whose next is
                // "/areas/v2?offset=500&pagesize=500" continues, but the same next path with an
                // empty data list stops here.
                if (nextPath.isEmpty() || response.data.isEmpty()) {
                    onParallelExecutionComplete()
                    break
                }

                // Advance cursor: convert returned `next` path to a full URL and re-parse params
                url = absoluteUrl(nextPath)
                // On the first turn this empties the caller's own map, since params still refers
                // to queryParameters.
                params.clear()
                // The next page's parameters come only from the cursor, so first-page values such
                // as modifiedsince carry over only if the server repeats them in next.
                params = parseQueryParameters(nextPath)
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Static helpers
    // ─────────────────────────────────────────────────────────────────────────

    companion object {

        /**
         * Build query parameters for the first page of a paged list endpoint.
         *
         * @param modified Value sent as `modifiedsince`.
         */
        @JvmStatic
        fun queryParametersFor(modified: String): Map<String, String> {
            // The first page always starts at offset 0 with 500 items per page.
            return mapOf(
                "offset" to "0",
                "pagesize" to "500",
                "modifiedsince" to modified
            )
        }

        /**
         * Parse the query string from a `next` path (everything after the first `?`)
         * into a key→value map.
         *
         * Example: `"/areas/v2?offset=500&pagesize=500"` → `{"offset":"500","pagesize":"500"}`
         */
        @JvmStatic
        fun parseQueryParameters(url: String): LinkedHashMap<String, String> {
            // With no "?", indexOf gives -1, the start index becomes 0, and the whole string is
            // read as the query.
            val queryString = url.substring(startIndex = url.indexOf("?") + 1)
            val result = LinkedHashMap<String, String>()
            val params = queryString.split("&")
            for (param in params) {
                val keyValue = param.split("=")
                // A repeated key keeps its last value, and LinkedHashMap keeps keys in the order
                // they appear.
                result[keyValue[0]] = keyValue[1]
            }
            return result
        }

        /**
         * Resolve a relative path from a `next` cursor to a fully-qualified URL
         * by dropping its query string and prefixing the API host.
         *
         * Example: `"/areas/v2?offset=500&…"` → API host + `"/areas/v2"`
         */
        @JvmStatic
        fun absoluteUrl(nextPath: String): String {
            // Only the text before the first "?" is kept, so "/areas/v2?offset=500" gives
            // "/areas/v2", which is then prefixed with the fixed API host.
            val pathPart = nextPath.substring(startIndex = 0, endIndex = nextPath.indexOf("?"))
            return "https://api.mobile.eventapp.example" + pathPart
        }
    }
}
