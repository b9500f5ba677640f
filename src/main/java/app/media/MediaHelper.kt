/*
 * Gathers several unrelated helpers behind one class that implements many app, media and
 * image-loading callbacks, most of which do nothing or return a fixed value. The companion keeps a
 * queue of AsyncTimeout nodes sorted by time left: scheduleTimeout starts the watchdog thread on
 * first use and inserts nodes, and awaitTimeout takes expired nodes off the front. Both work on
 * the shared static AsyncTimeout.head sentinel and AsyncTimeout.condition. For media,
 * queryMediaFiles reads rows from the external Files table and turns each row into a MediaItem
 * through mediaItemFromCursor, while resolveMediaItems runs one query per Uri it is given. The
 * instance methods handle to-do search, booth scan codes, leaving an event and wrapping component
 * factories with trace markers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.BaseDao
import com.google.firebase.components.Component
import com.google.firebase.tracing.FirebaseTrace
import app.binder.Binder
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.activities.ActivityType
import com.velnevio.mydefaultpname.base.ObjectCache
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.todos.TodoData
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.nostra13.universalimageloader.core.e_2
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.DiscardingTrackOutput
import com.bumptech.glide.util.pool.FactoryPools
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import n5.ImageRequest
import app.permission.PermissionAction
import prefs.AppPreferences
import app.intents.IntentFactory
import okio.ByteString
import okio.internal.BACKSLASH
import okio.internal.SLASH
import r5.Listener
import app.checkin2.ScanHandler
import app.countdown.CountdownCallback
import ud.ImageListener
import okio.AsyncTimeout
import okio.Path
import repository.BoothRepository
import util.StringUtils
import app.navigation.NavigationCallbacks
import app.navigation.Navigator
import app.time.TimeSource
import ym.MediaItem
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Queries media from the content resolver and implements several app callbacks.
 */
