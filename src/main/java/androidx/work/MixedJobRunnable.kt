/*
 * Runs one of twenty-nine numbered jobs chosen by kind, and sends every other kind to a
 * login-error job. The jobs cover coroutine and WorkManager future bridging, worker start and
 * finish, map and bottom-sheet updates, QR task and container launches, and image-loader dispatch.
 * They also cover barcode camera preview setup, activity recreation helpers, dialogs, toasts and
 * login success. The kind and both arguments are fixed at construction, and the caller picks the
 * thread run() executes on; branches that touch views need the main thread. The branches share no
 * state; each works only on the objects in e and c and on application-wide singletons.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package androidx.work

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.hardware.Camera
import android.os.Handler
import android.os.SystemClock
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.nostra13.universalimageloader.cache.disc.DiskCache as FileCache
import me.dm7.barcodescanner.core.CameraPreview as CameraPreviewView
import me.dm7.barcodescanner.core.CameraHandlerThread as CameraThread
import me.dm7.barcodescanner.core.IViewFinder
import app.ui2.ActivityTracker
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.SlideDownloader
import com.velnevio.mydefaultpname.account.AccountPair
import com.velnevio.mydefaultpname.account.LoginErrorEvent
import com.velnevio.mydefaultpname.account.LoginSuccessEvent
import com.velnevio.mydefaultpname.actionbar.fragments.ProgressDialogFragment
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.container.ContainerLauncher
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.login.LoginService
import com.velnevio.mydefaultpname.popups.IosToastActivity
import com.velnevio.mydefaultpname.popups.PopupActivity
import com.velnevio.mydefaultpname.presentations.QueryParams as Window
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nostra13.universalimageloader.core.download.ImageDownloader
import app.ui.MessageDisplayer as Helpers
import androidx.core.content.ContextCompat as ContextHelper
import com.google.common.util.concurrent.ListenableFuture as AsyncResult
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import app.dispatch.EntityDao
import app.database.EventDbHelper as DatabaseHelper
import me.dm7.barcodescanner.core.CameraWrapper as CameraHolder
import app.messages.AlertMessage
import events.ErrorMessageEvent
import events.ValidationException
import app.booths.ui.BoothUpdatedEvent
import app.booths.ui.DialogButtonListener
import app.booths.ui.ExhibitorMapFragment
import androidx.work.impl.utils.futures.AbstractFuture.Cancellation as CancelledResult
import java.io.File
import java.sql.SQLException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.CoroutineDispatcher as d1
import layout.ViewOffsets
import listeners.DialogClickListener
import login.ErrorTask
import login.LoginController
import me.dm7.barcodescanner.zxing.ZXingScannerView
import app.dispatch3.AnalyticsTracker
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler as QrResultHandler
import androidx.core.app.ActivityRecreator.LifecycleCheckCallbacks as LifecycleCallbacks
import app.delegate.SwitchingDelegate as ServerResponse
import app.checkin2.ScanResult as TaskScanEvent
import app.queries.AppInfoQuery as DataStore
import sync.EventDataLoader
import app.snackbar.SnackbarMessage
import prefs.AppPreferences
import util.StringUtils as Utils
import views.ChannelRowViews
import androidx.work.impl.WorkerWrapper as WorkerRunner
import androidx.work.ListenableWorker.Result as p_2

/**
 * One Runnable that switches on kind to pick one of many unrelated jobs; e and c carry that job's two
 * arguments, and each branch casts them to the types it expects, so a mismatched pair fails with
 * ClassCastException when run.
 */
class MixedJobRunnable(@JvmField val kind: Int, @JvmField val e: Any?, @JvmField val c: Any?) : Runnable {

    /**
     * Argument order differs from the primary constructor: target becomes c and payload becomes e;
     * flag is ignored.
     */
    constructor(target: Any?, kind: Int, payload: Any?, flag: Boolean) : this(kind, payload, target)

