/*
 * Keeps a single Gson instance for callers to reuse.
 */
package json

import com.google.gson.Gson

/** The JSON mapper the chat database's list converters share. */
object MoshiHolder {
    @JvmField
    val moshi: Gson = Gson()
}
