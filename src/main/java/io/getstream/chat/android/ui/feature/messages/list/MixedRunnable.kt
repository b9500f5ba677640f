/*
 * Runs on whatever thread executes it. run handles kind 19 only and throws IllegalStateException
 * for every other kind, so a runner must be built with 19 and a ReportingData target.
 */
package io.getstream.chat.android.ui.feature.messages.list

import app.database.EventDbHelper
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.reporting.ReportingData

/**
 * Background jobs of the app, chosen by [kind]; [target] is what the kind works on. Kind 19 keeps
 * one usage record (a ReportingData, [target]) for the analytics report: it is stamped with the
 * time (Unix seconds) unless it has one, and stored with the event's other records, which the
 * analytics sync counts and sends.
 */
class MixedRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            19 -> {
                val record = target as ReportingData
                // Zero means the record has no stamp yet. A current time of 5999 ms stamps 5,
                // since integer division drops the remainder, and a record already holding 7 keeps
                // 7.
                if (record.timestamp == 0L) {
                    record.timestamp = System.currentTimeMillis() / 1000L
                }
                val dao: Dao<ReportingData, Int> =
                    EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(ReportingData::class.java)
                // A SQLException from create propagates out of run.
                dao.create(record)
            }
            else -> throw IllegalStateException("Kind $kind is no job of this runner")
        }
    }
}
