/*
 * Looks up the conference that the intent's "eventId" names, downloads its players when the device
 * is online, and reports the outcome over EventBus. The screen therefore learns the result without
 * holding a reference to the service.
 */
package com.velnevio.mydefaultpname.tasks.players

import android.content.Intent
import app.dispatch3.DownloadManager
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.service.BaseIntentService
import events.DownloadFailedEvent
import events.DownloadSucceededEvent
import network.NetworkUtils
import org.greenrobot.eventbus.EventBus

/**
 * Downloads the scavenger hunt's leaderboard (the players, download type 21) of the event in the
 * "eventId" extra, and reports the outcome as a download event of type 21, which the task screen
 * answers by refreshing its header.
 */
class PlayerDownloadService : BaseIntentService("PlayerDownloadService") {

    override fun onHandleIntent(intent: Intent?) {
        super.onHandleIntent(intent)
        // Both the intent and a conference for its id are required. If either is null, the !!
        // throws here, before any event is posted.
        val conference = Conference.getConference(intent!!.getStringExtra("eventId"))!!

        // Offline there is nothing to wait for, so the screen is told at once.
        if (!NetworkUtils.isOnline(applicationContext)) {
            EventBus.getDefault().post(DownloadFailedEvent(21))
            return
        }
        val result = DownloadManager.download(21, conference)
        // When the result is not finished, nothing is posted, so listeners hear neither success
        // nor failure.
        if (result.finished()) {
            if (result.success()) {
                EventBus.getDefault().post(DownloadSucceededEvent(21))
            } else {
                EventBus.getDefault().post(DownloadFailedEvent(21))
            }
        }
    }
}
