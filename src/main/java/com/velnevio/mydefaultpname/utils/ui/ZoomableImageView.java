/*
 * Draws the drawable through one Matrix that holds all zoom and pan state. Whenever the size or
 * image changes, onMeasure and setImageDrawable call fitImage, which records the fitted size in
 * origWidth and origHeight. ScaleListener multiplies saveScale within minScale and maxScale,
 * scales the matrix, and then calls fixTrans. fixTrans compares the translation against origWidth
 * and origHeight times saveScale, so those three fields must stay in step with the matrix. Fields
 * are public so that outside touch handling can read and change them.
 */
package com.velnevio.mydefaultpname.utils.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that can be pinched to zoom and dragged while zoomed. The image starts fitted to the
 * view; the map screen's touch listener feeds the detectors and moves the matrix, this view keeps
 * the scale within bounds and the image from leaving the view.
 */
public class ZoomableImageView extends ImageView {

    /** 0: no gesture, 1: dragging, 2: zooming. */
    public int mode = 0;

    public final Matrix matrix = new Matrix();
    public final PointF last = new PointF();
    public final PointF start = new PointF();

    /**
     * Zoom is held between 1x and 4x of the fitted size, so the image can never shrink below
     * fitting the view.
     */
    public float minScale = 1f;
    public float maxScale = 4f;
    /** The zoom applied on top of the fitted image; 1 is fitted. */
    public float saveScale = 1f;

    public int viewWidth;
    public int viewHeight;
    /** The fitted image's size at zoom 1. */
    public float origWidth;
    public float origHeight;
    public int oldMeasuredWidth;
    public int oldMeasuredHeight;

    public ScaleGestureDetector detector;
    public GestureDetector gestureDetector;

    public ZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setClickable(true);
        detector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        setImageMatrix(matrix);
        // The MATRIX scale type makes the view draw the drawable with the image matrix instead of
        // a fixed scaling.
        setScaleType(ScaleType.MATRIX);
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
            mode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleDetector) {
            // Worked example: with saveScale at 3.5 and a factor of 1.5 the result would be 5.25.
            // saveScale therefore becomes 4, and the factor becomes 4 / 3.5, about 1.14, so the
            // matrix lands exactly on the limit.
            float scaleFactor = scaleDetector.getScaleFactor();
            float origScale = saveScale;
            saveScale *= scaleFactor;
            if (saveScale > maxScale) {
                saveScale = maxScale;
                scaleFactor = maxScale / origScale;
            } else if (saveScale < minScale) {
                saveScale = minScale;
                scaleFactor = minScale / origScale;
            }
            // While the image is smaller than the view it zooms about the view's centre, so it
            // stays centred; once larger it zooms about the fingers.
            if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight) {
                // The test uses "or": if either side still fits the view, the zoom is about the
                // centre, even when the other side already overflows.
                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2f, viewHeight / 2f);
            } else {
                matrix.postScale(scaleFactor, scaleFactor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
            }
            fixTrans();
            return true;
        }
    }

    /** Moves the image back so that no gap shows between its edges and the view's. */
    public void fixTrans() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The scaled size comes from origWidth times saveScale rather than from the matrix.
        // MTRANS_X and MTRANS_Y are the image's left and top edges in view coordinates.
        float fixTransX = getFixTrans(values[Matrix.MTRANS_X], viewWidth, origWidth * saveScale);
        float fixTransY = getFixTrans(values[Matrix.MTRANS_Y], viewHeight, origHeight * saveScale);
        if (fixTransX != 0 || fixTransY != 0) {
            matrix.postTranslate(fixTransX, fixTransY);
        }
    }

    /** The correction that keeps a translation trans within the bounds the sizes allow. */
    public float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans;
        float maxTrans;
        // Example: content 300 wide in a view 400 wide may sit anywhere from 0 to 100. Content 600
        // wide must sit between -200 and 0 so that its edges cover the view.
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }
        if (trans < minTrans) {
            // Returns how far to move, not the new position. For example, trans -250 with minTrans
            // -200 gives 50.
            return -trans + minTrans;
        }
        if (trans > maxTrans) {
            return -trans + maxTrans;
        }
        return 0;
    }

    /** A drag does not move content that fits in the view along that axis. */
    public float getFixDragTrans(float delta, float viewSize, float contentSize) {
        // Example: a 300-wide image in a 400-wide view turns a drag of 40 into 0, while at 800
        // wide the 40 passes through unchanged.
        if (contentSize <= viewSize) {
            return 0;
        }
        return delta;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A rotation or new layout refits the image; an unchanged size keeps the zoom.
        if ((oldMeasuredWidth == viewWidth && oldMeasuredHeight == viewHeight) || viewWidth == 0 || viewHeight == 0) {
            // A zero width or height also returns early, so fitting waits for a real size.
            return;
        }
        oldMeasuredHeight = viewHeight;
        oldMeasuredWidth = viewWidth;
        // On a size change only an unzoomed image is refitted. A zoomed image keeps its matrix,
        // and fixTrans only pushes it back within bounds.
        if (saveScale == 1) {
            fitImage();
        }
        fixTrans();
    }

    /** Scales the image to fit the view and centres it. */
    public void fitImage() {
        Drawable drawable = getDrawable();
        // Without a drawable, or with one that has no intrinsic size such as a plain colour,
        // nothing is fitted and the matrix is left as it was.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int bmWidth = drawable.getIntrinsicWidth();
        int bmHeight = drawable.getIntrinsicHeight();
        // Example: a 1000x500 image in a 400x400 view gives scale min(0.4, 0.8) = 0.4. It is drawn
        // 400x200 with 100 pixels above and below, and origWidth and origHeight become 400 and
        // 200.
        float scale = Math.min((float) viewWidth / bmWidth, (float) viewHeight / bmHeight);
        matrix.setScale(scale, scale);
        float redundantYSpace = viewHeight - scale * bmHeight;
        float redundantXSpace = viewWidth - scale * bmWidth;
        matrix.postTranslate(redundantXSpace / 2f, redundantYSpace / 2f);
        origWidth = viewWidth - redundantXSpace;
        origHeight = viewHeight - redundantYSpace;
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image starts fitted, at zoom 1.
        saveScale = 1f;
        if (viewWidth > 0 && viewHeight > 0) {
            fitImage();
        }
    }
}
