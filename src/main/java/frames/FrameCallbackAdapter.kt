/*
 * Counts the Choreographer frames this callback is posted for and keeps the latest frame time in
 * nanoseconds.
 */
package frames

import android.view.Choreographer

/**
 * The frame callback that an animation frame source (ViewModelProviderImpl kind 18) posts to the
 * Choreographer; each frame is counted, with the time it was drawn.
 */
class FrameCallbackAdapter(val owner: Any) : Choreographer.FrameCallback {

    @JvmField
    var frameCount = 0

    @JvmField
    var lastFrameTimeNanos = 0L

    /**
     * Choreographer runs a posted callback only once, so frameCount rises once for each time the
     * callback is posted.
     */
    override fun doFrame(frameTimeNanos: Long) {
        frameCount++
        lastFrameTimeNanos = frameTimeNanos
    }
}
