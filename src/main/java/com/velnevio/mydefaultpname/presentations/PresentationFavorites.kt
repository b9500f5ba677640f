/*
 * Both writes go straight to the presentations table through an ORMLite update builder, matched on
 * the appEventID column, without loading any rows. clearEvent only resets the flag to "0", and a
 * presentation is bookmarked again only through importFavorites. Applying a full list therefore
 * means clearing the event first and then importing.
 */
package com.velnevio.mydefaultpname.presentations

import app.database.EventDbHelper
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.favorites.FavoriteData
import q9.SyncHandler

/**
 * The account's favourite presentations of the user data sync: the listed presentations of the
 * event are bookmarked, all others not.
 */
class PresentationFavorites : SyncHandler {

    override fun clearEvent(eventId: String?) {
        val update = dao().updateBuilder()
        update.updateColumnValue("bookmarked", "0").where().eq("appEventID", eventId)
        update.update()
    }

    override fun importValues(eventId: String?, values: Array<String>) {
        // Values are trimmed, so spaces around the entries of the synced list do not reach the id
        // match.
        importFavorites(eventId, values.map { FavoriteData(it.trim()) }.toTypedArray())
    }

    companion object {

        private fun dao(): Dao<PresentationData, String> =
            EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(PresentationData::class.java) as Dao<PresentationData, String>

        /**
         * Bookmarks the event's presentations named by the favourites.
         */
        @JvmStatic
        fun importFavorites(eventId: String?, favorites: Array<FavoriteData>) {
            val ids = favorites.mapNotNull { it.id }.filter { it.isNotEmpty() }
            // With no usable ids the update is skipped, so no query with an empty IN list is run
            // and nothing changes.
            if (ids.isEmpty()) {
                return
            }
            val update = dao().updateBuilder()
            update.updateColumnValue("bookmarked", "1").where().eq("appEventID", eventId).and().`in`("presentationID", ids)
            update.update()
        }
    }
}
