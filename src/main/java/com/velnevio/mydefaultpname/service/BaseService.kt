/*
 * Keeps a plain started Service in the foreground. On creation and on every start command it
 * builds an ongoing service-category notification titled with the runtime subclass name and calls
 * startForeground. On API 29 and later it declares the media-playback type. Binding returns null,
 * so clients can only start it.
 */
package com.velnevio.mydefaultpname.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import com.velnevio.aaomsevents.R
import androidx.core.app.NotificationCompat
import java.util.Random

abstract class BaseService : Service() {
    val notification get() = NotificationCompat.Builder(this, "default").apply {
        setContentTitle(this@BaseService.javaClass.simpleName)
        setCategory(Notification.CATEGORY_SERVICE)
        setOngoing(true)
        setSmallIcon(R.mipmap.icon)
    }.build()

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        startNotification()
    }

    /**
     * This is open, so a subclass that overrides it must call super or handle the foreground call
     * itself.
     */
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
        // A new notification is built on every call, and a fresh random id is drawn on every call.
        val notification = notification
        if (Build.VERSION.SDK_INT >= 29) {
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
