/*
 * Pairs an event with its drawn rectangle, which stays null until assigned.
 */
package app.glance;

import android.graphics.RectF;

public final class GlanceEventBounds {
    public final GlanceEvent event;
    public RectF bounds;

    public GlanceEventBounds(GlanceEvent evt) {
        this.event = evt;
        this.bounds = null;
    }
}
