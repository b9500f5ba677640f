/*
 * Stores a batch of fetched records as one Callable, which AppUserRepository runs through the
 * DAO's callBatchTasks. Modes 0 to 2 convert each response object to its stored model and copy
 * user-local fields from the stored row with the same id. They then stamp the current conference
 * IDs and either upsert or delete the row, depending on the object's isActive flag. The schedule
 * mode upserts every record and then deletes stored schedules absent from the batch.
 */
package app.sync

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.json.model.appusers.AppUserResponseData
import com.velnevio.mydefaultpname.json.model.poster.PosterResponseData
import com.velnevio.mydefaultpname.json.model.posterpresenter.PosterPresenterResponseData
import com.velnevio.mydefaultpname.json.model.posterpresenter.schedule.ScheduleResponseData
import java.sql.SQLException
import java.util.concurrent.Callable
import app.posters2.PosterDaoHolder
import app.posterpresenters.PosterPresenterDaoHolder
import app.presenterschedules.PosterPresenterScheduleDaoHolder

/**
 * Batch task that stores or removes synced app users (mode 0), posters (mode 1),
 * poster presenters (mode 2) or presenter schedules (any other mode).
 */
class SyncBatchTask(val mode: Int, val data: List<*>) : Callable<Any?> {

    /**
     * An SQLException from any DAO call leaves call at that point, so the records after it in the
     * list are not processed.
     */
    @Throws(SQLException::class)
    override fun call(): Any? {
        when (mode) {

            0 -> {
                for (obj in data) {
                    // If an element is not of the type the mode expects, the cast throws and the
                    // rest of the batch is skipped.
                    val user = (obj as AppUserResponseData).toAppUser()
                    val dao = AppUserRepository.appUserDao
                    val existing = dao.queryForSameId(user)

                    // The bookmark and contact flags are taken from the stored row, so
                    // createOrUpdate below keeps the values the user set locally.
                    if (existing != null) {
                        user.bookmarked = existing.bookmarked
                        user.addedToContacts = existing.addedToContacts
                    }

                    // The stored rows get the current conference's IDs so that the client and
                    // event filter in syncAppUsers finds them.
                    user.appClientID = EventScribeApplication.getConference().clientId
                    user.appEventID = EventScribeApplication.getConference().eventId

                    // isActive has three states. True upserts the user, false deletes the user's
                    // stored rows, and null leaves the database unchanged.
                    if (obj.getIsActive() == true) {
                        dao.createOrUpdate(user)
                    } else if (obj.getIsActive() == false) {
                        // The match is on accountID alone, so every stored row with that account
                        // is removed, whatever client or event it carries.
                        val query = dao.queryBuilder().where().eq("accountID", obj.getAccountID()).prepare()
                        val toDelete = dao.query(query)
                        if (!toDelete.isEmpty()) {
                            dao.delete(toDelete)
                        }
                    }
                }
            }

            1 -> {
                for (obj in data) {
                    val posterData = (obj as PosterResponseData).toPosterData()
                    val dao = PosterDaoHolder.posterDao
                    val existing = dao.queryForSameId(posterData)

                    if (existing != null) {
                        // The stored bookmarked value is a string. Only "1" passes true here; any
                        // other value, including null, passes false.
                        posterData.toggleBookmark(EventScribeApplication.getConference().account, ("1" == existing.bookmarked))
                        // Notes are carried over as well, because they exist only in the stored
                        // row.
                        posterData.notes = existing.notes
                        posterData.addedToContacts = existing.addedToContacts
                    }

                    posterData.appClientID = EventScribeApplication.getConference().clientId
                    posterData.appEventID = EventScribeApplication.getConference().eventId

                    if (obj.isActive == true) {
                        dao.createOrUpdate(posterData)
                    } else if (obj.isActive == false) {
                        val query =
                            dao.queryBuilder().where()
                                .eq("posterHarvesterPID", obj.posterHarvesterPID)
                                .prepare()
                        val toDelete = dao.query(query)
                        if (!toDelete.isEmpty()) {
                            dao.delete(toDelete)
                        }
                    }
                }
            }

            // Unlike modes 0 and 1, this mode stamps the IDs before the lookup. The lookup goes by
            // the converted row's id, so the order does not change which row is found.
            2 -> {
                for (obj in data) {
                    val posterData = (obj as PosterPresenterResponseData).toPosterPresenterData()

                    posterData.appClientID = EventScribeApplication.getConference().clientId
                    posterData.appEventID = EventScribeApplication.getConference().eventId

                    val dao = PosterPresenterDaoHolder.dao
                    val existing = dao.queryForSameId(posterData)

                    if (existing != null) {
                        posterData.toggleBookmark(existing.isBookmarked)
                        posterData.addedToContacts = existing.addedToContacts
                    }

                    if (obj.isActive == true) {
                        dao.createOrUpdate(posterData)
                    } else if (obj.isActive == false) {
                        val query =
                            dao.queryBuilder().where()
                                .eq("posterHarvesterPID", obj.posterHarvesterPID)
                                .prepare()
                        val toDelete = dao.query(query)
                        if (!toDelete.isEmpty()) {
                            dao.delete(toDelete)
                        }
                    }
                }
            }

            else -> {
                // No isActive check applies here: every received schedule is upserted, and
                // deletion depends only on which IDs came in.
                val dao = PosterPresenterScheduleDaoHolder.dao

                val ids = ArrayList<String>()

                for (obj in data) {
                    val scheduleData = (obj as ScheduleResponseData).toPresenterScheduleData()
                    // A record without an id throws here before it is stored, which ends the
                    // batch.
                    ids.add(scheduleData.id!!)

                    dao.createOrUpdate(scheduleData)
                }

                // Schedules missing from the received list are removed
                val builder = dao.queryBuilder()
                // For example, if the batch holds IDs A and B and the table holds A, B and C, only
                // C is deleted.
                builder.where().notIn("posterPresenterScheduleID", ids)
                // Returns the number of schedule rows deleted.
                return dao.delete(dao.query(builder.prepare()))
            }
        }

        // Modes 0 to 2 return Unit because they have no count to report.
        return Unit
    }
}
