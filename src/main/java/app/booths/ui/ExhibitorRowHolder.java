/*
 * Caches a row's label and icon so recycled rows skip findViewById.
 */
package app.booths.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ExhibitorRowHolder {
    public TextView label;
    public ImageView icon;
}
