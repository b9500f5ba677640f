/*
 * Static helpers; the protected constructor permits subclasses, and isLandscape reads the live
 * configuration, so its answer follows rotation.
 */
package screen;

import android.content.Context;
import android.content.res.Configuration;

/** Screen helpers. */
public class ScreenUtils {

    protected ScreenUtils() {
    }

    /** Whether the context's current configuration is landscape. */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
