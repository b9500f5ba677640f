/*
 * Runs a poster sync for the current conference's event through the shared PosterDaoHolder, and
 * m() returns the stored updateFrequency preference as a Long.
 */
package app.posters2

import androidx.media3.common.BaseDao
import com.velnevio.mydefaultpname.EventScribeApplication
import prefs.AppPreferences as ConfigValues

class PosterSyncTask(kind: Int) : BaseDao(kind) {
    override fun f() {
        PosterDaoHolder.instance.syncPosters(
            EventScribeApplication.getConference().eventId
        )
    }

    override fun m(): Long = ConfigValues.getLongVal("updateFrequency").toLong()

    companion object {
        @JvmField
        val instance: PosterSyncTask = PosterSyncTask(1)
    }
}
