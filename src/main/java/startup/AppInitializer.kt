/*
 * Runs once at process start: registers the app's single notification channel on Android 8 and
 * later, then creates the first image loader.
 */
package startup

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import app.imagecache.ImageLoaderFactory

import com.velnevio.aaomsevents.R

/**
 * What the application sets up once, when its process starts.
 */
object AppInitializer {

    /** The channel that every notification of the app and of its foreground work is posted on. */
    const val CHANNEL_ID = "default"

    @JvmStatic
    fun init(application: Application) {
        // Notification channels exist only from API 26; older devices post without one, and
        // CHANNEL_ID goes unused there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel's user-visible name is the app name. Creating a channel that already
            // exists adds no second one, so this can run on every start.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, application.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // The first image loader configures the shared loader (memory and disk caches, threads).
        ImageLoaderFactory.getLoader(0)
    }
}
