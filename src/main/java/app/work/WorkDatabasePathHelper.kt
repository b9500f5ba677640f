package app.work

import androidx.work.Logger

/**
 * Log tag and file suffixes used for the work database files.
 */
object WorkDatabasePathHelper {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("WrkDbPathHelper")

    /**
     * SQLite can keep these side files next to each database: the rollback journal, the shared
     * memory file and the write-ahead log.
     */
    @JvmField
    val SUFFIXES = arrayOf("-journal", "-shm", "-wal")
}
