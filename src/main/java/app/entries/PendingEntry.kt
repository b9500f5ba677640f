package app.entries

/** A key and value waiting to be handed to an [EntryHandler]. */
class PendingEntry(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
)
