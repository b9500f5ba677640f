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
import androidx.work.a0_2
import bookmark.Bookmarkable
import bookmark.BookmarkableFactory
import c6.l_2
import c6.n_2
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
import com.j256.ormlite.dao.Dao
import com.nostra13.universalimageloader.core.download.ImageDownloader
import app.database.EventDbHelper
import app.dispatch.BackgroundTask
import app.dispatch.ImageLayoutPreDrawListener
import app.imagecache.ImageLoadListener
import imagestreams.ImageStreamProvider
import zoom.ContextMenuHolder
import io.getstream.chat.android.ui.feature.messages.preview.internal.MessagePreviewView
import `j$`.util.DesugarCollections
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
import rx.internal.subscriptions.SequentialSubscription
import tasks.BookmarkSyncTask
import app.dispatch3.Dispatcher
import app.dispatch3.ImageUploadTask
import tasks.LoadFailure
import u0.t_2
import util.StringUtils as ValueUtils

class ActionHandler(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) :
    ImageLoadListener,
    t_2,
    AccessibilityViewCommand,
    OnCompleteListener<Any?>,
    l_2,
    Bookmarkable,
    PermissionAction,
    BookmarkableFactory,
    e.b_2,
    OnApplyWindowInsetsListener,
    ImageStreamProvider,
    xi.d_2,
    rx.Observable.OnSubscribe<Any?> {

    constructor(kind: Int, unused: Boolean) : this(null, kind)

    constructor(
        binding: FrameLayout,
        actions: View,
        kind: Int,
    ) : this(actions, kind)

    constructor(kind: Int) : this(if (kind == 8) LinkedHashMap<Any?, Any?>() else HashSet<Any?>(), kind)

    constructor(scheduler: a0_2) : this(scheduler, 29)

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
        if (c1.w(view)) {
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val swipeDirection = c1.h
            // Slide the view out towards the side it was swiped to
            view.offsetLeftAndRight(
                if (swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl) -view.width else view.width
            )
            view.alpha = 0.0f
            val listener: com.google.android.material.behavior.SwipeDismissBehavior.OnDismissListener? = c1.c
            listener?.onDismiss(view)
            return true
        }
        return false
    }

    override fun setViewVisibility(loadingView: View?, reason: String?) {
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
            return DesugarCollections.unmodifiableSet(target as HashSet<Any?>)
        }
    }

    override fun onLoadingStarted(imageUri: String?, view: View?, failReason: LoadFailure?) {
        when (kind) {
            1, 2 -> {
            }
            else -> {
                // The target holds the id of the placeholder drawable
                val resourceId = target as Int
                val drawable = l0.i.a(view!!.resources, resourceId, null)
                (view as ImageView).setImageDrawable(drawable)
                view.alpha = 0.7f
            }
        }
    }

    override fun onLoadingCancelled(view: View?, imageUri: String?) {
        // Nothing to do when loading is cancelled
    }

    override fun create(o: Any?): Bookmarkable {
        val data = o as DocumentData
        return Dispatcher(8, data, target as DocumentDaoSource)
    }

    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsCompat?): WindowInsetsCompat? {
        when (kind) {
            22 -> {
                val layout = target as CollapsingToolbarLayout
                val newInsets = if (layout.fitsSystemWindows) insets else null
                if (layout.R != newInsets) {
                    layout.R = newInsets
                    layout.requestLayout()
                }
                return insets!!.a.c()
            }
            else -> {
                val dialog = target as de.g_2
                val edgeToEdgeCallback = dialog.u
                if (edgeToEdgeCallback != null) {
                    dialog.j.p0.remove(edgeToEdgeCallback)
                }
                val newCallback = de.f_2(dialog.o, insets)
                dialog.u = newCallback
                newCallback.e(dialog.window)
                val behavior = dialog.j
                val currentCallback = dialog.u
                val callbacks = behavior.p0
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

    override fun d(uri: Any?) {
        val haveUri = uri as Uri?
        val st = target as CropImageActivity
        if (haveUri == null) {
            st.setResult(0)
            st.finish()
        }
        if (haveUri != null) {
            st.S = haveUri
            if (com.canhub.cropper.CropImage.isReadExternalStoragePermissionsRequired(st, haveUri)) {
                st.requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    201,
                )
                return
            }
            val imageView = st.U
            imageView?.i(st.S)
        }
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

    override fun getStream(imageUri: String?): InputStream? {
        // Network images are not allowed through this provider
        return when (ImageDownloader.Scheme.ofUri(imageUri)) {
            ImageDownloader.Scheme.HTTP, ImageDownloader.Scheme.HTTPS -> throw IllegalStateException()
            else -> (target as ImageStreamProvider).getStream(imageUri)
        }
    }

    override fun call(o: Any?) {
        val subscriber = o as rx.Subscriber<*>
        val worker = (target as a0_2).j()
        subscriber.add(worker)
        val action = ds.a_2(subscriber, worker)
        // Run the action periodically every 50 ms, starting immediately
        val unit = TimeUnit.MILLISECONDS
        val periodNanos = unit.toNanos(50L)
        val nowNanos = unit.toNanos(System.currentTimeMillis())
        val startNanos = unit.toNanos(0L) + nowNanos
        val first = SequentialSubscription()
        val mas = SequentialSubscription(first)
        first.replace(
            worker.b(
                rx.internal.schedulers.i(nowNanos, startNanos, action, mas, worker, periodNanos),
                0L,
                unit
            )
        )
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
                        activity.dbHelper.daoFor(PosterData::class.java)
                    dao.refresh(activity.poster)
                    activity.poster.toggleBookmark(EventScribeApplication.getAccountDetails())
                    dao.update(activity.poster)
                    val conference = activity.conference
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
            15 -> "$r{fragment=${target as n_2}}"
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
