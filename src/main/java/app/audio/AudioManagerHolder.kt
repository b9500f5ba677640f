/*
 * Shared slot for the audio manager; @Volatile makes a write from a worker thread visible to
 * readers on other threads.
 */
package app.audio

import android.media.AudioManager

/**
 * The system audio manager, fetched once off the main thread (see LayoutPoster kind 12); null
 * until then, or on a device without one.
 */
object AudioManagerHolder {
    @JvmField
    @Volatile
    var audioManager: AudioManager? = null
}
