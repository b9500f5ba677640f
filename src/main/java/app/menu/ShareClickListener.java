/*
 * On tap, asks Navigator to download all images using the tapped view's context.
 */
package app.menu;

import android.view.View;

import app.navigation.Navigator;

public final class ShareClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Navigator.downloadAllImages(v.getContext());
    }
}
