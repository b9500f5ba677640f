/*
 * Data class holding a bitmap with its string extras, both counted in equality.
 */
package app.bitmapcache

import android.graphics.Bitmap

data class CacheValue(
    val bitmap: Bitmap,
    val extras: Map<String, String>,
) {

    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
