/*
 * Turns touch gestures on a GlanceView into scrolling, flinging and tap navigation by writing
 * straight into the view's shared fields. onDown clears the gesture state. onScroll then locks the
 * gesture to a horizontal or vertical axis on its first movement and moves the view's origin.
 * onFling hands that locked axis to the view's scroller. A confirmed single tap hit-tests the
 * view's per-room event bounds and opens the matching presentation through the click listener's
 * activity. Apart from the view reference, the listener keeps no state of its own.
 */
package com.velnevio.mydefaultpname.glance;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;

import app.glance.GlanceEventBounds;

import app.navigation.Navigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class GlanceGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final GlanceView view;

    public GlanceGestureListener(final GlanceView view) {
        super();
        this.view = view;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Clearing both directions on each new touch lets onScroll choose a fresh axis for this
        // gesture, and the previous fling stops counting as the active direction.
        view.scrollDirection = GlanceView.Direction.NONE;
        view.flingDirection = GlanceView.Direction.NONE;
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling along an axis whose fling flag is off is consumed with no movement. With
        // direction NONE this check passes, but the switch below matches no case, so the only
        // effect is stopping the scroller.
        if (view.scrollDirection == GlanceView.Direction.LEFT && !view.horizontalFlingEnabled
                || view.scrollDirection == GlanceView.Direction.RIGHT && !view.horizontalFlingEnabled
                || view.scrollDirection == GlanceView.Direction.VERTICAL && !view.verticalFlingEnabled) {
            return true;
        }

        // Stops any fling still running, so the new fling starts from the current origin.
        view.scroller.forceFinished(true);
        view.flingDirection = view.scrollDirection;
        switch (view.flingDirection) {
            case RIGHT:
            case LEFT:
                // X is unbounded and its velocity is scaled by xScrollingSpeed. Y may go down to
                // minus the content height beyond the view height, and up to 0. For example,
                // headerTextHeight 20, roomHeight 100, roomCount 5, headerHeight 50 and a view
                // height of 400 give a lower bound of -(10 + 550 - 400) = -160.
                view.scroller.fling(
                        (int) view.origin.x,
                        (int) view.origin.y,
                        (int) (view.xScrollingSpeed * (velocityX)),
                        0,
                        Integer.MIN_VALUE,
                        Integer.MAX_VALUE,
                        (int) -(view.headerTextHeight / 2.0F + (view.roomHeight * view.roomCount + view.headerHeight) - view.getHeight()),
                        0);
                break;
            case VERTICAL:
                // A vertical fling has no X velocity and uses the raw Y velocity, with the same Y
                // bounds as the horizontal case.
                view.scroller.fling(
                        (int) view.origin.x,
                        (int) view.origin.y,
                        0,
                        (int) velocityY,
                        Integer.MIN_VALUE,
                        Integer.MAX_VALUE,
                        (int) -(view.headerTextHeight / 2.0F + (view.roomHeight * view.roomCount + view.headerHeight) - view.getHeight()),
                        0);
                break;
        }
        ViewCompat.postInvalidateOnAnimation(view);
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (view.scrollDirection) {
            case NONE:
                // The first movement picks the axis from its dominant component. A positive
                // distanceX means the finger moved left, because the distance is the previous
                // position minus the current one. Ties, including both distances being zero,
                // choose VERTICAL.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (distanceX > 0) {
                        view.scrollDirection = GlanceView.Direction.LEFT;
                    } else {
                        view.scrollDirection = GlanceView.Direction.RIGHT;
                    }
                } else {
                    view.scrollDirection = GlanceView.Direction.VERTICAL;
                }
                break;
            case LEFT:
                // A horizontal lock flips to the other side only on a mostly horizontal move that
                // exceeds touchSlop in the opposite direction. A vertical lock never changes for
                // the rest of the gesture.
                if (Math.abs(distanceX) > Math.abs(distanceY) && distanceX < -view.touchSlop) {
                    view.scrollDirection = GlanceView.Direction.RIGHT;
                }
                break;
            case RIGHT:
                if (Math.abs(distanceX) > Math.abs(distanceY) && distanceX > view.touchSlop) {
                    view.scrollDirection = GlanceView.Direction.LEFT;
                }
                break;
        }
        switch (view.scrollDirection) {
            case RIGHT:
            case LEFT:
                // The origin moves against the distance, so content follows the finger. Horizontal
                // movement is scaled by xScrollingSpeed, while vertical movement is not.
                view.origin.x -= distanceX * view.xScrollingSpeed;
                ViewCompat.postInvalidateOnAnimation(view);
                break;
            case VERTICAL:
                view.origin.y -= distanceY;
                ViewCompat.postInvalidateOnAnimation(view);
                break;
        }
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        final HashMap<String, List<GlanceEventBounds>> eventMap = view.roomEvents;
        // Collect the bounds of all rooms into one list on first use
        if (view.tapTargets == null) {
            // The flat list is built only once, so it reflects roomEvents as they stood at the
            // first tap.
            view.tapTargets = new ArrayList<GlanceEventBounds>();
            for (String key : eventMap.keySet()) {
                view.tapTargets.addAll(eventMap.get(key));
            }
        }
        // Without a listener there is nothing to open, but the tap targets have still been
        // collected.
        if (view.eventClickListener == null) {
            return super.onSingleTapConfirmed(e);
        }
        final ArrayList<GlanceEventBounds> events = view.tapTargets;
        Collections.reverse(events);
        for (int i = 0, size = events.size(); i < size; i++) {
            GlanceEventBounds item = events.get(i);
            // The edges are exclusive, so a tap exactly on a border misses. Entries whose bounds
            // are null are skipped. The first hit opens its event's id and ends the scan.
            if (item.bounds != null && e.getX() > item.bounds.left && e.getX() < item.bounds.right) {
                if (e.getY() > item.bounds.top && e.getY() < item.bounds.bottom) {
                    Navigator.openPresentation(view.eventClickListener.activity, item.event.id);
                    return super.onSingleTapConfirmed(e);
                }
            }
        }
        return super.onSingleTapConfirmed(e);
    }
}