    /**
     * Each branch casts e and c only once its kind is chosen, so the arguments need to match that
     * branch alone. Nothing is returned; results leave through the futures, continuations, views
     * or activities passed in.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Bridges a finished future into a coroutine: get() does not block here only if
                // this runs after the future completes.
                val continuation = e as kotlinx.coroutines.CancellableContinuation<Any?>
                try {
                    // For kind 0, e must be the continuation and c the SettableFuture; the
                    // future's value becomes the continuation's success result.
                    continuation.resumeWith(Result.success((c as androidx.work.impl.utils.futures.SettableFuture<Any?>).get()))
                } catch (error: Throwable) {
                    // Future failures arrive wrapped (for example in ExecutionException), so the
                    // cause is unwrapped before resuming; a throwable with no cause is passed on
                    // as is.
                    val cause = error.cause ?: error
                    // Cancellation resumes through cancel rather than as a failure result, so the
                    // continuation is cancelled instead of seeing an exception value.
                    if (error is CancellationException) {
                        continuation.cancel(cause)
                    } else {
                        continuation.resumeWith(Result.failure(cause))
                    }
                }
            }
            // Always completes the future exceptionally: the cast either fails or the explicit
            // throw runs, and both land in the catch.
            1 -> {
                // A non-Worker e puts a ClassCastException into the future; a Worker puts in the
                // IllegalStateException below.
                try {
                    e as Worker
                    throw IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`")
                } catch (error: Throwable) {
                    (c as androidx.work.impl.utils.futures.SettableFuture<Any?>).setException(error)
                }
            }
            2 -> {
                // Kind 2: c is the map fragment and e the booth update. For booth id 42 the web
                // view runs javascript:highlightBooth(42);.
                val mapFragment = c as ExhibitorMapFragment
                val boothEvent = e as BoothUpdatedEvent
                // The booth id is spliced straight into JavaScript source, so it must be a value
                // the page script accepts as a literal.
                mapFragment.mapWebView.loadUrl("javascript:highlightBooth(" + boothEvent.exhibitor.getBoothID() + ");")
            }
            3 -> {
                val view = e as View
                // The view's parent must carry CoordinatorLayout.LayoutParams with a
                // BottomSheetBehavior, or the casts throw. Afterwards the parent of view c gets
                // colour 0, which is fully transparent in ARGB.
                val parentView = view.parent as View
                val behavior = (parentView.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>
                // The bottom sheet peek height is set to the view's measured height, so this must
                // run after layout has measured the view.
                behavior.setPeekHeight(view.measuredHeight)
                ((c as View).parent as View).setBackgroundColor(0)
            }
            4 -> {
                val activity = c as BaseActivity
                // Kind 4: c is the scanning activity and e the scan result. A null task from the
                // lookup, or one whose app event differs from the activity's configuration, goes
                // to the last else branch, which shows the not-found text.
                val taskDao = EntityDao(activity, 22)
                // A task scanned from a QR code is matched by id within the current event; a task
                // from another app event falls to the "not found" message.
                val data: TaskData? = taskDao.findTask((e as TaskScanEvent).taskId, activity.conference.getEventId())
                if (data != null && data.getAppEventID().equals(activity.configInfo.getAppEventID())) {
                    // A task with no achievement, or a status Utils.isTrue rejects, goes on to the
                    // lock check below instead of the completed message.
                    if (data.getAchievement() != null && Utils.isTrue(data.getAchievement().getStatus())) {
                        var message = ""
                        // Config is reloaded before reading texts so the message reflects the
                        // latest settings.
                        activity.configInfo = EventScribeApplication.getConfigInfo()
                        // Task messages are one "@@@"-separated string; index 17 holds the
                        // "already completed" text and index 18 the "not found" text. A shorter
                        // list leaves the message empty instead of crashing.
                        val texts = activity.configInfo.getTasksText().split("@@@")
                        try {
                            message = texts[17].trim()
                        } catch (ignored: Exception) {
                        }
                        Helpers.showMessage(activity, message)
                    } else {
                        // a failed task stays locked until its timer (in seconds) has run out
                        if (data.getFailedTime() != null && Utils.hasText(data.getTimer())
                                && (SystemClock.elapsedRealtime() - data.getFailedTime().toLong()) / 1000L
                                < data.getTimer().toLong()) {
                            // Example: failed at elapsed 10,000 ms, now 40,000 ms, timer "60":
                            // 30,000 / 1000 = 30 < 60, so the wrong-answer toast shows. At 71,000
                            // ms the difference is 61 s and the task opens; integer division means
                            // 69,999 ms still counts as 59 s.
                            Toast.makeText(activity, data.getWrongAnswerErrorString(activity.configInfo, activity.applicationContext), 1).show()
                        } else {
                            // Marked scanned and saved before opening, so the task display sees it
                            // as unlocked.
                            data.setScanned("1")
                            taskDao.z(data)
                            val intent = Intent(activity, TaskDisplayActivity::class.java)
                            // The task travels as the taskExtra extra, so the display screen gets
                            // the copy with the scanned flag set.
                            intent.putExtra("taskExtra", data)
                            activity.startActivity(intent)
                        }
                    }
                } else {
                    var message = ""
                    activity.configInfo = EventScribeApplication.getConfigInfo()
                    val texts = activity.configInfo.getTasksText().split("@@@")
                    try {
                        message = texts[18].trim()
                    } catch (ignored: Exception) {
                    }
                    Helpers.showMessage(activity, message)
                }
            }
            5 -> {
                // Kind 5: e is the asset to fetch and c the destination file; only the file's
                // absolute path goes to the download.
                Utils.downloadFile((e as DocumentAssetData).getUrl(), (c as File).absolutePath)
            }
            6 -> {
                val loadActivity = c as JanusLoadActivity
                // Loading UI is hidden before launching and the activity finished afterwards, so
                // the back stack does not return to the loader.
                loadActivity.hideLoading()
                (e as ContainerLauncher).launch(loadActivity, true)
                // Finishing happens after launch, so the launcher still has a live activity to
                // start from.
                loadActivity.finish()
            }
            7 -> {
                val loadActivity = c as JanusLoadActivity
                loadActivity.hideLoading()
                // Kind 7 leaves the loader open with the validation message shown, so the user
                // stays on the loading screen after a failure.
                loadActivity.showError((e as ValidationException).message)
            }
            8 -> {
                val scannerActivity = c as JanusQrScannerActivity
                // If the container is already loaded it launches directly; otherwise login runs
                // first as a foreground service carrying account, event, client and poster ids.
                if (scannerActivity.loaded) {
                    val dialog = scannerActivity.loadingDialog
                    // The null and isShowing checks let this run whether the loading dialog was
                    // never created or is already closed.
                    if (dialog != null && dialog.isShowing) {
                        scannerActivity.loadingDialog.dismiss()
                    }
                    (e as ContainerLauncher).launch(scannerActivity, false)
                    scannerActivity.finish()
                } else {
                    // The account, event and client ids are read from static fields of the scanner
                    // class, and the poster id from this instance. The scanner is not finished on
                    // this path.
                    val intent = Intent(scannerActivity.applicationContext, LoginService::class.java).putExtra(
                            "accountIdExtra", JanusQrScannerActivity.accountId)
                    intent.putExtra("eventIdExtra", JanusQrScannerActivity.eventId)
                    intent.putExtra("clientIdExtra", JanusQrScannerActivity.clientId)
                    intent.putExtra("showPosterIdExtra", scannerActivity.showPosterId)
                    // ContextCompat starts the service as a foreground service on platforms that
                    // have that call and as a plain service on older ones.
                    ContextHelper.startForegroundService(scannerActivity, intent)
                }
            }
            9 -> {
                // Kind 9 picks one of the engine's two executors for load task e and submits it.
                // Before that it rebuilds either executor that the library created and that has
                // shut down.
                val engine = c as com.nostra13.universalimageloader.core.ImageLoaderEngine
                val diskCache: FileCache = (engine.configuration as com.nostra13.universalimageloader.core.ImageLoaderConfiguration).diskCache
                val task = e as com.nostra13.universalimageloader.core.LoadAndDisplayImageTask
                val uri = task.uri
                // cached and local images run on the executor for cached images
                val isLocal = diskCache.get(uri)?.exists() == true || ImageDownloader.Scheme.ofUri(uri).let { scheme ->
                    scheme == ImageDownloader.Scheme.ASSETS || scheme == ImageDownloader.Scheme.FILE
                            || scheme == ImageDownloader.Scheme.DRAWABLE
                }
                val configuration = engine.configuration as com.nostra13.universalimageloader.core.ImageLoaderConfiguration
                val customExecutor = configuration.customExecutor
                val processingType = configuration.tasksProcessingType
                val threadPriority = configuration.threadPriority
                val poolSize = configuration.threadPoolSize
                // Executors are recreated only when the library owns them; a custom executor
                // supplied by configuration is never replaced even if shut down.
                if (!customExecutor && (engine.taskExecutor as ThreadPoolExecutor).isShutdown) {
                    // A rebuilt executor takes the same pool size, priority and processing type
                    // from the configuration as the original.
                    engine.taskExecutor = com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createExecutor(poolSize, threadPriority, processingType)
                }
                if (!configuration.customExecutorForCachedImages && (engine.taskExecutorForCachedImages as ThreadPoolExecutor).isShutdown) {
                    engine.taskExecutorForCachedImages = com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createExecutor(poolSize, threadPriority, processingType)
                }
                // Example: a uri with the assets scheme, or an http uri whose file is already in
                // the disk cache, goes to the cached-images executor. An http uri not yet cached
                // goes to the main task executor.
                if (isLocal) {
                    (engine.taskExecutorForCachedImages as ThreadPoolExecutor).execute(task)
                } else {
                    (engine.taskExecutor as ThreadPoolExecutor).execute(task)
                }
            }
            10 -> {
                // Kind 10 attaches an opened camera to a barcode scanner view. c pairs the camera
                // handler thread, whose scanner view is set up, with the camera id, and e is the
                // camera or null.
                val cameraHandler = c as android.util.Pair<*, *>
                val scanner = (cameraHandler.first as CameraThread).mScannerView
                val camera = e as Camera?
                val cameraId = cameraHandler.second as Int
                var holder: CameraHolder? = null
                // A null camera leaves the scanner holder null and skips all preview setup.
                if (camera != null) {
                    holder = CameraHolder.getWrapper(camera, cameraId)
                }
                // The wrapper is assigned even when null, so a failed open also clears any earlier
                // camera wrapper on the scanner.
                scanner.mCameraWrapper = holder
                if (holder != null) {
                    // Old children are removed first so that running setup again does not stack
                    // previews and view finders.
                    scanner.removeAllViews()
                    val preview = CameraPreviewView(scanner.context, holder, scanner)
                    preview.mPreviewing = true
                    preview.mAutoFocus = true
                    preview.mSurfaceCreated = false
                    preview.mShouldScaleToFill = true
                    // These defaults are overwritten just below by the scanner's own aspect
                    // tolerance and scale-to-fill settings.
                    preview.mAspectTolerance = 0.1f
                    preview.mCameraWrapper = holder
                    // The scanner is the preview callback, so frames from this preview are
                    // delivered to the scanner.
                    preview.mPreviewCallback = scanner
                    // The no-argument Handler binds to the current thread's looper, so this branch
                    // needs a thread with a looper, normally the main thread.
                    preview.mAutoFocusHandler = Handler()
                    // The preview registers as its own SurfaceHolder callback, so surface creation
                    // and destruction are reported to it.
                    preview.holder.addCallback(preview)
                    // Type 3 is SURFACE_TYPE_PUSH_BUFFERS, required by the legacy Camera preview
                    // on old devices.
                    preview.holder.setType(3)
                    scanner.mPreview = preview
                    preview.mAspectTolerance = scanner.mAspectTolerance
                    preview.mShouldScaleToFill = scanner.mShouldScaleToFill
                    // Without scale-to-fill the preview is centred (gravity 17) on an opaque black
                    // layout (-16777216 is 0xFF000000) so letterbox areas are black.
                    if (!preview.mShouldScaleToFill) {
                        val layout = RelativeLayout(scanner.context)
                        layout.setGravity(17)
                        layout.setBackgroundColor(-16777216)
                        layout.addView(scanner.mPreview)
                        scanner.addView(layout)
                    } else {
                        scanner.addView(preview)
                    }
                    // The view finder must exist and be a View before it is added above the
                    // preview.
                    val finder = scanner.mViewFinderView as? View
                            ?: throw IllegalArgumentException("IViewFinder object returned by 'createViewFinderView()' should be instance of android.view.View")
                    scanner.addView(finder)
                    val viewFinder = scanner.mViewFinderView as IViewFinder
                    // The finder is set up only after it is attached, and the following invalidate
                    // asks for a redraw with that setup.
                    viewFinder.setupViewFinder()
                    (viewFinder as View).invalidate()
                    // Flash state is reapplied only when one was requested; null means leave the
                    // camera's flash untouched.
                    val flashState = scanner.mFlashState
                    if (flashState != null) {
                        val torchOn: Boolean = flashState
                        scanner.mFlashState = flashState
                        val currentHolder = scanner.mCameraWrapper
                        if (currentHolder != null) {
                            val currentCamera = currentHolder.mCamera as Camera?
                            if (currentCamera != null) {
                                val parameters = currentCamera.parameters
                                // A null flash mode means the camera reports no flash, and nothing
                                // is written.
                                if (parameters.flashMode != null) {
                                    val supportedFlashModes = parameters.supportedFlashModes
                                    // Devices whose only flash mode is "off" have no usable flash,
                                    // so no parameters are written; parameters are written only
                                    // when the mode actually changes.
                                    if (supportedFlashModes != null && !supportedFlashModes.isEmpty()
                                            && (supportedFlashModes.size != 1
                                            || !supportedFlashModes[0].equals("off"))) {
                                        val newParameters = (scanner.mCameraWrapper.mCamera as Camera).parameters
                                        // Example: torch requested while the mode is off writes
                                        // torch once; a later run with torch already set writes
                                        // nothing.
                                        if (torchOn) {
                                            if (!newParameters.flashMode.equals("torch")) {
                                                newParameters.flashMode = "torch"
                                                (scanner.mCameraWrapper.mCamera as Camera).parameters = newParameters
                                            }
                                        } else if (!newParameters.flashMode.equals("off")) {
                                            newParameters.flashMode = "off"
                                            (scanner.mCameraWrapper.mCamera as Camera).parameters = newParameters
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Autofocus is toggled only if the preview is running and the wanted state
                    // differs from the current one.
                    val autoFocusState = scanner.mAutofocusState
                    scanner.mAutofocusState = autoFocusState
                    val currentPreview = scanner.mPreview
                    if (currentPreview != null && currentPreview.mCameraWrapper != null && currentPreview.mPreviewing
                            && autoFocusState != currentPreview.mAutoFocus) {
                        currentPreview.mAutoFocus = autoFocusState
                        if (autoFocusState) {
                            // The surface-created flag starts false above, so right after setup
                            // autofocus takes the delayed path.
                            if (currentPreview.mSurfaceCreated) {
                                Log.v("CameraPreview", "Starting autofocus")
                                currentPreview.safeAutoFocus()
                            } else {
                                // If the surface is not ready yet, autofocus is retried after one
                                // second instead of starting on a missing surface.
                                currentPreview.mAutoFocusHandler.postDelayed(currentPreview.doAutoFocus, 1000L)
                            }
                        } else {
                            Log.v("CameraPreview", "Cancelling autofocus")
                            (currentPreview.mCameraWrapper.mCamera as Camera).cancelAutoFocus()
                        }
                    }
                }
            }
            11 -> {
                val scannerView = c as ZXingScannerView
                // The handler is cleared before delivering the result so a second decoded frame
                // cannot deliver twice; the preview is stopped first for the same reason.
                val resultHandler = scannerView.mResultHandler
                scannerView.mResultHandler = null
                val preview = scannerView.mPreview
                if (preview != null) {
                    preview.stopCameraPreview()
                }
                // A null handler, for example one already cleared by an earlier result, means this
                // decoded result is dropped after the preview stops.
                if (resultHandler != null) {
                    (resultHandler as QrResultHandler).handleResult(e as com.google.zxing.Result)
                }
            }
            12 -> {
                (c as CrashlyticsCore).doBackgroundInitialization(e as com.google.firebase.crashlytics.internal.settings.SettingsController)
            }
            13 -> {
                (e as LifecycleCallbacks).currentlyRecreatingToken = c
            }
            14 -> {
                (e as Application).unregisterActivityLifecycleCallbacks(c as LifecycleCallbacks)
            }
            15 -> {
                val activity = c
                val activityThread = e
                // Kind 15 stops activity c through activity thread e. The methods come from static
                // fields read with get(null); a missing class or field throws a checked exception,
                // which the final catch logs.
                try {
                    // The three-argument performStopActivity is preferred when available;
                    // otherwise the older two-argument form is used.
                    val performStop = Class.forName("androidx.core.app.ActivityRecreator").getDeclaredField("performStopActivity3ParamsMethod").get(null) as java.lang.reflect.Method?
                    if (performStop != null) {
                        // The three-parameter form also receives a reason string naming the
                        // recreation.
                        performStop.invoke(activityThread, activity, false, "AppCompat recreation")
                    } else {
                        (Class.forName("androidx.core.app.ActivityRecreator").getDeclaredField("performStopActivity2ParamsMethod").get(null) as java.lang.reflect.Method).invoke(activityThread, activity, false)
                    }
                } catch (error: RuntimeException) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; other failures of the reflective call are swallowed or logged so
                    // recreation continues.
                    if (error.javaClass == RuntimeException::class.java && error.message?.startsWith("Unable to stop") == true) {
                        throw error
                    }
                } catch (error: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", error)
                }
            }
            16 -> {
                // Kind 16: c supplies the row's label and foreground view, which must be a
                // TextView and a ConstraintLayout.
                val rowViews = c as ChannelRowViews
                val channelNameLabel: View = rowViews.channelNameLabel as TextView
                val foregroundView = rowViews.foregroundView as ConstraintLayout
                // Moves the channel name vertically to centre it against the foreground view.
                channelNameLabel.translationY = ViewOffsets.centerOffset(channelNameLabel, foregroundView)
            }
            17 -> {
                // Kinds 17 to 21 show UI on the tracker's current activity; with no current
                // activity the !! throws NullPointerException.
                val activity = (c as ActivityTracker).currentActivity!!
                // The popup intent carries no title, only the validation message.
                activity.startActivity(PopupActivity.createIntent(activity, null, (e as ValidationException).message))
            }
            18 -> {
                val client = c as ActivityTracker
                val alert = e as AlertMessage
                val title = alert.title
                val message = alert.message
                val builder = AlertDialog.Builder(client.currentActivity!!)
                // A null title or message is left off the dialog rather than shown.
                if (title != null) {
                    builder.setTitle(title)
                }
                if (message != null) {
                    builder.setMessage(message)
                }
                // The dialog gets only an OK button and stays cancellable, unlike kind 21.
                builder.setPositiveButton(client.currentActivity!!.getString(R.string.button_ok), DialogButtonListener(8))
                builder.show()
            }
            19 -> {
                // The text is parsed as HTML, so markup is rendered and entities are decoded in
                // the toast.
                Toast.makeText((c as ActivityTracker).currentActivity!!, Html.fromHtml((e as ErrorMessageEvent).text), 1).show()
            }
            20 -> {
                val activity = (c as ActivityTracker).currentActivity!!
                val request = e as SnackbarMessage
                val message = request.message
                val duration = request.duration
                val background = request.background
                val foreground = request.foreground
                val intent = Intent(activity, IosToastActivity::class.java)
                // The message is cast to CharSequence so the CharSequence putExtra overload is
                // chosen; text, duration and both colours travel as extras.
                intent.putExtra("messageExtra", message as CharSequence?)
                intent.putExtra("durationExtra", duration)
                intent.putExtra("bgExtra", background)
                intent.putExtra("fgExtra", foreground)
                activity.startActivity(intent)
            }
            21 -> {
                val client = c as ActivityTracker
                val event = e as AccountPair
                val response: ServerResponse = event.event
                val eventId = event.token
                val builder = AlertDialog.Builder(client.currentActivity!!)
                // The response is positional: index 3 is the message, index 2 a flag that, when
                // the response has exactly 5 fields, logs the user out of this event and resets
                // the application.
                val fields = response.target as Array<String>
                builder.setMessage(fields[3])
                if (fields.size == 5 && Utils.isTrue(fields[2])) {
                    val query = Window()
                    // The app info row is found by eventID equal to the event's token. A missing
                    // row skips the flag update, but the cached info is still cleared.
                    query.add("eventID", eventId)
                    val appStore = DataStore(EventScribeApplication.instance, 2)
                    val info = appStore.j(query) as AppInfo?
                    if (info != null) {
                        info.setLoggedIn(false)
                        appStore.z(info)
                    }
                    EventScribeApplication.clearCachedInfo()
                }
                // The OK listener receives the tracker and the whole response.
                builder.setPositiveButton(client.currentActivity!!.getString(R.string.button_ok), DialogClickListener(2, client, response))
                // Not cancellable, so the user must confirm with OK and the click listener always
                // runs.
                builder.setCancelable(false)
                builder.show()
            }
            22 -> {
                // Kind 22 resumes continuation e with Unit directly in the calling thread instead
                // of dispatching it through dispatcher c.
                with(e as kotlinx.coroutines.CancellableContinuation<Any?>) { (c as d1).resumeUndispatched(Unit) }
            }
            23 -> {
                // Kind 23 fires a select's timeout: trySelect offers the timeout clause with Unit,
                // and it wins only if no other clause was selected first.
                val select = e as kotlinx.coroutines.selects.SelectInstance<*>
                val clause = c as kotlinx.coroutines.selects.OnTimeout
                (select as kotlinx.coroutines.selects.SelectImplementation<*>).trySelect(clause, Unit)
            }
            24 -> {
                // Kind 24: a null fail reason, or one with no cause or message, skips the log
                // line, but the toast always shows.
                val holder = e as com.nostra13.universalimageloader.core.assist.FailReason?
                if (holder != null) {
                    val error = holder.cause as Throwable?
                    val message = error?.localizedMessage
                    if (message != null) {
                        Log.d("SLIDEDOWNLOADFAIL:", message)
                    }
                }
                // The toast's context is the SlideDownloader held as the target of repository c.
                Toast.makeText((c as app.callbacks3.DatabaseRepository).target as SlideDownloader,
                        "Presentation was unable to be downloaded. Please try again.", 1).show()
            }
            25 -> {
                ((c as AnalyticsTracker).primary as DataStore).saveReport(e as ReportingData)
            }
            26 -> {
                val runner = c as WorkerRunner
                // Work is started only if the future was not already cancelled; waiting on e first
                // lets any precondition failure complete the future with that error.
                if (runner.mWorkerResultFuture.value !is CancelledResult) {
                    try {
                        (e as AsyncResult<*>).get()
                        Logger.get().debug(WorkerRunner.TAG, "Starting work for " + runner.mWorkSpec.workerClassName)
                        runner.mWorkerResultFuture.setFuture(runner.mWorker.startWork())
                    } catch (error: Throwable) {
                        runner.mWorkerResultFuture.setException(error)
                    }
                }
            }
            27 -> {
                // Kind 27: e is the work description used in the log lines and c the runner; get()
                // waits on the runner's result future.
                val workDescription = e as String
                val runner = c as WorkerRunner
                val workEntry = runner.mWorkSpec
                try {
                    // A null result is logged as a failure and leaves runner.mResult unchanged.
                    val result = runner.mWorkerResultFuture.get() as p_2?
                    if (result == null) {
                        Logger.get().error(WorkerRunner.TAG, workEntry.workerClassName + " returned a null result. Treating it as a failure.")
                    } else {
                        Logger.get().debug(WorkerRunner.TAG, workEntry.workerClassName + " returned a " + result + ".")
                        runner.mResult = result
                    }
                } catch (error: CancellationException) {
                    val logger = Logger.get()
                    val tag = WorkerRunner.TAG
                    val message = "$workDescription was cancelled"
                    // Cancellation is logged at info level only when the logger allows level 4
                    // (INFO) or lower.
                    if ((logger as Logger.LogcatLogger).mLoggingLevel <= 4) {
                        Log.i(tag, message, error)
                    }
                } catch (error: InterruptedException) {
                    // Interruption and execution failure share one error log with the exception
                    // attached, and neither sets mResult.
                    Logger.get().error(WorkerRunner.TAG, "$workDescription failed because it threw an exception/error", error)
                } catch (error: ExecutionException) {
                    Logger.get().error(WorkerRunner.TAG, "$workDescription failed because it threw an exception/error", error)
                } finally {
                    // finish always runs, whether the work succeeded, failed, was cancelled or
                    // interrupted.
                    runner.onWorkFinished()
                }
            }
            28 -> {
                // Kind 28 finishes a successful login: it stores the account, marks the app info
                // logged in and saves it, records a my-apps row and starts the event data download
                // under a progress dialog.
                val controller = c as LoginController
                controller.hideProgress()
                EventScribeApplication.setAccount((e as LoginSuccessEvent).account)
                val info = controller.appInfo()
                info.setLoggedIn(true)
                // The event and client ids are saved to preferences before the database update, so
                // they are kept even when that update fails.
                AppPreferences.saveEvent(info.getEventID(), info.getClientID())
                try {
                    controller.databaseHelper().getDao(AppInfo::class.java).update(info)
                } catch (error: SQLException) {
                    // A failed save of the logged-in flag is reported on the UI thread but does
                    // not stop the rest of the login flow.
                    controller.activity.runOnUiThread(ErrorTask(controller, 0))
                }
                val activity = controller.activity
                DatabaseHelper.getInstance(EventScribeApplication.appContext)
                val myAppsDao = DatabaseHelper.getInstance(activity).getDao(JanusMyAppsData::class.java)
                val appStore = EntityDao(controller.activity, 14)
                val query = Window()
                query.add("appEventID", info.getEventID())
                // The app row is matched by appEventID equal to the logged-in event id; with no
                // match no my-apps row is written.
                val appData = appStore.j(query) as JanusAppData?
                val myApp = JanusMyAppsData()
                if (appData != null) {
                    myApp.setJanusEventId(appData.getEventId())
                    // The last-updated time is stored as a string of epoch milliseconds.
                    myApp.setLastUpdatedTime("" + System.currentTimeMillis())
                    try {
                        // A failed insert of the my-apps row is ignored, for example when the row
                        // already exists.
                        myAppsDao.create(myApp)
                    } catch (error: SQLException) {
                    }
                }
                val message = controller.activity.getString(R.string.downloading_event_data)
                // The progress dialog is created only once; a repeated success event reuses the
                // one already showing.
                if (controller.progressDialog == null) {
                    controller.progressDialog = ProgressDialogFragment.newInstance(message)
                    controller.progressDialog.show((controller.activity as BaseActivity).supportManager(), "dialog")
                    // The dialog cannot be cancelled by the user, so it stays up while the event
                    // data loads.
                    controller.progressDialog.setCancelable(false)
                }
                // The load starts whether or not the database writes above succeeded.
                EventDataLoader.load(controller.activity, controller.conference().getEventId())
            }
            else -> {
                // The else branch takes every kind not listed above, for example 29 or -1, so such
                // a kind must carry a LoginController in c and a LoginErrorEvent in e.
                val controller = c as LoginController
                controller.hideProgress()
                // A failed event data load also ends its progress dialog.
                controller.progressDialog?.dismiss()
                // Clearing the field lets the next success event create a fresh dialog through the
                // null check in kind 28.
                controller.progressDialog = null
                val activity = controller.activity
                val event = e as LoginErrorEvent
                android.support.v4.media.session.ViewHelper.showMessageDialog(activity, event.title, event.message)
                // The login button listener is restored so the user can try again after the error.
                controller.loginButton.setOnClickListener(controller.loginClickListener)
            }
        }
    }
}
