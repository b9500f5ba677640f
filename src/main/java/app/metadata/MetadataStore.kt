/*
 * sessionFile only builds a path. It creates the session folder (ignoring what mkdirs returns) but
 * never the file itself, and it runs mkdirs on every call. safeDelete accepts null and ignores
 * whether the delete succeeded.
 */
package app.metadata

import java.io.File
import java.nio.charset.Charset

/**
 * Where a session's metadata files are written: one folder for each session under [fileStore].
 */
class MetadataStore(@JvmField val fileStore: SessionFiles) {

    /** The folder of each session's files under one root. */
    class SessionFiles(private val root: File) {
        fun sessionFile(sessionId: String, name: String): File {
            val dir = File(root, sessionId)
            dir.mkdirs()
            return File(dir, name)
        }
    }

    companion object {
        @JvmField
        val CHARSET: Charset = Charsets.UTF_8

        /** Deletes the file if it is there; a missing file is not an error. */
        @JvmStatic
        fun safeDelete(file: File?) {
            if (file != null && file.exists()) {
                file.delete()
            }
        }
    }
}
