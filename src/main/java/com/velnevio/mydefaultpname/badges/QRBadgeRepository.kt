/*
 * Wraps one Retrofit GET call: the two strings go out as query parameters, the Gson converter
 * turns the reply into a QRBadgeResponse, and the RxJava adapter hands it back as a Single.
 */
package com.velnevio.mydefaultpname.badges

import com.velnevio.mydefaultpname.EventScribeApplication
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Sends a scanned attendee badge to the server with the option the scanner picked (print, reprint
 * or badge support, inside appTurbo); the server answers with a QRBadgeResponse.
 */
class QRBadgeRepository {

    interface QRBadgeApi {
        @GET("app/kiosk/badgeRequest2019-01.asp")
        fun sendBadgeQRData(
            @Query("badging") badging: String,
            @Query("appTurbo") appTurbo: String
        ): Single<QRBadgeResponse>
    }

    /**
     * Built once per repository on the application's shared HTTP client; the base URL must end in
     * a slash for Retrofit to resolve the relative endpoint path against it.
     */
    private val api: QRBadgeApi = Retrofit.Builder()
        .baseUrl("https://www.conference-app.example/")
        .client(EventScribeApplication.sharedHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(QRBadgeApi::class.java)

    /**
     * Nothing is sent until the returned Single is subscribed, and each new subscription sends the
     * request again.
     */
    fun sendBadgeQRData(badging: String, appTurbo: String): Single<QRBadgeResponse> =
        api.sendBadgeQRData(badging, appTurbo)
}
