/*
 * Stateless static helpers: colour text is trimmed, given a leading "#" when it lacks one, and
 * read by Color.parseColor. Several methods are second names for the same call, parse and colorOr
 * for parseColor, setTint and tintImage for applyTint.
 */
package colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

/**
 * Reads the colours that the event's settings give as text ("#RRGGBB", "#AARRGGBB", with or
 * without the "#"), tints images with them, and turns image fit modes into scale types.
 */
public final class ColorParser {
    private ColorParser() {
    }

    /** The colour the text names, or the fallback when it is missing or unreadable. */
    public static int parseColor(int fallback, String color) {
        // Null, empty and all-blank text take the fallback without parsing.
        if (color == null || color.trim().isEmpty()) {
            return fallback;
        }
        String value = color.trim();
        try {
            // "ff0000" becomes "#ff0000", and " #80FF0000 " is trimmed first. Only six- or
            // eight-digit hex is read, so "#f00", or "red" (which becomes "#red"), give the
            // fallback.
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            // Bad hex digits raise NumberFormatException, a subclass of IllegalArgumentException,
            // so they land here too.
            return fallback;
        }
    }

    public static int parse(int fallback, String color) {
        return parseColor(fallback, color);
    }

    public static int colorOr(int fallback, String color) {
        return parseColor(fallback, color);
    }

    /** Draws the image in one colour. */
    public static void applyTint(ImageView imageView, int color) {
        // A single-colour state list tints the image the same in every state, pressed and disabled
        // included.
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
    }

    /** Draws the image in the colour the text names; unreadable text leaves it as it is. */
    public static void applyTint(ImageView imageView, String color) {
        // Unlike parseColor there is no fallback colour to apply; blank text returns before any
        // parsing.
        if (color == null || color.trim().isEmpty()) {
            return;
        }
        String value = color.trim();
        try {
            applyTint(imageView, Color.parseColor(value.startsWith("#") ? value : "#" + value));
        } catch (IllegalArgumentException e) {
            // not a colour: the image keeps its own
        }
    }

    public static void setTint(ImageView imageView, int color) {
        applyTint(imageView, color);
    }

    public static void tintImage(ImageView imageView, String color) {
        applyTint(imageView, color);
    }

    /**
     * An image's fit mode as a scale type: 0 stretches to the bounds, 1 fits inside them keeping
     * the proportions, 2 fills them keeping the proportions and cropping; any other mode fits
     * centred.
     */
    public static ImageView.ScaleType toScaleType(int fitMode) {
        // Mode 1 and every unknown mode share FIT_CENTER, so for example 5 or -1 also fit centred.
        switch (fitMode) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 2:
                return ImageView.ScaleType.CENTER_CROP;
            case 1:
            default:
                return ImageView.ScaleType.FIT_CENTER;
        }
    }
}
