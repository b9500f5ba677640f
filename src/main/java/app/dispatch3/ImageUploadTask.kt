package app.dispatch3

import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import app.chat.ChatListAdapter
import app.chat.ChatListModel
import app.chat.ChatListViewHolder
import app.imagecache.ImageLoadListener
import com.nostra13.universalimageloader.core.assist.FailReason
import com.velnevio.mydefaultpname.background.BackgroundJob
import com.velnevio.mydefaultpname.background.BackgroundLog
import com.velnevio.mydefaultpname.background.BackgroundScheduler
import com.velnevio.mydefaultpname.presentations.PresentationDownloaderService

/**
 * Several jobs behind one class, chosen by kind; each kind casts target, payload and extra to the
 * types it was built with. Kind 7 is the background job of the "Presentations" log (target the
 * run's [BackgroundScheduler], payload the [BackgroundLog]): due once the event's presentation
 * update interval has passed since the last download, it starts the presentation download.
 * Kind 6 is the thumbnail load of a chat list row (target the [ChatListAdapter], payload the row's
 * [ChatListViewHolder], extra its [ChatListModel]): a thumbnail that fails to load gives way to
 * the user's initials.
 */
class ImageUploadTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
) : BackgroundJob, ImageLoadListener {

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

    override fun onLoadingStarted(imageUri: String?, view: View?) {
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        when (kind) {
            6 -> {
                (target as ChatListAdapter).bindLastMessage(payload as ChatListViewHolder, (extra as ChatListModel).userName)
            }
        }
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
    }
}
