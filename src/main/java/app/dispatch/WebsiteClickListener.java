/*
 * On click, reloads the application's ConfigInfo into the activity's configInfo field, then opens
 * the config's event website through Navigator.openLink.
 */
package app.dispatch;

import android.view.View;

import app.navigation.Navigator;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.HomeActivity;

public final class WebsiteClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public WebsiteClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        int i = HomeActivity.sponsorRotation;
        HomeActivity homeActivity = this.activity;
        ConfigInfo configInfo = EventScribeApplication.getConfigInfo();
        // The activity keeps the refreshed config, so its later reads of configInfo see the same
        // values used for this link.
        homeActivity.configInfo = configInfo;
        String eventWebsite = configInfo.getEventWebsite();
        Navigator.openLink(homeActivity, eventWebsite);
    }
}
