/*
 * A no-op row click listener whose only state is the kind it was built with.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

/**
 * The row click handler a list config starts with (kind 1): a tap on a row of a list whose screen
 * sets no handler of its own does nothing.
 */
public final class RowClickListener implements AdapterView.OnItemClickListener {

    public final int kind;

    public RowClickListener(int kind) {
        this.kind = kind;
    }

    /**
     * Every tap is ignored, whatever its position or id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
