/*
 * Fakes a touch drag on a RecyclerView. It dispatches a DOWN, up to 21 MOVE events and an UP,
 * starting one pixel inside the target's top-left corner and moving 1500 px to the right in 20
 * equal steps. Each event is built with window coordinates, then setLocation rewrites its location
 * relative to the RecyclerView before dispatchTouchEvent. Each move advances the event time by 1
 * ms from the DOWN time.
 */
package ui.swipe

import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SwipeGestureSimulator {

    companion object {

        @JvmStatic
        fun simulateSwipeTo(recyclerView: RecyclerView, target: View) {
            val recyclerViewCoords = IntArray(2)
            recyclerView.getLocationInWindow(recyclerViewCoords)
            val targetViewCoords = IntArray(2)
            target.getLocationInWindow(targetViewCoords)
            // Each of the 20 steps moves 1500/20 = 75 px; vertical movement is 0.
            val dXPx = 1500F
            val dYPx = 0F
            val fromX = targetViewCoords[0].toFloat() + 1
            val fromY = targetViewCoords[1].toFloat() + 1

            val downTime = SystemClock.uptimeMillis()
            var eventTime = SystemClock.uptimeMillis()
            // The target's offset inside the RecyclerView, plus one pixel, matching fromX and
            // fromY.
            val fromRvX: Float = (targetViewCoords[0] - recyclerViewCoords[0]).toFloat() + 1
            val fromRvY: Float = (targetViewCoords[1] - recyclerViewCoords[1]).toFloat() + 1

            val ev1 = MotionEvent.obtain(
                downTime, eventTime, MotionEvent.ACTION_DOWN, fromX, fromY,
                0
            )
            ev1.setLocation(fromRvX, fromRvY)
            ev1.setSource(InputDevice.SOURCE_TOUCHSCREEN)
            recyclerView.dispatchTouchEvent(ev1)

            var i = 0
            var offsetX: Float
            var offsetY: Float
            var currentX: Float
            var currentY: Float
            var rvX: Float
            var rvY: Float

            // i runs from 0 to 20, so the first move sits at the start point and the last at +1500
            // px.
            while (i >= 0 && i <= 20) {
                offsetX = i.toFloat() * dXPx / 20
                offsetY = i.toFloat() * dYPx / 20

                currentX = fromX + offsetX
                currentY = fromY + offsetY
                rvX = fromRvX + offsetX
                rvY = fromRvY + offsetY

                // The loop stops at a point within 10 px of the window's top or left edge. Since x
                // only grows and y is fixed, that can happen only when the start is already there.
                if (currentX > 10 && currentY > 10) {
                    eventTime += 1
                    val ev2 = MotionEvent.obtain(
                        downTime, eventTime, MotionEvent.ACTION_MOVE, currentX, currentY,
                        0
                    )
                    ev2.setLocation(rvX, rvY)
                    ev2.setSource(InputDevice.SOURCE_TOUCHSCREEN)
                    recyclerView.dispatchTouchEvent(ev2)
                } else break
                i++
            }

            // The release point is where the last move event landed.
            val last = (i - 1).coerceAtLeast(0).toFloat()
            // After a full loop i is 21, so the release lands at fromX + 20*75 = fromX + 1500. If
            // the loop stopped at i 0, the release is at the start point.
            val evUp = MotionEvent.obtain(
                downTime, eventTime + 1, MotionEvent.ACTION_UP, fromX + last * dXPx / 20, fromY + last * dYPx / 20, 0
            )
            evUp.setLocation(fromRvX + last * dXPx / 20, fromRvY + last * dYPx / 20)
            evUp.setSource(InputDevice.SOURCE_TOUCHSCREEN)
            recyclerView.dispatchTouchEvent(evUp)
        }
    }
}
