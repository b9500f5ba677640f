/*
 * On tap, hands the view's context to Navigator.downloadImages and holds no state of its own.
 */
package app.menu;

import android.view.View;

import app.navigation.Navigator;

public final class DismissClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Navigator.downloadImages(v.getContext());
    }
}
