/*
 * Equality, hashCode and copy cover only the constructor properties; size and duration live in the
 * body, so two items that differ only there are equal.
 */
package ym

import android.net.Uri

/**
 * One media file of the device: its content uri, kind ("image", "video" or "file"), MIME type,
 * shown name, size in bytes and duration in seconds (0 when unknown).
 */
data class MediaItem(
    val uri: Uri,
    var type: String? = null,
    val mimeType: String? = null,
    var displayName: String? = null,
) {
    var size: Long = 0L

    var duration: Long = 0L
}
