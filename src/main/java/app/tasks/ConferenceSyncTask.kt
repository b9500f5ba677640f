/*
 * Runs one of fifteen numbered jobs or a fallback from a single Runnable, and the job is chosen by
 * an integer type fixed at construction. The jobs cover finishing a skipped registration, handing
 * work specs to WorkManager schedulers and trackers, delivering fonts and consumer values, tinting
 * toolbar menu items, posting foreground notifications, resuming a coroutine, delivering an
 * EventBus post, syncing and downloading conference data, draining a LimitedDispatcher queue,
 * committing a DiffUtil result to an AsyncListDiffer, and starting RecyclerView change animations.
 * Two untyped slots, payload and target, carry each job's inputs, and run() casts them to the
 * types that job needs. Only case 12 writes to the shared state after construction: it replaces
 * target as it walks its queue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package app.tasks

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ForegroundInfo
import androidx.work.Logger
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountHolder
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.favorites.FavoriteData
import com.velnevio.mydefaultpname.feed.ToolbarStyler
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.presentations.PresentationFavorites
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.service.ConferenceSyncThread
import com.velnevio.mydefaultpname.service.ConferenceSyncWorker
import com.google.gson.Gson
import kotlinx.coroutines.internal.LimitedDispatcher
import org.greenrobot.eventbus.EventBus
import java.sql.SQLException
import java.util.ArrayDeque
import java.util.Collections
import app.database.EventDbHelper
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.text.Regex
import androidx.core.provider.FontsContractCompat.FontRequestCallback
import app.dispatch.EntityDao
import kotlinx.coroutines.android.HandlerDispatcher
import app.navigation.Navigator
import androidx.work.impl.background.greedy.DelayedWorkTracker as DelayedScheduler
import q9.SyncHandler
import q9.SyncHandlers
import androidx.core.util.Consumer as ValueConsumer
import startup.ProcessChecks
import util.StringUtils
import sync.UserDataDownloader
import androidx.work.impl.foreground.SystemForegroundDispatcher as ForegroundDispatcher
import prefs.AppPreferences
import network.NetworkUtils
import org.greenrobot.eventbus.PendingPostQueue
import org.greenrobot.eventbus.EventBus as EventDispatcher
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.generationalId
import androidx.work.impl.utils.WorkForegroundRunnable as ForegroundUpdateRunnable
import androidx.work.impl.utils.futures.AbstractFuture.Cancellation
import androidx.recyclerview.widget.BatchingListUpdateCallback as BatchingUpdateCallback
import androidx.recyclerview.widget.DiffUtil.Diagonal
import androidx.recyclerview.widget.DiffUtil.DiffResult as DiffOutcome
import androidx.recyclerview.widget.AsyncListDiffer as ListDiffer
import androidx.recyclerview.widget.DiffUtil.PostponedUpdate
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor as WorkTaskExecutor

/**
 * run() casts payload and target to whatever the chosen case expects, so a task built with the
 * wrong pair for its type fails with ClassCastException only when it runs.
 */
class ConferenceSyncTask : Runnable {
    /**
     * Values 0 to 14 select a case in run(). Any other value falls through to the else branch,
     * which runs payload only when target is a Context in the default process.
     */
    @JvmField
    val type: Int

    /**
     * This is a var because case 12 overwrites it with each next queued Runnable before it may
     * re-dispatch this same task.
     */
    @JvmField
    var target: Any?

    @JvmField
    val payload: Any?

    constructor(type: Int, payload: Any?, target: Any?) {
        this.type = type
        this.target = target
        this.payload = payload
    }

    /**
     * Fills the same three fields as the first constructor, with target given first. The trailing
     * Boolean is not stored.
     */
    constructor(target: Any?, type: Int, payload: Any?, flag: Boolean) {
        this.type = type
        this.target = target
        this.payload = payload
    }

    /**
     * Builds a type 9 task with a new, empty PendingPostQueue, so a post must be enqueued before
     * run(), or case 9 throws.
     */
    constructor(eventDispatcher: EventDispatcher?) {
        type = 9
        payload = eventDispatcher
        target = PendingPostQueue()
    }

