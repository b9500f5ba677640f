/*
 * Runs as a CoroutineWorker that promotes itself to the foreground and then, only when the network
 * is available, builds a GlanceDateSelectListener around an EntityDao wrapped by a_2 and calls its
 * execute method. All of this runs on the IO dispatcher. A run without network skips the work but
 * still reports success, and any Exception is passed to Logger and turns into Result.failure.
 */
package com.velnevio.mydefaultpname.janus

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.velnevio.aaomsevents.R
import com.google.firebase.sessions.settings.a_2
import app.dispatch.EntityDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger
import network.NetworkUtils
import java.util.Random

class CountyStatesDownloadWorkService(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    // The notification is posted before the network check, so it appears even on
                    // runs that do nothing else.
                    setForeground(
                        NotificationCompat.Builder(applicationContext, "default")
                            .apply {
                                setSmallIcon(R.mipmap.icon)
                                setContentTitle(
                                    "CountyStatesDownloadWorkService"
                                )
                                setCategory(NotificationCompat.CATEGORY_SERVICE)
                                setOngoing(true)
                            }
                            .build()
                            .let { notification ->

                                if (Build.VERSION.SDK_INT >= 34) {
                                    // From API 34 the data-sync foreground service type is
                                    // declared, and the notification id is a new random int on
                                    // each run.
                                    ForegroundInfo(
                                        Random().nextInt(),
                                        notification,
                                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                                    )
                                } else {
                                    ForegroundInfo(
                                        Random().nextInt(),
                                        notification,
                                    )
                                }
                            }
                    )
                    // When offline, control falls through to success, so WorkManager does not
                    // retry the work.
                    if (NetworkUtils.isNetworkAvailable(applicationContext)) {
                        // An Exception thrown from execute() is caught below and gives a failure
                        // result.
                        GlanceDateSelectListener(
                            a_2(EntityDao(applicationContext, 25), 29),
                            0
                        )
                            .execute()
                    }

                    return@withContext Result.success()
                } catch (e: Exception) {
                    // The exception is not passed to Logger.report().
                    Logger.report()
                }

                // This line is reached only through the catch, because the try returns success on
                // every path that does not throw.
                return@withContext Result.failure()
            }
        }
    }
}
