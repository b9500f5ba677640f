/*
 * Wraps one event as a Runnable so that it can be posted to the dispatcher's handler.
 */
package app.player

import app.playerevents.PlayerEvent

/** Kind 2 hands [event] to the dispatcher's listener; it runs on the dispatcher's handler. */
class PlayerEventTask(
    @JvmField val dispatcher: PlayerEventDispatcher,
    @JvmField val event: PlayerEvent,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 2) {
            // A null listener drops the event silently.
            dispatcher.listener?.invoke(event)
        }
    }
}
