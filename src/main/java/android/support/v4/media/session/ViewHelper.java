/*
 * Static helpers with no state; the private constructor keeps the class from being instantiated.
 */
package android.support.v4.media.session;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * The app's own small view helpers: a message dialog, a
 * dp to pixel conversion and a colour parse with a fallback.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /** Shows a dialog with the title (none when null), the message and an OK button; links in the message can be tapped. */
    public static void showMessageDialog(Context context, String title, CharSequence message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // The message view exists only once show() has built the dialog, so link handling is set
        // afterwards; only a message that carries link spans has taps to follow.
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** The given dp in whole pixels of the display, rounded. */
    public static int dpToPx(float dp) {
        // Math.round of a float gives an int with halves rounded up: 1.5 times 3 is 4.5, which
        // gives 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The colour that the string names, or the default colour when it is empty or not a colour. */
    public static int parseColor(int defaultColor, String color) {
        // Null, empty and blank text stop here, so Color.parseColor sees only trimmed non-blank
        // text.
        if (color == null || color.trim().isEmpty()) {
            return defaultColor;
        }
        try {
            // An unknown name or a malformed value such as "#12" throws IllegalArgumentException,
            // which yields the default.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
