/*
 * Bundles many unrelated small behaviours into one class that keeps an integer type and two
 * untyped slots, first and second, which each constructor fills for one role. Most methods cast
 * first and second to the types their role expects, so a dispatcher must be built with the
 * constructor for that role before those methods are called; calling a method meant for another
 * role fails at its cast. The roles cover WorkManager preference storage and stop-work posting,
 * chat thread state updates, attachment filtering, WebVTT parsing, RecyclerView bounds checks,
 * Glide bitmap encoding, decoder registry buckets, analytics routing, bookmark toggling and a
 * property delegate. The only state shared between calls is the two slots; setValue rewrites
 * second, and the registry and bounds roles change the objects held in them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.dispatch3

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver as EventReceiver
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver as OriginEventReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.common.ParserException
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as roomQuery
import androidx.work.impl.WorkDatabase
import attachments.AttachmentMeta
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder as BitmapFileEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapResource as PooledBitmap
import bookmark.Bookmarkable
import chatdb.ThreadsDatabaseLogic
import chatstate.QueryThreadsStateLogic
import chatutil.ChatHelpers
import app.ui2.AccessCheckClickListener as AccessCheckedClickListener
import clientstate.ChatClientState
import com.bumptech.glide.load.EncodeStrategy
import com.velnevio.mydefaultpname.PresentationSearchActivity
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.background.BackgroundLog
import com.velnevio.mydefaultpname.background.BackgroundScheduler
import com.velnevio.mydefaultpname.background.BackgroundJob as JobExecutor
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.documents.DocumentDaoSource
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.home.HomeScreenWidget
import com.velnevio.mydefaultpname.posters.PosterDownloaderService
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity
import com.velnevio.mydefaultpname.sync.SyncData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import androidx.core.content.ContextCompat
import app.dispatch.DispatchRunnable
import app.dispatch.LicenseViewModel
import crashtasks.TaskQueue
import app.database.EventDbHelper
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver as LoggingEventReceiver
import globalstate.ChatGlobalState
import androidx.core.graphics.Insets as InsetValues
import app.jalralix.WidgetClickListener as WidgetClickHandler
import app.jalralix.AdClickListenerFactory
import com.bumptech.glide.load.engine.Resource as DrawableResource
import com.bumptech.glide.load.Options as EncodeOptions
import com.bumptech.glide.load.ResourceEncoder as ResourceEncoding
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.FileUploadConfig
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.offline.repository.domain.reaction.internal.e_2
import io.getstream.chat.android.ui.feature.search.list.SearchResultListView
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Predicate
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.sql.SQLException
import java.util.Arrays
import java.util.Collections
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow as p0
import androidx.recyclerview.widget.ViewBoundsCheck.Callback as BoundsCallback
import app.velrivik.ActionRunnable as DeferredAction
import app.velrivik.LeadRepository
import com.google.firebase.crashlytics.internal.persistence.FileStore as MarkerStore
import androidx.media3.common.util.ParsableByteArray as ByteReader
import androidx.media3.common.util.ColorParser as ColorParsing
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.common.util.Assertions as MediaChecks
import app.menu.MenuContainer
import mime.MimeMatcher
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.provider.ResourceDecoderRegistry.Entry as RegistryEntry
import app.permission.PermissionAction
import util.StringUtils
import androidx.media3.extractor.text.webvtt.WebvttSubtitle as SubtitleData
import androidx.media3.extractor.text.SubtitleParser.OutputOptions as CueOutputOptions
import androidx.media3.extractor.text.SubtitleParser as CueParser
import androidx.media3.extractor.text.Subtitle as ParsedSubtitle
import app.navigation.Navigator
import app.identity.Identifiable as CompletableProvider
import androidx.media3.extractor.text.webvtt.WebvttCssParser as CssParser
import androidx.media3.extractor.text.webvtt.WebvttCssStyle as CssStyle
import androidx.media3.extractor.text.webvtt.WebvttCueParser as CueParsing
import androidx.media3.extractor.text.webvtt.WebvttParserUtil as HeaderValidator
import androidx.media3.extractor.text.webvtt.WebvttCueInfo as TimedCue
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor as DefaultTaskExecutor
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.work.WorkIdHolder
import workprocessing.WorkProcessor
import worker.StopWorkRunnable

/**
 * Shared holder for several small behaviours; [type] selects which one applies
 * where a member serves more than one of them.
 */
