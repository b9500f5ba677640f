package app.player

/** Sends the events of its [host] (a PlayerHost) on; see LayoutPoster kind 25. */
class PlayerEventController(
    @JvmField val host: Any?,
)
