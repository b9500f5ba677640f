package mime

import androidx.core.content.MimeTypeFilter

/** MIME type matching, a star standing for any type or subtype. */
object MimeMatcher {
    /** The first of [filters] that [mimeType] matches, or null; an ill-formed type throws. */
    @JvmStatic
    fun findMatch(mimeType: String?, filters: Array<String>): String? = MimeTypeFilter.matches(mimeType, filters)
}
