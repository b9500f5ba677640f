/*
 * Bundles unrelated callbacks into one class: kind picks the branch in the methods that switch on
 * it, and primary and secondary hold whatever objects each constructor supplies. Most methods cast
 * those two fields to the types they expect, so calling a method on an instance built for another
 * role usually fails with a ClassCastException or a null-pointer error. Roles include lead
 * filtering and list building, a background download job, permission and recording actions, an Rx
 * lift subscription, a chat state-machine bridge, and a synchronized linked queue whose head is
 * primary and tail is secondary.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.dispatch3

import app.dispatch.DelegateCallback
import app.dispatch.EntityDao
import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaRecorder
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase_Impl
import io.getstream.log.TaggedLogger
import io.getstream.log.taggedLogger
import ar.BuilderFunction
import app.velrivik.LeadRepository
import util.StringUtils
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.background.BackgroundJob
import com.velnevio.mydefaultpname.background.BackgroundLog
import com.velnevio.mydefaultpname.background.BackgroundScheduler
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.booths.BoothDownloaderService
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.team_members.TeamMember
import fl.StateMachineBuilder
import gc.SyncDataDao
import gc.SyncTask
import gc.SyncTasks
import rx.plugins.RxJavaPlugins
import io.getstream.chat.android.models.User
import io.getstream.log.Priority
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Predicate
import androidx.core.content.ContextCompat
import com.bumptech.glide.util.ExceptionPassthroughInputStream
import kc.ActionLead
import util.TextViewUtil
import app.permission.PermissionAction
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import qk.ClientState
import com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener as ChatSearchResult
import com.google.android.material.internal.ViewUtils.RelativePadding
import app.lead.model.LeadListData
import sj.UserState
import sj.UserUpdated
import qr.QrCodeHandler
import bookmark.Bookmarkable
import bookmark.BookmarkableFactory
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks
import org.greenrobot.eventbus.PendingPost as QueuedItem
import yg.Registry
import rx.Observable.OnSubscribe
import rx.Observable.Operator
import rx.Observer
import rx.Subscriber
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.text.Charsets

// One class serving several roles; kind selects which behaviour an instance performs.
class AnalyticsTracker(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : Predicate<Lead>, BiFunction<Any, Any, Any>, BackgroundJob, OnSubscribe<Any>, ReadWriteProperty<Any?, Any>,
    BookmarkableFactory, PermissionAction, OnApplyWindowInsetsListener, QrCodeHandler, DecodeCallbacks {

    /**
     * Leaves both slots null and ignores flag, so only kind matters to the methods that branch on
     * it.
     */
    constructor(kind: Int, flag: Boolean) : this(
        kind = kind,
        primary = null,
        secondary = null)

    /**
     * Argument order differs from the primary constructor: secondary comes first and flag is not
     * stored.
     */
    constructor(secondary: Any?, kind: Int, primary: Any?, flag: Boolean) : this(
        kind = kind,
        primary = primary,
        secondary = secondary)

    /**
     * Fixes kind 8 and keeps the account and poster that generateTrackingKey reads.
     */
    constructor(accountDetails: AccountDetails, posterData: PosterData, serverUrl: String, arsUrl: String) : this(
        kind = 8,
        primary = accountDetails,
    secondary = posterData)

    constructor(kind: Int) : this(
        kind = kind,
        primary = null,
        secondary = null) {
        when (kind) {
            22 -> {
                primary = taggedLogger("Chat:UserStateService")
                // Invokes the builder function on a fresh StateMachineBuilder; the next lines read
                // back what it set, and construction fails with IllegalStateException if no
                // initial state was set.
                val b = BuilderFunction(this, 29)
                val a = StateMachineBuilder()
                b.invoke(a)
                val initialState = a.initialState ?: throw IllegalStateException("Initial state must be set!")
                secondary = io.getstream.chat.android.core.internal.fsm.a_2(
                    initialState,
                    a.stateFunctions,
                    a.defaultHandler
                )
            }
            else -> {
                // Any other kind starts with two counters at zero.
                primary = AtomicInteger()
                secondary = AtomicInteger()
            }
        }
    }

    /**
     * Kind 0 pairs the database with the tag insertion adapter taken from a DAO built on that same
     * database.
     */
    constructor(
        database: WorkDatabase_Impl,
    ) : this(
        kind = 0,
        primary = database,
        secondary = androidx.work.impl.model.WorkTagDao_Impl(database).__insertionAdapterOfWorkTag
    )

    /**
     * Secondary starts as an empty string and is replaced by each token that fetchAndCacheToken
     * fetches.
     */
    constructor(tokenProvider: QrCodeHandler) : this(
        kind = 23,
        primary = tokenProvider,
        secondary = "")

    constructor(rootView: CardView, recyclerView: RecyclerView, cardView: CardView, titleView: TextView) : this(
        kind = 5,
        primary = cardView,
        secondary = titleView)

    constructor(
        logic: io.getstream.chat.android.state.plugin.logic.internal.LogicRegistry,
        clientState: ClientState
    ) : this(
        kind = 13,
        primary = logic,
        secondary = clientState)

    constructor(initialValue: Any, wrap: (Any?) -> Any?) : this(
        kind = 14,
        primary = initialValue,
        secondary = null) {
        // The wrap function receives a DelegateCallback bound to this instance, and whatever it
        // returns becomes the value that getValue hands out.
        secondary = wrap.invoke(DelegateCallback(this, 22))
    }

    /**
     * The map is synchronized, so single reads and writes from several threads need no outside
     * lock.
     */
    constructor(registry: Registry) : this(
        kind = 24,
        primary = registry,
        secondary = Collections.synchronizedMap(HashMap<Any?, Any?>()))

    constructor(animation: Animation) : this(
        kind = 1,
        primary = animation,
        secondary = null)

    /**
     * Wraps a single Animator in a new AnimatorSet, so secondary can be driven as a set.
     */
    constructor(animator: Animator) : this(
        kind = 1,
        primary = null,
        secondary = AnimatorSet()) {
        (secondary as AnimatorSet).play(animator)
    }

    constructor(cardView: CardView) : this(
        kind = 20,
        primary = null,
        secondary = cardView)

    override fun apply(headerList: Any, sideIndexList: Any): Any {
        val headers = headerList as List<*>
        val sideIndex = sideIndexList as List<*>
        // Primary must be non-null because items!! throws otherwise, and secondary must be a
        // non-null String for filterBy.
        val items = primary as List<*>?
        return LeadListData(items!!, headers, sideIndex, filterBy = secondary as String)
    }

    override fun test(lead: Lead): Boolean {
        // Delegates matching to the repository, using the lead's fulln2 field and the search text
        // in secondary, which may be null.
        return LeadRepository.matchesSearch(primary as LeadRepository, lead.fulln2, secondary as String?)
    }

    override fun reloadPage() {
        when (kind) {
            // Kind 17 shows the activity's denied state; any other kind shows a
            // microphone-permission message on the note-taking activity.
            17 -> (primary as BaseConferenceActivity).showPermissionDenied()
            else -> {
                val activity = secondary as ExhibitorNoteTakingActivity
                activity.showMessage(activity.getString(R.string.microphone_permission_required))
            }
        }
    }

    override fun launchScanner() {
        when (kind) {
            17 -> {
                val context: Context = primary as BaseConferenceActivity
                val presenterId = secondary as String?
                val intent = Intent(context, SimpleScannerActivity::class.java)
                // The presenter id may be null; it is still put under the key presenterId.
                intent.putExtra("presenterId", presenterId)
                context.startActivity(intent)
            }
            else -> {
                val button = primary as TextView
                val text = button.text
                val activity = secondary as ExhibitorNoteTakingActivity
                // Any label other than the record text counts as recording in progress, so the
                // stop branch runs.
                if (text == activity.getString(R.string.record)) {
                    button.text = activity.getString(R.string.stop)
                    activity.mediaRecorder = MediaRecorder()
                    // MediaRecorder needs this order: audio source, then output format, then
                    // output file and encoder, then prepare before start.
                    activity.mediaRecorder!!.setAudioSource(0)
                    activity.mediaRecorder!!.setOutputFormat(2)
                    activity.mediaRecorder!!.setOutputFile(activity.note.getAudioURI(activity.filesDir.absolutePath))
                    activity.mediaRecorder!!.setAudioEncoder(3)
                    try {
                        activity.mediaRecorder!!.prepare()
                    } catch (e: IOException) {
                        // On a failed prepare, the recorder is released and the label restored, so
                        // start never runs on an unprepared recorder and the next press starts
                        // over.
                        activity.mediaRecorder!!.release()
                        activity.mediaRecorder = null
                        button.text = activity.getString(R.string.record)
                        return
                    }
                    activity.mediaRecorder!!.start()
                } else {
                    button.text = activity.getString(R.string.record)
                    // Relies on the record branch having run earlier, since mediaRecorder!! throws
                    // when no recorder exists.
                    activity.mediaRecorder!!.stop()
                    activity.mediaRecorder!!.release()
                    activity.mediaRecorder = null
                }
            }
        }
    }

    override fun execute() {
        val scheduler = secondary as BackgroundScheduler
        val context = scheduler.context
        // Starts the booth downloader as a foreground service, passing the config's appEventID and
        // the fixed argument 5 to the intent builder.
        ContextCompat.startForegroundService(
            context,
            BackgroundScheduler.createDownloadIntent(context, BoothDownloaderService::class.java, scheduler.config.appEventID, 5)
        )
    }

    override fun shouldExecute(): Boolean {
        val scheduler = secondary as BackgroundScheduler
        // Due only once the interval from getUpdateTimer(4) has elapsed since the log's last
        // download timestamp.
        return BackgroundScheduler.isIntervalElapsed(
            (primary as BackgroundLog).lastDownloadedTimestamp,
            scheduler.config.getUpdateTimer(4)
        )
    }

    override fun fetchAndCacheToken(): String {
        // Delegates to the wrapped handler and caches the result in secondary, replacing the empty
        // string set at construction.
        val token = (primary as QrCodeHandler).fetchAndCacheToken()
        secondary = token
        return token
    }

    override fun call(value: Subscriber<in Any>) {
        val observer: Observer<in Any> = value
        try {
            // Lift pattern: the operator wraps the downstream subscriber, and the source in
            // primary then emits into that wrapper.
            val operator = secondary as Operator<Any, Any>
            RxJavaPlugins.getInstance().getObservableExecutionHook()
            val subscriber = operator.call(value)
            try {
                // onStart runs before the source subscribes, so the wrapper is set up before any
                // item arrives.
                subscriber.onStart()
                (primary as OnSubscribe<Any>).call(subscriber)
            } catch (e: Throwable) {
                // throwIfFatal rethrows fatal errors; other errors go to the wrapper's onError.
                rx.exceptions.Exceptions.throwIfFatal(e)
                subscriber.onError(e)
            }
        } catch (e: Throwable) {
            // This outer catch covers a failing operator.call, where no wrapper exists, so the
            // error goes straight to the original subscriber.
            rx.exceptions.Exceptions.throwIfFatal(e)
            observer.onError(e)
        }
    }

    override fun create(c: Any?): Bookmarkable {
        // The cast throws ClassCastException if the argument is not a TeamMember.
        val member = c as TeamMember
        return com.nostra13.universalimageloader.core.e_2(member, primary as EntityDao, secondary as ActionLead)
    }

    /**
     * Records a reporting event on a background thread.
     */
    fun reportEvent(itemId: String?, type: String?) {
        val reportingData = ReportingData()
        reportingData.dataId = itemId
        reportingData.dataType = type
        // The event id comes from secondary, and the next line stores the time in whole seconds as
        // text, so 12345678 ms becomes "12345".
        reportingData.appEventID = secondary as String?
        reportingData.extraData = "" + System.currentTimeMillis() / 1000L
        // Sending runs on a new thread so the caller is not blocked; the runnable receives this
        // tracker and the filled record.
        Thread(androidx.work.MixedJobRunnable(this, 25, reportingData, false)).start()
    }

    /**
     * Synchronized on this instance, the same monitor that take waits on, so the closing notifyAll
     * wakes a waiting take.
     */
    @Synchronized
    fun enqueue(item: QueuedItem) {
        // Head and tail are both null or both set, so a missing tail while a head exists breaks
        // the queue's invariant and is rejected.
        val tail = secondary as QueuedItem?
        if (tail != null) {
            tail.next = item
            secondary = item
        } else if (primary != null) {
            throw IllegalStateException("Head present, but no tail")
        } else {
            // The first item in an empty queue becomes both head and tail.
            secondary = item
            primary = item
        }
        (this as Object).notifyAll()
    }

    override fun onDecodeComplete(options: BitmapPool, bitmap: Bitmap?) {
        val exception = (secondary as ExceptionPassthroughInputStream).exception
        // When the stream caught an exception during decoding, the decoded bitmap goes back to the
        // pool before the rethrow, so its memory can be reused.
        if (exception != null) {
            if (bitmap != null) {
                options.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * Generates a tracking key for this poster.
     *
     * @return a string that has been base-64 encoded.
     */
    fun generateTrackingKey(): String {
        // Builds accountEventID|posterHarvesterPID|0|0 as UTF-8 bytes; ids 7 and 42 give the 8
        // bytes of 7|42|0|0.
        val rawKey = StringUtils.concat4(
            (primary as AccountDetails).accountEventID, "|", (secondary as PosterData).posterHarvesterPID, "|0|0"
        ).toByteArray(Charsets.UTF_8)
        // Base64.DEFAULT ends its output with a newline, which the trim removes; 8 input bytes
        // encode to 12 characters.
        val encodedKey = Base64.encodeToString(rawKey, Base64.DEFAULT).trim { it <= ' ' }
        return encodedKey
    }

    /**
     * Reads return secondary as it stands, while writes through setValue go to primary.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any = secondary as Any

    fun getStateValue(): UserState {
        // Throws ClassCastException unless this instance came from the kind-22 constructor, which
        // puts the state machine in secondary.
        return (secondary as io.getstream.chat.android.core.internal.fsm.a_2).d.value as UserState
    }

    /**
     * Tracking Item View
     */
    fun trackItemViewed(itemHarvesterPid: Int) {
        Log.d("adTrackerView:", "" + itemHarvesterPid)
        // The id is turned into text before reporting, so 42 is sent as "42" with type ItemViewed.
        reportEvent("" + itemHarvesterPid, "ItemViewed")
    }

    override fun onObtainBounds() {
        val stream = primary as com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
        // Locks on the stream itself so this change does not interleave with its other
        // synchronized work; afterwards the mark limit equals the current buffer length.
        synchronized(stream) {
            stream.marklimit = stream.buf.size
        }
    }

    suspend fun onUserUpdated(user: User) {
        // The lazy logger is created on first use, and the loggable check comes first so the
        // message string is built only when DEBUG output is enabled for this tag.
        val logger = (primary as Lazy<*>).value as TaggedLogger
        val validator = logger.validator
        val priority = Priority.DEBUG
        val tag = logger.tag
        if (validator.isLoggable(priority, tag)) {
            logger.delegate.log(priority, tag, StringUtils.concat3("[onUserUpdated] user.id: '", user.id, "'"), null)
        }
        (secondary as io.getstream.chat.android.core.internal.fsm.a_2).a(UserUpdated(user))
    }

    @Synchronized
    fun poll(): QueuedItem? {
        val head = primary as QueuedItem?
        if (head != null) {
            primary = head.next
            // When removing the head empties the queue, the tail is cleared too, so head and tail
            // stay null together.
            if (primary == null) {
                secondary = null
            }
        }
        return head
    }

    /**
     * wait releases the monitor, so enqueue can add an item meanwhile; a timeout or a wakeup
     * without an item makes poll return null.
     */
    @Synchronized
    @Throws(InterruptedException::class)
    fun take(): QueuedItem? {
        // If the queue is empty, wait up to a second for an item
        if (primary == null) {
            (this as Object).wait(1000)
        }
        // Return the head of the queue, or null if it is still empty
        return poll()
    }

    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = secondary as CardView
        // The card's own delegate stores the given insets, then applies each side as that inset
        // plus the matching content padding. A left inset of 4 with content left 8 gives 12.
        cardView.mCardViewDelegate.setShadowPadding(left, top, right, bottom)
    }

    /**
     * will run through pending tasks that have not been synced, and will try to sync them again.
     */
    fun syncPendingData() {
        val params = QueryParams()
        // Selects only records whose synced value is 0, meaning not yet sent.
        params.put("synced", "0")
        val dao: androidx.media3.common.BaseDao = secondary as SyncDataDao
        val pendingList = dao.v(params)
        val conference = primary as Conference?
        var allSynced = true
        for (data in pendingList as List<SyncData>) {
            // Records are tried only while the conference, its app and its config are all set;
            // with killTraffic on, records flagged isSyncKilledDueToTraffic are skipped.
            if (conference != null && conference.app != null && conference.config != null
                && (!conference.config.killTraffic() || !data.isSyncKilledDueToTraffic)
            ) {
                val dataType = data.dataType
                // The task is looked up by data type, and a type with no registered task makes the
                // cast throw; a successful sync marks the record 1 and hands it back to the dao,
                // while a failed one stays 0 for the next run.
                if ((SyncTasks.tasks[dataType] as SyncTask).sync(data, conference.app.serverUrl)) {
                    data.synced = "1"
                    dao.z(data)
                    continue
                }
                allSynced = false
            }
        }
    }

    override fun getRequestCode(): Int =
        when (kind) {
            // Kind 17 uses request code 1; every other kind uses 4.
            17 -> 1
            else -> 4
        }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any) {
        primary = value
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val listener = primary as ChatSearchResult
        val initialPadding = secondary as RelativePadding
        // Each call copies the stored initial padding, so changes the listener makes do not build
        // up across repeated inset dispatches.
        val padding = RelativePadding(initialPadding)
        return listener.onApplyWindowInsets(view, insets, padding)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): AnalyticsTracker {
            // Inflates without attaching so the parent's layout params still apply, then attaches
            // by hand only when asked.
            val view = inflater.inflate(R.layout.stream_ui_item_message_reaction, parent, false)
            if (attachToParent) {
                parent.addView(view)
            }
            if (view == null) {
                throw NullPointerException("rootView")
            }
            // The layout root must be an ImageView, and it goes into both slots of a kind-4
            // instance.
            val imageView = view as ImageView
            return AnalyticsTracker(4, imageView, imageView)
        }
    }
}
