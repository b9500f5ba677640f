/*
 * Asks the snap helper for the remaining distance once the target is laid out, then eases over it
 * in one decelerating move.
 */
package app.scroll;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.CenterSnapHelper;

/**
 * Smooth-scrolls until the target child sits at the center that the snap helper computes, slowing
 * down on the way. Kind 1 is the scroller of CenterSnapHelper.
 */
public final class CenterSnapScroller extends LinearSmoothScroller {
    public final int kind;
    public final CenterSnapHelper snapHelper;

    public CenterSnapScroller(int kind, Context context, CenterSnapHelper snapHelper) {
        super(context);
        this.kind = kind;
        this.snapHelper = snapHelper;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        RecyclerView recyclerView = snapHelper.recyclerView;
        if (recyclerView == null) {
            // Without an attached view no update is made, and the scroll ends where the target was
            // found.
            return;
        }
        int[] distances = snapHelper.calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
        int dx = distances[0];
        int dy = distances[1];
        // The larger axis decides; example: dx 300 and dy -40 time a 300 px move.
        int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
        // A target that is already centred gives 0 ms and no further move.
        if (time > 0) {
            action.update(dx, dy, time, mDecelerateInterpolator);
        }
    }

    /** 100 ms for each inch of the screen. */
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Example: at 160 dpi this is 0.625 ms per pixel, so 160 px take 100 ms.
        return 100f / displayMetrics.densityDpi;
    }

    /** At most 100 ms for any stretch. */
    @Override
    protected int calculateTimeForScrolling(int dx) {
        // The deceleration time divides this by the library's 0.3356 factor, so the final move
        // takes at most 298 ms.
        return Math.min(100, super.calculateTimeForScrolling(dx));
    }
}
