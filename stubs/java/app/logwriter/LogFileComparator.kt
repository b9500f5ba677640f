// Stand-in for the chat SDK's log-file export (its file logger is not served): the order in which
// log files are copied into an export, oldest first.
package app.logwriter

import java.io.File

class LogFileComparator(private val kind: Int) : Comparator<File> {
    override fun compare(first: File, second: File): Int = first.lastModified().compareTo(second.lastModified())
}
