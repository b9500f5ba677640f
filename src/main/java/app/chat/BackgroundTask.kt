/*
 * Runs one of several small jobs as an RxJava Action, picked by taskID, with each job casting
 * caller and inputObject to the types it expects. Ids 0 to 4 open a chat screen, dismiss the
 * scanner dialog and resume scanning, save one lead, save a list of leads, or resize segmented
 * buttons. Any other id fetches event info and stores three refresh intervals in shared
 * preferences. A caller must pair each id with matching argument types, or run() throws
 * ClassCastException.
 */
package app.chat

import android.content.Intent
import android.widget.RadioGroup
import api.ApiClient
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.chat.ChatActivity
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.json.model.eventinfo.EventInfoResponse
import com.velnevio.mydefaultpname.presentations.PresentationTask
import dialogs.LeadScannerDialog
import io.reactivex.rxjava3.functions.Action
import leads.LeadService
import prefs.AppPreferences
import widget.SegmentedControl

class BackgroundTask : Action {
    /**
     * Picks the branch in run(); any value other than 0 to 4 falls through to the event-info
     * request.
     */
    val taskID: Int
    /**
     * Its type depends on taskID; in the default branch it holds the event id string, with
     * inputObject holding the auth key.
     */
    val caller: Any?
    val inputObject: Any?

    constructor(taskID: Int, caller: Any?, inputObject: Any?) {
        this.taskID = taskID
        this.caller = caller
        this.inputObject = inputObject
    }

    @Throws(Exception::class)
    override fun run() {
        // The task id selects which job runs
        when (taskID) {
            0 -> {
                val activity = caller as ChatListActivity
                val channel = inputObject as ChatListModel
                val intent = Intent(activity, ChatActivity::class.java)
                intent.putExtra("model", channel)
                activity.startActivity(intent)
            }
            1 -> {
                val dialog = caller as LeadScannerDialog
                val activity = inputObject as LeadScannerActivity
                dialog.dismiss()
                activity.resumeScanning()
            }
            2 -> {
                val leadService = caller as LeadService
                val entity = inputObject as LeadEntity
                leadService.databaseHelper.getDao(LeadEntity::class.java).createOrUpdate(entity)
            }
            3 -> {
                val leadService = caller as LeadService
                val leads = inputObject as List<LeadEntity>
                val dao = leadService.databaseHelper.getDao(LeadEntity::class.java)
                // The whole list goes through one callBatchTasks call, which hands the leads and
                // the DAO to PresentationTask with id 3.
                dao.callBatchTasks(PresentationTask(3, leads, dao))
            }
            4 -> {
                (caller as SegmentedControl).adjustButtonWidths(inputObject as RadioGroup)
            }
            else -> {
                val eventid = caller as String
                val authkey = inputObject as String
                val url = "https://api.mobile.events.example/api/v1/event/$eventid/info"

                val apiClient = ApiClient.getApi()
                // execute() is a blocking Retrofit call, so this branch has to run off the main
                // thread. A failed or empty reply leaves body() null, and the defaults below then
                // apply.
                val response: EventInfoResponse? = apiClient.getEventInfoDetails(authkey, url).execute().body()

                // Intervals in milliseconds; defaults apply where the server sends none
                val updateFrequency = response?.updateFrequency ?: 900000L
                // Worked defaults for a null response: 900000 ms is 15 minutes, 300000 ms is 5
                // minutes and 3600000 ms is one hour.
                val appUsersUpdateFrequency = response?.appUsersUpdateFrequency ?: 300000L
                val exhibitorsUpdateFrequency = response?.exhibitorsUpdateFrequency ?: 3600000L

                val preferences = AppPreferences.getSharedPrefs()
                val editor = preferences.edit()
                editor.putLong("updateFrequency", updateFrequency)
                editor.putLong("appUsersUpdateFrequency", appUsersUpdateFrequency)
                editor.putLong("exhibitorsUpdateFrequency", exhibitorsUpdateFrequency)
                editor.apply()
            }
        }
    }
}
