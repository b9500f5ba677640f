/*
 * Runs as a foreground WorkManager job that, for the conference id in its input data, posts a
 * config-loaded event and starts data retrieval and sync work. doWork moves the worker to the
 * foreground, stores the conference in fields, then calls processEventInfo. That method reads the
 * stored config through loadConfigInfo and the app info through AppInfoQuery. When the network is
 * down or no config is found, retryLater waits and enqueues this work again. Exceptions that reach
 * doWork are logged through Logger.syncAll and end the work as a failure.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.database.EventDbHelper
import app.dispatch.EntityDao
import app.navigation.Navigator
import app.tasks.ConferenceSyncTask
import network.NetworkUtils
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.QueryParams
import events.ConfigLoadedEvent
import java.util.Random
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import permissions.FeaturePermissions
import app.queries.AppInfoQuery
import sessions.holder.Logger
import threading.ThreadPools

class RetrieveEventInfoWorkService(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Both fields are set in doWork before processEventInfo runs and are read later by
     * loadConfigInfo, the permission checks and retryLater. conferenceId is null when the input
     * data lacks the key.
     */
    private var conference: Conference? = null
    private var conferenceId: String? = null

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // Foreground setup is tried first in its own try; if it throws, no event processing is
            // attempted.
            setForeground(getForgroundInfo())
        } catch (e: Exception) {
            Logger.syncAll()
            return@withContext Result.failure()
        }
        try {
            conferenceId = inputData.getString("conferenceIdExtra")
            conference = Conference.getConference(conferenceId)
            processEventInfo(this@RetrieveEventInfoWorkService)
        } catch (e: Exception) {
            Logger.syncAll()
            return@withContext Result.failure()
        }
        Result.success()
    }

    /**
     * Takes the worker explicitly and reads its private fields. All work happens only when
     * NetworkUtils reports a network; otherwise retryLater schedules another run.
     */
    private suspend fun processEventInfo(service: RetrieveEventInfoWorkService) {
        val appContext = service.applicationContext
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            EventDbHelper.getInstance(appContext)
            // Feature ids checked and retrieved one by one below
            val retrieves = intArrayOf(7, 6, 1, 32, 12, 26, 20, 3, 4, 5, 2, 14, 17, 19, 9, 21, 18, 16, 15, 22, 30, 25, 24, 27, 28)
            val access = FeaturePermissions(2, service.conference)
            try {
                // The config event needs feature id 8. When the stored homeScreenVersion is above
                // 1, it also needs id 23; at 1 or below, the event is posted directly. A missing
                // config makes the !! throw, and the catch below logs this instead of failing the
                // work.
                if (access.has(8)) {
                    if (service.loadConfigInfo()!!.homeScreenVersion > 1) {
                        if (FeaturePermissions(2, Conference.getConference(service.conferenceId)).has(23)) {
                            EventBus.getDefault()
                                .post(ConfigLoadedEvent(service.loadConfigInfo()))
                        }
                    } else {
                        EventBus.getDefault().post(ConfigLoadedEvent(service.loadConfigInfo()))
                    }
                }
            } catch (e: NullPointerException) {
                service.logConferenceDetails(e)
            }

            // Get the sync info.
            val syncInfo = service.loadConfigInfo()
            // With no config row, no retrieval starts and retryLater enqueues the work again. If
            // conference is null, its !! throws into doWork's catch, which returns failure.
            if (syncInfo == null) {
                service.retryLater()
            } else {
                // Get the feature access for this event.
                val cPerm = FeaturePermissions(2, Conference.getConference(service.conferenceId))
                // The range 0..24 covers all 25 ids in retrieves. An id starts retrieval only when
                // app info exists for the event and cPerm.has returns false for that id. A
                // NullPointerException in one pass is logged, and the loop goes on.
                for (i in 0..24) {
                    try {
                        // Check to see if the appInfo is empty
                        val dao = AppInfoQuery(appContext, 2)
                        val params = QueryParams()
                        params.put("eventID", service.conferenceId)
                        val push = dao.j(params) as AppInfo?
                        if (push != null && !cPerm.has(retrieves[i])) {
                            val conferenceId = service.conferenceId
                            Navigator.startDataRetrieval(retrieves[i], conferenceId!!)
                        }
                    } catch (e: NullPointerException) {
                        service.logConferenceDetails(e)
                    }
                }

                val dao = AppInfoQuery(appContext, 2)
                val params = QueryParams()
                params.put("eventID", service.conferenceId)
                val push = dao.j(params) as AppInfo?
                if (push != null) {
                    ThreadPools.backgroundExecutor
                        .execute(ConferenceSyncTask(appContext,
                            11,
                            service.conference, false))
                    val intent = Intent(appContext, Analytics::class.java)
                    intent.putExtra("eventId", syncInfo.appEventID)
                    ContextCompat.startForegroundService(appContext, intent)
                }
            }
        } else {
            service.retryLater()
        }
    }

    private fun getForgroundInfo(): ForegroundInfo {
        val context = applicationContext

        val builder = NotificationCompat.Builder(context, "default")
        builder.setSmallIcon(R.mipmap.icon)
        builder.setContentTitle("RetrieveEventInfoWorkService")
        builder.setCategory("service")
        builder.setOngoing(true)
        val notification = builder.build()
        // Create ForegroundInfo object
        val foregroundInfo: ForegroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From API 34 on, the data-sync foreground type is passed; older versions use the
            // two-argument constructor.
            ForegroundInfo(Random().nextInt(), notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(Random().nextInt(), notification)
        }
        return foregroundInfo
    }

    private fun loadConfigInfo(): ConfigInfo? {
        val dao = EntityDao(applicationContext, 8)
        val params = QueryParams()
        params.put("appEventID", conferenceId)
        // The config is matched on appEventID equal to conferenceId; a null result sends
        // processEventInfo to retryLater.
        val config = dao.j(params) as ConfigInfo?
        return config
    }

    private fun logConferenceDetails(e: NullPointerException) {
        e.message
        if (conference != null) {
            conference!!.config
            conference!!.account
            Objects.toString(conference!!.settings)
            conference!!.app
        }
    }

    private suspend fun retryLater() {
        try {
            // Waits 20000 ms (20 seconds) without blocking a thread before enqueueing a new run
            // for the conference's eventId.
            delay(20000L)
            Navigator.enqueueEventInfoWork(applicationContext, conference!!.eventId);
        } catch (e: InterruptedException) {
            Navigator.enqueueEventInfoWork(applicationContext,
                conference!!.eventId);
        }
    }

}
