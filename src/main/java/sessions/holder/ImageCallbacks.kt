/*
 * Gives Java a static hook whose every call just forwards to a_2.d() with no arguments.
 */
package sessions.holder

import com.google.firebase.sessions.settings.a_2

/**
 * The log hook of the image callbacks: each call leaves a debug entry in every planted log tree
 * (Logger.instances).
 */
object ImageCallbacks {

    @JvmStatic
    fun onCallback() {
        a_2.d()
    }
}
