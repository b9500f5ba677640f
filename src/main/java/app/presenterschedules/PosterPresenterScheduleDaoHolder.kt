/*
 * Holds one shared DAO for poster presenter schedule rows; hasData reports whether the count of
 * rows with the given appEventID is above zero.
 */
package app.presenterschedules

import app.database.EventDbHelper
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData

/**
 * The stored poster presenter schedules.
 */
object PosterPresenterScheduleDaoHolder {

    /**
     * Initialised once, when the object is first touched, from the application instance's helper;
     * the unchecked cast assumes String ids.
     */
    @JvmField
    val dao: Dao<PosterPresenterScheduleData, String> =
        EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(PosterPresenterScheduleData::class.java) as Dao<PosterPresenterScheduleData, String>

    /**
     * Whether poster presenter schedules of the event are stored.
     */
    @JvmStatic
    fun hasData(appEventID: String?): Boolean =
        dao.queryBuilder().where().eq("appEventID", appEventID).countOf() > 0
}