class Dispatcher :
    Predicate<Any>,
    JobExecutor,
    Bookmarkable,
    ReadWriteProperty<Any?, Any>,
    OnCompleteListener<Any?>,
    AdClickListenerFactory,
    PermissionAction,
    CueParser,
    ResourceEncoding<BitmapDrawable>,
    CompletableProvider {

    /**
     * Fixed by the constructor; toggleFavorite, isFavoritable, isBookmarked and isLocked treat 8
     * as a document and any other value as a presentation, and toString treats 1 as a pair of
     * insets.
     */
    @JvmField
    val type: Int

    /**
     * Untyped slot whose meaning depends on the constructor used; methods cast it to what their
     * role stores here.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second untyped slot, also cast per role; setValue overwrites it, and getValue returns it
     * before falling back to first.
     */
    @JvmField
    var second: Any? = null

    /**
     * Stores the three arguments unchanged, so the caller alone decides what the slots hold for
     * the given type.
     */
    constructor(type: Int, first: Any?, second: Any?) {
        this.type = type
        this.first = first
        this.second = second
    }

    /**
     * Same effect as the three-argument constructor with the arguments in another order; the
     * Boolean is never read and only gives this overload its own signature.
     */
    constructor(second: Any?, type: Int, first: Any?, unused: Boolean) {
        this.type = type
        this.first = first
        this.second = second
    }

    /**
     * Type 12 keeps only the activity, exposed through host; second stays null.
     */
    constructor(activity: BaseConferenceActivity) {
        type = 12
        first = activity
    }

    /**
     * Type 0 keeps the database in first and, in second, the insertion adapter of a
     * PreferenceDao_Impl built over that same database, which insertPreference and getLongValue
     * then use.
     */
    constructor(database: WorkDatabase) {
        type = 0
        first = database
        second = androidx.work.impl.model.PreferenceDao_Impl(database).__insertionAdapterOfPreference
    }

    /**
     * Type 26 keeps the two strings as given, the account id in first and the notes in second.
     */
    constructor(leadAccountId: String, notes: String) {
        type = 26
        first = leadAccountId
        second = notes
    }

    /**
     * Type 9 keeps only the context; second is set to null explicitly.
     */
    constructor(context: Context) {
        type = 9
        first = context
        second = null
    }

    /**
     * Type 13 keeps the logic registry that updateMessage reads and the client state; the global
     * state argument is not stored.
     */
    constructor(
        logic: io.getstream.chat.android.state.plugin.logic.internal.LogicRegistry,
        clientState: ChatClientState,
        globalState: ChatGlobalState
    ) {
        // The type is set before the slots, as in every constructor here, since type is a val that
        // must be assigned exactly once.
        type = 13
        first = logic
        second = clientState
    }

    /**
     * Type 14 wraps the initializer in a Lazy, so it runs at most once, on the first getValue call
     * made while second is still null.
     */
    constructor(initializer: () -> Any) {
        type = 14
        first = lazy(initializer)
    }

    /**
     * Type 28 keeps the state logic used by upsertThreadMessage, deleteMessage and getMessage,
     * plus a logger tagged for thread queries; the database logic is not stored.
     */
    constructor(stateLogic: QueryThreadsStateLogic, databaseLogic: ThreadsDatabaseLogic) {
        type = 28
        first = stateLogic
        second = ChatHelpers.taggedLogger(this, "Chat:QueryThreadsLogic")
        ArrayList<Any?>()
    }

    /**
     * Type 5 keeps only the primary and secondary labels; the search view, image, progress bar and
     * list are not stored.
     */
    constructor(
        searchView: SearchResultListView,
        emptyImage: ImageView,
        label: TextView,
        progressBar: ProgressBar,
        secondaryLabel: TextView,
        resultsList: RecyclerView
    ) {
        type = 5
        first = label
        second = secondaryLabel
    }

    /**
     * Type 19 pairs the processor and the task executor that enqueueWork and stopWork use.
     */
    constructor(processor: WorkProcessor, workTaskExecutor: TaskExecutor) {
        type = 19
        first = processor
        second = workTaskExecutor
    }

    /**
     * Type 27 pairs the callback with one BoundFlags object that findViewWithinBounds and
     * isViewWithinBounds reuse, writing every field they need before each check.
     */
    constructor(callback: BoundsCallback) {
        type = 27
        first = callback
        val flags = androidx.recyclerview.widget.ViewBoundsCheck.BoundFlags()
        flags.mBoundFlags = 0
        second = flags
    }

    /**
     * Type 15 stores a handler and a listener for postUpdate and postCountersUpdate.
     */
    constructor(handler: Handler?, listener: VideoRendererEventListener?) {
        type = 15
        var eventHandler = handler
        if (listener != null) {
            // A listener needs a handler to post on
            eventHandler!!
        } else {
            // Without a listener the handler is dropped, so later post calls find a null handler
            // and do nothing.
            eventHandler = null
        }
        first = eventHandler
        second = listener
    }

    /**
     * Builds the roles that need no outside objects, choosing the slot contents from the type
     * alone.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            // Type 6 leaves both slots null.
            6 -> {
            }
            // Type 10 sets up the registry: an ordered list of bucket names and a map from bucket
            // name to entry list, both read by getOrCreateList and findHandlers.
            10 -> {
                first = ArrayList<String>()
                second = HashMap<String, MutableList<RegistryEntry<*, *>>>()
            }
            // Type 20 keeps the shared chat client, whose app settings filterAttachments reads,
            // and a logger tagged for attachment filtering.
            20 -> {
                val chatClient = ChatClient.instance()
                first = chatClient
                second = ChatHelpers.taggedLogger(this, "AttachmentFilter")
            }
            // Type 22 keeps the byte reader and CSS parser that parse reuses on every call.
            22 -> {
                first = ByteReader()
                second = CssParser()
            }
            else -> {
                // second is assigned first and then copied into first, so both slots point at the
                // same immutable empty list.
                second = Collections.EMPTY_LIST
                first = second
            }
        }
    }

    /** Stops the work of [token] for [reason]: [enqueueWork]'s other name, which a time limit calls. */
    fun stopWork(token: WorkIdHolder, reason: Int) = enqueueWork(token, reason)

    /**
     * Builds a StopWorkRunnable for the processor in first, with a start-stop token whose id
     * carries the holder's work spec id and generation, and runs it on the task thread of the
     * executor in second. That executor must be a WorkManagerTaskExecutor, or the cast fails.
     */
    fun enqueueWork(workSpecId: WorkIdHolder, reason: Int) {
        val executor = second as TaskExecutor
        val runnable = StopWorkRunnable(first as WorkProcessor, androidx.work.impl.StartStopToken(androidx.work.impl.model.WorkGenerationalId(workSpecId.generationalId.workSpecId, workSpecId.generationalId.generation)), false, reason)
        (executor as DefaultTaskExecutor).executeOnTaskThread(runnable)
    }

    /**
     * Needs a MenuContainer in second whose activity is a BaseConferenceActivity; settingsInfo is
     * then called on that activity.
     */
    override fun reloadPage() {
        ((second as MenuContainer).activity as BaseConferenceActivity).settingsInfo()
    }

    /**
     * Applies one message in three places in turn: the channel logic for the message if the
     * registry returns one, the query-threads logic in every case, and the thread logic if the
     * message maps to one.
     */
    fun updateMessage(message: Message) {
        val logic = first as io.getstream.chat.android.state.plugin.logic.internal.LogicRegistry
        val channelLogic = logic.channelFromMessage(message)
        channelLogic?.l(message)
        val threadsLogic = logic.queryThreadsLogic
        threadsLogic.upsertThreadMessage(message)
        val threadLogic = logic.threadFromMessage(message)
        threadLogic?.upsertMessage(message)
    }

    /**
     * Opens the scanner from the context of the view in first; the accountId extra is added only
     * when the menu's account has a non-null id.
     */
    override fun launchScanner() {
        val context = (first as View).context
        val accountId = (second as MenuContainer).account.accountID
        val intent = Intent(context, TaskScannerActivity::class.java)
        if (accountId != null) {
            intent.putExtra("accountId", accountId)
        }
        context.startActivity(intent)
    }

    /**
     * The threads map is looked up by parent message id. If the message's own id is a key, that
     * thread's parent is replaced. Otherwise its parentId is tried: for message "m1" with parentId
     * "p1", where only "p1" is a key, the reply is upserted into p1's thread. A message that
     * matches neither is ignored.
     */
    fun upsertThreadMessage(message: Message) {
        val stateLogic = first as QueryThreadsStateLogic
        val state = stateLogic.state as e_2
        val thread = (state.a as LinkedHashMap<String, io.getstream.chat.android.models.Thread>)[message.id]
        if (thread == null) {
            // Not a thread parent: update the reply inside its parent thread
            val replyState = stateLogic.state as e_2
            val parentId = message.parentId
            if (parentId != null) {
                val parentThread = (replyState.a as LinkedHashMap<String, io.getstream.chat.android.models.Thread>)[parentId]
                if (parentThread != null) {
                    replyState.h(listOf(ChatHelpers.upsertReply(parentThread, message)))
                }
            }
            return
        }
        state.h(listOf(ChatHelpers.updateParent(thread, message)))
    }

    /**
     * Posts a DispatchRunnable tagged 26 that carries this dispatcher and the size; with no
     * handler the update is dropped without error.
     */
    fun postUpdate(update: VideoSize?) {
        val handler = first as Handler?
        handler?.post(DispatchRunnable(26, this, update))
    }

    /**
     * Starts the poster download service in the foreground with an intent built from the
     * scheduler's context and app event id.
     */
    override fun execute() {
        val scheduler = second as BackgroundScheduler
        val context = scheduler.context
        ContextCompat.startForegroundService(
            context,
            BackgroundScheduler.createDownloadIntent(
                context,
                PosterDownloaderService::class.java,
                scheduler.config.appEventID,
                2
            )
        )
    }

    /**
     * Compares the log's last download timestamp with the config's update timer; isIntervalElapsed
     * decides whether enough time has passed for execute to run.
     */
    override fun shouldExecute(): Boolean {
        val scheduler = second as BackgroundScheduler
        return BackgroundScheduler.isIntervalElapsed(
            (first as BackgroundLog).lastDownloadedTimestamp,
            scheduler.config.getUpdateTimer(3)
        )
    }

    /**
     * Creates an empty marker file named by first in the store's common directory. createNewFile
     * returns false rather than failing when the file exists, and that result is not checked; an
     * IOException is logged, not rethrown.
     */
    fun createMarker() {
        val markerName = first as String
        try {
            val store = second as MarkerStore
            store.getCommonFile(markerName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + markerName, e)
        }
    }

    /**
     * Removes a message from the cached threads. A parentless message that keys a thread drops the
     * whole thread, while a reply is removed from its parent's latest replies. The map is changed
     * in place, and the flow, when present, receives a new list copy so collectors see a changed
     * value. A parentless message that keys no thread changes nothing.
     */
    fun deleteMessage(message: Message) {
        val stateLogic = first as QueryThreadsStateLogic
        val state = stateLogic.state as e_2
        val threads = state.a as LinkedHashMap<String, io.getstream.chat.android.models.Thread>
        if (message.parentId == null && threads.containsKey(message.id)) {
            // The message is a thread parent: drop the whole thread
            val id = message.id
            threads.remove(id)
            val threadsFlow = state.b as p0<Any?>?
            if (threadsFlow != null) {
                threadsFlow.value = threads.values.toList()
                return
            }
        } else if (message.parentId != null) {
            // The message is a reply: drop it from its thread's latest replies
            val parentId = message.parentId
            val id = message.id
            if (parentId != null) {
                val thread = threads[parentId]
                if (thread != null) {
                    // indexOfFirst gives -1 when the reply is not among the latest replies, and
                    // then the thread is left as it was.
                    val index = thread.latestReplies.indexOfFirst { it.id == id }
                    if (index > -1) {
                        val replies = thread.latestReplies.toMutableList()
                        replies.removeAt(index)
                        // The thread is replaced by a copy holding a new reply list rather than
                        // edited, because latestReplies is only copied into a mutable list above.
                        threads[parentId] = thread.copy(latestReplies = replies)
                        val threadsFlow = state.b as p0<Any?>?
                        if (threadsFlow != null) {
                            threadsFlow.value = threads.values.toList()
                            return
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * Forwards to the interface's default implementation.
     */
    override fun parseToLegacySubtitle(data: ByteArray, offset: Int, length: Int): ParsedSubtitle {
        return super.parseToLegacySubtitle(data, offset, length)
    }

    /**
     * Wraps the drawable's bitmap, together with the pool in first, as a bitmap resource and lets
     * the BitmapEncoder in second write it to the file; its Boolean result is returned as is.
     */
    override fun encode(data: DrawableResource<BitmapDrawable>, file: File, options: EncodeOptions): Boolean {
        val resource = data
        return (second as BitmapFileEncoder).encode(
            PooledBitmap((resource.get() as BitmapDrawable).bitmap, first as BitmapPool),
            file,
            options
        )
    }

    /**
     * Type 8 toggles a document's bookmark and saves it through the DAO in second. Any other type
     * treats first as a presentation and second as the search activity, toggles the presentation
     * and saves it, then records the change for sync. SQLExceptions in these steps are caught and
     * ignored, so later steps still run.
     */
    override fun toggleFavorite() {
        when (type) {
            8 -> {
                val document = first as DocumentData
                document.toggleBookmark()
                (second as DocumentDaoSource).updateDocument(document)
            }
            else -> {
                val activity = second as PresentationSearchActivity
                val source = activity.presentationRepository
                val presentation = first as Presentation
                try {
                    // Reloads the stored presentation data before toggling, so the toggle flips
                    // the saved value rather than a stale in-memory one.
                    source.dao.refresh(presentation.presentationData)
                } catch (e: SQLException) {
                }
                presentation.toggleBookmark()
                val updateSource = activity.presentationRepository
                try {
                    updateSource.dao.update(presentation.presentationData)
                } catch (e: SQLException) {
                }

                // Queue the change for sync
                val appContext = activity.applicationContext
                // The sync row carries the presentation id, its post data and the conference's
                // client and event ids, and is created with synced "0" before runSync is called
                // with it.
                val conference = activity.getConference()
                val syncDao = EventDbHelper.getInstance(appContext).getDao(SyncData::class.java)
                val syncData = SyncData()
                syncData.setDataId(presentation.id)
                syncData.setDataType("PresentationData")
                syncData.setPostData(presentation.syncPostData)
                try {
                    syncData.setAppClientID(conference.clientId)
                    syncData.setAppEventID(conference.eventId)
                    syncData.setSynced("0")
                    syncDao.create(syncData)
                } catch (e: SQLException) {
                }
                Navigator.runSync(activity.applicationContext, syncData, null, null)
            }
        }
    }

    /**
     * A value stored by setValue wins; otherwise the Lazy in first is forced. On a type 14
     * dispatcher the first read runs the initializer, and after setValue(x) every read returns x.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        val value = second
        return value ?: (first as Lazy<Any>).value
    }

    /**
     * Briefly takes and releases the counters' monitor, then posts a DispatchRunnable tagged 27
     * with the counters; a null handler drops the update.
     */
    fun postCountersUpdate(counters: androidx.media3.exoplayer.DecoderCounters) {
        synchronized(counters) {}
        val handler = first as Handler?
        handler?.post(DispatchRunnable(27, this, counters))
    }

    /**
     * Documents are never favoritable; presentations report their isExternalFav flag.
     */
    override fun isFavoritable(): Boolean {
        return when (type) {
            8 -> false
            else -> (first as Presentation).isExternalFav
        }
    }

    /**
     * A document's bookmarked value is passed through StringUtils.isTruthy; a presentation reports
     * isBookmarked directly.
     */
    override fun isBookmarked(): Boolean {
        return when (type) {
            8 -> StringUtils.isTruthy((first as DocumentData).bookmarked)
            else -> (first as Presentation).isBookmarked
        }
    }

    /**
     * Reads the file and image upload rules from the client's app settings once, then keeps each
     * attachment its rules admit. With an allowed file extension list of [".pdf"], "report.pdf" is
     * kept; with empty allow lists and blocked extensions [".exe"], "setup.exe" is dropped. Input
     * order is kept in the result.
     */
    fun filterAttachments(attachments: List<*>): ArrayList<Any?> {
        val client = first as ChatClient
        val fileUploadConfig: FileUploadConfig = client.getAppSettings().app.fileUploadConfig
        val allowedFileExtensions: List<String> = fileUploadConfig.allowedFileExtensions
        val allowedMimeTypes = fileUploadConfig.allowedMimeTypes.toTypedArray()
        val blockedFileExtensions: List<String> = fileUploadConfig.blockedFileExtensions
        val blockedMimeTypes = fileUploadConfig.blockedMimeTypes.toTypedArray()
        val imageUploadConfig: FileUploadConfig = client.getAppSettings().app.imageUploadConfig
        val allowedImageExtensions: List<String> = imageUploadConfig.allowedFileExtensions
        val allowedImageMimeTypes = imageUploadConfig.allowedMimeTypes.toTypedArray()
        val blockedImageExtensions: List<String> = imageUploadConfig.blockedFileExtensions
        val blockedImageMimeTypes = imageUploadConfig.blockedMimeTypes.toTypedArray()
        val result = ArrayList<Any?>()
        for (item in attachments) {
            val attachment = item as AttachmentMeta
            // Only an exact "image" type uses the image rules; every other type, null included,
            // uses the file rules.
            val isImage = attachment.type == "image"
            val allowedExtensions = if (isImage) allowedImageExtensions else allowedFileExtensions
            val allowedMimes = if (isImage) allowedImageMimeTypes else allowedMimeTypes
            val blockedExtensions = if (isImage) blockedImageExtensions else blockedFileExtensions
            val blockedMimes = if (isImage) blockedImageMimeTypes else blockedMimeTypes
            var allowed = true
            // A rule list counts as present when either its extension list or its MIME list is
            // non-empty.
            val hasAllowList = !(allowedExtensions.isEmpty() && allowedMimes.isEmpty())
            val hasBlockList = !(blockedExtensions.isEmpty() && blockedMimes.isEmpty())
            // An allow list takes precedence over a block list
            if (hasAllowList) {
                // When an allow list exists, the block list is not consulted at all.
                allowed = isAttachmentMatching(attachment, allowedExtensions, allowedMimes)
            } else if (hasBlockList && isAttachmentMatching(attachment, blockedExtensions, blockedMimes)) {
                allowed = false
            }
            if (allowed) {
                result.add(item)
            }
        }
        return result
    }

    /**
     * Documents are never locked; presentations report their isBlockFav flag.
     */
    override fun isLocked(): Boolean {
        return when (type) {
            8 -> false
            else -> (first as Presentation).isBlockFav
        }
    }

    /**
     * Walks children from fromIndex toward toIndex, excluding toIndex, in either direction. The
     * first child matching preferredFlags is returned at once; otherwise the last child matching
     * acceptableFlags is kept. Over indexes 0 to 3 where no child matches the preferred flags and
     * children 1 and 2 match the acceptable ones, child 2 is returned. A zero flag value skips
     * that test, and equal indexes return null.
     */
    fun findViewWithinBounds(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val flags = second as androidx.recyclerview.widget.ViewBoundsCheck.BoundFlags
        val callback = first as BoundsCallback
        val parentStart = callback.getParentStart()
        val parentEnd = callback.getParentEnd()
        val step = if (toIndex > fromIndex) 1 else -1
        var acceptableMatch: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val child = callback.getChildAt(index)
            val childStart = callback.getChildStart(child)
            val childEnd = callback.getChildEnd(child)
            // The shared BoundFlags is refilled with the parent and child edges for each child
            // before any match is tested.
            flags.mRvStart = parentStart
            flags.mRvEnd = parentEnd
            flags.mChildStart = childStart
            flags.mChildEnd = childEnd
            if (preferredFlags != 0) {
                flags.mBoundFlags = preferredFlags
                if (flags.boundsMatch()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                flags.mBoundFlags = acceptableFlags
                if (flags.boundsMatch()) {
                    acceptableMatch = child
                }
            }
            index += step
        }
        return acceptableMatch
    }

    /**
     * Builds a listener for the widget that combines the target string in first, the widget's
     * access level and error message, and a WidgetClickHandler built from the sync state in second
     * and the widget.
     */
    override fun getClickListener(widget: HomeScreenWidget): View.OnClickListener {
        val target = first as String?
        val accessLevel = widget.accessLevel
        val accessLevelErrMsg = widget.accessLevelErrMsg
        val state = second as io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2
        val action = WidgetClickHandler(state, widget)
        return AccessCheckedClickListener(target, accessLevel, accessLevelErrMsg, action)
    }

    /**
     * Looks up one Preference row through Room. Returns null when no row matches or its long_value
     * is NULL.
     */
    fun getLongValue(key: String?): Long? {
        val database = first as RoomDatabase
        val query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        // A null key is bound as SQL NULL, and `key`=NULL matches no row, so a null key always
        // yields null.
        if (key == null) query.bindNull(1) else query.bindString(1, key)
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = roomQuery(database, query, false)
        // The cursor is closed and the query released even when reading the value throws.
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Parses a WebVTT byte range. It validates the header line, skips the rest of the header up to
     * a blank line, then handles each following block by its first line: NOTE blocks are skipped,
     * STYLE blocks add CSS styles, and any other block is parsed as a cue. Style blocks must come
     * before the first cue. The collected cues are then handed to output.
     */
    override fun parse(
        data: ByteArray,
        offset: Int,
        length: Int,
        outputOptions: CueOutputOptions,
        output: Consumer<CuesWithTiming>
    ) {
        val input = first as ByteReader
        // Limits the reader to offset+length and then moves it to offset, so only data[offset,
        // offset+length) is read; offset 10 and length 100 read bytes 10 to 109.
        input.reset(data, offset + length)
        input.setPosition(offset)
        val styles = ArrayList<CssStyle>()

        // Parse the WEBVTT file identifier.
        try {
            HeaderValidator.validateWebvttHeaderLine(input)
        } catch (e: ParserException) {
            // A malformed header is reported as an IllegalArgumentException, not a
            // ParserException.
            throw IllegalArgumentException(e)
        }

        // Skip the header up to the blank line.
        while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {
        }

        val cues = ArrayList<TimedCue>()
        while (true) {
            // Peek at the next block: 0 = end of input, 1 = note, 2 = style, 3 = cue
            var blockStart = 0
            var blockType = -1
            while (blockType == -1) {
                // Saving the position before reading the line lets the block be rewound after its
                // type is known.
                blockStart = input.position
                val line = input.readLine(StandardCharsets.UTF_8)
                blockType = if (line == null) {
                    0
                } else if ("STYLE" == line) {
                    2
                } else if (line.startsWith("NOTE")) {
                    1
                } else {
                    3
                }
            }
            // Rewinds to the block's first line so that each handler below reads that line again
            // itself.
            input.setPosition(blockStart)
            if (blockType == 0) {
                break
            }
            if (blockType == 1) {
                // A NOTE block is read up to and including its blank line and produces nothing.
                while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {
                }
                continue
            }
            if (blockType == 2) {
                // Styles found after any cue are rejected, so every cue is parsed with all the
                // styles.
                if (!cues.isEmpty()) {
                    throw IllegalArgumentException("A style block was found after the first cue.")
                }
                // Consumes the STYLE line itself.
                input.readLine(StandardCharsets.UTF_8)
                val cssParser = second as CssParser
                val styleInput = cssParser.styleInput
                val builder = cssParser.stringBuilder
                builder.setLength(0)
                // The style text runs from just after the STYLE line through its blank line.
                // styleInput is pointed at the same bytes with its limit at the main reader's new
                // position, so the CSS parser cannot read past the block.
                val styleStart = input.position
                while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {
                }
                val bytes = input.data
                styleInput.reset(bytes, input.position)
                styleInput.setPosition(styleStart)
                val blockStyles = ArrayList<CssStyle>()
                // Parses one rule per pass and stops at the first rule whose selector or opening
                // brace is missing.
                while (true) {
                    androidx.media3.extractor.text.webvtt.WebvttCssParser.skipWhitespaceAndComments(styleInput)
                    var selector: String?
                    if (styleInput.bytesLeft() >= 5 && "::cue" == styleInput.readString(5, StandardCharsets.UTF_8)) {
                        // Remembers where the text after "::cue" begins, so that the position can
                        // be rewound if the next token is "{".
                        val selectorStart = styleInput.position
                        val token = androidx.media3.extractor.text.webvtt.WebvttCssParser.parseNextToken(styleInput, builder)
                        if (token != null) {
                            // "::cue {" has an empty selector and applies to all cues; the rewind
                            // lets the check below read the "{" again.
                            if ("{" == token) {
                                styleInput.setPosition(selectorStart)
                                selector = ""
                            } else {
                                if ("(" == token) {
                                    // Scans ahead to just past the first ')' byte, then steps back
                                    // onto it, so readString takes only the text inside the
                                    // parentheses; "::cue(#id)" gives "#id" after trimming.
                                    var position = styleInput.position
                                    val limit = styleInput.limit()
                                    var closed = false
                                    while (position < limit && !closed) {
                                        closed = styleInput.data[position] == ')'.code.toByte()
                                        position++
                                    }
                                    position--
                                    selector = styleInput.readString(position - styleInput.position, StandardCharsets.UTF_8).trim()
                                } else {
                                    selector = null
                                }
                                // The ')' left unread by the scan must be the next token, or the
                                // selector is discarded.
                                if (")" != androidx.media3.extractor.text.webvtt.WebvttCssParser.parseNextToken(styleInput, builder)) {
                                    selector = null
                                }
                            }
                        } else {
                            selector = null
                        }
                    } else {
                        selector = null
                    }
                    // A missing selector or opening brace ends this style block's rules; styles
                    // already parsed from the block are kept.
                    if (selector == null || "{" != androidx.media3.extractor.text.webvtt.WebvttCssParser.parseNextToken(styleInput, builder)) {
                        break
                    }
                    // Every field starts unset, with -1 for the tri-state flags and the font size
                    // unit, so only declarations read below change the style.
                    val style = CssStyle()
                    style.targetId = ""
                    style.targetTag = ""
                    style.targetClasses = Collections.emptySet()
                    style.targetVoice = ""
                    style.fontFamily = null
                    style.hasFontColor = false
                    style.hasBackgroundColor = false
                    style.linethrough = -1
                    style.underline = -1
                    style.bold = -1
                    style.italic = -1
                    style.fontSizeUnit = -1
                    style.rubyPosition = -1
                    style.combineUpright = false
                    if ("" != selector) {
                        var selectorText: String = selector
                        // A bracketed part is matched against VOICE_NAME_PATTERN, and its first
                        // group becomes the target voice; the bracketed text is cut from the
                        // selector whether or not it matched.
                        val voiceStart = selectorText.indexOf('[')
                        if (voiceStart != -1) {
                            val matcher = androidx.media3.extractor.text.webvtt.WebvttCssParser.VOICE_NAME_PATTERN.matcher(selectorText.substring(voiceStart))
                            if (matcher.matches()) {
                                val voice = matcher.group(1)
                                style.targetVoice = voice!!
                            }
                            selectorText = selectorText.substring(0, voiceStart)
                        }
                        // Splits on dots into a tag with an optional #id followed by classes:
                        // "v#speaker.loud" gives tag "v", id "speaker" and classes {loud}.
                        val parts = selectorText.split(Regex("\\.")).toTypedArray()
                        val tagAndId = parts[0]
                        val idStart = tagAndId.indexOf('#')
                        if (idStart != -1) {
                            style.targetTag = tagAndId.substring(0, idStart)
                            style.targetId = tagAndId.substring(idStart + 1)
                        } else {
                            style.targetTag = tagAndId
                        }
                        if (parts.size > 1) {
                            val end = parts.size
                            MediaChecks.checkArgument(end <= parts.size)
                            val classes = Arrays.copyOfRange(parts, 1, end)
                            style.targetClasses = HashSet(classes.asList())
                        }
                    }

                    // Read declarations until the closing brace
                    var blockEnded = false
                    var token: String? = null
                    // Reads declarations until a "}" token or the end of input; each one has the
                    // form property, colon, value, then ';' or '}'.
                    while (!blockEnded) {
                        // The next token is only peeked at, and the reader is rewound so the
                        // declaration is parsed from its start.
                        val declarationStart = styleInput.position
                        token = androidx.media3.extractor.text.webvtt.WebvttCssParser.parseNextToken(styleInput, builder)
                        blockEnded = token == null || "}" == token
                        if (!blockEnded) {
                            styleInput.setPosition(declarationStart)
                            androidx.media3.extractor.text.webvtt.WebvttCssParser.skipWhitespaceAndComments(styleInput)
                            val property = androidx.media3.extractor.text.webvtt.WebvttCssParser.parseIdentifier(styleInput, builder)
                            if ("" != property && ":" == androidx.media3.extractor.text.webvtt.WebvttCssParser.parseNextToken(styleInput, builder)) {
                                androidx.media3.extractor.text.webvtt.WebvttCssParser.skipWhitespaceAndComments(styleInput)
                                val valueBuilder = StringBuilder()
                                var valueEnded = false
                                while (!valueEnded) {
                                    val tokenStart = styleInput.position
                                    // Value tokens are joined until ';' or '}', which is rewound
                                    // for the terminator check; reaching the end of input instead
                                    // leaves valueEnded false and the value null, so the
                                    // declaration is dropped.
                                    val valueToken = androidx.media3.extractor.text.webvtt.WebvttCssParser.parseNextToken(styleInput, builder) ?: break
                                    if ("}" != valueToken && ";" != valueToken) {
                                        valueBuilder.append(valueToken)
                                    } else {
                                        styleInput.setPosition(tokenStart)
                                        valueEnded = true
                                    }
                                }
                                val value: String? = if (valueEnded) valueBuilder.toString() else null
                                if (value != null && "" != value) {
                                    // A ';' is consumed, a '}' is rewound so the loop above sees
                                    // it and ends the block, and any other token drops the
                                    // declaration.
                                    val terminatorStart = styleInput.position
                                    val terminator = androidx.media3.extractor.text.webvtt.WebvttCssParser.parseNextToken(styleInput, builder)
                                    var terminated = true
                                    if (";" != terminator) {
                                        if ("}" == terminator) {
                                            styleInput.setPosition(terminatorStart)
                                        } else {
                                            terminated = false
                                        }
                                    }
                                    if (terminated) {
                                        // Only the listed properties change the style; others are
                                        // read and ignored.
                                        when (property) {
                                            "color" -> {
                                                style.fontColor = ColorParsing.parseCssColor(value)
                                                style.hasFontColor = true
                                            }
                                            "background-color" -> {
                                                style.backgroundColor = ColorParsing.parseCssColor(value)
                                                style.hasBackgroundColor = true
                                            }
                                            "ruby-position" -> {
                                                if ("over" == value) {
                                                    style.rubyPosition = 1
                                                } else if ("under" == value) {
                                                    style.rubyPosition = 2
                                                }
                                            }
                                            "text-combine-upright" -> {
                                                // True for "all" or any value starting with
                                                // "digits"; any other value sets it back to false.
                                                style.combineUpright = "all" == value || value.startsWith("digits")
                                            }
                                            "text-decoration" -> {
                                                if ("underline" == value) {
                                                    style.underline = 1
                                                }
                                            }
                                            "font-family" -> {
                                                style.fontFamily = com.google.common.base.Ascii.toLowerCase(value)
                                            }
                                            "font-weight" -> {
                                                if ("bold" == value) {
                                                    style.bold = 1
                                                }
                                            }
                                            "font-style" -> {
                                                if ("italic" == value) {
                                                    style.italic = 1
                                                }
                                            }
                                            "font-size" -> {
                                                // FONT_SIZE_PATTERN's first group gives the number
                                                // and its second the unit, with px, em and % stored
                                                // as 1, 2 and 3; a value that does not match is only
                                                // logged, leaving the unit at -1.
                                                val matcher = androidx.media3.extractor.text.webvtt.WebvttCssParser.FONT_SIZE_PATTERN.matcher(com.google.common.base.Ascii.toLowerCase(value))
                                                if (!matcher.matches()) {
                                                    androidx.media3.common.util.Log.w("WebvttCssParser", "Invalid font-size: '" + value + "'.")
                                                } else {
                                                    val unit = matcher.group(2)
                                                    when (unit!!) {
                                                        "%" -> style.fontSizeUnit = 3
                                                        "em" -> style.fontSizeUnit = 2
                                                        "px" -> style.fontSizeUnit = 1
                                                        else -> throw IllegalStateException()
                                                    }
                                                    val size = matcher.group(1)
                                                    style.fontSize = size!!.toFloat()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A style is kept only when its block ended with "}"; reaching the end of
                    // input first discards it.
                    if ("}" == token) {
                        blockStyles.add(style)
                    }
                }
                styles.addAll(blockStyles)
                continue
            }
            // The first line is either the timing line or a cue identifier followed by the timing
            // line; when neither matches, the lines already read are not revisited and no cue is
            // added.
            if (blockType == 3) {
                val charset = StandardCharsets.UTF_8
                val firstLine = input.readLine(charset)
                var cue: TimedCue? = null
                if (firstLine != null) {
                    val pattern = CueParsing.CUE_HEADER_PATTERN
                    val matcher = pattern.matcher(firstLine)
                    if (matcher.matches()) {
                        cue = CueParsing.parseCue(null, matcher, input, styles)
                    } else {
                        // The first line may be a cue identifier followed by the timing line
                        val secondLine = input.readLine(charset)
                        if (secondLine != null) {
                            val timingMatcher = pattern.matcher(secondLine)
                            if (timingMatcher.matches()) {
                                // The identifier is trimmed before being passed to parseCue
                                // together with the timing match and the styles gathered so far.
                                cue = CueParsing.parseCue(firstLine.trim(), timingMatcher, input, styles)
                            }
                        }
                    }
                }
                if (cue != null) {
                    cues.add(cue)
                }
            }
        }

        // Build the subtitle with start/end time pairs and a sorted copy of them.
        // WebvttSubtitle keeps each cue's start and end side by side, and a separate sorted copy
        // so that pairing survives. For example, cues (1000, 3000) and (2000, 2500) give
        // [1000, 3000, 2000, 2500] and the sorted [1000, 2000, 2500, 3000].
        val subtitle = SubtitleData(cues)
        // Converts the subtitle into CuesWithTiming values according to outputOptions and passes
        // them to output.
        androidx.media3.extractor.text.LegacySubtitleUtil.toCuesWithTiming(subtitle, outputOptions, output)
    }

    /**
     * Removes the completion source in second from the queue's pending set under the queue's lock;
     * the task's result and any failure are not inspected.
     */
    override fun onComplete(task: Task<Any?>) {
        val queue = first as TaskQueue
        val source = second as TaskCompletionSource<*>
        synchronized(queue.lock) {
            queue.pending.remove(source)
        }
    }

    /**
     * Checks first for a thread keyed by the id that has a parent message; failing that, gathers
     * the latest replies of all threads and scans them in map order. Returns null when neither
     * finds the id.
     */
    fun getMessage(messageId: String): Message? {
        val stateLogic = first as QueryThreadsStateLogic
        val threads = (stateLogic.state as e_2).a as LinkedHashMap<String, io.getstream.chat.android.models.Thread>
        val thread = threads[messageId]
        if (thread != null) {
            val parentMessage = thread.parentMessage
            if (parentMessage != null) {
                return parentMessage
            }
        }
        val replies = ArrayList<Message>()
        for (entry in threads.entries) {
            replies.addAll(entry.value.latestReplies)
        }
        for (reply in replies) {
            if (reply.id == messageId) {
                return reply
            }
        }
        return null
    }

    /**
     * Synchronized on this dispatcher. Records the bucket name once in the ordered list, and
     * creates its list on first use so later calls return the same list; a null bucket is accepted
     * like any other name.
     */
    @Synchronized
    fun getOrCreateList(bucket: String?): MutableList<Any?> {
        val buckets = first as ArrayList<String?>
        if (!buckets.contains(bucket)) {
            buckets.add(bucket)
        }
        val lists = second as HashMap<String?, MutableList<Any?>>
        var list = lists[bucket]
        if (list == null) {
            list = ArrayList()
            lists[bucket] = list
        }
        return list
    }

    override fun getCueReplacementBehavior(): Int {
        return 1
    }

    /**
     * Nothing is kept between calls, because parse resets its reader at the start of each call.
     */
    override fun reset() {
    }

    /**
     * Synchronized on this dispatcher. Visits buckets in insertion order, skipping names with no
     * list. An entry qualifies when its data class is a supertype of dataClass and its resource
     * class is a subtype of resourceClass, and each resource class is added once. An entry for
     * InputStream to Bitmap qualifies for FileInputStream and Object, adding Bitmap.
     */
    @Synchronized
    fun findHandlers(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (bucket in first as ArrayList<String>) {
            val entries = (second as HashMap<String, List<RegistryEntry<*, *>>>)[bucket] ?: continue
            for (entry in entries) {
                if (entry.dataClass.isAssignableFrom(dataClass) &&
                    resourceClass.isAssignableFrom(entry.resourceClass) &&
                    !result.contains(entry.resourceClass)
                ) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }

    /**
     * The stored value shadows the Lazy from then on, since getValue checks second first.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any) {
        second = value
    }

    /**
     * The action tagged 20 runs on each subscription, not when the Completable is created.
     */
    override fun toCompletable(): Completable {
        return Completable.fromAction(DeferredAction(this, 20))
    }

    /**
     * Casts the item to a Lead and passes its stars, with the repository in first and the string
     * in second, to LeadRepository.matchesStars.
     */
    override fun test(o1: Any): Boolean {
        val lead = o1 as Lead
        return LeadRepository.matchesStars(first as LeadRepository, lead.stars, second as String)
    }

    /**
     * Type 1 prints its two insets as lower and upper bounds using their own toString; any other
     * type uses the default.
     */
    override fun toString(): String {
        return when (type) {
            1 -> "Bounds{lower=" + (first as InsetValues) + " upper=" + (second as InsetValues) + "}"
            else -> super.toString()
        }
    }

    /** The rows of a section extractor (type 23), read with labelProvider's label for each. */
    val items: Any?
        get() = first

    /** The label of each row of a section extractor (type 23). */
    val labelProvider: Any?
        get() = second

    /** The screen that a dispatcher built for an activity (type 12) serves. */
    val host: Any?
        get() = first

    /**
     * Throws the same exception type and message as an uninitialized lateinit property when second
     * is null.
     */
    fun getViewModel(): LicenseViewModel {
        val viewModel = second as LicenseViewModel?
        if (viewModel != null) {
            return viewModel
        }
        throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
    }

    /**
     * Inserts through the adapter that the WorkDatabase constructor stored in second, inside its
     * own transaction, and fails at once if called inside a suspending transaction.
     */
    fun insertPreference(preference: androidx.work.impl.model.Preference) {
        val database = first as RoomDatabase
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        // setTransactionSuccessful() runs only when the insert did not throw; endTransaction() runs in every case.
        try {
            (second as androidx.room.EntityInsertionAdapter<androidx.work.impl.model.Preference>).insert(preference)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Checks one view against the parent's edges with a fixed flag mask, using the same shared
     * BoundFlags that findViewWithinBounds fills.
     */
    fun isViewWithinBounds(view: View): Boolean {
        val flags = second as androidx.recyclerview.widget.ViewBoundsCheck.BoundFlags
        val callback = first as BoundsCallback
        val parentStart = callback.getParentStart()
        val parentEnd = callback.getParentEnd()
        val childStart = callback.getChildStart(view)
        val childEnd = callback.getChildEnd(view)
        flags.mRvStart = parentStart
        flags.mRvEnd = parentEnd
        flags.mChildStart = childStart
        flags.mChildEnd = childEnd
        flags.mBoundFlags = 24579
        return flags.boundsMatch()
    }

    /** The scanner that launchScanner opens needs the camera, whose requests use code 1. */
    override fun getRequestCode(): Int = 1

    /**
     * TRANSFORMED is returned for any options.
     */
    override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy {
        return EncodeStrategy.TRANSFORMED
    }

    /**
     * Logs the raw message at verbose level, then forwards a named event to one of two receivers.
     * A bundle without "name" is only logged, and missing params become an empty bundle, which
     * lacks "_o" and so goes to second; a null receiver drops the event.
     */
    fun onMessageReceived(id: Int, extras: Bundle) {
        val message = "Analytics listener received message. ID: " + id + ", Extras: " + extras
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        val name = extras.getString("name")
        if (name != null) {
            var params = extras.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            // Events with origin "clx" go to the first receiver, all others to the second
            val receiver: EventReceiver? = if ("clx" == params.getString("_o")) {
                first as OriginEventReceiver?
            } else {
                second as LoggingEventReceiver?
            }
            receiver?.onEvent(name, params)
        }
    }

    companion object {

        /**
         * Whether the attachment's file name ends in one of [extensions]
         * or its MIME type matches one of [mimeTypes].
         */
        @JvmStatic
        fun isAttachmentMatching(attachment: AttachmentMeta, extensions: List<String>, mimeTypes: Array<String>): Boolean {
            // The file name is tested first against each extension with a case-sensitive endsWith;
            // a null file name never matches. Only when no extension matches is the MIME type
            // tried, and an IllegalArgumentException from MimeMatcher counts as no match.
            // "photo.JPG" misses ".jpg" and then depends on its MIME type.
            var matches = true
            var extensionMatched = false
            if (!extensions.isEmpty()) {
                for (extension in extensions) {
                    val fileName = attachment.fileName
                    if (fileName != null && fileName.endsWith(extension)) {
                        extensionMatched = true
                        break
                    }
                }
            }
            if (!extensionMatched) {
                val mimeMatched = try {
                    MimeMatcher.findMatch(attachment.mimeType, mimeTypes) != null
                } catch (e: IllegalArgumentException) {
                    false
                }
                if (!mimeMatched) {
                    matches = false
                }
            }
            return matches
        }
    }
}
