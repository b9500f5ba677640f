/*
 * On tap, passes the tapped view's context to Navigator.downloadImages and keeps no state.
 */
package app.menu;

import android.view.View;

import app.navigation.Navigator;

public final class CancelClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Navigator.downloadImages(v.getContext());
    }
}