    /**
     * Used by case 6. It runs payload, then calls scheduleNext on the TransactionExecutor in
     * target while holding that executor's syncLock, so the executor starts its next queued
     * command.
     */
    private fun runThenScheduleNext() {
        try {
            (payload as Runnable).run()
        } finally {
            // finally makes scheduleNext() run even when payload throws.
            synchronized((target as androidx.room.TransactionExecutor).syncLock) {
                (target as androidx.room.TransactionExecutor).scheduleNext()
            }
        }
    }

    /**
     * Used by case 10. It builds a worker on the application context of target, loads the
     * conference whose id is payload, and blocks until the network is up before calling startSync.
     * Any exception is reported and then swallowed.
     */
    private fun syncConference() {
        val worker = ConferenceSyncWorker((target as Context).applicationContext)
        val conferenceId = payload as String
        try {
            worker.conference = Conference.getConference(conferenceId)
            synchronized(worker) {
                worker.retryDelay = 3000
                // Each pass starts a ConferenceSyncThread and then waits on the worker. wait()
                // releases the worker's monitor, so the loop moves on only after a notify on the
                // worker, and it checks the network again after each wake-up.
                while (!NetworkUtils.isNetworkAvailable(worker.context as Context)) {
                    ConferenceSyncThread(worker, 0).start()
                    (worker as java.lang.Object).wait()
                }
                worker.startSync()
            }
            return
        } catch (e: Exception) {
            logging.Logger.report()
            return
        }
    }

