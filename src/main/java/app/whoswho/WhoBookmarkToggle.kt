package app.whoswho

import app.database.EventDbHelper
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.whoswho.WhoData
import java.sql.SQLException

/**
 * Switches the bookmark of one who's-who entry of the conference and stores it ("1" bookmarked,
 * "0" not), reading the stored row first so that the switch starts from the saved state.
 */
class WhoBookmarkToggle(val who: WhoData?, val conference: Conference?) {
    fun toggle() {
        val whoData = who ?: return
        val dao = EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(WhoData::class.java)
        try {
            dao.refresh(whoData)
        } catch (ex: SQLException) {
        }
        whoData.bookmarked = if (whoData.isBookmarked) "0" else "1"
        try {
            dao.update(whoData)
        } catch (ex: SQLException) {
        }
    }
}
