/*
 * Runs one of many unrelated deferred actions through a single Runnable. The integer passed as
 * which picks a branch in run, and that branch casts target and argument to the types it needs
 * before acting on them. Each which value must be paired with objects of exactly those types,
 * because a mismatch fails with ClassCastException when run executes, not when the object is
 * built. Branches cover completing futures and tasks, media player updates and UI work in
 * activities and views. Any which value outside 0 to 28 falls to the final branch, which swaps a
 * video surface. The file-level suppression lets the code reach library members that Kotlin would
 * otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Process
import android.os.StrictMode
import android.view.Surface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.PlayerView
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView
import java.io.File
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import app.dispatch2.CompletionQueue
import app.dispatch2.PendingProvider
import app.completion.PendingValue
import app.completion.ValueListener
import app.checkin2.ScanResult
import app.dispatch3.Dispatcher
import app.dispatch3.DeferredTask
import app.delegate.SwitchingDelegate
import org.greenrobot.eventbus.EventBus
import app.concurrent.ThreadConfig
import androidx.concurrent.futures.AbstractResolvableFuture
import events.DownloadSucceededEvent
import app.events.ContainerEvent
import app.viewtags.ViewTagSetter
import androidx.activity.ComponentActivity as LifecycleActivity
import androidx.work.WorkManager
import app.logshare.LogShareHandler
import app.reactionstyle.ReactionsStyle
import app.reactionlist.ReactionsCallback
import app.logwriter.LogShareTask
import app.logwriter.LogFileComparator
import app.predicates.MultiPredicate
import app.logcallback.LogFileCallback
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Consumer as EventConsumer
import androidx.media3.exoplayer.source.ProgressiveMediaPeriod as MediaPeriodLoader
import androidx.media3.extractor.SeekMap as SeekTable
import app.messaging.TaskRunner
import app.toast.ToastHelper
import app.snackbar.SnackbarMessage
import com.google.firebase.perf.config.DeviceCacheManager as PerfPrefsHolder
import app.playback.PlaybackSession
import androidx.core.content.res.ResourcesCompat.FontCallback

// Runs one of several deferred actions, chosen by [which], on [target] with [argument].
class DispatchRunnable(
    val which: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    /**
     * Executes the branch chosen by which, once per call, on whatever thread the Runnable is
     * posted to; no state is kept between calls.
     */
    override fun run() {

        // Every branch reads target and argument afresh, so the same instance can be run again and
        // repeats the same action.
        when (which) {
            0 -> {
                val activity = target as BrickWallActivity
                val event = argument as DownloadSucceededEvent
                // Only an event whose type equals 14 rebuilds the grid; any other download event
                // is ignored here.
                if (event.type == 14) {
                    // fetchGrid may yield null, in which case setupGrid is skipped and the
                    // activity keeps its current grid.
                    val grid: HomeScreenGrid? = BrickWallActivity.fetchGrid(activity)
                    if (grid != null) {
                        BrickWallActivity.setupGrid(activity, grid)
                    }
                }
            }
            1 -> {
                val provider = target as PendingProvider
                val result = argument as PendingValue
                // The state check makes provide a one-shot operation: once a value has been
                // stored, a second run with the same provider throws instead of overwriting it.
                if (provider.state !== PendingProvider.UNSET) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                var toNotify: ValueListener? = null
                // The listener is read and cleared and the state is set under the provider's lock,
                // so a listener registered concurrently either sees the stored value or is taken
                // here, never both.
                synchronized(provider) {
                    toNotify = provider.listener
                    provider.listener = null
                    provider.state = result
                }
                // When no listener was registered before the value arrived, the value stays in the
                // state and no callback runs.
                toNotify?.handle(result)
            }
            // Adds a value to the queue, or buffers it while the queue has no value list yet.
            2 -> {
                val q = target as CompletionQueue
                val tv = argument as PendingValue
                synchronized(q) {
                    // While q.value is still null, the PendingValue itself is parked in pending;
                    // once the list exists, the resolved value from tv.get() is appended instead,
                    // inside the lock.
                    if (q.value == null) {
                        q.pending.add(tv)
                    } else {
                        q.value!!.add(tv.get())
                    }
                }
            }
            3 -> {
                val layout = target as RadialPickerLayout
                val values = argument as Array<Boolean>
                // mDoingMove is set before the selection is recomputed, marking that a drag is in
                // progress while the chosen value is updated.
                layout.mDoingMove = true
                // The raw time from the down angle is rounded to a valid value for the item being
                // shown, then redrawn and reported, in that order, so the listener receives the
                // rounded value.
                layout.mLastValueSelected = layout.getTimeFromDegrees(layout.mDownDegrees, values[0], false)
                layout.mLastValueSelected = layout.roundToValidTime(layout.mLastValueSelected, layout.currentItemShowing)
                layout.reselectSelector(layout.mLastValueSelected, true, layout.currentItemShowing)
                layout.mListener.onValueSelected(layout.mLastValueSelected)
            }
            4 -> {
                val player = target as androidx.media3.exoplayer.ExoPlayerImpl
                val eventWrapper = argument as androidx.media3.exoplayer.ExoPlayerImplInternal.PlaybackInfoUpdate
                // Each update acknowledges some pending operations; for example 3 pending minus 2
                // acknowledged leaves 1, so nothing is applied until a later update brings the
                // count to 0.
                player.pendingOperationAcks -= eventWrapper.operationAcks
                val pendingAcks = player.pendingOperationAcks
                // A reported discontinuity is kept in pendingDiscontinuityReason and flagged in pendingDiscontinuity until the
                // count reaches zero, so a discontinuity from an earlier partial acknowledgement
                // is not lost.
                if (eventWrapper.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = eventWrapper.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                // The playback state is applied only when no acknowledgements remain outstanding.
                if (pendingAcks == 0) {
                    val newTimeline = eventWrapper.playbackInfo.timeline
                    // When the timeline goes from non-empty to empty, the masking window index and
                    // position are reset so no stale seek mask survives.
                    if (!player.playbackInfo.timeline.isEmpty && newTimeline.isEmpty) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty) {
                        val timelines = (newTimeline as androidx.media3.exoplayer.PlaylistTimeline).childTimelines.toList()
                        // The new timeline must list exactly one entry per holder in mediaSourceHolderSnapshots,
                        // because entries are matched to holders by index.
                        Assertions.checkState(timelines.size == player.mediaSourceHolderSnapshots.size)
                        // Each holder snapshot receives the child timeline at its own index.
                        for (i in timelines.indices) {
                            player.mediaSourceHolderSnapshots[i].updateTimeline(timelines[i])
                        }
                    }
                    var positionDiscontinuity = false
                    var discontinuityWindowStartPositionUs: Long

                    // The window start position stays at this value unless a real discontinuity is
                    // found below.
                    discontinuityWindowStartPositionUs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        // A pending discontinuity counts only if the period changed or the new
                        // start position differs from the current position.
                        positionDiscontinuity =
                            (eventWrapper.playbackInfo.periodId != player.playbackInfo.periodId
                                    || eventWrapper.playbackInfo.discontinuityStartPositionUs != player.playbackInfo.positionUs)
                        if (positionDiscontinuity) {
                            // For ads or an empty timeline the start position is used as is;
                            // otherwise the period's offset in its window is added, e.g. 2,000,000
                            // µs plus 500,000 µs gives 2,500,000 µs.
                            discontinuityWindowStartPositionUs =
                                if (newTimeline.isEmpty
                                    || eventWrapper.playbackInfo.periodId.isAd()
                                ) {
                                    eventWrapper.playbackInfo.discontinuityStartPositionUs
                                } else {
                                    val mediaPeriodId1 = eventWrapper.playbackInfo.periodId
                                    val newWindowStartPositionUs1 = eventWrapper.playbackInfo.discontinuityStartPositionUs
                                    // getPeriodByUid fills player.period in place, which is why
                                    // positionInWindowUs is read from player.period on the next
                                    // line.
                                    newTimeline.getPeriodByUid(
                                        mediaPeriodId1.periodUid,
                                        player.period
                                    )
                                    newWindowStartPositionUs1 + player.period.positionInWindowUs
                                }
                        }
                    }
                    // The flag is cleared before updatePlaybackInfo is called, so the pending discontinuity
                    // is reported only once.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        eventWrapper.playbackInfo,
                        1,
                        positionDiscontinuity,
                        player.pendingDiscontinuityReason,
                        discontinuityWindowStartPositionUs,
                        -1,
                        false
                    )
                }
            }
            5 -> {
                val playerView = target as PlayerView
                // Shows the bitmap as artwork in the player's image view, then shows the shutter
                // view.
                val bm = argument as Bitmap
                val res = playerView.resources
                val ivDrawable = BitmapDrawable(res, bm)

                val iv = playerView.imageView
                // With no image view the bitmap is dropped, but the shutter view below is still
                // made visible.
                if (null != iv) {
                    iv.setImageDrawable(ivDrawable)
                    playerView.updateImageViewAspectRatio()
                }
                if (null != iv) {
                    iv.visibility = View.VISIBLE
                    playerView.updateImageViewAspectRatio()
                }
                if (null != playerView.shutterView) {
                    playerView.shutterView!!.visibility = View.VISIBLE
                }
            }
            // Runs the task and then lets the transaction executor start its next queued task.
            6 -> {
                val runnable = target as Runnable
                val executor = argument as androidx.room.TransactionExecutor
                try {
                    runnable.run()
                } finally {
                    // scheduleNext sits in finally so the executor's queue keeps draining even
                    // when the task throws.
                    executor.scheduleNext()
                }
            }
            7 -> {
                val setter = target as ViewTagSetter
                val views = argument as Array<View>
                // A tag id of -1 switches that step off; otherwise every view gets
                // System.nanoTime() under setsTag, then setsTag and clearsTag are handled in
                // order, so with equal ids the tag ends up null.
                if (setter.setsTag != -1) {
                    for (v in views) {
                        v.setTag(
                            setter.setsTag,
                            System.nanoTime()
                        )
                    }
                }
                if (setter.clearsTag != -1) {
                    for (v in views) {
                        v.setTag(setter.clearsTag, null)
                    }
                }
            }
            8 -> {
                val threadConfig = target as ThreadConfig
                val runnable = argument as Runnable
                // Priority and StrictMode policy are set on the current thread before the work
                // runs, and they are not restored afterwards.
                Process.setThreadPriority(threadConfig.priority)

                val policy = threadConfig.threadPolicy
                // A null policy leaves the thread's existing StrictMode policy in place.
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }
            // Computes a value on this thread and stores it into the future held by the delegate.
            9 -> {
                val executor = target as Callable<*>
                val future = argument as SwitchingDelegate
                try {
                    val result = executor.call()
                    val pending = future.target as AbstractResolvableFuture<*>
                    // A null result is replaced by the NULL marker because a null value slot means
                    // the future is not yet done.
                    val fake: Any? = if (result == null) AbstractResolvableFuture.NULL else result
                    // The compare-and-set succeeds only while the slot is still empty, so a future
                    // already cancelled or completed is left untouched and no completion runs.
                    if (AbstractResolvableFuture.ATOMIC_HELPER.casValue(pending, null, fake)) {
                        AbstractResolvableFuture.complete(pending)
                    }

                } catch (t: Exception) {
                    // Any exception from call, or from the completion steps, goes to the
                    // delegate's setFailure instead of the future slot.
                    future.setFailure(t)
                }
            }
            10 -> {
                val activity: LifecycleActivity = target as androidx.fragment.app.FragmentActivity
                val dispatcher = argument as androidx.activity.OnBackPressedDispatcher
                // The observer waits for ON_CREATE and then hands the activity's back-invoked
                // dispatcher to the OnBackPressedDispatcher.
                activity.mLifecycleRegistry.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event -> if (event == androidx.lifecycle.Lifecycle.Event.ON_CREATE) dispatcher.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher) })
            }
            11 -> {
                val activity = target as JanusLoadActivity
                val message = argument as ContainerEvent
                // Shows progress, then queues background work that receives the container event id
                // as input.
                activity.showProgress()
                val containedEventId = message.eventId
                val builder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                val inputMap = HashMap<String, Any?>()
                // The worker reads the event id from input data under this key, so both sides must
                // use the same key string.
                inputMap["containerEventIdExtra"] = containedEventId
                val inputData = androidx.work.Data(inputMap)
                androidx.work.Data.toByteArrayInternal(inputData)
                builder.setInputData(inputData)
                val janusEvent = builder.build()
                // REPLACE cancels any pending or running work queued under the same unique name
                // before enqueuing this request.
                WorkManager.getInstance(activity).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, janusEvent)
            }
            12 -> {
                val shareTask = target as LogShareHandler
                val logFile = argument as File
                val activity = shareTask.activity
                // Without an activity no share sheet is shown; with one, any failure inside
                // runCatching is swallowed and nothing is shown.
                if (activity != null) {
                    runCatching {
                        val uri = FileProvider.getUriForFile(
                            activity,
                            activity.packageName + ".streamlogfileprovider",
                            logFile
                        )
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            putExtra(Intent.EXTRA_STREAM, uri)
                            type = "*/*"
                            // The read grant lets the app picked from the chooser open the content
                            // URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        activity.startActivity(Intent.createChooser(shareIntent, "Share Logs"))
                    }
                }
            }
            13 -> {
                val reactionsView = target as ViewReactionsView
                val function = argument as ReactionsCallback
                val reactionStyle: ReactionsStyle = reactionsView.Y0
                // The style's horizontal padding is used for left and right and its vertical
                // padding for top and bottom, and the callback runs after the padding is set.
                reactionsView.setPadding(
                    reactionStyle.horizontalPadding,
                    reactionStyle.verticalPadding,
                    reactionStyle.horizontalPadding,
                    reactionStyle.verticalPadding
                )
                function.invoke()
            }
            14 -> {
                val logTask = target as LogShareTask
                val callback = argument as LogFileCallback
                // Builds one text file with a header followed by the contents of the selected log
                // files, and yields null if any step throws.
                val tempFile: File? = runCatching {
                    val logFileName = "stream_log_" + logTask.dateFormat.format(Date()) + ".txt"
                    val logFile: File = File(logTask.storage.directory, logFileName)
                    // use closes the writer even on failure, so a partly written file may remain
                    // in the directory while the callback is not called.
                    logFile.bufferedWriter().use { writer ->
                        writer.write(logTask.buildHeader(logTask.storage))
                        // Log files are filtered and sorted before copying, so their order in the
                        // output follows the comparator, not the directory listing.
                        for (logDirFile in logTask.logFiles.asSequence().filter(MultiPredicate(15))
                            .sortedWith(LogFileComparator(0)).toList()) {
                            logDirFile.bufferedReader().use { reader ->
                                reader.copyTo(writer)
                            }
                        }
                    }
                    logFile
                }.getOrNull()
                if (tempFile != null) {
                    callback.invoke(tempFile)
                }
            }
            15 -> {
                val previousRating = target as Ref.FloatRef
                val activity = argument as MilaRoActivity
                // If the rating still equals the value captured earlier, it is cleared to 0; the
                // float comparison is exact.
                if (previousRating.element == activity.leadRating.rating) {
                    activity.leadRating.rating = 0f
                }
            }
            16 -> {
                val activity = target as MilaRoActivity
                val mEditTextSearch = argument as EditText
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                // SHOW_IMPLICIT asks for the keyboard as a soft request, which the input method
                // may decline.
                imm.showSoftInput(mEditTextSearch, InputMethodManager.SHOW_IMPLICIT)
            }
            17 -> {
                (target as EventConsumer<Any>).accept(argument as Any)
            }
            18 -> {
                (target as MediaPeriodLoader).setSeekMap(argument as SeekTable)
            }
            19 -> {
                // Fetches the messaging token on this thread and completes the task with either
                // the token or the exception.
                val firebaseMessaging = target as FirebaseMessaging
                val task = argument as TaskCompletionSource<Any?>
                try {
                    // blockingGetToken blocks this thread until the token is available or fails.
                    task.setResult(firebaseMessaging.blockingGetToken())
                } catch (e: Exception) {
                    task.setException(e)
                }
            }
            20 -> {
                val operation = target as TaskRunner
                val task = argument as TaskCompletionSource<Any?>
                try {
                    // Whatever execute returns, including null, becomes the task result; a thrown
                    // exception completes the task with that exception instead.
                    task.setResult(operation.execute())
                } catch (e: Exception) {
                    task.setException(e)
                }
            }
            21 -> {
                val helper = target as ToastHelper
                val msg = argument as String
                // Toast.makeText needs a thread with a Looper, so this branch is meant for the
                // main thread.
                Toast.makeText(helper.context, msg, Toast.LENGTH_SHORT).show()
            }
            // Like branch 6 with target and argument swapped: the runnable runs and the executor
            // always moves on to its next task.
            22 -> {
                val executor = target as androidx.room.TransactionExecutor
                val runnable = argument as Runnable
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            23 -> {
                val tsActivity = target as TaskSearchActivity
                val result = argument as ScanResult
                // The scanned payload must equal the current task's group, id or title after
                // trimming, e.g. payload "A12" matches an id of " A12 ".
                val value = result.payload

                // currentTask must be set before this branch runs; the trim lambda strips spaces
                // and control characters from both ends.
                if (value != TaskSearchActivity.currentTask!!.group.trim { it <= ' ' } &&
                    value != TaskSearchActivity.currentTask!!.id.trim { it <= ' ' } &&
                    value != TaskSearchActivity.currentTask!!.title.trim { it <= ' ' }
                ) {
                    // On a mismatch a snackbar message is posted on the default EventBus and the
                    // task is left unchanged.
                    val bus = EventBus.getDefault()
                    val event = SnackbarMessage(
                        2500L, tsActivity.labelSet!!.getPart(18),
                        "#fcfcfc",
                        "#030303"
                    )
                    bus.post(event)
                } else {
                    // On a match the task is marked scanned and saved before the display screen
                    // opens, so that screen receives the updated record.
                    TaskSearchActivity.currentTask!!.setScanned("1")
                    tsActivity.taskDao!!.updateRecord(TaskSearchActivity.currentTask)
                    val taskDisplay = Intent(tsActivity, TaskDisplayActivity::class.java)
                    taskDisplay.putExtra("taskExtra", TaskSearchActivity.currentTask)
                    tsActivity.startActivity(taskDisplay)
                }
                // currentTask is cleared in both outcomes, so each stored task is handled by at
                // most one scan result.
                TaskSearchActivity.currentTask = null
            }
            24 -> {
                val perfPrefsHolder = target as PerfPrefsHolder
                // The shared preferences are opened only once; a null context leaves them unset so
                // a later run can retry.
                val context = argument as Context?
                if (perfPrefsHolder.sharedPref == null && context != null) {
                    perfPrefsHolder.sharedPref = context.getSharedPreferences(
                        "FirebasePerfSharedPrefs",
                        Context.MODE_PRIVATE
                    )
                }
            }
            25 -> {
                ((target as DeferredTask).session as PlaybackSession).listener!!
            }
            26 -> {
                // Forwards the new video size to the renderer event listener stored in the
                // dispatcher's second slot.
                val dispatcher = target as Dispatcher
                val metadatas = argument as androidx.media3.common.VideoSize
                val player = dispatcher.second as androidx.media3.exoplayer.video.VideoRendererEventListener
                player.onVideoSizeChanged(metadatas)
            }
            27 -> {
                // Reports that the video renderer was disabled, using the decoder counters in
                // argument.
                dispatchPlayerEvent()
            }
            28 -> {
                val request = target as FontCallback
                val typeface = argument as Typeface
                // Passes the loaded typeface to the font callback on the current thread.
                request.onFontRetrieved(typeface)
            }
            else -> {
                // Every which value not matched above ends here.
                val view = target as SphericalGLSurfaceView
                val newSurfaceTexture = argument as SurfaceTexture
                val oldSurfaceTexture = view.surfaceTexture
                val oldSurface = view.surface
                // The view switches to the new texture and surface before the listeners hear of
                // it, and only after they move over are the old texture and surface released.
                val newSurface = Surface(newSurfaceTexture)
                view.surfaceTexture = newSurfaceTexture
                view.surface = newSurface
                for (listener in view.videoSurfaceListeners) {
                    listener.onVideoSurfaceCreated(newSurface)
                }

                // Either old object may be null on the first swap, in which case there is nothing
                // to release.
                oldSurfaceTexture?.release()

                oldSurface?.release()
            }
        }
    }

    /**
     * Casts target and argument the same way as branch 26 and passes the decoder counters to
     * onVideoDisabled.
     */
    private fun dispatchPlayerEvent() {
        val callback = target as Dispatcher
        val event = argument as androidx.media3.exoplayer.DecoderCounters
        // The empty block takes and releases the counters' lock, so this waits until no other
        // thread holds it before reporting.
        synchronized(event) {}
        val player = callback.second as androidx.media3.exoplayer.video.VideoRendererEventListener
        player.onVideoDisabled(event)
    }

}
