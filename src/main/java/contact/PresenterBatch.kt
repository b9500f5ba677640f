package contact

import android.view.MotionEvent
import com.velnevio.mydefaultpname.MapTraverseActivity

/**
 * The two-finger rotation of a map screen's map: the ids of the first and the second pointer
 * (MotionEvent.INVALID_POINTER_ID while a finger is up), where both were at the last step (the
 * second one going down, or a move), and the last rotation step, in degrees. The map's touch
 * listener keeps it up to date.
 */
class PresenterBatch {
    lateinit var activity: MapTraverseActivity

    @JvmField
    var firstPointerId = MotionEvent.INVALID_POINTER_ID

    @JvmField
    var secondPointerId = MotionEvent.INVALID_POINTER_ID

    @JvmField
    var firstX = 0f

    @JvmField
    var firstY = 0f

    @JvmField
    var secondX = 0f

    @JvmField
    var secondY = 0f

    @JvmField
    var rotationDelta = 0f

    /** Ties the state to [activity]'s map, with the given pointer ids (-1 for none). */
    fun init(activity: MapTraverseActivity, firstPointerId: Int, secondPointerId: Int) {
        this.activity = activity
        this.firstPointerId = firstPointerId
        this.secondPointerId = secondPointerId
    }
}
