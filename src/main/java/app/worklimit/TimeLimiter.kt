package app.worklimit

/**
 * Limits how long a piece of work may run: when its time is up, the work's token goes back to
 * [launcher] (the work dispatcher) to stop it with the time-out reason (see LayoutPoster kind 9).
 */
class TimeLimiter(
    @JvmField val launcher: Any?,
)
