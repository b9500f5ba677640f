// Stand-in for PhotoView's PhotoViewAttacher (the library is not served here): pinch and
// double-tap zoom with panning on an ImageView, and its long-click listener, with only the
// members that the app calls.
package zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class ContextMenuHolder implements View.OnTouchListener {

    private static final float DOUBLE_TAP_SCALE = 3.0f;
    private static final long ZOOM_STEP_MS = 16;
    private static final int ZOOM_STEPS = 12;

    public float minScale = 1.0f;
    public float maxScale = 3.0f;
    public View.OnLongClickListener longClickListener;
    public final WeakReference<ImageView> viewRef;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private Runnable zoomAnimation;

    public ContextMenuHolder(ImageView imageView) {
        viewRef = new WeakReference<>(imageView);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        // No fling is handled here, so a pan stops when the finger lifts, while PhotoView's
        // attacher lets the image glide on.
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles between minScale and 3, capped at maxScale; PhotoView's
                // attacher also stops at a medium scale, 1.75 by default.
                float target = getScale() < DOUBLE_TAP_SCALE * 0.9f ? Math.min(DOUBLE_TAP_SCALE, maxScale) : minScale;
                animateZoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(viewRef.get());
                }
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Keeps the scale between minScale and maxScale.
                if (scale * factor > maxScale) factor = maxScale / scale;
                if (scale * factor < minScale) factor = minScale / scale;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        // A layout change refits the base but keeps the zoom in suppMatrix, while PhotoView's
        // attacher resets its zoom when the view's bounds change.
        imageView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> fitBase());
        fitBase();
    }

    /** The current zoom, 1 when the image is fitted to the view. */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Stops a running double-tap zoom. */
    public void cancel() {
        ImageView imageView = viewRef.get();
        if (zoomAnimation != null && imageView != null) {
            imageView.removeCallbacks(zoomAnimation);
        }
        zoomAnimation = null;
    }

    /** Detaches from the image view; the holder does nothing afterwards. */
    public void cleanup() {
        cancel();
        ImageView imageView = viewRef.get();
        if (imageView != null) {
            imageView.setOnTouchListener(null);
        }
        viewRef.clear();
        longClickListener = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (viewRef.get() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getScale() < minScale) {
            animateZoomTo(minScale, v.getWidth() / 2f, v.getHeight() / 2f);
        }
        // A zoomed image keeps the gesture from a parent pager.
        if (v.getParent() != null) {
            // Any zoom above minScale blocks the parent, even with the image at its edge;
            // PhotoView's attacher by default hands the drag to the parent there.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > minScale);
        }
        return true;
    }

    private void animateZoomTo(final float target, final float focusX, final float focusY) {
        cancel();
        final ImageView imageView = viewRef.get();
        if (imageView == null) {
            return;
        }
        final float start = getScale();
        zoomAnimation = new Runnable() {
            int step = 0;

            @Override
            public void run() {
                step++;
                // The zoom moves in 12 linear steps posted 16 ms apart, while PhotoView's attacher
                // eases its zoom over 200 ms by default.
                float wanted = start + (target - start) * step / ZOOM_STEPS;
                float factor = wanted / getScale();
                suppMatrix.postScale(factor, factor, focusX, focusY);
                apply();
                if (step < ZOOM_STEPS) {
                    imageView.postDelayed(this, ZOOM_STEP_MS);
                } else {
                    zoomAnimation = null;
                }
            }
        };
        imageView.post(zoomAnimation);
    }

    /** The zoomed view, or null once it is gone. */
    public ImageView getView() {
        return viewRef.get();
    }

    /** The zoom and pan that the gestures add to the fitted image. */
    public Matrix getMatrix() {
        return suppMatrix;
    }

    /** Shows the image with the zoom and pan of {@link #getMatrix()}, kept within the view. */
    public void applyMatrix() {
        apply();
    }

    /** Fits the drawable inside the view, centred, as the unzoomed state. */
    private void fitBase() {
        ImageView imageView = viewRef.get();
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable == null || imageView.getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF target = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
        baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        apply();
    }

    /** Applies the zoom, keeping the image from being dragged away from the view's edges. */
    private void apply() {
        ImageView imageView = viewRef.get();
        if (imageView == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = edgeShift(rect.left, rect.right, imageView.getWidth());
            float dy = edgeShift(rect.top, rect.bottom, imageView.getHeight());
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(drawMatrix);
    }

    private static float edgeShift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
