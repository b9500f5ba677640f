/*
 * On tap, opens the menu through Navigator with mode 2 and no extras.
 */
package app.menu;

import android.view.View;

import app.navigation.Navigator;

public final class NavigateModeTwoClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Navigator.openMenuWithExtras(v.getContext(), 2, null);
    }
}
