/*
 * Chooses a ScanHandler by looking for substrings in the scanned QR text.
 */
package ig

import app.actions.MultiActionHandler
import app.checkin2.QrResultHandler
import app.checkin2.ScanHandler
import app.helpers.AppCallbacks

/**
 * Picks the handler for a scanned QR code by what the code holds.
 */
object ColorParser {

    /**
     * A "hermes=" code signs the account in at a session door, an "appuser=" code is another
     * attendee's badge (shared and opened), and anything else is looked up as a poster,
     * presentation or task, or opened as a link.
     */
    @JvmStatic
    fun getScanHandler(result: String): ScanHandler = when {
        // The checks run in order and contains matches anywhere, case-sensitively, so text holding
        // both "hermes=" and "appuser=" gets AppCallbacks.
        result.contains("hermes=") -> AppCallbacks()
        result.contains("appuser=") -> MultiActionHandler(11)
        else -> QrResultHandler(0)
    }
}
