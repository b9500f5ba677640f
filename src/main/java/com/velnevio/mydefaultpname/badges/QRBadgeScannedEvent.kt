/*
 * Carries the two scanned strings that QRBadgeViewModel forwards to the repository.
 */
package com.velnevio.mydefaultpname.badges

data class QRBadgeScannedEvent(
    val badging: String,
    val appTurbo: String
)
