package app.playerevents

/** One event of a player, handed to the listener of its host (see LayoutPoster kind 25). */
class PlayerEvent(
    @JvmField val kind: Int,
    @JvmField val value: Any?,
)
