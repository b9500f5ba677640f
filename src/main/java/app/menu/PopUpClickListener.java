/*
 * On tap, shows web content through Navigator, built from the menu button's pop-up style, title
 * and body, with the conference config passed along.
 */
package app.menu;

import android.view.View;

import app.navigation.Navigator;

public final class PopUpClickListener implements View.OnClickListener {
    public final BoothFragment item;

    public PopUpClickListener(BoothFragment item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Navigator.openWebContent(v.getContext(),
                item.menuButton.getPopUpStyle(),
                item.menuButton.getPopUpTitle(),
                item.menuButton.getPopUpBody(),
                item.conference.getConfig());
    }
}
