// Stand-in for the chat SDK's log-file export (its file logger is not served): the log folder, the
// log files in it and the header that an exported file starts with.
package app.logwriter

import android.os.Build
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class LogShareTask(@JvmField val storage: LogStorage) {
    @JvmField
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)

    /** The files that the log folder holds now. */
    val logFiles: List<File>
        get() = storage.directory.listFiles()?.toList() ?: emptyList()

    fun buildHeader(storage: LogStorage): String =
        "Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE +
            "\nLogs: " + storage.directory.path + "\n\n"
}

/** The folder the log files are written to. */
class LogStorage(@JvmField val directory: File)
