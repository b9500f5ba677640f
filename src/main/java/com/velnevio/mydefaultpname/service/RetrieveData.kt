/*
 * onHandleIntent starts the notification first, then returns silently at the first unmet
 * condition: no intent, an unknown event, no connection, or a download that is not needed. Only an
 * attempted download posts an event and writes a log line. DownloadManager.getDownload picks the
 * download object for the type and conference.
 */
package com.velnevio.mydefaultpname.service

import android.content.Intent
import app.dispatch3.DownloadManager
import com.velnevio.mydefaultpname.conference.Conference
import events.DownloadFailedEvent
import events.DownloadSucceededEvent
import logging.Logger
import network.NetworkUtils
import org.greenrobot.eventbus.EventBus
import wi.DataTypes

/**
 * Downloads one data type (the intent's "downloadTypeExtra", a wi.DataTypes number) of the event
 * named by "eventId", when that download applies, and posts whether it worked.
 */
class RetrieveData : BaseIntentService("RetrieveData") {

    override fun onHandleIntent(intent: Intent?) {
        startNotification()
        if (intent == null) {
            return
        }
        // A missing type reads as -1 and is passed to getDownload unchanged.
        val type = intent.getIntExtra("downloadTypeExtra", -1)
        val conference = Conference.getConference(intent.getStringExtra("eventId")) ?: return
        if (!NetworkUtils.isConnected(applicationContext)) {
            return
        }
        val download = DownloadManager.getDownload(type, conference)
        if (!download.isNeeded()) {
            return
        }
        // The result is known once download returns, so the event and the log line always come
        // after the work.
        val success = download.download()
        EventBus.getDefault().post(if (success) DownloadSucceededEvent(type) else DownloadFailedEvent(type))
        Logger.log(DataTypes.nameOf(type) + " downloaded status - " + if (success) "success" else "failed")
    }
}
