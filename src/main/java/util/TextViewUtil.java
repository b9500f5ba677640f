/*
 * The helpers are stateless and grouped by task. The setTextOrHide family all funnel into the
 * four-argument overload, which tests value but shows text, so the two may differ. toImageCoords
 * removes the padding and then inverts the image matrix. scaleToBytes shrinks the size first and
 * then the JPEG quality. drawCoords makes its two paints on each call, and the alias methods just
 * forward to these cores.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.coords.CoordsData;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Fills text views that hide when they have nothing to show, maps touches onto the image an image
 * view shows, and shrinks bitmaps for upload.
 */
public final class TextViewUtil {
    private TextViewUtil() {
    }

    /**
     * Shows the text when the value it stands for has text; otherwise the view takes the hidden
     * visibility (View.GONE or View.INVISIBLE).
     */
    public static void setTextOrHide(TextView view, CharSequence value, CharSequence text,
            int hiddenVisibility) {
        // The test is on value, not on text: a blank value hides the view even when text is not
        // empty, and a hidden view keeps its old text.
        if (StringUtils.hasText(value)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(hiddenVisibility);
        }
    }

    /**
     * The default is GONE, so the hidden view takes no space.
     */
    public static void setTextOrHide(TextView view, CharSequence value, CharSequence text) {
        setTextOrHide(view, value, text, View.GONE);
    }

    public static void bindText(TextView view, CharSequence value, CharSequence text,
            int hiddenVisibility) {
        setTextOrHide(view, value, text, hiddenVisibility);
    }

    public static void setSpannedText(TextView view, CharSequence value, CharSequence text) {
        setTextOrHide(view, value, text, View.GONE);
    }

    /** Where the touch falls on the image itself, in the image's own pixels: {x, y}. */
    public static float[] toImageCoords(ImageView view, MotionEvent event) {
        // The image matrix works inside the content area, so the padding comes off first. A touch
        // at (50,40) in a view with left padding 10 and top padding 20 becomes (40,20) before the
        // mapping.
        float[] point = {event.getX() - view.getPaddingLeft(), event.getY() - view.getPaddingTop()};
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one with a zero scale, leaves the point
        // padding-adjusted but unmapped, with no error.
        if (view.getImageMatrix().invert(inverse)) {
            inverse.mapPoints(point);
        }
        return point;
    }

    public static float[] toImageCoordinates(ImageView view, MotionEvent event) {
        return toImageCoords(view, event);
    }

    /**
     * The bitmap as JPEG bytes: scaled down so that neither side exceeds maxSide, then compressed
     * harder until it fits in maxBytes (or the lowest quality is reached).
     */
    public static byte[] scaleToBytes(Bitmap bitmap, int maxBytes, int maxSide) {
        Bitmap scaled = bitmap;
        // For example, a 4000x3000 bitmap with maxSide 1000 gives factor 0.25 and a 1000x750 copy.
        // A bitmap already within maxSide is compressed as it is.
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > maxSide) {
            float factor = maxSide / (float) longest;
            scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * factor)),
                    Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down 100, 90, … 10, so there are at most ten compressions. If even quality
        // 10 is too big, those bytes are returned anyway and can exceed maxBytes.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            // reset drops the previous attempt, so the sizes of successive tries do not add up.
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    public static byte[] compressBitmap(Bitmap bitmap, int maxBytes, int maxSide) {
        return scaleToBytes(bitmap, maxBytes, maxSide);
    }

    /**
     * Draws a slide's strokes (CoordsData) on its drawing layer: highlights as translucent yellow
     * rounded bars, the rest as dark line segments; both grow with the slide's quality.
     */
    public static void drawCoords(Canvas canvas, List coordsList, int quality) {
        // A null list draws nothing. Every element must be a CoordsData, or the cast below throws
        // ClassCastException.
        if (coordsList == null) {
            return;
        }
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeCap(Paint.Cap.ROUND);
        // Line width scales with quality, so quality 2 gives 6-pixel lines.
        line.setStrokeWidth(3f * quality);
        line.setColor(Color.BLACK);
        Paint highlight = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlight.setColor(Color.YELLOW);
        // An alpha of 0x66 is 102 of 255, about 40% opaque, so the slide shows through the
        // highlights.
        highlight.setAlpha(0x66);
        for (Object item : coordsList) {
            CoordsData coords = (CoordsData) item;
            if (coords.rect) {
                // The corner radius of 15 is fixed and does not scale with quality, unlike the
                // line width.
                canvas.drawRoundRect(new RectF(coords.x1, coords.y1, coords.x2, coords.y2), 15, 15, highlight);
            } else {
                canvas.drawLine(coords.x1, coords.y1, coords.x2, coords.y2, line);
            }
        }
    }

    public static void drawAnnotations(Canvas canvas, List coordsList, int scale) {
        drawCoords(canvas, coordsList, scale);
    }
    /** Changes the constraints of [layout]'s children through [action] on a copy of its set. */
    public static void applyConstraints(androidx.constraintlayout.widget.ConstraintLayout layout,
            kotlin.jvm.functions.Function1<? super androidx.constraintlayout.widget.ConstraintSet, kotlin.Unit> action) {
        androidx.constraintlayout.widget.ConstraintSet set = new androidx.constraintlayout.widget.ConstraintSet();
        // clone copies the constraints the children hold now, action edits that copy, and applyTo
        // writes it back. Edits made by action do nothing until applyTo runs.
        set.clone(layout);
        action.invoke(set);
        set.applyTo(layout);
    }
}
