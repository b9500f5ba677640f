/*
 * Classifies a drag by its distance from the touch-down point: a horizontal move over 100 pixels
 * sets LR for rightward or RL for leftward and consumes the event, while otherwise a vertical move
 * over 100 pixels sets TB for downward or BT for upward and returns false so the view can still
 * handle it. The result stays in swipeAction until the next touch-down.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.listeners.SwipeDetector;

public final class SwipeTouchListener
implements View.OnTouchListener {
    public float downX;
    public float downY;
    public float lastX;
    public SwipeDetector.Action swipeAction = SwipeDetector.Action.None;

    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            default: {
                return false;
            }
            case MotionEvent.ACTION_DOWN: {
                this.downX = event.getX();
                this.downY = event.getY();
                // Resetting here keeps an earlier gesture's direction from being reported for a
                // new touch.
                this.swipeAction = SwipeDetector.Action.None;
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                this.lastX = event.getX();
                float deltaX = this.downX - this.lastX;
                float deltaY = this.downY - event.getY();
                // For example, down at x 50 and a move to x 200 give deltaX -150, past the
                // threshold and negative, so LR.
                if (Math.abs(deltaX) > 100.0f) {
                    if (deltaX < 0.0f) {
                        this.swipeAction = SwipeDetector.Action.LR;
                        return true;
                    }
                    if (deltaX > 0.0f) {
                        this.swipeAction = SwipeDetector.Action.RL;
                        return true;
                    }
                    return true;
                }
                if (Math.abs(deltaY) > 100.0f) {
                    if (deltaY < 0.0f) {
                        this.swipeAction = SwipeDetector.Action.TB;
                        return false;
                    }
                    if (deltaY > 0.0f) {
                        this.swipeAction = SwipeDetector.Action.BT;
                        return false;
                    }
                    return true;
                }
                return true;
            }
        }
    }
}
