@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui4

import sharing.AccountShareTask
import android.Manifest
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.WindowInsetsCompat
import bookmark.Bookmarkable
import bookmark.BookmarkableFactory
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.bitly.ShareImageClickListener
import com.velnevio.mydefaultpname.documents.DocumentDaoSource
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.home.HomeActivity
import com.velnevio.mydefaultpname.news.NewsTraverseActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity
import com.velnevio.mydefaultpname.sync.SyncData
import com.canhub.cropper.CropImageActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.res.ResourcesCompat
import android.widget.PopupWindow
import com.nostra13.universalimageloader.core.assist.FailReason
import com.j256.ormlite.dao.Dao
import com.nostra13.universalimageloader.core.download.ImageDownloader
import app.database.EventDbHelper
import app.dispatch.BackgroundTask
import app.dispatch.ImageLayoutPreDrawListener
import app.imagecache.ImageLoadListener
import zoom.ContextMenuHolder
import io.getstream.chat.android.ui.feature.messages.preview.internal.MessagePreviewView
import java.util.Collections
import java.io.InputStream
import java.lang.reflect.Field
import java.sql.SQLException
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import app.ui.MessageDisplayer
import app.navigation.Navigator
import app.permission.PermissionAction
import rx.internal.operators.OnSubscribeTimerPeriodically
import app.dispatch3.ViewModelProviderImpl as BookmarkSyncTask
import app.dispatch3.Dispatcher
import app.dispatch3.ImageUploadTask
import util.StringUtils as ValueUtils

