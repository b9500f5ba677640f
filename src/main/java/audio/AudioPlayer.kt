/*
 * Registers itself as its own prepared listener, sets a flag when preparation completes and
 * forwards the event, and clears the flag in reset before the platform reset runs.
 */
package audio

import android.media.MediaPlayer

/**
 * A MediaPlayer that knows whether it is prepared, so that its owner asks isPlaying, pause or stop
 * only when the player allows them, and that tells one listener, set with setListener, when
 * preparation finishes. reset clears the prepared state.
 */
class AudioPlayer : MediaPlayer(), MediaPlayer.OnPreparedListener {
    var isPrepared: Boolean = false
        private set

    private var preparedListener: playback.OnPreparedListener? = null

    init {
        // A player has a single prepared listener, so a call to setOnPreparedListener from outside
        // would replace this one and isPrepared would then stay false.
        setOnPreparedListener(this)
    }

    /** Replaces the listener told when preparation finishes. */
    fun setListener(listener: playback.OnPreparedListener?) {
        preparedListener = listener
    }

    override fun onPrepared(mp: MediaPlayer) {
        isPrepared = true
        preparedListener?.onPrepared()
    }

    override fun reset() {
        isPrepared = false
        super.reset()
    }
}
