/*
 * Click handler that forwards the clicked view to HomeActivity.synchData on the activity it was
 * built with.
 */
package app.dispatch;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class SyncClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SyncClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.synchData(view);
    }
}
