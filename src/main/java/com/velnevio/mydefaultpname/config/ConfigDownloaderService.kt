package com.velnevio.mydefaultpname.config

import android.content.Intent
import app.dispatch3.DownloadManager
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.service.BaseIntentService
import events.DownloadFailedEvent
import events.DownloadSucceededEvent
import network.NetworkUtils
import org.greenrobot.eventbus.EventBus

/**
 * Downloads the config info of the event in the "eventId" extra (download type 8, or the
 * "downloadTypeExtra" given) in the background, and reports the outcome as a download event of
 * that type.
 */
class ConfigDownloaderService : BaseIntentService("ConfigDownloaderService") {

    override fun onHandleIntent(intent: Intent?) {
        super.onHandleIntent(intent)
        val type = intent!!.getIntExtra("downloadTypeExtra", 8)
        val conference = Conference.getConference(intent.getStringExtra("eventId")) ?: return
        if (!NetworkUtils.isOnline(applicationContext)) {
            return
        }
        val result = DownloadManager.download(type, conference)
        if (result.finished()) {
            if (result.success()) {
                EventBus.getDefault().post(DownloadSucceededEvent(type))
            } else {
                EventBus.getDefault().post(DownloadFailedEvent(type))
            }
        }
    }
}