class MediaHelper : TimeSource, Binder, ExtractorOutput, FactoryPools.Resetter<Any?>, ObjectCache, Listener, CountdownCallback,
    ImageListener, ScanHandler, NavigationCallbacks, PermissionAction {

    constructor() {
        SimpleDateFormat("HHmmssSSS", Locale.US)
    }

    constructor(ignored: Int)

    companion object {

        /**
         * Inserts [node] into the watchdog queue, ordered by the time it has left.
         */
        @JvmStatic
        fun scheduleTimeout(node: AsyncTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
            // The first scheduled node starts the watchdog thread
            if (AsyncTimeout.head == null) {
                // The head node is an empty sentinel that holds no timeout; real nodes always hang
                // off head.next.
                AsyncTimeout.head = AsyncTimeout()
                val thread: Thread = AsyncTimeout.Watchdog()
                // A daemon thread does not keep the JVM alive once every other thread has
                // finished.
                thread.isDaemon = true
                thread.start()
            }
            val now = System.nanoTime()
            if (timeoutNanos != 0L && hasDeadline) {
                // The earlier of the two limits wins: with a 5 s timeout and a deadline 3 s away,
                // timeoutAt becomes now + 3 s.
                node.timeoutAt = minOf(timeoutNanos, node.deadlineNanoTime() - now) + now
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = timeoutNanos + now
            } else {
                if (!hasDeadline) {
                    // A node with neither a timeout nor a deadline must not be scheduled, and this
                    // call rejects it.
                    throw AssertionError()
                }
                node.timeoutAt = node.deadlineNanoTime()
            }
            // Times are compared as differences from now rather than as raw nanoTime values, so
            // the order stays right even if nanoTime wraps.
            val remainingNanos = node.timeoutAt - now
            var prev = AsyncTimeout.head!!
            // Walks the list until it finds the first node with strictly more time left. A node
            // with the same time left goes after the existing one, so equal timeouts keep their
            // scheduling order.
            while (true) {
                val next = prev.next ?: break
                if (remainingNanos < next.timeoutAt - now) {
                    break
                }
                prev = prev.next!!
            }
            // Splices the node in between prev and its old successor.
            node.next = prev.next
            prev.next = node
            // Only an insert at the front changes the earliest wake-up time, so only then is the
            // waiting watchdog signalled.
            if (prev === AsyncTimeout.head) {
                AsyncTimeout.condition.signal()
            }
        }

        /**
         * Returns false when the last path segment names a `.class` file.
         */
        @JvmStatic
        fun keepPath(path: Path): Boolean {
            // Takes the text after the last '/'. The text after a backslash is used only when the
            // path has no '/' at all.
            var name = path.bytes
            var lastSlash = name.lastIndexOf(SLASH)
            if (lastSlash == -1) {
                lastSlash = path.bytes.lastIndexOf(BACKSLASH)
            }
            if (lastSlash != -1) {
                lastSlash++
                name = name.substring(lastSlash)
            } else if (path.volumeLetter != null && name.size == 2) {
                name = ByteString.EMPTY
            }
            // For example, "lib/Foo.class" gives "Foo.class" and returns false, while "lib/Foo.kt"
            // returns true.
            return !name.utf8().endsWith(".class")
        }

        /**
         * Removes and returns the next node whose timeout has passed. Returns null when
         * nothing has timed out yet, or the head node when the queue stayed empty for the idle period.
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): AsyncTimeout? {
            // The first real node, because head is the sentinel.
            val node = AsyncTimeout.head!!.next
            if (node == null) {
                val startNanos = System.nanoTime()
                // With an empty queue, waits up to the idle period for something to be scheduled.
                AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // The head is returned only if the queue is still empty and the whole idle period
                // has passed. This return value tells the caller it has been idle. A wake-up that
                // comes earlier returns null so the caller loops again.
                if (AsyncTimeout.head!!.next == null &&
                    System.nanoTime() - startNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS
                ) {
                    return AsyncTimeout.head
                }
                return null
            }
            val now = System.nanoTime()
            val waitNanos = node.timeoutAt - now
            // When the front node is not yet due, the method waits only up to its remaining time.
            // It then returns null, because while it waited the node may have been removed or an
            // earlier one inserted.
            if (waitNanos > 0L) {
                AsyncTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            // Unlinks the expired front node and marks it as no longer queued, so the caller owns
            // it.
            AsyncTimeout.head!!.next = node.next
            node.next = null
            node.inQueue = false
            return node
        }

        /**
         * Converts the provided cursor to [MediaItem].
         */
        @JvmStatic
        @SuppressLint("Range")
        fun mediaItemFromCursor(cursor: Cursor): MediaItem {
            val item: MediaItem
            // getColumnIndex returns -1 for a column the cursor lacks. The optional columns below
            // fall back to null or 0 in that case, and also when their value is null.
            val nameColumnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val sizeColumnIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            val mimeTypeColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            val durationColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)

            // The _ID column is required: getColumnIndexOrThrow throws IllegalArgumentException
            // when it is missing.
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))

            val displayName = if (nameColumnIndex != -1 && !cursor.isNull(nameColumnIndex)) {
                cursor.getString(nameColumnIndex)
            } else {
                null
            }
            val size = if (sizeColumnIndex != -1 && !cursor.isNull(sizeColumnIndex)) {
                cursor.getLong(sizeColumnIndex)
            } else {
                0L
            }
            val mimeType = if (mimeTypeColumnIndex != -1 && !cursor.isNull(mimeTypeColumnIndex)) {
                cursor.getString(mimeTypeColumnIndex)
            } else {
                null
            }
            val duration = if (durationColumnIndex != -1 && !cursor.isNull(durationColumnIndex)) {
                cursor.getLong(durationColumnIndex)
            } else {
                0L
            }

            // The MIME prefix picks the collection the id belongs to. For example, "image/png"
            // maps to the external Images collection, while a null or "application/pdf" type falls
            // back to the external Files collection.
            val contentUri = when {
                mimeType?.startsWith("image") == true -> {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                mimeType?.startsWith("video") == true -> {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                else -> {
                    MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
                }
            }

            // Appends the row id to the collection URI, for example id 42 becomes that
            // collection's URI followed by "/42".
            val contentId = ContentUris.withAppendedId(contentUri, id)

            item = MediaItem(contentId, mimeType = mimeType)
            // The same prefix test as above, so type and content URI always agree.
            item.type = when {
                mimeType?.startsWith("image") == true -> {
                    "image"
                }
                mimeType?.startsWith("video") == true -> {
                    "video"
                }
                else -> {
                    "file"
                }
            }
            item.size = size
            item.displayName = displayName
            // MediaStore durations are in milliseconds and are kept here as whole seconds,
            // truncated: 90500 becomes 90.
            item.duration = duration / 1000
            return item
        }

        /**
         * Executes Media (File) query for the provided [selection].
         *
         * @param context        The Context the app is running in.
         * @param selection      The optional args to include in selection (include `null` for ignoring).
         * @return The `List` of [MediaItem] matching the [selection].
         */
        @JvmStatic
        @SuppressLint("Range")
        fun queryMediaFiles(context: Context, selection: String?): List<MediaItem> {
            val projection = arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DURATION
            )
            // The selection is raw SQL with no bound arguments, and the rows come newest first by
            // DATE_ADDED.
            val cursor = context.contentResolver.query(
                MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL),
                projection,
                selection,
                null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC"
            )

            // A null cursor gives an empty list, and use closes the cursor even if a row fails to
            // convert.
            return cursor?.use {
                val list = mutableListOf<MediaItem>()
                while (cursor.moveToNext()) {
                    list.add(mediaItemFromCursor(cursor))
                }
                return@use list
            } ?: emptyList()
        }

        /**
         * Converts the provided list of [uriList] to [MediaItem]'s.
         */
        @JvmStatic
        @SuppressLint("Range")
        fun resolveMediaItems(
            context: Context,
            uriList: List<Uri>
        ): ArrayList<MediaItem> {
            val lst: ArrayList<MediaItem> = ArrayList()
            // Runs a separate query for each Uri. The Uri itself becomes the item's URI, so no _ID
            // column is needed. A Uri whose query returns null or no rows is skipped, so the
            // result can be shorter than the input, though it keeps the input order.
            uriList.forEach { uri ->
                val projection = arrayOf(
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    OpenableColumns.SIZE
                )
                context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    val mimeTypeIndex = cursor.getColumnIndex(
                        MediaStore.MediaColumns.MIME_TYPE
                    )
                    if (cursor.moveToFirst()) {
                        val name =
                            if (nameIndex != -1 && !cursor.isNull(nameIndex)) cursor.getString(
                                nameIndex
                            ) else null
                        val size = if (sizeIndex != -1 && !cursor.isNull(sizeIndex)) cursor.getLong(
                            sizeIndex
                        ) else 0L
                        // When the cursor has no MIME type, the type is asked from the resolver
                        // for the Uri itself.
                        val mimeType = if (mimeTypeIndex != -1 && !cursor.isNull(mimeTypeIndex))
                            cursor.getString(mimeTypeIndex)
                        else
                            context.contentResolver.getType(uri)

                        val type = when {
                            mimeType?.startsWith("image") == true -> {
                                "image"
                            }
                            mimeType?.startsWith("video") == true -> {
                                "video"
                            }
                            else -> {
                                "file"
                            }
                        }
                        lst.add(
                            MediaItem(
                                uri = uri,
                                type = type,
                                mimeType = mimeType,
                                displayName = name
                            ).apply {
                                // Size is not a constructor argument here, so it is set after
                                // construction, as 0 when unknown.
                                this.size = size
                            })
                    }
                }
            }
            return lst
        }
    }

    /**
     * As a screen's permission callback (kind 0) it stands until the screen asks for permissions:
     * no request carries its code, so nothing runs.
     */
    override fun getRequestCode(): Int = -1

    override fun launchScanner() {}

    override fun reloadPage() {}

    override fun onStart() {}

    override fun onStop() {}

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Stores "-1" as the loaded event and client IDs and resets the application. It then closes
     * this activity together with those below it in the task, before starting the launcher.
     */
    override fun leaveEvent(activity: FragmentActivity) {
        AppPreferences.putString("loadedEventID", "-1")
        AppPreferences.putString("loadedClientID", "-1")
        EventScribeApplication.reset()
        activity.finishAffinity()
        Navigator.startLauncher(activity)
    }

    /**
     * No cached file is ever offered, so every image request goes to loading.
     */
    override fun getCachedFile(request: ImageRequest): File? {
        return null
    }

    override fun onImageLoaded(request: ImageRequest, loadInfo: e_2) {}

    /**
     * An empty query returns the same list instance unfiltered.
     */
    override fun filter(list: List<*>, query: CharSequence): List<*> {
        if (StringUtils.isNotEmpty(query)) {
            val filtered = ArrayList<Any?>(list.size)
            for (i in list.indices) {
                val todo = list[i] as TodoData
                // Matching is a case-insensitive substring test, using the default locale, against
                // title, notes and completion notes. For example, the query "Call" matches notes
                // reading "call Bob".
                val fields = arrayOf(todo.title, todo.notes, todo.completionNotes)
                var lowerQuery: CharSequence = query
                for (j in 0 until 3) {
                    val field = fields[j]
                    val lowerField = field?.lowercase(Locale.getDefault()) ?: ""
                    lowerQuery = lowerQuery.toString().lowercase(Locale.getDefault())
                    if (StringUtils.isNotEmpty(lowerField) && lowerField.contains(lowerQuery)) {
                        filtered.add(todo)
                        // Stops at the first matching field, so each to-do is added at most once.
                        break
                    }
                }
            }
            return filtered
        }
        return list
    }

    /** The to-dos whose title or notes hold the text (all when there is none), as the to-do search calls it. */
    fun filterTodos(list: List<*>, query: CharSequence?): List<*> = filter(list, query ?: "")

    override fun bind(target: Any?) {
        // The cast succeeds for null or a ChatContactsActivity and throws ClassCastException
        // otherwise; nothing else is done with the target.
        target as ChatContactsActivity?
    }

    override fun seekMap(seekMap: SeekMap) {}

    override fun getComponent(seconds: Long): Int {
        // Converts seconds to whole days, truncated, with negatives clamped to 0: 200000 s gives 2
        // and -5 gives 0.
        return maxOf(TimeUnit.SECONDS.toDays(seconds), 0L).toInt()
    }

    override fun endTracks() {}

    /**
     * The value must be a MutableList; it is emptied in place.
     */
    override fun reset(value: Any) {
        (value as MutableList<*>).clear()
    }

    override fun track(id: Int, type: Int): TrackOutput {
        // Each track gets a fresh DiscardingTrackOutput, so all extracted sample data is dropped.
        return DiscardingTrackOutput()
    }

    fun getPriority(): Int {
        return -1
    }

    override fun handle(context: Context, code: String, conference: Conference) {
        // The booth id is the text after the last '='. With no '=' the index is -1 + 1 = 0, so the
        // whole code is used. For example, "...?booth=123" gives "123".
        val boothId = code.substring(code.lastIndexOf("=") + 1)
        val dao: BaseDao = BoothRepository(context)
        val params = QueryParams()
        params.put("appEventID", conference.eventId)
        params.put("boothID", boothId)
        // Looks up booths matching both the conference's event id and the scanned booth id.
        val booths = dao.v(params)
        // The first match opens the exhibitor hub with that booth's id. Otherwise the scanned code
        // is opened as a URL.
        if (booths.size > 0) {
            val bundle = Bundle()
            bundle.putString("boothId", (booths[0] as BoothData).boothID)
            context.startActivity(IntentFactory.createIntent(context, ActivityType.EXHIBITOR_HUB, bundle))
            return
        }
        Navigator.openUrl(context, code)
    }

    /**
     * Wraps the factory of every named component of [registrar].
     */
    @Suppress("UNCHECKED_CAST")
    fun processRegistrar(registrar: ComponentRegistrar): List<Component<Any?>> {
        // The result keeps the registrar's order, and unnamed components pass through unchanged.
        val list = ArrayList<Component<Any?>>()
        for (component in registrar.components as List<Component<Any?>>) {
            var current = component
            val name = current.name
            if (name != null) {
                // The trace is pushed before the wrapped factory creates the instance and popped
                // in finally, so it is removed even when creation throws.
                val factory = ComponentFactory<Any?> { c -> FirebaseTrace.pushTrace(name); try { component.factory.create(c) } finally { FirebaseTrace.popTrace() } }
                current = current.withFactory(factory)
            }
            list.add(current)
        }
        return list
    }
}
