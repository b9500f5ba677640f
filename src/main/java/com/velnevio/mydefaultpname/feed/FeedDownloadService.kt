/*
 * Does one feed download on the IntentService worker thread. It looks up the event, builds a
 * FeedRequest for the requested channel and date, and turns the outcome into a sticky success or
 * failure event carrying TYPE. Because the event is sticky, a screen that registers after the
 * download has finished still receives it.
 */
package com.velnevio.mydefaultpname.feed

import android.content.Context
import android.content.Intent
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.service.BaseIntentService
import events.DownloadFailedEvent
import events.DownloadSucceededEvent
import org.greenrobot.eventbus.EventBus

/**
 * Downloads the activity feed posts of one channel and day for the event in the "eventId" extra,
 * and reports the outcome as a sticky download event of type 30, which the feed screen takes off
 * the bus when it handles it.
 */
class FeedDownloadService : BaseIntentService("FeedDownloadService") {

    override fun onHandleIntent(intent: Intent?) {
        super.onHandleIntent(intent)
        // When no conference is found for the id, the method returns before posting anything, so
        // listeners get neither a success nor a failure event.
        val conference = Conference.getConference(intent!!.getStringExtra("eventId")) ?: return
        // A missing channel extra falls back to "General"; the date extra goes on as it is and may
        // be null.
        val request = FeedRequest(
            conference,
            intent.getStringExtra("channelExtra") ?: "General",
            intent.getStringExtra("dateExtra"),
            true
        )
        // Any exception is treated the same as download() returning false.
        val succeeded = try {
            request.download()
        } catch (e: Exception) {
            // No connection or an unreadable answer: the screen keeps the posts it has.
            false
        }
        if (succeeded) {
            EventBus.getDefault().postSticky(DownloadSucceededEvent(TYPE))
        } else {
            EventBus.getDefault().postSticky(DownloadFailedEvent(TYPE))
        }
    }

    companion object {
        /** The download type of the activity feed (see DownloadManager). */
        const val TYPE = 30

        @JvmStatic
        fun createIntent(context: Context, eventId: String?, channel: String?, date: String?): Intent =
            Intent(context, FeedDownloadService::class.java).apply {
                putExtra("eventId", eventId)
                putExtra("channelExtra", channel)
                putExtra("dateExtra", date)
            }
    }
}
