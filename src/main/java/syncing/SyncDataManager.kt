package syncing

import android.content.Context
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.sync.SyncData
import gc.SyncDataDao

/** Queues SyncData records for the current event; a queued record is "0" until it is sent. */
class SyncDataManager(context: Context) {
    @JvmField
    val syncDataDao = SyncDataDao(context)

    fun saveSyncData(data: SyncData) {
        val conference = EventScribeApplication.getConference()
        if (conference != null) {
            data.setAppClientID(conference.clientId)
            data.setAppEventID(conference.eventId)
        }
        data.setSynced("0")
        syncDataDao.create(data)
    }
}
