/*
 * A WorkManager coroutine worker that first promotes itself to a foreground service with a generic
 * ongoing notification. It then loads the event config matching the "eventIdExtra" input and reads
 * that event's BackgroundLog rows. If the event has no rows yet, it seeds one row per known
 * service type; otherwise it builds a job from each row and runs it. All work runs on
 * Dispatchers.IO, and an exception in either phase is logged and turns into Result.failure().
 */
package com.velnevio.mydefaultpname.background

import android.app.Notification
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import app.dispatch.EntityDao
import app.database.EventDbHelper

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.nostra13.universalimageloader.core.e_2

import androidx.core.app.NotificationCompat

import logging.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import app.dispatch3.AnalyticsTracker
import app.dispatch3.Dispatcher
import app.dispatch3.ImageUploadTask

import app.callbacks2.ViewUtils

import java.util.Random

class BackgroundServiceWorkManager(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    /**
     * The value of the withContext block becomes the worker's Result, so each return@withContext
     * below decides the outcome of the run.
     */
    override suspend fun doWork(): Result = coroutineScope {
        withContext(Dispatchers.IO) {
            try {
                //Start this worker up with a default foreground notification.
                var foregroundInfo: ForegroundInfo
                val id = "default"
                val title = "BackgroundServiceWorkManager"
                // "default" is passed to the builder as the notification channel id.
                val builder = NotificationCompat.Builder(applicationContext, id)
                builder.setSmallIcon(R.mipmap.icon)
                builder.setContentTitle(title)
                builder.setCategory("service")
                // Ongoing keeps the notification from being swiped away while the worker holds the
                // foreground.
                builder.setOngoing(true)
                val notification: Notification = builder.build()

                // On API 34 and above a foreground service type must be given, so data sync is
                // declared there; older versions use the two-argument form.
                foregroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // The notification id comes from Random().nextInt(), so it is a new arbitrary
                    // int on every run.
                    ForegroundInfo(Random().nextInt(), notification,
                        FOREGROUND_SERVICE_TYPE_DATA_SYNC
                    )
                } else {
                    ForegroundInfo(
                        Random().nextInt(),
                        notification
                    )
                }
                // setForeground runs before any database work; if it throws, the catch below stops
                // the run before the second phase.
                setForeground(foregroundInfo)

            } catch (e: Exception) {
                // Any failure while building or posting the notification ends the run here with
                // Result.failure().
                Logger.logError()
                return@withContext Result.failure()
            }

            // This second phase runs only after the foreground notification has been set.
            try {
                //Create a database access object
                val dbDirector = EntityDao(applicationContext, 8)
                //Set up a parameter map to find the right event from the master
                //config database.
                val eventID = inputData.getString("eventIdExtra")
                // The map holds "appEventID" set to the input value, even when that input is
                // missing and the value is null. The same map is reused later for the
                // BackgroundLog query, so the config and the logs are matched on the same event.
                val params = QueryParams()
                params.put("appEventID", eventID)

                //Get the matching event config
                val eventInfo = dbDirector.j(params) as ConfigInfo?

                //Sanity check for a null result.
                //Do everything inside a protective if
                if (eventInfo != null) {

                    //Open a connection the the existing BackgroundLog table
                    val logStore = EntityDao(
                        applicationContext,
                        7,
                        0.toShort()
                    )
                    // The store's dao is swapped for the BackgroundLog dao, so queryList and
                    // insert on logStore act on that table. A failed cast of logStore.b is caught
                    // below and fails the run.
                    logStore.dao = null
                    logStore.dao = (logStore.b as EventDbHelper).daoFor(BackgroundLog::class.java)

                    //Query or create the current log list for the given event
                    val currentLogs = logStore.queryList(params) as List<BackgroundLog>
                    // When the list is empty the run only seeds rows and executes no jobs. The new
                    // rows are picked up by the next run, which takes the else branch.
                    if (currentLogs.size == 0) {

                        addDefaultLogs(this@BackgroundServiceWorkManager, logStore, eventInfo)

                    } else {
                        runLogs(this@BackgroundServiceWorkManager, logStore, currentLogs, eventInfo)
                    }

                    //If everything went OK, run with a positive result. Yay.
                }
                // Success is also returned when no config matched the event id; in that case
                // nothing was read or written.
                return@withContext Result.success()

            } catch (thr: Exception) {
                // Any failure in the database or job steps is logged and ends the run with
                // Result.failure().
                Logger.logError()
                return@withContext Result.failure()
            }
        }
    }

    /**
     * One BackgroundScheduler, carrying the app context, the log store and the event config, is
     * shared by every job built for this run.
     */
    private fun runLogs(
        context: BackgroundServiceWorkManager,
        logStore: EntityDao,
        logs: List<BackgroundLog>,
        currentEvent: ConfigInfo
    ) {
        val androidContext = context.applicationContext
        val backgroundScheduler = BackgroundScheduler()
        backgroundScheduler.context = androidContext
        backgroundScheduler.store = logStore
        backgroundScheduler.config = currentEvent

        //Build a job for each log & run it right away
        logs.forEach {
            // Each serviceType string chooses a job class, and every job is wrapped in e_2
            // together with the scheduler and its log. Some classes serve two types and differ
            // only in the int argument: "AutoSync" gives ServiceJob with 0 and "McLippert" gives
            // ServiceJob with 1. "Attendees" and "Analytics" do the same with AttendeeJob, and
            // "Config" and "Leaderboard" with DownloadJob.
            val backgroundJob: BackgroundJob = when(it.serviceType) {
                "Presentations" ->
                    e_2(
                        backgroundScheduler,
                        ImageUploadTask(
                            backgroundScheduler,
                            7,
                            it,
                            false
                        ),
                        it
                    )

                "Posters" ->
                    e_2(
                        backgroundScheduler,
                        Dispatcher(
                            backgroundScheduler,
                            7,
                            it,
                            false
                        ),
                        it
                    )

                "AutoSync" ->
                    e_2(backgroundScheduler, ServiceJob(backgroundScheduler, it, 0), it)

                "Config" ->
                    e_2(backgroundScheduler, DownloadJob(backgroundScheduler, it, 0), it)

                "McLippert" ->
                    e_2(backgroundScheduler, ServiceJob(backgroundScheduler, it, 1), it)

                "Attendees" ->
                    e_2(backgroundScheduler, AttendeeJob(backgroundScheduler, it, 0), it)

                "Analytics" ->
                    e_2(backgroundScheduler, AttendeeJob(backgroundScheduler, it, 1), it)

                "Leaderboard" ->
                    e_2(
                        backgroundScheduler,
                        DownloadJob(
                            backgroundScheduler,
                            it,
                            1
                        ),
                        it
                    )

                "Exhibitors" ->
                    e_2(
                        backgroundScheduler,
                        AnalyticsTracker(
                            backgroundScheduler,
                            7,
                            it,
                            false
                        ),
                        it
                    )

                else -> run {
                    // For an unrecognised type, the last expression, ViewUtils(11), becomes the
                    // job, so the loop carries on with the remaining logs.
                    ReportingException("Invalid background log requested: ${it.serviceType}")
                    ViewUtils(11)
                }
            }

            // Jobs run one after another in list order on this thread, and only when
            // shouldExecute() returns true.
            if (backgroundJob.shouldExecute()) {
                backgroundJob.execute()
            }
        }
    }

    companion object {
        /**
         * Each new row takes its client and event ids from the config, so a later queryList with
         * the same params finds it.
         */
        private fun createAndSaveLog(
            store: EntityDao,
            currentEvent: ConfigInfo,
            serviceType: String
        ) {
            val logEntry = BackgroundLog()
            logEntry.serviceType = serviceType
            logEntry.appClientID = currentEvent.appClientID
            logEntry.appEventID = currentEvent.appEventID
            // The timestamp is in epoch milliseconds, so a freshly seeded row records its creation
            // time as its last download.
            logEntry.lastDownloadedTimestamp = System.currentTimeMillis()
            store.insert(logEntry)
        }

        /**
         * Nine rows are inserted, one for each string handled in runLogs' when. A type string must
         * match a branch there exactly, or that row falls to the else branch.
         */
        private fun addDefaultLogs(
            context: BackgroundServiceWorkManager,
            logStore: EntityDao,
            currentEvent: ConfigInfo
        ) {
            createAndSaveLog(
                store = logStore,
                currentEvent = currentEvent,
                serviceType = "Analytics"
            )
            createAndSaveLog(store = logStore, currentEvent = currentEvent, serviceType = "Presentations")
            createAndSaveLog(store = logStore, currentEvent = currentEvent, serviceType = "Posters")
            createAndSaveLog(store = logStore, currentEvent = currentEvent, serviceType = "Attendees")
            createAndSaveLog(store = logStore, currentEvent = currentEvent, serviceType = "McLippert")
            createAndSaveLog(store = logStore, currentEvent = currentEvent, serviceType = "Leaderboard")
            createAndSaveLog(store = logStore, currentEvent = currentEvent, serviceType = "Config")
            createAndSaveLog(store = logStore, currentEvent = currentEvent, serviceType = "AutoSync")
            createAndSaveLog(store = logStore, currentEvent = currentEvent, serviceType = "Exhibitors")
        }
    }
}
