/*
 * Sets the row's ImageView from the item's iconRes; bound does nothing.
 */
package app.settings.ui;

import android.view.View;
import android.widget.ImageView;

import app.ui3.ViewBinder;

public final class ImageItemBinder implements ViewBinder {

    @Override
    public final void bindValue(View view, Object data, int position) {
        SettingsItem item = (SettingsItem) data;
        ImageView iv = (ImageView) view;
        iv.setImageResource(item.iconRes);
    }

    @Override
    public void bound(View v) {

    }
}
