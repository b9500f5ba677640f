/*
 * Handles the success value of two RxJava flows, chosen by mode, and target and extra are cast to
 * a different type in each mode. Mode 0 finishes an event-info fetch: it queues a conference sync,
 * starts the Analytics service in the foreground and posts the conference id on the EventBus. Any
 * other mode reacts to a tapped Lead in the lead list. It either opens that lead's screen or
 * narrows the list down to the lead's value.
 */
package com.velnevio.mydefaultpname.service

import android.content.Intent
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import com.velnevio.mydefaultpname.config.ConfigInfo
import events.AppEventIdEvent
import io.reactivex.rxjava3.functions.Consumer
import androidx.core.content.ContextCompat
import leads.LeadListAdapter
import logging.Logger
import app.tasks.ConferenceSyncTask
import threading.ThreadPools
import org.greenrobot.eventbus.EventBus

class ResultConsumer(
    @JvmField val mode: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : Consumer<Any> {

    override fun accept(o: Any) {
        when (mode) {
            0 -> {
                // Mode 0 needs o to be a Boolean, target a RetrieveEventInfoRxWorkService and
                // extra a ConfigInfo, or a cast throws.
                val it = o as Boolean
                val service = target as RetrieveEventInfoRxWorkService
                val context = service.context
                val conference = service.conference
                ThreadPools.executor.execute(ConferenceSyncTask(context, 11, conference, false))
                val eventId = (extra as ConfigInfo).getAppEventID()
                val intent = Intent(context, Analytics::class.java)
                intent.putExtra("eventId", eventId)
                ContextCompat.startForegroundService(context, intent)
                Logger.log()
                val conferenceId = service.conferenceId
                // conferenceId must be set by now, because a null here makes !! throw
                // NullPointerException.
                EventBus.getDefault().post(AppEventIdEvent(conferenceId!!))
            }
            else -> {
                // Other modes need a Lead item, a LeadListActivity target and a LeadListAdapter
                // extra.
                val lead = o as Lead
                val adapter = extra as LeadListAdapter
                val activity = target as LeadListActivity

                val resultLauncher = activity.activityResultLauncher
                // While a search is active, or while the selected filter key equals the map entry
                // for "0", a tap opens MilaRoActivity with the lead's account id through the
                // activity's result launcher.
                if (activity.searchActive) {
                    val intent = Intent(activity, MilaRoActivity::class.java)
                    intent.putExtra("LeadAccountID", lead.getAccountID())
                    resultLauncher.launch(intent)
                } else if (activity.selectedFilterKey.equals(activity.filterKeyMap["0"])) {
                    val intent = Intent(activity, MilaRoActivity::class.java)
                    intent.putExtra("LeadAccountID", lead.getAccountID())
                    resultLauncher.launch(intent)
                } else {
                    // Otherwise the tap drills down: the current search text and the "0" filter
                    // key are saved, search is marked active, the lead's display value becomes the
                    // third value, the search box is cleared and leads are fetched again by that
                    // value.
                    activity.secondFilterValue = activity.searchText
                    activity.firstFilterValue = activity.filterKeyMap["0"]!!
                    activity.searchActive = true
                    activity.thirdFilterValue = adapter.getDisplayValue(lead)
                    activity.edtSearch.editableText.clear()
                    activity.viewModel.fetchLeads(
                        activity.selectedFilterKey!!,
                        activity.leadList,
                        adapter.getDisplayValue(lead)
                    )
                }
            }
        }
    }
}
