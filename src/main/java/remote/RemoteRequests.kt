/*
 * One blocking helper that opens a connection, waits for the whole answer and reports yes or no.
 */
package remote

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Plain requests to the event server whose answer is a marker word. */
object RemoteRequests {

    /**
     * Sends a GET request to [url]; true when the answer succeeds and its body holds [expected].
     * A failed connection gives false.
     */
    @JvmStatic
    fun send(url: String, expected: String): Boolean {
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                // && stops at a non-2xx code, so a 404, for example, gives false without its body
                // being read.
                connection.responseCode in 200..299 &&
                    connection.inputStream.bufferedReader().use { it.readText() }.contains(expected)
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            // A malformed URL throws MalformedURLException, which is an IOException, so it also
            // gives false.
            false
        }
    }
}
