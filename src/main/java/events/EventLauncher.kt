/*
 * An instance launches whatever event is set in event, while the companion's static helpers switch
 * the loaded event and queue the data download through WorkManager. The download that decides
 * whether the home screen opens runs on a background executor. Its result goes back to the UI
 * thread, or out on the EventBus when it fails.
 */
package events

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.navigation.Navigator
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.login.LoginActivity
import com.velnevio.mydefaultpname.service.RetrieveEventInfoWorkService
import org.greenrobot.eventbus.EventBus
import prefs.AppPreferences
import sync.EventDataLoader
import threading.ThreadPools

/**
 * Opens a picked event: it becomes the loaded event, its config and home screen are downloaded,
 * its home screen opens, and the download of the rest of its data is queued. Without the config
 * the event cannot open, and a [ValidationException] says so. An event that is not logged in
 * opens its login screen instead.
 */
class EventLauncher(@JvmField val activity: Activity) {

    @JvmField
    var event: AppInfo? = null

    fun launch() {
        // With no event set, launch does nothing.
        val picked = event ?: return
        val context = activity.applicationContext
        // Saved before the login check, so both paths start with this event as the current app.
        AppPreferences.saveCurrentApp(picked.eventID, picked.clientID)
        handleEventId(context, picked.eventID)
        // an event that is not logged in opens its login screen, which loads the event once logged in
        if (!picked.loggedIn) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            return
        }
        ThreadPools.backgroundExecutor.execute {
            // The download blocks, hence the background executor; starting the activity needs the
            // UI thread again.
            if (EventDataLoader.download(context, picked.eventID)) {
                activity.runOnUiThread { activity.startActivity(Navigator.homeIntent(activity)) }
            } else {
                // The exception is posted as an event and never thrown, and its message names the
                // event.
                EventBus.getDefault().post(
                    ValidationException(context.getString(R.string.janus_no_internet_for_event, picked.eventName))
                )
            }
        }
    }

    companion object {
        /**
         * Makes the event the loaded one: what was cached for the former event is dropped.
         */
        @JvmStatic
        fun handleEventId(context: Context, eventId: String) {
            AppPreferences.putString("loadedEventID", eventId)
            EventScribeApplication.clearCachedInfo()
        }

        /**
         * Queues the download of the conference's data: each data type that is not stored yet.
         */
        @JvmStatic
        fun handleConference(context: Context, conference: Conference) {
            val request = OneTimeWorkRequest.Builder(RetrieveEventInfoWorkService::class.java)
                .setInputData(workDataOf("conferenceIdExtra" to conference.eventId))
                .build()
            // REPLACE cancels any pending or running work with this name, so only the latest
            // conference's download stays queued; the worker gets the event id under
            // conferenceIdExtra.
            WorkManager.getInstance(context)
                .enqueueUniqueWork("RetrieveEventInfoWork", ExistingWorkPolicy.REPLACE, request)
        }
    }
}
