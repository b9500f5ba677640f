/*
 * Gathers the event's counts from ApiRepository and device details from Build into 25 positional
 * fields. It joins them into one SyncData record of data type 16 and pushes it with PushSyncTask.
 * A missing event, conference, account or network connection ends the work before anything is sent
 * or deleted. Only a successful push deletes the event's ReportingData rows, so after a failure
 * the same views are counted again on the next run.
 */
package com.velnevio.mydefaultpname.service

import android.content.Intent
import android.os.Build
import app.bridge.ApiRepository
import app.database.EventDbHelper
import com.velnevio.mydefaultpname.appusers.PushSyncTask
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.sync.SyncData
import network.NetworkUtils

/**
 * Sends the usage statistics of the event given as "eventId" (views, notes, active time, the
 * device) to the server as one log record; once they are sent, the counted views are dropped.
 */
class Analytics : BaseIntentService("Analytics") {

    override fun onHandleIntent(intent: Intent?) {
        startNotification()
        val eventId = intent?.getStringExtra("eventId") ?: return
        val conference = Conference.getConference(eventId) ?: return
        val account = conference.account ?: return
        if (!NetworkUtils.isConnected(applicationContext)) {
            return
        }
        val stats = ApiRepository(account, 0)
        // Fields are joined by position only, so inserting or removing one shifts every later
        // field, including the fixed zeros and the empty string.
        val fields = listOf(
            conference.eventId, conference.clientId, account.accountID, account.accountFirstName,
            account.accountLastName, account.accountEmail, "",
            0, stats.getTotalElapsedTime(), stats.countReportingData("PresentationViewsData"), 0,
            Build.VERSION.RELEASE, stats.countNotesWithText(), "Android", Build.MODEL, Build.MANUFACTURER,
            stats.countNotes(), Build.VERSION.SDK_INT, stats.countReportingData("ItemViewed"), 0, 0, 0,
            stats.countReportingData("PosterViewsData"), 0, stats.countReportingData("MainScreenAdClicks")
        )
        val record = SyncData()
        record.appEventID = conference.eventId
        record.appClientID = conference.clientId
        record.dataType = "16"
        record.synced = "0"
        // A null field becomes empty. For example, a null accountFirstName leaves nothing between
        // its two @@@ separators.
        record.postData = fields.joinToString("@@@") { it?.toString() ?: "" }
        if (PushSyncTask(16).sync(record, conference.app.serverUrl)) {
            val views = EventDbHelper.getInstance(applicationContext).daoFor(ReportingData::class.java).deleteBuilder()
            views.where().eq("appEventID", conference.eventId)
            views.delete()
        }
    }
}
