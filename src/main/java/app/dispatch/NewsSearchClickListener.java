/*
 * Opens NewsSearchActivity on each click, started from the HomeActivity given at construction,
 * which also serves as the intent's context.
 */
package app.dispatch;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

public final class NewsSearchClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public NewsSearchClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, NewsSearchActivity.class));
    }
}
