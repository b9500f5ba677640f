// Stand-in for the chat SDK's log-file export (its file logger is not served): receives the
// exported file.
package app.logcallback

import java.io.File

fun interface LogFileCallback {
    fun invoke(file: File)
}
