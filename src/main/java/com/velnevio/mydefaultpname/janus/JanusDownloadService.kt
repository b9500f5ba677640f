package com.velnevio.mydefaultpname.janus

import android.content.Intent
import com.velnevio.mydefaultpname.account.AccountXmlHandler
import com.velnevio.mydefaultpname.service.BaseIntentService
import network.DownloaderFactory
import network.NetworkUtils
import prefs.AppPreferences

/**
 * Downloads the list of all events and apps (the super container) into the stored app list, and
 * records when it did so ("janusDownloadTime").
 */
class JanusDownloadService : BaseIntentService("JanusDownloadService") {

    override fun onHandleIntent(intent: Intent?) {
        startNotification()
        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            return
        }
        val url = "https://www.conference-app.example/app/containers/SuperContainer2019-01.asp"
        if (DownloaderFactory.instance.forUrl(url).download(url, AccountXmlHandler(applicationContext), null)) {
            AppPreferences.putLong(System.currentTimeMillis(), "janusDownloadTime")
        }
    }
}
