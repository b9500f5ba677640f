/*
 * Click handler for a HomeActivity view: it copies the application's current ConfigInfo into the
 * activity's configInfo field. It then hands the account details, that config, the activity's
 * dbHelper and the view's context to c_2.I.
 */
package app.dispatch;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.HomeActivity;

public final class GlideRefreshClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public GlideRefreshClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        int i = HomeActivity.sponsorRotation;
        AccountDetails accountDetails = EventScribeApplication.getAccountDetails();
        ConfigInfo configInfo = EventScribeApplication.getConfigInfo();
        this.activity.configInfo = configInfo;
        com.bumptech.glide.c_2.I(accountDetails, configInfo, this.activity.dbHelper, view.getContext());
    }

}
