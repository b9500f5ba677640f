/*
 * Maps each sync key to its handler. The three bookmark keys share one handler class that differs
 * only by table and id column, and it writes through the event database helper's DAOs.
 */
package q9

import app.database.EventDbHelper
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationFavorites
import com.velnevio.mydefaultpname.presenters.PresenterData

/**
 * The handler of each key of the user data sync: the account's favourite presentations, and the
 * presenters, exhibitors and posters it bookmarked.
 */
object SyncHandlers {

    @JvmField
    val handlers: Map<String, SyncHandler> = mapOf(
        "presentations" to PresentationFavorites(),
        "presenters" to BookmarkHandler(PresenterData::class.java, "presenterID"),
        "exhibitors" to BookmarkHandler(BoothData::class.java, "boothID"),
        "posters" to BookmarkHandler(PosterData::class.java, "posterID")
    )

    /**
     * Sets the "bookmarked" column of the rows of one table: "0" for all of the event, "1" for
     * the listed ids.
     */
    class BookmarkHandler(private val type: Class<*>, private val idColumn: String) : SyncHandler {

        // Looked up on each call instead of being kept.
        private fun dao(): Dao<Any, Any> =
            EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(type) as Dao<Any, Any>

        override fun clearEvent(eventId: String?) {
            val update = dao().updateBuilder()
            // Run first, so that after importValues the event's bookmarked rows are exactly the
            // listed ones.
            update.updateColumnValue("bookmarked", "0").where().eq("appEventID", eventId)
            update.update()
        }

        override fun importValues(eventId: String?, values: Array<String>) {
            // Example: [" 12", "", "7 "] gives ["12", "7"].
            val ids = values.map { it.trim() }.filter { it.isNotEmpty() }
            // No ids means no update, so the query never has an empty IN list.
            if (ids.isEmpty()) {
                return
            }
            val update = dao().updateBuilder()
            // Listed ids with no stored row of the event match nothing and are passed over.
            update.updateColumnValue("bookmarked", "1").where().eq("appEventID", eventId).and().`in`(idColumn, ids)
            update.update()
        }
    }
}
