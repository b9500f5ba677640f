/*
 * update always stores code 5 on the monitor, whatever the context holds; the context is never
 * read.
 */
package app.mediautil

import android.content.Context

/**
 * On newer systems a 4G network may be a 5G one in disguise; the system tells it only to a
 * telephony listener, which this app does not hold, so the network counts as 4G (code 5).
 */
object SystemNetworkNotifier {
    @JvmStatic
    fun update(context: Context, monitor: ConnectivityMonitor) {
        monitor.updateNetworkType(5)
    }
}
