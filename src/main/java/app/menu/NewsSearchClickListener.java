/*
 * Search button handler that starts NewsSearchActivity from the clicked view's context through
 * StringBuilderUtils.launch.
 */
package app.menu;

import android.view.View;

import strings.StringBuilderUtils;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

public final class NewsSearchClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        StringBuilderUtils.launch(v.getContext(), NewsSearchActivity.class);
    }
}
