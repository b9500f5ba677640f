/*
 * Static-only helper: the private constructor blocks instances, and getDrawable forwards to
 * ResourcesCompat without storing anything itself.
 */
package resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads drawables from the resources, themed by the given theme (or unthemed when it is null).
 */
public final class ResourceCache {
    private ResourceCache() {
    }

    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, id, theme);
    }
}
