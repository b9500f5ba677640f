// Stand-in for the chat SDK's log-file export (its file logger is not served): which files of the
// log folder an export copies, the plain-text log files.
package app.predicates

import java.io.File

class MultiPredicate(private val kind: Int) : (File) -> Boolean {
    override fun invoke(file: File): Boolean = file.isFile && file.name.endsWith(".txt")
}
