/*
 * Keeps an IntentService in the foreground for its whole life. Every entry point (creation, each
 * start command and each handled intent) builds an ongoing service-category notification titled
 * with the runtime subclass name and passes it to startForeground through startNotification. On
 * API 29 and later the data-sync foreground type is declared. When the platform reports a
 * foreground timeout, the service stops itself.
 */
package com.velnevio.mydefaultpname.service

import android.app.IntentService
import android.app.Notification
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import com.velnevio.aaomsevents.R
import androidx.core.app.NotificationCompat
import java.util.Random

abstract class BaseIntentService(name: String?) :
    IntentService(name) {

    val notification: Notification
        get() {
            // The runtime class is used, so each subclass shows its own simple name rather than
            // this base class name.
            val description = javaClass.simpleName
           return NotificationCompat.Builder(this, "default").apply {
                setContentTitle(description)
                setCategory(Notification.CATEGORY_SERVICE)
                setOngoing(true)
                setSmallIcon(R.mipmap.icon)
            }.build()
        }

    override fun onCreate() {
        super.onCreate()
        startNotification()
    }

    /**
     * This is final so that no subclass can skip the foreground call, which runs before super
     * queues the intent for the worker thread.
     */
    final override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        startNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * This repeats the foreground call on the worker thread; a subclass that overrides this
     * without calling super loses that call.
     */
    override fun onHandleIntent(intent: Intent?) {
        startNotification()
    }

    @Suppress("NewApi")
    fun startNotification() {
        val notification = notification
        // The typed overload only exists from API 29, and this guard is why the NewApi lint
        // warning can be suppressed.
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(
                Random().nextInt(),
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            startForeground(Random().nextInt(), notification)
        }

    }

    /**
     * Both timeout overloads are final and end with stopSelf, so the service always stops when the
     * platform signals that its foreground time is up.
     */
    final override fun onTimeout(startId: Int) {
        super.onTimeout(startId)
        stopSelf()
    }

    final override fun onTimeout(startId: Int, fgsType: Int) {
        super.onTimeout(startId, fgsType)
        stopSelf()
    }
}
