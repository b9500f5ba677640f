/*
 * run looks up one TimeSaver row by event, client, the fixed data type and the screen's class
 * name, builds one in memory when none exists, adds the seconds and writes it with createOrUpdate.
 * The fields must be set before run; the context is read with !!, so a missing one throws at once.
 */
package analytics

import android.content.Context

import app.database.EventDbHelper

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg
import com.velnevio.mydefaultpname.reporting.TimeSaver

/**
 * Adds the time a screen was shown to that screen's stored total for the event, in whole seconds.
 * Run on its own thread when the screen pauses.
 */
class ActivityTimeTask : Runnable {
    @JvmField
    var className: String? = null

    /** Milliseconds the screen was shown. */
    @JvmField
    var duration: Long = 0

    @JvmField
    var context: Context? = null

    @JvmField
    var eventId: String? = null

    @JvmField
    var clientId: String? = null

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val dao = EventDbHelper.getInstance(context!!).daoFor(TimeSaver::class.java) as Dao<TimeSaver, Int>
        val query = dao.queryBuilder()
        query.where()
            .eq("appEventID", SelectArg(eventId)).and()
            .eq("appClientID", SelectArg(clientId)).and()
            .eq("dataType", SelectArg(DATA_TYPE)).and()
            .eq("dataId", SelectArg(className))
        val total = query.queryForFirst() ?: TimeSaver().apply {
            appEventID = eventId
            appClientID = clientId
            dataType = DATA_TYPE
            dataId = className
        }
        // Integer division drops the fraction: 2,999 ms adds 2 seconds, and less than 1,000 ms
        // adds none, though the row is still written.
        total.seconds += duration / 1000
        dao.createOrUpdate(total)
    }

    companion object {
        /** The dataType of the rows that hold screen times. */
        const val DATA_TYPE = "Activity"
    }
}
