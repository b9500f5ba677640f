/*
 * Packs many unrelated deferred actions into one Runnable, so a single class can be posted to
 * handlers, executors or views and do the right thing when run. The constructor only stores an
 * integer kind and two untyped objects; run() picks the branch by kind, casts target and argument
 * to the types that branch expects, and acts on them. The actions span slideshow and home-widget
 * UI, WorkManager futures and listeners, transport uploads, media metrics reporting, player events
 * and connectivity tracking. A caller must pair each kind with matching objects. The suppressed
 * visibility checks let branches reach members that the libraries do not expose, such as mLock and
 * mOuterListeners.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.slideshow

import android.app.job.JobParameters
import android.content.Context
import android.content.IntentFilter
import android.database.SQLException
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.strictmode.Violation
import androidx.media3.common.util.ConditionVariable as n1_2
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.ContainerLoadActivity
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.actionbar.fragments.ActionBarTask
import com.velnevio.mydefaultpname.container.ContainerLauncher
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState

import io.getstream.chat.android.models.Message

import app.ui2.AccessCheckClickListener
import app.jalralix.GridWidgetView
import app.jalralix.MessageRowClickAction
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.analytics.MediaMetricsListener as MetricsReporter
import app.audio.AudioManagerHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem.MessageItem as MessageListItem
import app.chatlist.MessageListController
import com.google.common.util.concurrent.ListenableFuture
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher as TaskDispatcher
import androidx.core.graphics.drawable.DrawableCompat
import app.entries.EntryHandler
import app.entries.PendingEntry
import androidx.media3.exoplayer.ExoPlayerImpl
import app.image.ImageLoader
import app.mediautil.ConnectivityMonitor
import app.mediautil.SystemNetworkNotifier
import androidx.media3.common.util.Util
import app.perfproto.ProtoMessage
import app.perfproto.ProtoMessageValue
import app.player.PlayerEventController
import app.player.PlayerEventTask
import app.player.PlayerHost
import app.playerevents.PlayerEvent
import prefs.AppPreferences
import app.queries.AppInfoQuery
import app.receivers.ConnectivityReceiver
import androidx.core.content.res.ResourcesCompat as ResourceCompat
import app.slides.SlideImageTask
import util.StringUtils
import com.google.android.datatransport.runtime.TransportImpl
import com.google.android.datatransport.runtime.TransportContext as EventPriorityKey
import com.google.android.datatransport.runtime.TransportRuntime as TransportRegistry
import androidx.work.impl.utils.WorkForegroundRunnable as WorkerFutureTask
import androidx.work.impl.Processor as ListenerHolder
import androidx.work.impl.WorkerWrapper as TokenFutureTask
import app.work.WorkIdHolder
import app.dispatch3.Dispatcher
import androidx.work.impl.model.WorkGenerationalId
import app.worklimit.TimeLimiter

import java.util.concurrent.CountDownLatch

/**
 * Runnable whose work is selected by [kind], applied to [target] and [argument].
 */
