/*
 * A main-thread task that writes an unread count onto a badge.
 */
package app.chat

import android.view.View
import android.widget.TextView

/**
 * Shows an unread count on a menu badge (kind 1), on the main thread: a count above zero is shown,
 * zero hides the badge.
 */
class UnreadBadgeUpdater(private val count: Int, private val badge: TextView?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // A null badge or another kind does nothing; a negative count is hidden like zero.
            1 -> badge?.let {
                it.text = count.toString()
                it.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }
    }
}
