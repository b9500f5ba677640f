/*
 * Opens TaskSearchActivity on each click with the integer extra leaderboardOption set to 3,
 * started from the HomeActivity given at construction; the clicked view plays no part.
 */
package app.dispatch;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

public final class LeaderboardClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public LeaderboardClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.activity, TaskSearchActivity.class);
        i.putExtra("leaderboardOption", 3);
        this.activity.startActivity(i);
    }
}
