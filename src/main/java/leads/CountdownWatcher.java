/*
 * Only afterTextChanged acts; the other two callbacks are empty. So the description is rebuilt
 * once per edit, after the cell already holds its new text.
 */
package leads;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

import app.jalralix.GridWidgetView;
import util.StringUtils;

/**
 * Watches the cells of a countdown tile. Kind 1 keeps the tile's spoken description in step with
 * the time its cells show: each time a cell's text changes, a tile with an accessibility label
 * gets the remaining time as its content description again.
 */
public final class CountdownWatcher implements TextWatcher {

    public final int kind;
    public final GridWidgetView widgetView;
    public final RelativeLayout layout;

    /**
     * All three values are read again on every text change, so the watcher must be built for the
     * tile whose cells it watches.
     */
    public CountdownWatcher(int kind, GridWidgetView widgetView, RelativeLayout layout) {
        this.kind = kind;
        this.widgetView = widgetView;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so a tile whose several cells change is described again once per
        // changed cell.
        if (kind == 1 && StringUtils.isNotEmpty(widgetView.widget.getAccessibilityLabel())) {
            layout.setContentDescription(widgetView.buildRemainingText());
        }
    }
}
