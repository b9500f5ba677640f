/*
 * Holds one network code that any thread can replace through updateNetworkType.
 */
package app.mediautil

/**
 * The type of the network the device is on, as a code (0 unknown, 1 offline, 2 wifi, 3 to 5 and 9
 * mobile generations, 6 other mobile, 7 ethernet, 8 other), kept up to date by the connectivity
 * receiver that LayoutPoster kind 16 registers.
 */
class ConnectivityMonitor {
    /**
     * The field is volatile so that a code written on the receiver's thread is seen by readers on
     * other threads.
     */
    @Volatile
    @JvmField
    var networkType: Int = 0

    fun updateNetworkType(type: Int) {
        networkType = type
    }
}