class ActionHandler(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) :
    ImageLoadListener,
    AccessibilityViewCommand,
    OnCompleteListener<Any?>,
    PopupWindow.OnDismissListener,
    Bookmarkable,
    PermissionAction,
    BookmarkableFactory,
    ActivityResultCallback<Any?>,
    OnApplyWindowInsetsListener,
    ImageDownloader,
    rx.Observable.OnSubscribe<Any?> {

    constructor(kind: Int, unused: Boolean) : this(null, kind)

    constructor(
        binding: FrameLayout,
        actions: View,
        kind: Int,
    ) : this(actions, kind)

    constructor(kind: Int) : this(if (kind == 8) LinkedHashMap<Any?, Any?>() else HashSet<Any?>(), kind)

    constructor(scheduler: rx.Scheduler) : this(scheduler, 29)

    constructor(attributes: androidx.media3.common.AudioAttributes) : this(buildAudioAttributes(), 7)

    constructor(field: Field) : this(field, 23) {
        field.isAccessible = true
    }

    @Suppress("UNCHECKED_CAST")
    fun addMigrations(vararg migrations: androidx.room.migration.Migration) {
        for (migration in migrations) {
            val startVersion = migration.startVersion
            val endVersion = migration.endVersion
            val targetMap = target as LinkedHashMap<Int, TreeMap<Int, androidx.room.migration.Migration>>
            var migrations1 = targetMap[startVersion]
            if (migrations1 == null) {
                migrations1 = TreeMap<Int, androidx.room.migration.Migration>()
                targetMap[startVersion] = migrations1
            }
            if (migrations1.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration ${migrations1[endVersion]} with $migration")
            }
            migrations1[endVersion] = migration
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val c1 = target as SwipeDismissBehavior<View>
        if (c1.canSwipeDismissView(view)) {
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val swipeDirection = c1.swipeDirection
            // Slide the view out towards the side it was swiped to
            view.offsetLeftAndRight(
                if (swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl) -view.width else view.width
            )
            view.alpha = 0.0f
            val listener: com.google.android.material.behavior.SwipeDismissBehavior.OnDismissListener? = c1.listener
            listener?.onDismiss(view)
            return true
        }
        return false
    }

    override fun onLoadingStarted(reason: String?, loadingView: View?) {
        when (kind) {
            1 -> {
                (loadingView as View).visibility = View.GONE
            }
            2 -> {
                val activity = target as NewsTraverseActivity
                val newsImage = activity.newsImage
                newsImage!!.visibility = View.INVISIBLE
                val progressView = activity.progressView
                progressView!!.visibility = View.VISIBLE
            }
        }
    }

    override fun launchScanner() {
        val activity = (target as ShareImageClickListener).activity
        ImageUploadTask(8, activity, activity.shareable).run()
    }

    @Suppress("UNCHECKED_CAST")
    fun snapshot(): Set<Any?> {
        synchronized(target as HashSet<Any?>) {
            return Collections.unmodifiableSet(target as HashSet<Any?>)
        }
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        when (kind) {
            1, 2 -> {
            }
            else -> {
                // The target holds the id of the placeholder drawable
                val resourceId = target as Int
                val drawable = ResourcesCompat.getDrawable(view!!.resources, resourceId, null)
                (view as ImageView).setImageDrawable(drawable)
                view.alpha = 0.7f
            }
        }
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
        // Nothing to do when loading is cancelled
    }

    override fun create(o: Any?): Bookmarkable {
        val data = o as DocumentData
        return Dispatcher(8, data, target as DocumentDaoSource)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            22 -> {
                val layout = target as CollapsingToolbarLayout
                val newInsets = if (layout.fitsSystemWindows) insets else null
                if (layout.lastInsets != newInsets) {
                    layout.lastInsets = newInsets
                    layout.requestLayout()
                }
                return insets!!.consumeSystemWindowInsets()
            }
            else -> {
                val dialog = target as BottomSheetDialog
                val edgeToEdgeCallback = dialog.edgeToEdgeCallback
                if (edgeToEdgeCallback != null) {
                    dialog.behavior.callbacks.remove(edgeToEdgeCallback)
                }
                val newCallback = BottomSheetDialog.EdgeToEdgeCallback(dialog.bottomSheet, insets)
                dialog.edgeToEdgeCallback = newCallback
                newCallback.setWindow(dialog.window)
                val behavior = dialog.behavior
                val currentCallback = dialog.edgeToEdgeCallback
                val callbacks = behavior.callbacks
                if (!callbacks.contains(currentCallback)) {
                    callbacks.add(currentCallback)
                }
                return insets
            }
        }
    }

    override fun onDismiss() {
        throw NullPointerException()
    }

    override fun onActivityResult(uri: Any?) {
        // The picked image goes to the crop screen, or a cancelled pick cancels it.
        (target as CropImageActivity).onPickImageResult(uri as Uri?)
    }

    override fun reloadPage() {
        val activity = (target as ShareImageClickListener).activity
        MessageDisplayer.showMessage(
            activity,
            activity.getString(
                R.string.storage_required_permission_basic
            ),
        )
    }

    override fun getRequestCode(): Int {
        return 3
    }

    override fun getStream(imageUri: String?, extra: Any?): InputStream? {
        // Network images are not allowed through this provider
        return when (ImageDownloader.Scheme.ofUri(imageUri)) {
            ImageDownloader.Scheme.HTTP, ImageDownloader.Scheme.HTTPS -> throw IllegalStateException()
            else -> (target as ImageDownloader).getStream(imageUri, extra)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun call(o: rx.Subscriber<in Any?>) {
        // Counts up every 50 ms on the scheduler, starting immediately
        OnSubscribeTimerPeriodically(0L, 50L, TimeUnit.MILLISECONDS, target as rx.Scheduler)
            .call(o as rx.Subscriber<in Long>)
    }

    override fun isLocked(): Boolean {
        @Suppress("IMPLICIT_CAST_TO_ANY") val r = when (kind) {
            17 -> {
                false
            }
            else -> {
                false
            }
        }
        @Suppress("UNCHECKED_CAST") return r as Boolean
    }

    override fun toggleFavorite() {
        when (kind) {
            17 -> {
                val activity = target as AppUserDetailsActivity
                val user = activity.appUser
                if (ValueUtils.isTrue(user!!.bookmarked)) {
                    activity.appUser!!.bookmarked = "0"
                } else {
                    activity.appUser!!.bookmarked = "1"
                }
                val repository = activity.repository
                repository!!.z(activity.appUser)
                val user1 = activity.appUser
                val task = AccountShareTask(EventScribeApplication.instance, activity.conference)
                BookmarkSyncTask(task, 11, user1, activity.conference.account).execute()
                Navigator.refreshEvent(activity.applicationContext, activity.conference)
            }
            else -> {
                val activity = target as PosterDisplayActivity
                try {
                    val dao: Dao<PosterData, *> =
                        activity.dbHelper!!.daoFor(PosterData::class.java) as Dao<PosterData, *>
                    dao.refresh(activity.poster)
                    activity.poster.toggleBookmark(EventScribeApplication.getAccountDetails())
                    dao.update(activity.poster)
                    val conference = activity.getConference()
                    val syncDao = EventDbHelper.getInstance(activity).daoFor(SyncData::class.java)
                    val applicationContext = activity.applicationContext
                    val details = EventScribeApplication.getAccountDetails()
                    val item = activity.poster
                    val syncData = SyncData()
                    syncData.dataId = item.posterID
                    syncData.dataType = "PosterData"
                    syncData.postData = item.getSyncPostData(details)
                    try {
                        syncData.appClientID = conference.clientId
                        syncData.appEventID = conference.eventId
                        syncData.synced = "0"
                        syncDao.create(syncData)
                    } catch (e: SQLException) {
                    }
                    Navigator.runSync(applicationContext, syncData, null, null)
                } catch (e: SQLException) {
                    Toast.makeText(activity, "There was an error updating the database.", 0).show()
                }
            }
        }
    }

    override fun isFavoritable(): Boolean {
        @Suppress("IMPLICIT_CAST_TO_ANY") val r = when (kind) {
            17 -> {
                false
            }
            else -> {
                false
            }
        }
        @Suppress("UNCHECKED_CAST") return r as Boolean
    }

    override fun isBookmarked(): Boolean {
        @Suppress("IMPLICIT_CAST_TO_ANY") val r = when (kind) {
            17 -> {
                val user = (target as AppUserDetailsActivity).appUser
                ValueUtils.isTrue(user!!.bookmarked)
            }
            else -> {
                ValueUtils.isTrue((target as PosterDisplayActivity).poster.bookmarked)
            }
        }
        @Suppress("UNCHECKED_CAST") return r as Boolean
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        val continuation = target as kotlinx.coroutines.CancellableContinuation<Any?>
        val e = task.exception
        if (e == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(e))
        }
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        when (kind) {
            1 -> {
                val activity = target as HomeActivity
                activity.menuImage.viewTreeObserver.addOnPreDrawListener(ImageLayoutPreDrawListener(this, view))
                activity.menuImage.post(BackgroundTask(0))
            }
            2 -> {
                (view as ImageView).setTag(ContextMenuHolder(view))
                val activity = target as NewsTraverseActivity
                val newsImage = activity.newsImage
                newsImage!!.visibility = View.VISIBLE
                val progressView = activity.progressView
                progressView!!.visibility = View.GONE
            }
            else -> {
                view!!.alpha = 0.7f
            }
        }
    }

    override fun toString(): String {
        val r = super.toString()
        @Suppress("IMPLICIT_CAST_TO_ANY") val x = when (kind) {
            15 -> "$r{fragment=${target as androidx.fragment.app.Fragment}}"
            else -> {
                r
            }
        }
        @Suppress("UNCHECKED_CAST") val y = x as String
        return y
    }

    companion object {

        @Volatile
        @JvmField
        var instance: ActionHandler? = null

        @JvmStatic
        fun inflateMentionList(inflater: LayoutInflater, parent: ViewGroup?): ActionHandler {
            val view = inflater.inflate(R.layout.stream_ui_item_mention_list, parent, false)
                ?: throw NullPointerException("rootView")
            return ActionHandler(view as MessagePreviewView, 11)
        }
    }
}

// Media attributes: unknown content type, no flags, media usage
private fun buildAudioAttributes(): AudioAttributes {
    val baseAttrsBuilder =
        AudioAttributes.Builder()
            .setContentType(0)
            .setFlags(0)
            .setUsage(1)
    val sdkInt = androidx.media3.common.util.Util.SDK_INT
    if (sdkInt >= 29) {
        baseAttrsBuilder.setAllowedCapturePolicy(1)
    }
    if (sdkInt >= 32) {
        baseAttrsBuilder.setSpatializationBehavior(0)
    }
    return baseAttrsBuilder.build()
}
