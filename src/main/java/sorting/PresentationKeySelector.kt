/*
 * Returns one comparable key per presentation, for use as a compareBy selector.
 */
package sorting

import com.velnevio.mydefaultpname.presentations.PresentationData

/**
 * A sort key of a presentation for compareBy: kind 13 its session's start (the presentation's own
 * start without a session), kind 14 its session's name, case ignored.
 */
class PresentationKeySelector(@JvmField val kind: Int) : (PresentationData) -> Comparable<*>? {

    override fun invoke(presentation: PresentationData): Comparable<*>? = when (kind) {
        // The time text is trimmed and parsed as a Long, and unparsable text gives null; any kind
        // other than 13 yields the session name.
        13 -> (presentation.sessionStartUnix ?: presentation.startUNIX)?.trim()?.toLongOrNull()
        else -> presentation.sessionName?.lowercase()
    }
}
