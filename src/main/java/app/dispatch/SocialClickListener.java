/*
 * Sends each click, with the clicked view, to the gotoSocial method of the HomeActivity held from
 * construction.
 */
package app.dispatch;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class SocialClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SocialClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.gotoSocial(v);
    }
}
