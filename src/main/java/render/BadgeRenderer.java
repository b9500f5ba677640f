/*
 * Plain holder: the constructor only stores the Context in a public final field.
 */
package render;

import android.content.Context;

/**
 * Renders an item's badges in a screen; context is that screen, which the badges' detail clicks
 * open their links from.
 */
public final class BadgeRenderer {

    public final Context context;

    public BadgeRenderer(Context context) {
        this.context = context;
    }
}
