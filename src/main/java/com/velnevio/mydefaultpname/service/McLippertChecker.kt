/*
 * onHandleIntent reads the address from the app's config info and requests it through one OkHttp
 * client that every intent shares. It then turns the outcome into either NetworkAvailableEvent or
 * NetworkUnavailableEvent on the default EventBus.
 */
package com.velnevio.mydefaultpname.service

import android.content.Intent
import com.velnevio.mydefaultpname.EventScribeApplication
import events.NetworkAvailableEvent
import events.NetworkUnavailableEvent
import interceptors.RequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus

/**
 * Checks that the event's keep-alive address (the config's iNetKa) answers, and posts whether
 * the network reaches it.
 */
class McLippertChecker : BaseIntentService("McLippertChecker") {

    override fun onHandleIntent(intent: Intent?) {
        startNotification()
        val address = EventScribeApplication.getConfigInfo()?.getINetKa()
        // With no config or no address, no request is made and no event of either kind is posted.
        if (address.isNullOrEmpty()) {
            return
        }
        val reached = try {
            // Only a 2xx answer counts as reached, and use closes the response whatever its code.
            client.newCall(Request.Builder().url(address).build()).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            false
        }
        EventBus.getDefault().post(if (reached) NetworkAvailableEvent() else NetworkUnavailableEvent())
    }

    companion object {
        private val client = OkHttpClient.Builder().addInterceptor(RequestInterceptor()).build()
    }
}
