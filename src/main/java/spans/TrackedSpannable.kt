/*
 * Kotlin delegation does not forward toString, so it is forwarded explicitly.
 */
package spans

import android.text.Spannable

/** A spannable text that hands every call on to [text], which it wraps. */
class TrackedSpannable(private val text: Spannable) : Spannable by text {
    override fun toString(): String = text.toString()
}
