package events

import android.app.Activity
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.dispatch.EntityDao
import app.dispatch3.DownloadManager
import app.navigation.Navigator
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.service.RetrieveEventInfoWorkService
import org.greenrobot.eventbus.EventBus
import prefs.AppPreferences
import threading.ThreadPools

/**
 * Opens a picked event: it becomes the loaded event, its config and home screen are downloaded,
 * its home screen opens, and the download of the rest of its data is queued. Without the config
 * the event cannot open, and a [ValidationException] says so.
 */
class EventLauncher(@JvmField val activity: Activity) {

    @JvmField
    var event: AppInfo? = null

    fun launch() {
        val picked = event ?: return
        val context = activity.applicationContext
        AppPreferences.saveCurrentApp(picked.eventID, picked.clientID)
        handleEventId(context, picked.eventID)
        ThreadPools.backgroundExecutor.execute {
            // A first visit has no account record for the event yet: an anonymous one is stored,
            // which the event's downloads name and a login fills in.
            if (Conference.getConference(picked.eventID)?.account == null) {
                val account = AccountDetails()
                account.appEventID = picked.eventID
                account.accountEventID = picked.eventID
                account.accountClientID = picked.clientID
                account.appClientID = picked.clientID
                EntityDao(context, 6).insert(account)
            }
            val conference = Conference.getConference(picked.eventID)
            if (conference != null && DownloadManager.getDownload(8, conference).download()) {
                val loaded = Conference.getConference(picked.eventID)
                DownloadManager.getDownload(23, loaded).download()
                handleConference(context, loaded)
                activity.runOnUiThread { activity.startActivity(Navigator.homeIntent(activity)) }
            } else {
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
            WorkManager.getInstance(context)
                .enqueueUniqueWork("RetrieveEventInfoWork", ExistingWorkPolicy.REPLACE, request)
        }
    }
}
