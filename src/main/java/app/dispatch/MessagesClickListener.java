/*
 * Click handler that opens messages through HomeActivity.gotoMessages, passing null instead of the
 * clicked view.
 */
package app.dispatch;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class MessagesClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public MessagesClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.gotoMessages(null);
    }
}
