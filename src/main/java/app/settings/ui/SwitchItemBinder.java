/*
 * Shows and wires the row's switch when the item has one, and hides it otherwise.
 */
package app.settings.ui;

import android.view.View;
import android.widget.Switch;

import app.ui3.ViewBinder;

public final class SwitchItemBinder implements ViewBinder {

    @Override
    public final void bindValue(View view, Object data, int position) {
        SettingsItem item = (SettingsItem) data;
        Switch s = (Switch) view;

        if (item.hasSwitch) {
            s.setVisibility(View.VISIBLE);
            // The listener is cleared before setChecked, so that setting the bound state does not
            // fire the listener left on a recycled view; the item's own listener is attached only
            // afterwards.
            s.setOnCheckedChangeListener(null);
            s.setChecked(item.checked);
            s.setOnCheckedChangeListener(item.checkedListener);
        } else {
            s.setVisibility(View.GONE);
            s.setOnCheckedChangeListener(null);
            s.setFocusable(false);
        }
    }

    @Override
    public void bound(View v) {

    }
}
