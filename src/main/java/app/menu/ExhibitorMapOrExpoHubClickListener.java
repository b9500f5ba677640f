/*
 * Map button with two routes. When the holder has a coupon, the click is forwarded to it as action
 * "60"; otherwise the exhibitor map activity may be launched.
 */
package app.menu;

import android.view.View;

import strings.StringBuilderUtils;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

/**
 * Hands the screen's menu handler (coupon) action "60" when there is one, otherwise opens the map.
 */
public final class ExhibitorMapOrExpoHubClickListener implements View.OnClickListener {

    public final BoothFragment booth;

    public ExhibitorMapOrExpoHubClickListener(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void onClick(View v) {
        MenuButtonItem item = booth;
        if (item.coupon != null) {
            item.coupon.onMenuItemSelected("60");
        } else {
            String link = item.webLink;
            // The comparison is exact and case-sensitive: when webLink is "ExpoHub" the click does
            // nothing, and any other value, including an empty string, launches the map.
            if (!link.equals("ExpoHub")) {
                StringBuilderUtils.launch(v.getContext(), ExhibitorMapActivity.class);
            }
        }
    }
}
