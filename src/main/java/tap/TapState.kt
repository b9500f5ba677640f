/*
 * Holds the fields that a tap listener reads and writes between taps; subclasses supply what a tap
 * does.
 */
package tap

/**
 * A tappable thing's tap state, for a touch listener that tells quick repeated taps apart: when it
 * was last tapped (clickTime, in milliseconds), whether the tap before this one was recent
 * (tapFlag), and what a tap does (onTap).
 */
abstract class TapState {
    /**
     * Stays 0 until a tap time is stored.
     */
    @JvmField
    var clickTime = 0L

    @JvmField
    var tapFlag = false

    abstract fun onTap()
}
