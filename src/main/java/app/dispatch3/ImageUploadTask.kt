/*
 * One object serves as background job, image-load listener, permission action and runnable, and
 * only the callbacks that match its kind do work. The others either throw IllegalStateException or
 * do nothing. The three fields are untyped, so a target, payload or extra of the wrong type for
 * the kind fails with ClassCastException when a callback runs. The secondary constructors fill
 * target, kind and payload and leave extra null.
 */
package app.dispatch3

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import app.chat.ChatListAdapter
import browser.BrowserLauncher
import app.chat.ChatListModel
import app.chat.ChatListViewHolder
import app.imagecache.ImageLoadListener
import app.navigation.Navigator
import app.permission.PermissionAction
import app.ui.MessageDisplayer
import app.ui.util.photoChannel
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.velnevio.mydefaultpname.background.BackgroundJob
import com.velnevio.mydefaultpname.background.BackgroundLog
import com.velnevio.mydefaultpname.background.BackgroundScheduler
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.presentations.PresentationDownloaderService
import threading.ThreadPools
import web.WebUrlChecker
import java.io.File

/**
 * Several jobs behind one class, chosen by kind; each kind casts target, payload and extra to the
 * types it was built with. Kind 7 is the background job of the "Presentations" log (target the
 * run's [BackgroundScheduler], payload the [BackgroundLog]): due once the event's presentation
 * update interval has passed since the last download, it starts the presentation download.
 * Kind 6 is the thumbnail load of a chat list row (target the [ChatListAdapter], payload the row's
 * [ChatListViewHolder], extra its [ChatListModel]): a thumbnail that fails to load gives way to
 * the user's initials.
 * Kind 17 is what runs once the camera may be used (target the screen, payload the channel): the
 * camera opens for a tear sheet photo (request code 7) of the channel, which CameraHelper hands
 * on to the tear sheet post when the camera returns; a refused camera shows the camera-disabled
 * dialog.
 * Kind 15 opens a linked page once storage may be used (see [launchScanner]).
 * Kind 8 saves the picture at an address (target the screen, payload the address) on the device
 * (the gallery), off the main thread, and tells the user whether it was saved.
 */
class ImageUploadTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
) : BackgroundJob, ImageLoadListener, PermissionAction, Runnable {

    /** Kind 17: the camera for a tear sheet photo of [channel]. */
    constructor(kind: Int, channel: String?, activity: BaseConferenceActivity) : this(activity, kind, channel, null)

    /** Kind 8: saves the picture at [source] (its address) from [activity]. */
    constructor(kind: Int, activity: Activity, source: Any?) : this(activity, kind, source, null)

    /**
     * Kind 7 is due when BackgroundScheduler.isIntervalElapsed reports that update timer 2 has
     * passed since the log's last download time; any other kind throws.
     */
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
                // ContextCompat uses startForegroundService on Android 8 and later and
                // startService before that, so the service can be started while the app is in the
                // background.
                val context = scheduler.context
                // Download type 1 is the presentations (DownloadManager).
                ContextCompat.startForegroundService(
                    context,
                    BackgroundScheduler.createDownloadIntent(
                        context, PresentationDownloaderService::class.java, scheduler.config.appEventID, 1
                    )
                )
            }
            // The feed's picture screen starts the save under this name.
            8 -> run()
            else -> throw IllegalStateException("Kind $kind is no background job")
        }
    }

    /** Kind 8: starts the save on the thread pool. */
    override fun run() {
        val activity = target as Activity
        // With no address nothing is loaded or saved, and no message is shown.
        val address = payload as String? ?: return
        // The load and the insert run on the shared executor because loadImageSync blocks; only
        // the message goes back to the UI thread.
        ThreadPools.executor.execute {
            val loader = ImageLoader.getInstance()
            // When the shared ImageLoader was never initialised, no load is tried and the save is
            // reported as failed.
            val picture = if (loader.isInited) loader.loadImageSync(address) else null
            // The title is the text after the last slash, so ".../photos/b.jpg" gives "b.jpg" and
            // an address with no slash is used whole. insertImage returning null counts as not
            // saved.
            val saved = picture != null &&
                MediaStore.Images.Media.insertImage(activity.contentResolver, picture, address.substringAfterLast('/'), null) != null
            activity.runOnUiThread {
                MessageDisplayer.show(activity, if (saved) "The picture was saved to the device." else "The picture could not be saved.")
            }
        }
    }

    override fun launchScanner() {
        // Only kind 15 takes this path; every other kind goes on to the camera.
        if (kind == 15) {
            // Kind 15: a linked page (payload its address) opens in the app, from the copy that
            // PreloadTask saved on the device once there is one, else from the web.
            val activity = target as Activity
            // The name of the saved copy comes from WebUrlChecker.toFileName of the address, so it
            // must match the name the copy was written under.
            val saved = File(activity.filesDir, WebUrlChecker.toFileName(payload as String))
            BrowserLauncher.openInternal(activity, if (saved.exists()) Uri.fromFile(saved).toString() else payload)
            return
        }
        // The channel goes into the shared photoChannel before the camera starts, because the
        // camera's result is handled elsewhere and has no other way to learn it.
        photoChannel = payload as String?
        Navigator.startCameraCrop(target as BaseConferenceActivity, 7)
    }

    /**
     * The target must be a BaseConferenceActivity for this cast to succeed.
     */
    override fun reloadPage() {
        (target as BaseConferenceActivity).showCameraDisabledDialog()
    }

    /**
     * The request code is 7 for every kind, so the permission results of all these actions come
     * back under 7.
     */
    override fun getRequestCode(): Int = 7

    override fun onLoadingStarted(imageUri: String?, view: View?) {
    }

    /**
     * Only kind 6 reacts to a failed load, by binding the row with the user's name; other kinds
     * ignore failures.
     */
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
