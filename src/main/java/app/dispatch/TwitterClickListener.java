/*
 * Passes each click, with the clicked view, to a navigation method of the HomeActivity held from
 * construction.
 */
package app.dispatch;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class TwitterClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public TwitterClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.gotoTwitter(v);
    }
}
