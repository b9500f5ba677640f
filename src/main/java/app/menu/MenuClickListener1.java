/*
 * Opens the menu through Navigator.openMenuWithExtras, passing the value 1 and a null third
 * argument.
 */
package app.menu;

import android.view.View;

import app.navigation.Navigator;

public final class MenuClickListener1 implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Navigator.openMenuWithExtras(v.getContext(), 1, null);
    }
}