class LayoutPoster(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {

    /**
     * Kinds 13, 18 and the fallback branch cast to generic types whose type arguments cannot be
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // A kind paired with the wrong target or argument type fails with ClassCastException
        // inside run(). Any kind outside 0 to 25, negatives included, falls to the last branch.
        when (kind) {
            0 -> with(target as ContainerLauncher) {
                val activity = argument as ContainerLoadActivity
                // The launcher is given the activity and true first; finish() then closes the
                // loading screen.
                launch(activity, true)
                activity.finish()
            }
            1 -> with(target as SlideShowActivity) {
                val tracker = argument as SlideImageTask
                // The bitmap and tint are applied only when the task's c equals currentPosition -
                // 1; otherwise the branch does nothing.
                if (tracker.c == currentPosition - 1) {
                    imageView.setImageBitmap(bitmap)
                    // mutate() gives this view its own drawable state, so the tint does not spread
                    // to other users of the same drawable.
                    DrawableCompat.setTint(imageView.drawable.mutate(), tintColor)
                    // The also block refreshes settingsInfo from the application before the blank
                    // check. The next page is shown only when autoPlay, a non-blank
                    // skipAudioAutoPlay and running all hold.
                    if (autoPlay && !StringUtils.isBlank(EventScribeApplication.getSettingsInfo().also { settingsInfo = it }.skipAudioAutoPlay) && running) {
                        showPage(currentPosition + 1)
                    }
                }
            }
            2 -> with(target as WebviewLinkHandler) {
                val url = argument as String
                // The URL is stored on the activity before ActionBarTask(activity, 4) runs, so the
                // task can read it.
                activity.pageUrl = url
                ActionBarTask(activity, 4).execute()
            }
            3 -> {
                val message = target as String?
                val err     = argument as Violation
                // After logging, the violation is rethrown, so it propagates out of run() on
                // whatever thread executes this Runnable.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $message", err)
                throw err
            }
            4 -> with(target as SyncTask) {
                val latch = argument as CountDownLatch
                try {
                    // The stored transport context is copied with HIGHEST priority before the
                    // uploader is asked to log and update state.
                    val context = (transportContext as EventPriorityKey).withPriority(Priority.HIGHEST)
                    TransportRegistry.getInstance()
                        .uploader
                        .logAndUpdateState(context, 1)
                } catch (_: SQLException) {
                    // ignored
                }
                // This line is reached after success or after a swallowed SQLException, which
                // releases the thread waiting on the latch.
                latch.countDown()
            }
            5 -> {
                val logger  = target as AppStartTrace
                val message = argument as ProtoMessage
                // The message's g() result is passed on with FOREGROUND_BACKGROUND as the process
                // state.
                logger.c.d(message.g() as ProtoMessageValue, ApplicationProcessState.FOREGROUND_BACKGROUND)
            }
            6 -> with(target as GridWidgetView) {
                val layout    = argument as LinearLayout
                // The query, built for the application context with 3, is filtered by the event ID
                // stored under "loadedEventID" in preferences.
                val messages  = AppInfoQuery(EventScribeApplication.appContext, 3)

                val params = QueryParams()
                params.put("appEventID", AppPreferences.getString("loadedEventID"))

                val list = messages.v(params)

                // One row height in pixels, used both to cap how many rows fit and to size each
                // row and its icon.
                val rowHeightPx = layout.context.resources.getDimension(R.dimen.home_message_row_height).toInt()

                // Icon names for message type 0 and for all other types
                var readIcon     = ""
                var unreadIcon   = ""
                // When several icons share a kind, the last one wins. A null collection leaves
                // both names empty, so no icon images are loaded.
                for (icon in widget.iconCollection ?: emptyList()) {
                    if (icon.iconType == 0) readIcon   = icon.iconName
                    else                    unreadIcon = icon.iconName
                }

                for (i in list.indices) {
                    val list_item = list[i] as MessageData
                    // Rows stop once the remaining height is no more than one row. For example,
                    // with height 300 and rows of 100, i = 0 and i = 1 pass, and i = 2 leaves 100
                    // <= 100, so two rows are built. A layout that has not been measured yet
                    // (height 0) gets none.
                    if (layout.height - i * rowHeightPx <= rowHeightPx) break

                    val row = RelativeLayout(layout.context)
                    row.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        layout.context.resources
                            .getDimension(R.dimen.home_message_row_height)
                            .toInt(),
                    )

                    // Icon view
                    val icon = ImageView(layout.context)
                    // The fixed id lets the title's RIGHT_OF rule refer to this view.
                    icon.id = R.id.messageRowIconId
                    // The icon is 10 dp narrower than the row height and fills the row vertically.
                    val iconParams = RelativeLayout.LayoutParams(
                        layout.context.resources
                            .getDimension(R.dimen.home_message_row_height)
                            .toInt() - android.support.v4.media.session.ViewHelper.dpToPx(10.0f),
                        LinearLayout.LayoutParams.FILL_PARENT,
                    )
                    iconParams.addRule(9) // ALIGN_PARENT_LEFT

                    // A type that is not an integer, or that is non-zero, gets the second icon.
                    // Only a type of exactly 0 gets the first.
                    val iconName = try {
                        if (Integer.parseInt(list_item.type) == 0) readIcon else unreadIcon
                    } catch (_: NumberFormatException) { unreadIcon }

                    icon.adjustViewBounds = true
                    icon.layoutParams     = iconParams
                    icon.scaleType        = ImageView.ScaleType.FIT_CENTER

                    // A blank icon name skips the load and leaves the icon view empty.
                    if (StringUtils.isNotBlank(iconName)) {
                        (imageLoader as ImageLoader).displayImage(icon, eventInfo.imageBaseUrl + iconName)
                    }
                    row.addView(icon)

                    // ">" continueable text
                    val cont = TextView(layout.context)
                    val contParams = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT)
                    // Right-hand placement for the ">" marker. The title's LEFT_OF rule keeps its
                    // text from running under it.
                    contParams.addRule(11)
                    cont.layoutParams = contParams
                    cont.setTextColor(layout.context.resources.getColor(R.color.black))
                    cont.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        layout.context.resources.getDimension(R.dimen.standard_text),
                    )
                    cont.text    = ">"
                    cont.id      = R.id.messageRowContinueableId
                    cont.gravity = Gravity.CENTER_VERTICAL
                    row.addView(cont)

                    // Title text
                    val title = TextView(layout.context)
                    val titleParams = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)
                    titleParams.addRule(1, R.id.messageRowIconId)       // RIGHT_OF icon
                    titleParams.addRule(0, R.id.messageRowContinueableId) // LEFT_OF cont
                    // The 10 here is raw pixels, unlike the dp-converted icon width.
                    titleParams.setMargins(10, 0, 0, 0)
                    title.layoutParams = titleParams
                    title.setTextColor(layout.context.resources.getColor(R.color.black))
                    title.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        layout.context.resources.getDimension(R.dimen.standard_text),
                    )
                    title.text    = list_item.title
                    title.id      = R.id.messageRowTitleId
                    title.gravity = Gravity.CENTER_VERTICAL
                    row.addView(title)

                    // A tap runs the message action only after the account's access level is
                    // checked against the widget's required level. The widget's error message is
                    // passed along with it.
                    row.setOnClickListener(
                        AccessCheckClickListener(
                            accountSource.account.accountAccessLevel,
                            widget.accessLevel,
                            widget.accessLevelErrMsg,
                            MessageRowClickAction(layout, list_item),
                        ),
                    )

                    val res = layout.resources
                    // The selector drawable gives the row its pressed-state background.
                    row.background = ResourceCompat.getDrawable(res, R.drawable.home_message_selector, null)
                    layout.addView(row)
                }
            }
            7  -> with(target as ListenerHolder) {
                val holder = argument as WorkGenerationalId
                // Listeners are notified while mLock is held, so the set cannot change during the
                // loop. Each one gets the id and false.
                synchronized(mLock) {
                    for (listener in mOuterListeners) {
                        listener.onExecuted(holder, false)
                    }
                }
            }
            8  -> with(target as TokenFutureTask) {
                val token = argument as ListenableFuture<*>
                // Cancellation of the worker's result future is passed on to the given future;
                // otherwise it is left alone.
                if (mWorkerResultFuture.isCancelled) {
                    token.cancel(true)
                }
            }
            9  -> with(target as TimeLimiter) {
                // The work id is handed to the dispatcher's stopWork along with the code 3.
                val token = argument as WorkIdHolder
                (launcher as Dispatcher).stopWork(token, 3)
            }
            10 -> {
                val service = target as JobInfoSchedulerService
                val params  = argument as JobParameters
                // Reports the job as done, with false asking the scheduler not to reschedule it.
                service.jobFinished(params, false)
            }
            11 -> with(target as EntryHandler) {
                val item = argument as PendingEntry
                // The entry's first and second parts are handed to the handler as two separate
                // arguments.
                handle(item.first, item.second)
            }
            12 -> {
                val context = target as Context
                val player  = argument as n1_2
                // The audio manager is stored in the shared holder before the argument's open() is
                // called. Code waiting on it therefore sees the manager already set, or null if
                // the service is unavailable.
                AudioManagerHolder.audioManager = context.getSystemService("audio") as AudioManager?
                player.open()
            }
            13 -> {
                val listeners = target as List<*>
                val controller = argument as ConstraintListenerController
                // Every listener receives the same state value, read once per listener from the
                // tracker.
                for (listener in listeners) {
                    (listener as androidx.work.impl.constraints.ConstraintListener<Any?>).onConstraintChanged(controller.state)
                }
            }
            14 -> with(target as MessageListController) {
                val adapter_item = argument as Message
                // Finds the adapter position of the item whose message id matches. A miss gives
                // -1, which takeIf turns into null, and then nothing scrolls.
                val position = (currentItems() as List<*>)
                    .indexOfFirst { it is MessageListItem && it.message.id == adapter_item.id }
                    .takeIf { it >= 0 }
                if (position != null) {
                    if (adapter_item.pinned) {
                        // Pinned messages land 8 dp below the top of the list.
                        layoutManager().scrollToPositionWithOffset(position, AppPreferences.dpToPx(8))
                    } else {
                        val parent = rootView
                        // Other messages land a third of the way down the root view, for example
                        // 400 px down a 1200 px view. A follow-up runnable built from the view,
                        // the position and 4 is posted after that.
                        layoutManager().scrollToPositionWithOffset(position, parent.height / 3)
                        parent.post(androidx.media3.exoplayer.g0_2(parent, position, 4))
                    }
                    // Positions past 8 show the scroll button. The branch never hides it.
                    if (position > 8) {
                        scrollButton.visibility = View.VISIBLE
                    }
                }
            }
            15 -> with(target as io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2) {
                // The new value is stored before comparing, so h always holds the latest argument
                // even when nothing else happens.
                val oldValue = h
                h = argument
                // Only a changed value goes on to the player, so repeats of the same value send
                // nothing.
                if (!oldValue.equals(argument)) {
                    val player = f as ExoPlayerImpl
                    val newValue = argument as Int
                    // The player checks that this runs on its application thread before messaging
                    // renderers. It then sends message 10 with the new value to renderer types 1
                    // and 2, and finally reports event 21 to listeners.
                    player.verifyApplicationThread()
                    player.sendRendererMessage(1, 10, newValue)
                    player.sendRendererMessage(2, 10, newValue)
                    player.listeners.sendEvent(21) { it.onAudioSessionIdChanged(newValue) }
                }
            }
            16 -> with(target as ConnectivityMonitor) {
                val context = argument as Context
                val filter = IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) }
                // The receiver is built with this monitor and 6, so broadcasts that report
                // connectivity changes reach it.
                context.registerReceiver(ConnectivityReceiver(this, 6), filter)
            }
            17 -> with(target as ConnectivityReceiver) {
                val context = argument as Context
                val monitor = owner as ConnectivityMonitor
                val cm = context.getSystemService("connectivity") as ConnectivityManager?
                val nt = networkTypeOf(cm)
                // On SDK 31 and above, a type of 5 is handed to SystemNetworkNotifier with the
                // monitor. Every other case updates the monitor directly with the type.
                if (Util.SDK_INT >= 31 && nt == 5) {
                    SystemNetworkNotifier.update(context, monitor)
                } else {
                    monitor.updateNetworkType(nt)
                }
            }
            18 -> with(target as WorkerFutureTask) {
                val foregroundFuture = argument as androidx.work.impl.utils.futures.SettableFuture<Any?>
                // If the outer future was already cancelled, the foreground future is cancelled
                // too. Otherwise it is chained to the worker's own foreground-info future.
                if (mFuture.isCancelled) {
                    foregroundFuture.cancel(true)
                } else {
                    foregroundFuture.setFuture(mWorker.foregroundInfoAsync)
                }
            }
            // Kinds 19 to 23 each forward one metrics event, unchanged, to the reporter's playback
            // session.
            19 -> (target as MetricsReporter).playbackSession.reportTrackChangeEvent(argument as TrackChangeEvent)
            20 -> (target as MetricsReporter).playbackSession.reportNetworkEvent(argument as NetworkEvent)
            21 -> (target as MetricsReporter).playbackSession.reportPlaybackErrorEvent(argument as PlaybackErrorEvent)
            22 -> (target as MetricsReporter).playbackSession.reportPlaybackMetrics(argument as PlaybackMetrics)
            23 -> (target as MetricsReporter).playbackSession.reportPlaybackStateEvent(argument as PlaybackStateEvent)
            24 -> dispatchEvent()
            25 -> with(target as PlayerEventController) {
                val event = argument as PlayerEvent
                val transport = (host as PlayerHost).eventDispatcher
                (transport.handler as Handler?)?.post(PlayerEventTask(transport, event, 2))
            }
            else -> {
                val worker = target as ConstraintTrackingWorker
                val innerFuture = argument as ListenableFuture<Nothing>
                // The worker's lock is held while the constraint check and the future update
                // happen together.
                synchronized(worker.lock) {
                    if (worker.areConstraintsUnmet) {
                        // With constraints unmet, the outer future completes with retry and the
                        // inner future is not chained.
                        worker.future.set(androidx.work.ListenableWorker.Result.retry())
                    } else {
                        // Otherwise the outer future follows the inner one and completes when it
                        // does.
                        worker.future.setFuture(innerFuture)
                    }
                }
            }
        }
    }

    private fun dispatchEvent() {
        val transport = target as TaskDispatcher
        // Taking and releasing the counters' lock makes values written under that lock by other
        // threads visible here before the counters are handed on.
        synchronized(argument as androidx.media3.exoplayer.DecoderCounters) {}
        val player = transport.listener as AudioRendererEventListener
        // The listener (the player) records the audio renderer as disabled with its final counters.
        player.onAudioDisabled(argument)
    }

    // Maps the active network to a network type code; 0 when it cannot be determined
    private fun networkTypeOf(cm: ConnectivityManager?): Int {
        // No connectivity service gives 0.
        if (cm == null) return 0
        return try {
            // No active network, or one that is not connected, gives 1.
            val info = cm.activeNetworkInfo ?: return 1
            if (!info.isConnected) return 1
            when (info.type) {
                // These types are mapped by subtype. For example, type 0 with subtype 2 gives 3,
                // subtype 13 gives 5, and subtype 20 gives 9 only on SDK 29 and above, else 0.
                // Subtypes not listed give 6.
                0, 4, 5 -> when (info.subtype) {
                    1, 2            -> 3
                    in 3..12, 14, 15, 17 -> 4
                    13              -> 5
                    18              -> 2
                    20              -> if (Util.SDK_INT >= 29) 9 else 0
                    else            -> 6
                }
                // Type 1 gives 2, 6 gives 5 and 9 gives 7. Unlisted types give 8, and a
                // SecurityException while reading network info gives 0.
                1 -> 2
                6 -> 5
                9 -> 7
                else -> 8
            }
        } catch (_: SecurityException) { 0 }
    }
}

// The library's generic classes that the branches take whatever their type arguments.
private typealias SyncTask = TransportImpl<*>
/**
 * Used only in kind 13, where the tracker's state is read and handed to each listener as Any?.
 */
private typealias ConstraintListenerController = ConstraintTracker<*>
