/*
 * Names where a cache lives: the nested File pairs a context with a file name, and FileCache only
 * builds and exposes that pair, reading and writing nothing itself.
 */
package cache

import android.content.Context

/**
 * A cache kept in one private file of the app: writers open it through the file's context under
 * its name, and writers to the same cache lock on [file] so that one write ends before the next.
 */
class FileCache(context: Context, fileName: String) {

    @JvmField
    val file = File(context, fileName)

    /** Where the cache is written: the context that opens the file and the file's name. */
    class File(@JvmField val context: Context, @JvmField val fileName: String)
}
