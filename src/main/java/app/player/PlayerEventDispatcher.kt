package app.player

import android.os.Handler
import app.playerevents.PlayerEvent

/** Hands a player's events to [listener] on the thread of [handler]; no handler, no events. */
class PlayerEventDispatcher(
    @JvmField val handler: Handler?,
    @JvmField val listener: ((PlayerEvent) -> Unit)?,
)
