/*
 * Runs one sync pass, on the calling thread, for the conference set beforehand; if none is set,
 * startSync does nothing. Queued writes are pushed first through AnalyticsTracker. Then each type
 * in TYPES is downloaded in order, but only if its download reports that it is needed. A succeeded
 * or failed event is posted for each attempted type.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import app.dispatch3.AnalyticsTracker
import app.dispatch3.DownloadManager
import com.velnevio.mydefaultpname.conference.Conference
import events.DownloadFailedEvent
import events.DownloadSucceededEvent
import gc.SyncDataDao
import org.greenrobot.eventbus.EventBus

/**
 * Refreshes the stored data of one conference: the writes still queued on the device are sent,
 * then each data type whose download applies is fetched again, and its result posted.
 */
class ConferenceSyncWorker(@JvmField val context: Context) {

    @JvmField
    var conference: Conference? = null

    /**
     * The pause in milliseconds before the offline wait looks at the network again.
     */
    @JvmField
    var retryDelay = 0L

    fun startSync() {
        val current = conference ?: return
        // the writes still queued on the device go first (a sent message asks for this refresh)
        AnalyticsTracker(SyncDataDao(context), 0, current, false).syncPendingData()
        for (type in TYPES) {
            val download = DownloadManager.getDownload(type, current)
            // Types that need no download post no event at all.
            if (download.isNeeded()) {
                val success = download.download()
                EventBus.getDefault().post(if (success) DownloadSucceededEvent(type) else DownloadFailedEvent(type))
            }
        }
    }

    companion object {
        /**
         * The data types refreshed, config first: the later downloads read it.
         */
        private val TYPES = intArrayOf(8, 1, 12, 6, 5, 2, 7, 33, 27, 9, 14, 3, 4, 17, 19, 18, 21, 20, 15, 22, 26, 31)
    }
}