    /**
     * Dispatches on type. Each case reads payload and target under its own meaning.
     */
    override fun run() {
        when (type) {
            0 -> {
                // Case 0 finishes a skipped registration. It dismisses the "dialog" fragment if
                // one is shown, stores the account from target, marks AppInfo as logged in and
                // saves it, records the apps entry, then opens the home screen.
                val flow: AccountFlow = payload as SkipRegistrationFlow
                val dialog = (flow.activity as BaseActivity).supportFragmentManager.findFragmentByTag("dialog")
                if (dialog != null) {
                    (dialog as DialogFragment).dismiss()
                }
                EventScribeApplication.setAccount((target as AccountHolder).account)
                val info = flow.loadAppInfo()
                info.setLoggedIn(true)
                AppPreferences.saveEvent(info.eventID, info.clientID)
                try {
                    // If the save fails, LoginErrorRunnable is posted to the UI thread and the
                    // method still goes on to navigate home.
                    flow.databaseHelper().dao(AppInfo::class.java).update(info)
                } catch (e: SQLException) {
                    flow.activity.runOnUiThread(LoginErrorRunnable(flow, 0))
                }
                EventDbHelper.getInstance(EventScribeApplication.appContext)
                val dao = EventDbHelper.getInstance(flow.activity).daoFor(JanusMyAppsData::class.java)
                val loader: androidx.media3.common.BaseDao = EntityDao(flow.activity as Context, 14)
                val params = QueryParams()
                params.put("appEventID", info.eventID)
                // The lookup is keyed by the event id saved above. A null result means no
                // JanusMyAppsData row is created.
                val data = loader.j(params) as JanusAppData?
                val myAppsData = JanusMyAppsData()
                if (data != null) {
                    myAppsData.setJanusEventId(data.eventId)
                    myAppsData.setLastUpdatedTime("" + System.currentTimeMillis())
                    try {
                        dao.create(myAppsData)
                    } catch (e: SQLException) {
                    }
                }
                // AppInfo is loaded again here to get the event id under which the
                // "skippedRegistration" flag is stored.
                AppPreferences.putEventValue("skippedRegistration", "1", flow.loadAppInfo().eventID)
                Navigator.getInstance()
                val intent = Navigator.homeIntent(flow.activity)
                flow.activity.startActivity(intent)
                // finish() runs after startActivity so the current activity leaves the back stack
                // and Back does not return to it.
                flow.activity.finish()
            }

            1 -> {
                val logger = Logger.get()
                val tag = DelayedScheduler.TAG
                // Case 1 gets the WorkSpec from target and the DelayedWorkTracker from payload.
                // The spec id is logged, then the spec goes to the tracker's greedy scheduler.
                val spec = target as WorkSpec
                logger.debug(tag, "Scheduling work " + spec.id)
                (payload as DelayedScheduler).mGreedyScheduler.schedule(spec)
            }

            2 -> {
                // Case 2 passes the Typeface in payload to the FontRequestCallback held by
                // request, if there is one. A null callback means the typeface is dropped.
                val request = target as com.google.firebase.sessions.settings.a_2
                val typeface = payload as Typeface
                val callback = request.c as FontRequestCallback?
                if (callback != null) {
                    callback.onTypefaceRetrieved(typeface)
                }
            }

            // Case 3 hands payload to the consumer exactly as it is, null included.
            3 -> (target as ValueConsumer<Any?>).accept(payload)

            4 -> {
                // Case 4 walks every child of the ActionMenuView and sets the ToolbarStyler text
                // color only on ActionMenuItemView children. Other child types are left unchanged.
                val menuView: ViewGroup = target as ActionMenuView
                for (index in 0 until menuView.childCount) {
                    val childAt = menuView.getChildAt(index)
                    if (childAt is ActionMenuItemView) {
                        childAt.setTextColor((payload as ToolbarStyler).textColor)
                    }
                }
            }

            5 -> {
                val dispatcher = payload as ForegroundDispatcher
                // Case 5 looks up the running spec by the id string in target. If no spec is
                // running, or the spec has no constraints, nothing happens.
                val spec = dispatcher.mWorkManagerImpl.processor.getRunningWorkSpec(target as String)
                if (spec != null && spec.hasConstraints()) {
                    // The map and the tracked set are updated together under the dispatcher's lock.
                    synchronized(dispatcher.mLock) {
                        dispatcher.mWorkSpecById.put(spec.generationalId(), spec)
                        dispatcher.mTrackedWorkSpecs.add(spec)
                        dispatcher.mConstraintsTracker.replace(dispatcher.mTrackedWorkSpecs)
                    }
                }
            }

            6 -> runThenScheduleNext()

            7 -> {
                val runnable = payload as ForegroundUpdateRunnable
                // The update is skipped once runnable.mFuture holds a Cancellation.
                if (runnable.mFuture.value !is Cancellation) {
                    try {
                        // get() blocks until the future in target completes, and any failure it
                        // reports is caught below.
                        val foregroundInfo = (target as androidx.work.impl.utils.futures.SettableFuture<*>).get() as ForegroundInfo?
                        if (foregroundInfo == null) {
                            val message = "Worker was marked important (" + runnable.mWorkSpec.workerClassName +
                                ") but did not provide ForegroundInfo"
                            throw IllegalStateException(message)
                        }
                        Logger.get().debug(
                            ForegroundUpdateRunnable.TAG,
                            "Updating notification for " + runnable.mWorkSpec.workerClassName
                        )
                        val future = runnable.mFuture
                        val updater = runnable.mForegroundUpdater
                        val context = runnable.mContext
                        val id = runnable.mWorker.id
                        val updateFuture = updater.setForegroundAsync(context, id, foregroundInfo)
                        // runnable.mFuture follows updateFuture, the future of the notification
                        // update started above.
                        future.setFuture(updateFuture)
                    } catch (t: Throwable) {
                        // Every failure, including missing ForegroundInfo, is handed to
                        // runnable.mFuture instead of escaping run().
                        runnable.mFuture.setException(t)
                    }
                }
            }

            // Case 8 resumes the continuation in target with Unit on the current thread, rather
            // than posting back through the HandlerDispatcher in payload.
            8 -> with(target as kotlinx.coroutines.CancellableContinuation<Unit>) { (payload as HandlerDispatcher).resumeUndispatched(Unit) }

            9 -> {
                // Case 9 delivers exactly one post per run. An empty queue raises
                // IllegalStateException.
                val post = (target as PendingPostQueue).poll()
                if (post == null) {
                    throw IllegalStateException("No pending post available")
                }
                (payload as EventDispatcher).invokeSubscriber(post)
            }

            10 -> syncConference()

            11 -> {
                // Case 11 downloads user data for the conference in payload and hands each entry
                // to the matching SyncHandler. When the network is unavailable nothing is
                // downloaded.
                val applicationContext = (target as Context).applicationContext
                val downloader = UserDataDownloader()
                val eventId = (payload as Conference).eventId
                try {
                    downloader.conference = Conference.getConference(eventId)
                    if (NetworkUtils.isNetworkAvailable(applicationContext)) {
                        // The !! turns a null download result into a NullPointerException, which
                        // the outer catch reports.
                        var response = downloader.download()!!
                        // Retry up to two more times while the response is empty
                        var attempt = 0
                        // Suppose the first two responses are empty and the third has text: the
                        // loop makes two more calls, attempt ends at 2, and there are three
                        // downloads in total.
                        while (attempt < 2 && !StringUtils.hasText(response)) {
                            response = downloader.download()!!
                            attempt++
                        }
                        // The block runs when the response has text or contains the marker string.
                        // The marker is stripped before the response is split on '&'.
                        if (StringUtils.hasText(response) || response.contains("@@@McBramble")) {
                            response = response.replace("@@@McBramble", "")
                            // Entries are "key-values" pairs separated by '&'
                            for (entry in Regex("&").split(response, 0).toTypedArray()) {
                                // Each entry splits on '-'. For example, "k-a,b" gives handler key
                                // "k" and the values ["a", "b"]. An entry with extra '-'
                                // characters yields more than two parts and is not imported.
                                val parts = Regex("-").split(entry, 0).toTypedArray()
                                val key = parts[0]
                                val handler = SyncHandlers.handlers[key] as SyncHandler?
                                if (handler == null) {
                                    val unknownKey = parts[0]
                                } else {
                                    val conference = downloader.conference!!
                                    // The event is cleared for every known key before the checks
                                    // below. An entry without exactly two parts, or one read while
                                    // no account is set, therefore only clears the handler's data.
                                    handler.clearEvent(conference.eventId)
                                    if (parts.size == 2 && EventScribeApplication.getAccount() != null) {
                                        if (handler is PresentationFavorites) {
                                            // For the favorites handler, the value part is parsed
                                            // as a JSON array of FavoriteData rather than a
                                            // comma-separated list.
                                            val favorites = Gson().fromJson(parts[1], Array<FavoriteData>::class.java)
                                            val favoritesConference = downloader.conference!!
                                            PresentationFavorites.importFavorites(favoritesConference.eventId, favorites)
                                        } else {
                                            val valuesConference = downloader.conference!!
                                            val valuesEventId = valuesConference.eventId
                                            val values = parts[1]
                                            // Every other handler receives the value part split on
                                            // commas.
                                            handler.importValues(valuesEventId, Regex(",").split(values, 0).toTypedArray())
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Download, parse and import failures all end here and stop the remaining
                    // entries.
                    logging.Logger.report()
                }
            }

            12 -> {
                // Case 12 runs queued tasks of a LimitedDispatcher on the current thread. target
                // holds the task to run now.
                val limited = payload as LimitedDispatcher
                val dispatcher: kotlinx.coroutines.CoroutineDispatcher = limited.dispatcher
                var count = 0
                // Runs queued tasks, handing back to the dispatcher after 16 in a row
                do {
                    try {
                        (target as Runnable).run()
                    } catch (t: Throwable) {
                        // An exception from one task is passed to the coroutine exception handler,
                        // and the loop goes on to the next task.
                        kotlinx.coroutines.handleCoroutineException(EmptyCoroutineContext, t)
                    }
                    // When the queue is empty the loop returns without dispatching again.
                    val next = limited.queue.removeFirstOrNull() ?: return
                    // The dequeued task becomes target, so if this task is dispatched again it
                    // resumes from that task.
                    target = next
                } while (++count < 16 || !dispatcher.isDispatchNeeded(limited))
                // Hands this task back to the underlying dispatcher so other work can run. The
                // remaining queue is drained on the next run.
                dispatcher.dispatch(limited, this)
            }

            13 -> {
                // Case 13 commits a finished diff. payload carries the differ, the new list, the
                // run generation and an optional commit callback, and target holds the DiffResult.
                val holder = payload as DiffSubmission
                val differ = holder.differ as ListDiffer<Any?>
                // The commit is skipped when a newer submission has raised mMaxScheduledGeneration
                // after this diff started.
                if (differ.mMaxScheduledGeneration == holder.runGeneration) {
                    val newList = holder.newList as List<Any?>
                    val result = target as DiffOutcome
                    val commitCallback = holder.commitCallback as Runnable?
                    val previousList = differ.mReadOnlyList
                    // Both list views are replaced before any update callbacks fire, so observers
                    // read the new contents.
                    differ.mList = newList
                    differ.mReadOnlyList = Collections.unmodifiableList(newList)
                    val listCallback = differ.mUpdateCallback
                    val oldStatuses = result.mOldItemStatuses
                    val diagonals = result.mDiagonals
                    var currentListSize = result.mOldListSize
                    val itemCallback = result.mCallback
                    // Adjacent updates of the same kind are merged before they reach the differ's
                    // callback. dispatchLastEvent flushes the final one.
                    val batching = BatchingUpdateCallback(listCallback)
                    val postponed = ArrayDeque<PostponedUpdate>()
                    var posNew = result.mNewListSize
                    // The walk starts at the ends of both lists. Working from the back means that
                    // removing or inserting at a position does not shift positions that are still
                    // unvisited.
                    var diagIndex = diagonals.size - 1
                    var posOld = currentListSize
                    // Walks the diagonals backwards, emitting removals, insertions, moves and changes
                    while (diagIndex >= 0) {
                        val diagonal = diagonals[diagIndex] as Diagonal
                        val startX = diagonal.x
                        val size = diagonal.size
                        val endX = startX + size
                        val startY = diagonal.y
                        val endY = startY + size
                        // Old items after the current diagonal have been removed, or moved
                        // elsewhere when a bit under mask 0xc is set, with status shr 4 giving
                        // their position in the new list.
                        while (posOld > endX) {
                            posOld--
                            val status = oldStatuses[posOld]
                            if ((status and 0xc) != 0) {
                                val newPosition = status shr 4
                                val update = DiffOutcome.getPostponedUpdate(postponed, newPosition, false)
                                if (update != null) {
                                    // The stored value counts from the end of the list, so it is
                                    // converted back against the current size. For example, with
                                    // currentListSize 5 and currentPos 1, the position is 3.
                                    val updatedPosition = currentListSize - update.currentPos - 1
                                    batching.onMoved(posOld, updatedPosition)
                                    if ((status and 4) != 0) {
                                        batching.onChanged(updatedPosition, 1, itemCallback.getChangePayload(posOld, newPosition))
                                    }
                                } else {
                                    // A move whose other end has not been seen yet is kept as its
                                    // distance from the end, currentListSize - posOld - 1, so
                                    // later insertions and removals do not invalidate it.
                                    postponed.add(PostponedUpdate(posOld, currentListSize - posOld - 1, true))
                                }
                            } else {
                                batching.onRemoved(posOld, 1)
                                currentListSize--
                            }
                        }
                        // New items after the diagonal are insertions unless they are flagged as
                        // moves. Every insertion goes in at posOld, the current end of the
                        // unvisited region.
                        while (posNew > endY) {
                            posNew--
                            val status = result.mNewItemStatuses[posNew]
                            if ((status and 0xc) != 0) {
                                val oldPosition = status shr 4
                                val update = DiffOutcome.getPostponedUpdate(postponed, oldPosition, true)
                                if (update == null) {
                                    // This entry stores currentListSize - posOld, and it is
                                    // matched later when the old side of the move is reached.
                                    postponed.add(PostponedUpdate(posNew, currentListSize - posOld, false))
                                } else {
                                    batching.onMoved(currentListSize - update.currentPos - 1, posOld)
                                    if ((status and 4) != 0) {
                                        // Bit 4 marks an item that both moved and changed, so it
                                        // also gets onChanged at its new place.
                                        batching.onChanged(posOld, 1, itemCallback.getChangePayload(oldPosition, posNew))
                                    }
                                }
                            } else {
                                batching.onInserted(posOld, 1)
                                currentListSize++
                            }
                        }
                        var oldItem = startX
                        var newItem = startY
                        for (step in 0 until size) {
                            // Items on a diagonal keep their positions. Only those whose low four
                            // status bits equal 2 report a change, with the payload taken from the
                            // item callback.
                            if ((oldStatuses[oldItem] and 0xf) == 2) {
                                batching.onChanged(oldItem, 1, itemCallback.getChangePayload(oldItem, newItem))
                            }
                            oldItem++
                            newItem++
                        }
                        // The next diagonal's trailing region ends where this one starts.
                        diagIndex--
                        posOld = startX
                        posNew = startY
                    }
                    batching.dispatchLastEvent()
                    // The differ's listeners get the previous list, and the commit callback runs
                    // after them.
                    differ.onCurrentListChanged(previousList, commitCallback)
                }
            }

            14 -> {
                // Case 14 starts change animations for one batch of ChangeInfo in target, using
                // the DefaultItemAnimator in payload.
                val itemAnimator = payload as androidx.recyclerview.widget.DefaultItemAnimator
                val changes = target as ArrayList<androidx.recyclerview.widget.DefaultItemAnimator.ChangeInfo>
                for (change in changes) {
                    val running = itemAnimator.mChangeAnimations
                    val duration = itemAnimator.changeDuration
                    val oldHolder = change.oldHolder
                    var newView: View? = null
                    val oldView: View?
                    if (oldHolder == null) {
                        oldView = null
                    } else {
                        oldView = oldHolder.itemView
                    }
                    val newHolder = change.newHolder
                    if (newHolder != null) {
                        newView = newHolder.itemView
                    }
                    // The old view moves by the position delta and fades to 0. The new view
                    // returns to offset 0 and alpha 1. Both animations use the change duration.
                    if (oldView != null) {
                        val viewAnimation = oldView.animate().setDuration(duration)
                        // Holders join the running change animations before their animation starts.
                        running.add(change.oldHolder)
                        // The old view is translated by the distance between its recorded from and
                        // to coordinates, so it appears to move into the new slot.
                        viewAnimation.translationX((change.toX - change.fromX).toFloat())
                        viewAnimation.translationY((change.toY - change.fromY).toFloat())
                        viewAnimation.alpha(0.0f)
                            .setListener(ChangeAnimationListener(itemAnimator, change.oldHolder, viewAnimation, oldView, true)).start()
                    }
                    if (newView != null) {
                        val viewAnimation = newView.animate()
                        running.add(change.newHolder)
                        // The new view animates back to zero translation and full alpha, which
                        // undoes any offset set before this runs.
                        viewAnimation.translationX(0.0f).translationY(0.0f).setDuration(duration).alpha(1.0f)
                            .setListener(ChangeAnimationListener(itemAnimator, change.newHolder, viewAnimation, newView, false)).start()
                    }
                }
                // Once every animation has started, the batch is emptied and removed from the pending change lists.
                changes.clear()
                // The now-empty batch list is removed from mChangesList so the animator does not
                // process it again.
                itemAnimator.mChangesList.remove(changes)
            }

            else -> if (ProcessChecks.isDefaultProcess(target as Context)) {
                (payload as androidx.work.MixedJobRunnable).run()
            }
        }
    }
}
