/*
 * On tap, opens the poster menu through Navigator with mode 3 and no extras.
 */
package app.menu;

import android.view.View;

import app.navigation.Navigator;

public final class NavigateModeThreeAltClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Navigator.openPosterMenu(v.getContext(), 3, null);
    }
}
