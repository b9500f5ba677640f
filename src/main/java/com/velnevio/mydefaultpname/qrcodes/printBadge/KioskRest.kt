/*
 * Retrofit endpoint returning a KioskBadging. Null arguments are left out of the query, and
 * nothing is sent until the returned Call is executed or enqueued.
 */
package com.velnevio.mydefaultpname.qrcodes.printBadge

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The badge kiosk: asks the server to print the badge of the scanned attendee code (qr, Base64) at
 * a badge station.
 */
interface KioskRest {

    @GET("app/kiosk/badgePrint2019-01.asp")
    fun getKioskBadgingPrint(
        @Query("eventID") eventId: String?,
        @Query("clientID") clientId: String?,
        @Query("badgeStation") badgeStation: String?,
        @Query("qr") qr: String?
    ): Call<KioskBadging>
}
