/*
 * Opens the trimmed fourth entry of a split argument array through Navigator.openLink when a
 * HomeActivity view is clicked.
 */
package app.dispatch;

import android.view.View;

import app.navigation.Navigator;
import com.velnevio.mydefaultpname.home.HomeActivity;

public final class WebLinkClickListener implements View.OnClickListener {
    public final String[] args;
    public final HomeActivity activity;

    public WebLinkClickListener(HomeActivity homeActivity, String[] strArr) {
        this.args = strArr;
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        // An array with fewer than four entries makes the click do nothing, so index 3 is never
        // read out of range.
        if (this.args.length >= 4) {
            String trim = this.args[3].trim();
            HomeActivity homeActivity = this.activity;
            Navigator.openLink(homeActivity, trim);
        }
    }
}
