/*
 * Runs the app user sync as a shared type 1 task: m returns the stored appUsersUpdateFrequency
 * preference, and f syncs the users of the current conference's event.
 */
package app.sync

import androidx.media3.common.BaseDao
import com.velnevio.mydefaultpname.EventScribeApplication
import prefs.AppPreferences

class AppUserSyncTask(type: Int) : BaseDao(type) {

    companion object {
        val instance = AppUserSyncTask(1)
    }

    override fun m(): Long {
        return AppPreferences.getLongVal("appUsersUpdateFrequency").toLong()
    }

    override fun f() {
        val repository = AppUserRepository.instance
        repository.syncAppUsers(EventScribeApplication.getConference().eventId)
    }

}
