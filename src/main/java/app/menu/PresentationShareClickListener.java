/*
 * Share button that passes the container's shareable object and the clicked view's context to
 * Navigator.openShareable.
 */
package app.menu;

import android.view.View;

import app.navigation.Navigator;

public final class PresentationShareClickListener implements View.OnClickListener {

    public final MenuContainer presentation;

    public PresentationShareClickListener(MenuContainer presentation) {
        this.presentation = presentation;
    }

    @Override
    public void onClick(View v) {
        Navigator.openShareable(v.getContext(), presentation.shareable);
    }
}
