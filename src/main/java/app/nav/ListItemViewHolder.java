/*
 * Caches a row's label view so a recycled row skips findViewById.
 */
package app.nav;

import android.widget.TextView;

public final class ListItemViewHolder {
    public TextView label;
}
