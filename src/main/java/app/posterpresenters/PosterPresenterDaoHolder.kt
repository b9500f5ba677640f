/*
 * Holds one shared DAO for poster presenter rows; hasData counts the rows whose appEventID matches
 * and reports whether there is at least one.
 */
package app.posterpresenters

import app.database.EventDbHelper
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.presenters.PosterPresenterData

/**
 * The stored poster presenters.
 */
object PosterPresenterDaoHolder {

    /**
     * Built once, on first use of the object, from the application's database helper; the cast is
     * unchecked.
     */
    @JvmField
    val dao: Dao<PosterPresenterData, String> =
        EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(PosterPresenterData::class.java) as Dao<PosterPresenterData, String>

    /**
     * Whether poster presenters of the event are stored.
     */
    @JvmStatic
    fun hasData(appEventID: String?): Boolean =
        dao.queryBuilder().where().eq("appEventID", appEventID).countOf() > 0
}
