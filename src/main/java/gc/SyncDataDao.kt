/*
 * Supplies the base store with the ORMLite Dao and the "id" key column for SyncData records.
 */
package gc

import android.content.Context
import app.database.EventDbHelper
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.sync.SyncData

/** The store of queued SyncData records; "synced" is "0" until the server has taken a record. */
class SyncDataDao(context: Context) : androidx.media3.common.BaseDao(context, 2) {
    /**
     * The helper's Dao is typed for SyncData; this unchecked cast widens it to Any? types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun k(): Dao<Any?, Any?>? = (b as EventDbHelper).daoFor(SyncData::class.java) as Dao<Any?, Any?>

    override fun l(): String? = "id"
}
