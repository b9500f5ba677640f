/*
 * The getters read the in-memory entry, while toggle goes through the shared event database helper
 * to refresh the row, flip its flag and write it back.
 */
package app.whoswho

import app.database.EventDbHelper
import bookmark.Bookmarkable
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.whoswho.WhoData
import java.sql.SQLException

/**
 * Switches the bookmark of one who's-who entry of the conference and stores it ("1" bookmarked,
 * "0" not), reading the stored row first so that the switch starts from the saved state. As a
 * Bookmarkable it is the bookmark of the entry's detail screen menu.
 */
class WhoBookmarkToggle(val who: WhoData?, val conference: Conference?) : Bookmarkable {
    override fun toggleFavorite() = toggle()

    override fun isLocked() = false

    override fun isBookmarked() = who?.isBookmarked == true

    override fun isFavoritable() = who != null

    fun toggle() {
        // A null entry leaves nothing to toggle, and isFavoritable reports false for it.
        val whoData = who ?: return
        val dao = EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(WhoData::class.java)
        try {
            // If the refresh fails, the exception is ignored and the flip starts from the
            // in-memory value instead of the stored one.
            dao.refresh(whoData)
        } catch (ex: SQLException) {
        }
        whoData.bookmarked = if (whoData.isBookmarked) "0" else "1"
        // If the write fails, the exception is ignored and the in-memory entry keeps the flipped
        // value.
        try {
            dao.update(whoData)
        } catch (ex: SQLException) {
        }
    }
}
