/*
 * Reacts to a broadcast by running a layout poster synchronously; the intent's contents are never
 * read.
 */
package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.slideshow.LayoutPoster

/**
 * Kind 6: a change of connectivity sets the network type of [owner] (a ConnectivityMonitor) anew
 * (LayoutPoster kind 17).
 */
class ConnectivityReceiver(
    @JvmField val owner: Any?,
    @JvmField val kind: Int,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Any other kind ignores every broadcast.
        if (kind == 6) {
            LayoutPoster(17, this, context).run()
        }
    }
}
