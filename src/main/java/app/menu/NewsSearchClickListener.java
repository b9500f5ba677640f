package app.menu;

import android.view.View;

import app.launch.ActivityStarter;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

/**
 * Opens news search with no state passed along.
 */
public final class NewsSearchClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ActivityStarter.startActivity(v.getContext(), NewsSearchActivity.class);
    }
}
