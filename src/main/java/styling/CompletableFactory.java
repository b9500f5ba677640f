/*
 * Colours the status bar of an activity's window and sets its icon shade from the foreground
 * colour's luminance, by rewriting only one system UI flag.
 */
package styling;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

/**
 * Styles a screen's status bar in the event's navigation colours: the bar takes the background
 * colour, and its icons are drawn dark when the foreground colour is dark, light otherwise.
 */
public final class CompletableFactory {
    private CompletableFactory() {
    }

    public static void applyStyle(Activity activity, int foregroundColor, int backgroundColor) {
        Window window = activity.getWindow();
        // Without this flag the window does not draw the status bar background, and
        // setStatusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(backgroundColor);
        View decorView = window.getDecorView();
        // The current flags are read first so that only the light-status-bar bit changes.
        int flags = decorView.getSystemUiVisibility();
        // Luminance runs from 0 for black to 1 for white. Pure blue is about 0.07, so it gets dark
        // icons.
        if (ColorUtils.calculateLuminance(foregroundColor) < 0.5d) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
