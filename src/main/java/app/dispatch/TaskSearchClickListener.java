/*
 * Click handler that starts TaskSearchActivity with an explicit intent built from the HomeActivity
 * it holds; the clicked view itself is not used.
 */
package app.dispatch;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

public final class TaskSearchClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public TaskSearchClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        int i = HomeActivity.sponsorRotation;
        HomeActivity homeActivity = this.activity;
        homeActivity.startActivity(new Intent(homeActivity, TaskSearchActivity.class));
    }
}
