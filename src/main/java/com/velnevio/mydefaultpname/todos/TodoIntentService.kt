/*
 * Refreshes one event's data set 29 in the background and reports the outcome. The event comes
 * from the "eventId" intent extra, and nothing happens while the device is offline. After a
 * successful first download, the service checks that a ConfigInfo row exists for the event, then
 * downloads again using a freshly fetched Conference. Outcome events are posted on the default
 * EventBus only when the last download reports finished, so an unfinished run posts nothing.
 */
package com.velnevio.mydefaultpname.todos

import android.app.IntentService
import android.content.Intent
import androidx.media3.common.BaseDao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.twitter.sdk.android.tweetui.l_2
import app.dispatch.EntityDao
import org.greenrobot.eventbus.EventBus
import events.DownloadFailedEvent
import events.DownloadSucceededEvent
import network.NetworkUtils
import wi.DataTypes
import app.dispatch3.DownloadManager

class TodoIntentService : IntentService("TodoIntentService") {
    override fun onHandleIntent(intent: Intent?) {
        // A null intent, or an id with no matching conference, throws here before any network
        // check.
        val conference = Conference.getConference(intent!!.getStringExtra("eventId"))!!

        val online = NetworkUtils.isOnline(applicationContext)
        if (online) {
            var dResultTodos = DownloadManager.download(29, conference)

            var success = dResultTodos.success()

            if (success) {
                val configDao: BaseDao = EntityDao(application, 8)
                val params = QueryParams()
                params.put("appEventID", conference.eventId)
                // fails when no config is stored for the event
                (configDao.j(params) as ConfigInfo?)!!

                // The conference is looked up again by id, so this second download uses whatever
                // the registry holds now, not the object from the first lookup.
                dResultTodos = DownloadManager.download(29, Conference.getConference(conference.eventId))
                if (dResultTodos.finished()) {
                    // If this download has not finished, success keeps the first download's true
                    // value, but the finished check below then skips all reporting.
                    success = dResultTodos.success()
                }
            }

            // Reporting depends on the latest result only. A failed first download that finished
            // posts DownloadFailedEvent(29).
            if (dResultTodos.finished()) {
                val status: String
                if (success) {
                    EventBus.getDefault().post(DownloadSucceededEvent(29))
                    status = "success"
                } else {
                    EventBus.getDefault().post(DownloadFailedEvent(29))
                    status = "failed"
                }

                // The status line joins the name DataTypes gives for 29 with "success" or "failed"
                // and is passed to l_2.H.
                l_2.H(
                    String.format(
                        "%s downloaded status - %s",
                        DataTypes.nameOf(29),
                        status
                    )
                )
            }
        }
    }
}
