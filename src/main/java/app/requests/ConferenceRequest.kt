/*
 * Wraps a single conference sync task and reports its outcome on the default event bus.
 */
package app.requests

import app.news.ConferenceSyncTask
import com.velnevio.mydefaultpname.conference.Conference
import events.DownloadFailedEvent
import events.DownloadSucceededEvent
import org.greenrobot.eventbus.EventBus

/**
 * One download of a conference's data, of the given [ConferenceSyncTask] kind, run on the calling
 * thread.
 */
class ConferenceRequest(kind: Int, conference: Conference) {
    /**
     * Created once per request, so repeated execute calls reuse the same task.
     */
    private val download = ConferenceSyncTask(kind, conference)

    /**
     * Downloads when the data is needed and posts DownloadSucceededEvent or DownloadFailedEvent
     * with [dataType]. Returns whether the download succeeded; data that is not needed posts
     * nothing and gives false.
     */
    fun execute(dataType: Int): Boolean {
        if (!download.isNeeded()) {
            return false
        }
        val succeeded = download.download()
        // Posted before returning; example: dataType 3 and a successful download post
        // DownloadSucceededEvent(3) and return true.
        EventBus.getDefault().post(if (succeeded) DownloadSucceededEvent(dataType) else DownloadFailedEvent(dataType))
        return succeeded
    }
}
