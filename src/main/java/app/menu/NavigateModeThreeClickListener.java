/*
 * On tap, calls Navigator.openPosterMenu with mode 3 and null extras.
 */
package app.menu;

import android.view.View;

import app.navigation.Navigator;

public final class NavigateModeThreeClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Navigator.openPosterMenu(v.getContext(), 3, null);
    }
}
