/*
 * Sends each click to the gotoMessages method of the HomeActivity held from construction, passing
 * null rather than the clicked view.
 */
package app.dispatch;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class MessagesClickListener2 implements View.OnClickListener {
    public final HomeActivity activity;

    public MessagesClickListener2(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.gotoMessages(null);
    }
}
