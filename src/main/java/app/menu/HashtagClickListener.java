/*
 * On tap, opens the menu button's hashtag through Navigator.
 */
package app.menu;

import android.view.View;

import app.navigation.Navigator;
import util.StringUtils;

public final class HashtagClickListener implements View.OnClickListener {
    public final SecondaryMenuHolder holder;

    public HashtagClickListener(SecondaryMenuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Without a menu button, or with a hashtag that has no text, the tap does nothing and no
        // message is shown.
        if (holder.menuButton != null) {
            if (StringUtils.hasText(holder.menuButton.getHashtag())) {
                Navigator.openHashtag(v.getContext(), holder.menuButton.getHashtag());
            }
        }
    }
}
