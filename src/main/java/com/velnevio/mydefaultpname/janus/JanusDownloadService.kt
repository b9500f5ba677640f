/*
 * Runs on the IntentService worker thread: it shows the service notification, downloads the
 * container when the network is up and posts exactly one EventBus event, success or failure, with
 * type 14.
 */
package com.velnevio.mydefaultpname.janus

import android.content.Intent
import com.velnevio.mydefaultpname.account.AccountXmlHandler
import com.velnevio.mydefaultpname.service.BaseIntentService
import events.DownloadFailedEvent
import events.DownloadSucceededEvent
import network.DownloaderFactory
import network.NetworkUtils
import org.greenrobot.eventbus.EventBus
import prefs.AppPreferences

/**
 * Downloads the list of all events and apps (the super container) into the stored app list, and
 * records when it did so ("janusDownloadTime"); the screens hear how it went as a download of the
 * app list's type (14).
 */
class JanusDownloadService : BaseIntentService("JanusDownloadService") {

    override fun onHandleIntent(intent: Intent?) {
        startNotification()
        val url = "https://www.conference-app.example/app/containers/SuperContainer2019-01.asp"
        // With no network the download is skipped and a failure is posted.
        if (NetworkUtils.isNetworkAvailable(applicationContext)
                && DownloaderFactory.instance.forUrl(url).download(url, AccountXmlHandler(applicationContext), null)) {
            // Stored as epoch milliseconds, and only after a successful download.
            AppPreferences.putLong(System.currentTimeMillis(), "janusDownloadTime")
            EventBus.getDefault().post(DownloadSucceededEvent(TYPE))
        } else {
            EventBus.getDefault().post(DownloadFailedEvent(TYPE))
        }
    }

    companion object {
        /** The app list's data type (its DAO's type). */
        const val TYPE = 14
    }
}
