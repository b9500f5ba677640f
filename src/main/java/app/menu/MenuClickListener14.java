/*
 * Opens the menu through Navigator.openMenuWithExtras, passing the value 14 and a null third
 * argument.
 */
package app.menu;

import android.view.View;

import app.navigation.Navigator;

public final class MenuClickListener14 implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Navigator.openMenuWithExtras(v.getContext(), 14, null);
    }

}
