/*
 * Runs as a foreground WorkManager job that tells EventBus subscribers whether the network is
 * reachable. It first moves itself to the foreground with an ongoing notification. It then checks
 * the network once and posts either an available or an unavailable event, returning success in
 * both cases. An exception thrown by the check or the post is logged through Logger.syncAll and
 * ends the work as a failure.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import network.NetworkUtils
import com.velnevio.aaomsevents.R
import events.NetworkAvailableEvent
import events.NetworkUnavailableEvent
import java.util.Random
import org.greenrobot.eventbus.EventBus
import sessions.holder.Logger

class CheckInternetWorkService(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val context = applicationContext

        val builder = NotificationCompat.Builder(context, "default")
        builder.setSmallIcon(R.mipmap.icon)
        builder.setContentTitle("CheckInternetWorkService")
        builder.setCategory("service")
        builder.setOngoing(true)
        val notification = builder.build()
        // Create ForegroundInfo object
        val foregroundInfo: ForegroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From API 34 on, the data-sync foreground service type is passed explicitly. The
            // notification id is random on each run.
            ForegroundInfo(Random().nextInt(), notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(Random().nextInt(), notification)
        }
        // This call is outside the try, so an exception it throws is not turned into
        // Result.failure().
        setForeground(foregroundInfo)
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                EventBus.getDefault().post(NetworkAvailableEvent())
            } else {
                EventBus.getDefault().post(NetworkUnavailableEvent())
            }
            return Result.success()

        } catch (e:Exception){
            Logger.syncAll()
            return Result.failure()
        }
    }
}
