/*
 * Click handler that opens the home screen through Navigator, using the clicked view's context.
 */
package app.menu;

import android.view.View;

import app.navigation.Navigator;

public final class HomeClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Navigator.openHome(v.getContext());
    }
}
