/*
 * Static helpers with no state; the private constructor prevents instances.
 */
package common;

import android.content.Context;
import android.widget.ImageView;

import app.ui.util.NetworkUtilsKt;

/** Small helpers of the home screens. */
public final class AppUtils {

    private AppUtils() {
    }

    /** Drops the image that the view shows, so that its bitmap can be freed; a null view is skipped. */
    public static void releaseImage(ImageView view) {
        if (view != null) {
            // Clearing the drawable only detaches it from this view; any other reference to the
            // bitmap keeps it alive.
            view.setImageDrawable(null);
        }
    }

    /** Whether the leads are being pushed to the server (their sync work is still pending). */
    public static boolean isPushingLeads(Context context) {
        // The whole answer is hasPendingSyncWork's; nothing else about the leads is checked.
        return NetworkUtilsKt.hasPendingSyncWork(context);
    }
}
