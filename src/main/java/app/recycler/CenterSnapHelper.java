/*
 * Snaps a RecyclerView so that the item nearest its middle ends up centered. findSnapView picks
 * the child whose center is closest to the container's center. calculateDistanceToFinalSnap turns
 * a chosen child into the x and y scroll that centers it. findTargetSnapPosition chooses where a
 * fling lands, using the nearest child on each side of center and the sign of the velocity. The
 * measuring methods share two OrientationHelpers cached for one layout manager at a time, and a
 * vertically scrollable manager is measured along its vertical axis.
 */
package app.recycler;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import app.scroll.CenterSnapScroller;

public class CenterSnapHelper extends BaseSnapHelper {
    /**
     * Lazily filled by getHorizontalHelper; it holds a vertical OrientationHelper (top edges and
     * heights).
     */
    public androidx.recyclerview.widget.OrientationHelper horizontalHelper;
    /**
     * Lazily filled by getVerticalHelper; it holds a horizontal OrientationHelper.
     */
    public androidx.recyclerview.widget.OrientationHelper verticalHelper;

    /**
     * Signed gap between the child's center and the container's center, using integer halves.
     * Example: a child starting at 100 with size 80 has center 140; with padding start 0 and total
     * space 400 the container center is 200, so the result is -60, meaning the child sits before
     * the center.
     */
    public static int distanceToCenter(View targetView, OrientationHelper helper) {
        int childStart = helper.getDecoratedStart(targetView);
        int childCenter = childStart + (helper.getDecoratedMeasurement(targetView) / 2);
        int containerStart = helper.getStartAfterPadding();
        int containerCenter = containerStart + (helper.getTotalSpace() / 2);
        return childCenter - containerCenter;
    }

    /**
     * Returns null when no children are attached. On a tie, the strict comparison keeps the
     * earlier child in layout order.
     */
    public static View findCenterView(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        int containerStart = helper.getStartAfterPadding();
        int containerCenter = containerStart + (helper.getTotalSpace() / 2);
        View closestView = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            int childCenter = childStart + (helper.getDecoratedMeasurement(child) / 2);
            int distance = Math.abs(childCenter - containerCenter);
            if (distance < closestDistance) {
                closestDistance = distance;
                closestView = child;
            }
        }
        return closestView;
    }

    @Override
    public final int[] calculateDistanceToFinalSnap(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] outDistances = new int[2];
        // Index 0 is filled only when canScrollHorizontally() is true, and index 1 only when canScrollVertically() is true. Any other
        // index stays 0.
        if (layoutManager.canScrollHorizontally()) {
            // A positive value means the child's center lies past the container's center, and
            // scrolling by that amount brings the two centers together.
            outDistances[0] = distanceToCenter(targetView, this.getVerticalHelper(layoutManager));
        } else {
            outDistances[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            outDistances[1] = distanceToCenter(targetView, this.getHorizontalHelper(layoutManager));
        } else {
            outDistances[1] = 0;
        }
        return outDistances;
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.SmoothScroller createScroller(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        // Returns null unless the layout manager is a ScrollVectorProvider.
        return !(layoutManager instanceof androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider) ? null : new CenterSnapScroller(1, recyclerView.getContext(), this);
    }

    @Override
    public View findSnapView(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        // canScrollVertically() takes precedence over canScrollHorizontally(). Null is returned when neither is true.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, this.getHorizontalHelper(layoutManager));
        }
        return layoutManager.canScrollHorizontally() ? findCenterView(layoutManager, this.getVerticalHelper(layoutManager)) : null;
    }

    @Override
    public final int findTargetSnapPosition(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        // No items means nothing to snap to; -1 is RecyclerView.NO_POSITION.
        if (itemCount == 0) {
            return -1;
        }
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = this.getHorizontalHelper(layoutManager);
        } else {
            helper = layoutManager.canScrollHorizontally() ? this.getVerticalHelper(layoutManager) : null;
        }
        // Reached only when the manager scrolls on neither axis.
        if (helper == null) {
            return -1;
        }
        int childCount = layoutManager.getChildCount();
        View centerView = null;
        View startView = null;
        View endView = null;
        // Sentinels: any real distance on the matching side replaces them.
        int closestBeforeCenter = Integer.MIN_VALUE;
        int closestAfterCenter = Integer.MAX_VALUE;
        // nearest child on each side of the center
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            // getChildAt can return null, so such slots are skipped.
            if (child != null) {
                int distance = distanceToCenter(child, helper);
                // A child exactly on the center, at distance 0, becomes both startView and
                // endView.
                if (distance <= 0 && distance > closestBeforeCenter) {
                    startView = child;
                    closestBeforeCenter = distance;
                }
                if (distance >= 0 && distance < closestAfterCenter) {
                    endView = child;
                    closestAfterCenter = distance;
                }
            }
        }
        boolean forward;
        // Direction comes from velocityX whenever horizontal scrolling is possible, otherwise from
        // velocityY; zero velocity counts as backward.
        if (layoutManager.canScrollHorizontally()) {
            forward = velocityX > 0;
        } else {
            forward = velocityY > 0;
        }
        // Example: children at distances -120, 30 and 180 with velocityX 500 give forward, so the
        // child at 30 wins; with velocity 0 the child at -120 wins.
        if (forward && endView != null) {
            return layoutManager.getPosition(endView);
        }
        if (!forward && startView != null) {
            return layoutManager.getPosition(startView);
        }
        // Fallback when the child in the fling direction is missing: step one position away from
        // the other child.
        centerView = startView == null ? endView : startView;
        if (centerView == null) {
            return -1;
        }
        int position = layoutManager.getPosition(centerView);
        // Not reversed and forward gives +1; not reversed and backward gives -1; a reversed layout
        // swaps both. Example: position 4 moving forward in a normal layout targets 5.
        int targetPosition = position + (this.isReverseLayout(layoutManager, itemCount) == forward ? -1 : 1);
        // A step past either end yields -1 instead of an out-of-range position.
        return (targetPosition < 0 || targetPosition >= itemCount) ? -1 : targetPosition;
    }

    /**
     * True when the scroll vector toward the last item is negative on either axis. It is only
     * checked for a ScrollVectorProvider; any other type counts as not reversed.
     */
    private boolean isReverseLayout(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, int itemCount) {
        if (layoutManager instanceof androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider) {
            PointF vector = ((androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager).computeScrollVectorForPosition(itemCount - 1);
            // A null vector counts as not reversed.
            return vector != null && (vector.x < 0.0f || vector.y < 0.0f);
        }
        return false;
    }

    /**
     * The helper that the horizontal scroll measures with (left edges and widths): the helpers are
     * named as their callers use them, so "vertical" here serves a layout manager that scrolls
     * horizontally, and "horizontal" one that scrolls vertically.
     */
    public final OrientationHelper getVerticalHelper(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        // The helper is rebuilt only when it is missing or was built for another layout manager,
        // so switching managers never measures with a stale helper.
        if (this.verticalHelper == null || this.verticalHelper.getLayoutManager() != layoutManager) {
            this.verticalHelper = androidx.recyclerview.widget.OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.verticalHelper;
    }

    /**
     * Counterpart of getVerticalHelper: it returns a vertical OrientationHelper for managers that
     * scroll vertically, cached the same way.
     */
    public final OrientationHelper getHorizontalHelper(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        if (this.horizontalHelper == null || this.horizontalHelper.getLayoutManager() != layoutManager) {
            this.horizontalHelper = androidx.recyclerview.widget.OrientationHelper.createVerticalHelper(layoutManager);
        }
        return this.horizontalHelper;
    }

}
