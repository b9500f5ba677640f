/*
 * Parcelable data class pairing a string key with string extras, both counted in equality.
 */
package app.bitmapcache

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CacheKey(
    val key: String,
    val extras: Map<String, String>,
) : Parcelable {

    override fun toString(): String = "Key(key=$key, extras=$extras)"
}
