/*
 * Downloads an event's data off the main thread and reports the outcome over EventBus. load queues
 * the work on the single background thread, so loads run one after another; download does the
 * blocking steps itself and can also be called directly from a thread that may block.
 */
package sync

import android.content.Context
import app.dispatch3.DownloadManager
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.conference.Conference
import events.AppEventIdEvent
import events.EventLauncher
import events.ValidationException
import org.greenrobot.eventbus.EventBus
import threading.ThreadPools

/**
 * Starts the download of an event's data once its login has gone through: the event id is posted
 * (sticky) as an [AppEventIdEvent], which the screens that load an event subscribe to, once the
 * event's config and home screen are stored and the rest of its data is queued; without the
 * config a [ValidationException] says so, as in [EventLauncher].
 */
object EventDataLoader {
    @JvmStatic
    fun load(context: Context, eventId: String?) {
        // The background executor has a single thread, so two loads never download at the same
        // time.
        ThreadPools.backgroundExecutor.execute {
            if (download(context, eventId)) {
                // Posted as sticky, so a screen that subscribes later still receives the last
                // event id.
                EventBus.getDefault().postSticky(AppEventIdEvent(eventId))
            } else {
                // A plain post: a subscriber registered after the failure does not receive it.
                EventBus.getDefault().post(ValidationException(context.getString(R.string.network_error)))
            }
        }
    }

    /**
     * Downloads the event's config and home screen and queues the download of the rest of its
     * data; false when the config cannot be had. Runs on the caller's (background) thread.
     */
    @JvmStatic
    fun download(context: Context, eventId: String?): Boolean {
        val conference = Conference.getConference(eventId)
        // Download 8 must succeed before any later step. A missing conference or a failed download
        // 8 returns false.
        if (conference == null || !DownloadManager.getDownload(8, conference).download()) {
            return false
        }
        // The conference is read again after download 8, so the later steps use a new object
        // rather than the one fetched before it.
        val loaded = Conference.getConference(eventId)
        // The result of download 23 is not checked; true is returned either way.
        DownloadManager.getDownload(23, loaded).download()
        EventLauncher.handleConference(context, loaded)
        return true
    }
}
