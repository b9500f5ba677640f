/*
 * onStartCommand returns at once and leaves the work to a fresh thread. That thread builds an
 * AnalyticsTracker over a SyncDataDao and the loaded conference, then calls syncPendingData.
 */
package com.velnevio.mydefaultpname.service

import android.content.Intent
import app.dispatch3.AnalyticsTracker
import com.velnevio.mydefaultpname.EventScribeApplication
import gc.SyncDataDao

/**
 * Sends, at the user's request, the writes that are still queued on the device (notes, bookmarks
 * and the other SyncData rows) for the loaded event, off the main thread, then stops itself.
 * Rows that fail stay queued for the next sync.
 */
class ManualSyncService : BaseService() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Thread {
            try {
                AnalyticsTracker(SyncDataDao(applicationContext), 0, EventScribeApplication.getConference(), false)
                    .syncPendingData()
            } finally {
                // Stopping in finally ends this start even when the sync throws. Because it stops
                // by startId, a newer start that arrived meanwhile keeps the service running.
                stopSelf(startId)
            }
        }.start()
        return START_NOT_STICKY
    }
}
