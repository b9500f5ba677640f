package app.dispatch3

import androidx.core.content.ContextCompat
import com.velnevio.mydefaultpname.background.BackgroundJob
import com.velnevio.mydefaultpname.background.BackgroundLog
import com.velnevio.mydefaultpname.background.BackgroundScheduler
import com.velnevio.mydefaultpname.presentations.PresentationDownloaderService

/**
 * Several jobs behind one class, chosen by kind; each kind casts target, payload and extra to the
 * types it was built with. Kind 7 is the background job of the "Presentations" log (target the
 * run's [BackgroundScheduler], payload the [BackgroundLog]): due once the event's presentation
 * update interval has passed since the last download, it starts the presentation download.
 */
class ImageUploadTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
) : BackgroundJob {

    override fun shouldExecute(): Boolean = when (kind) {
        7 -> BackgroundScheduler.isIntervalElapsed(
            (payload as BackgroundLog).lastDownloadedTimestamp,
            (target as BackgroundScheduler).config.getUpdateTimer(2)
        )
        else -> throw IllegalStateException("Kind $kind is no background job")
    }

    override fun execute() {
        when (kind) {
            7 -> {
                val scheduler = target as BackgroundScheduler
                val context = scheduler.context
                // Download type 1 is the presentations (DownloadManager).
                ContextCompat.startForegroundService(
                    context,
                    BackgroundScheduler.createDownloadIntent(
                        context, PresentationDownloaderService::class.java, scheduler.config.appEventID, 1
                    )
                )
            }
            else -> throw IllegalStateException("Kind $kind is no background job")
        }
    }
}
