package com.velnevio.mydefaultpname.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import com.velnevio.aaomsevents.R
import notifications.NotificationBuilder
import java.util.Random

/**
 * Base for started, unbound services that promote themselves to the foreground with a data-less
 * ongoing notification.
 */
abstract class BaseService : Service() {
    val notification get() = NotificationBuilder(this, "default").apply {
        contentTitle = NotificationBuilder.limitLength(this@BaseService.javaClass.simpleName)
        category = Notification.CATEGORY_SERVICE
        setFlag(Notification.FLAG_ONGOING_EVENT, true)
        this.notification.icon = R.mipmap.icon
    }.build()

    /**
     * Binding is not supported; a null binder refuses clients.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        startNotification()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        startNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    @Suppress("NewApi")
    fun startNotification() {
        val notification = notification
        // From API 29 the service declares the media-playback foreground type; older levels take
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= 29) {
            // A fresh random id is used on every call, so ids are not stable across calls.
            startForeground(
                Random().nextInt(),
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            )
        } else {
            startForeground(Random().nextInt(), notification)
        }
    }


}
