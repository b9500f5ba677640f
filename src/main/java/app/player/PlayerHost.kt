package app.player

/** What plays: it owns the dispatcher through which its events leave. */
class PlayerHost(
    @JvmField val eventDispatcher: PlayerEventDispatcher,
)
