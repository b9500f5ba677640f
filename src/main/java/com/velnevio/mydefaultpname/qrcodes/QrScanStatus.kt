/*
 * Maps a badge scan response to one screen state. The checks run in order, so an "error" action
 * wins even when its status is 1; otherwise status 1 gives Linked and any other status, 0 for
 * instance, gives AlreadyLinked.
 */
package com.velnevio.mydefaultpname.qrcodes

import com.velnevio.mydefaultpname.badges.QRBadgeResponse

/**
 * The state of a badge scan sent to the server, as the scanner screens observe it.
 */
sealed class QrScanStatus {

    object Loading : QrScanStatus()

    /** The server took the badge (transaction status 1). */
    data class Linked(val response: QRBadgeResponse) : QrScanStatus()

    /** The server answered, but did not take the badge. */
    data class AlreadyLinked(val response: QRBadgeResponse) : QrScanStatus()

    /** The request failed (the error consumer's "error" response). */
    data class Error(val message: String) : QrScanStatus()

    companion object {
        @JvmStatic
        fun of(response: QRBadgeResponse): QrScanStatus = when {
            response.action == "error" -> Error(response.transactionMessage)
            response.transactionStatus == 1 -> Linked(response)
            else -> AlreadyLinked(response)
        }
    }
}
