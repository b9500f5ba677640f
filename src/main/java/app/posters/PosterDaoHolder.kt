/*
 * Holds one shared DAO for poster rows; hasData counts the rows whose appEventID matches and
 * reports whether there is at least one.
 */
package app.posters

import app.database.EventDbHelper
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.posters.PosterData

/**
 * The stored posters.
 */
object PosterDaoHolder {

    /**
     * Created on first access to the object and reused for every later query.
     */
    @JvmField
    val dao: Dao<PosterData, String> =
        EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(PosterData::class.java) as Dao<PosterData, String>

    /**
     * Whether posters of the event are stored.
     */
    @JvmStatic
    fun hasData(appEventID: String?): Boolean =
        dao.queryBuilder().where().eq("appEventID", appEventID).countOf() > 0
}
