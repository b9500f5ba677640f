/*
 * On tap, opens the app's own store listing through Navigator, using the application instance's
 * package name.
 */
package app.menu;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;

import app.navigation.Navigator;

public final class ShareAppClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Navigator.openMarketListing(v.getContext(), EventScribeApplication.instance.getPackageName());
    }
}
