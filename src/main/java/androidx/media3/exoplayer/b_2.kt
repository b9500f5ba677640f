package androidx.media3.exoplayer

/**
 * A shared holder. For DispatchCallable kind 5 it is a session's key/value metadata: [b] says
 * whether the internal keys file is written, [c] holds the keys (marked while unsaved), [e] the
 * queued write and [f] the session that owns the store. For DispatchingTask kind 28 [e] is the
 * dialog to dismiss.
 */
class b_2(
    @JvmField val b: Boolean,
    @JvmField val c: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
)
