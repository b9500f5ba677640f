package app.menu;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

/**
 * Hands the screen's menu handler (coupon) action "74" when there is one; otherwise opens task search with leaderboard
 * option 3.
 */
public final class TaskSearchClickListener implements View.OnClickListener {

    public final SecondaryMenuHolder holder;

    public TaskSearchClickListener(SecondaryMenuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.coupon != null) {
            holder.coupon.onMenuItemSelected("74");
        } else {
            Intent intent = new Intent(v.getContext(), TaskSearchActivity.class);
            intent.putExtra("leaderboardOption", 3);
            v.getContext().startActivity(intent);
        }
    }
}
