/*
 * Passes each click, with the clicked view, to a navigation method of the HomeActivity held from
 * construction.
 */
package app.dispatch;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class FacebookClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public FacebookClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.gotoFacebook(v);
    }
}
