/*
 * Opens TaskSearchActivity on each click with no extras, started from the HomeActivity given at
 * construction, which is also the intent's context.
 */
package app.dispatch;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

public final class TaskSearchClickListener2 implements View.OnClickListener {
    public final HomeActivity activity;

    public TaskSearchClickListener2(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, TaskSearchActivity.class));
    }
}
