/*
 * Listens to a tile's touches and paints it darker on down and back to its own colour on up or
 * cancel; the colour is parsed once, in the constructor. Painting changes the tile's existing
 * drawable where it can and otherwise replaces it with a plain colour.
 */
package touch;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Darkens a home screen tile's background while a finger is down on it and puts the tile's own
 * colour back when the finger lifts or the touch is cancelled. Kind 0 is for a tile whose
 * background is a ColorDrawable, kind 1 for one with a GradientDrawable (rounded corners, border).
 * The touch is never consumed, so the tile's click listener still fires.
 */
public final class TouchHighlighter implements View.OnTouchListener {
    public final int color;
    public final int kind;

    /**
     * @param hexColor the tile's background as "#AARRGGBB"
     */
    public TouchHighlighter(String hexColor, int kind) {
        // parseColor throws IllegalArgumentException for a string it cannot read, so construction
        // fails.
        this.color = Color.parseColor(hexColor);
        this.kind = kind;
    }

    /** The tile colour with each channel at 70%, alpha kept. */
    public static int pressedColor(int color) {
        // Integer division truncates: #FF3366CC gives #FF23478E, since 51 becomes 35, 102 becomes
        // 71 and 204 becomes 142.
        return Color.argb(Color.alpha(color), Color.red(color) * 7 / 10,
                Color.green(color) * 7 / 10, Color.blue(color) * 7 / 10);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                paint(v, pressedColor(color));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                paint(v, color);
                break;
            default:
                break;
        }
        // Because down is not consumed here, the tile must handle it itself, as a clickable view
        // does, for up and cancel to reach this listener.
        return false;
    }

    private void paint(View v, int newColor) {
        Drawable background = v.getBackground();
        // Only the fill changes, so the gradient's corners and border stay.
        if (kind == 1 && background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(newColor);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(newColor);
        } else {
            // Any other background is replaced by a plain ColorDrawable, so later touches take the
            // ColorDrawable branch.
            v.setBackground(new ColorDrawable(newColor));
        }
    }
}
