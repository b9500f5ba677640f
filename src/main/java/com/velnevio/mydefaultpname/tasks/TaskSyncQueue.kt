/*
 * Stamps each SyncData with the event and client given at construction and with the synced text
 * "0", stores it, and then starts a sync for that one record through Navigator.runSync. The
 * stamping comes before create, so the stored row already carries these values.
 */
package com.velnevio.mydefaultpname.tasks

import android.content.Context
import app.database.EventDbHelper
import app.navigation.Navigator
import com.velnevio.mydefaultpname.sync.SyncData
import java.sql.SQLException

/**
 * Queues the answers of the task screen for the server: each one is stored as an unsynced row and
 * sent at once; a row whose send fails stays unsynced for the next sync run.
 */
class TaskSyncQueue(private val context: Context, private val eventId: String?, private val clientId: String?) {

    fun add(data: SyncData) {
        data.appEventID = eventId
        data.appClientID = clientId
        data.synced = "0"
        try {
            EventDbHelper.getInstance(context).daoFor(SyncData::class.java).create(data)
        } catch (e: SQLException) {
        }
        Navigator.runSync(context, data, null, null)
    }
}
