/*
 * Click handler for one image of a news item: it picks the image name at a fixed index and opens
 * NewsTraverseActivity with that name and the whole NewsData as extras.
 */
package app.news;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;
import com.velnevio.mydefaultpname.news.NewsTraverseActivity;

public final class NewsImageClickListener implements View.OnClickListener {

    public final NewsData news;
    public final String[] imageNames;
    public final int index;
    public final NewsSearchActivity activity;

    public NewsImageClickListener(NewsSearchActivity activity, NewsData news, String[] imageNames, int index) {
        this.news = news;
        this.imageNames = imageNames;
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The index is fixed at construction and must lie within imageNames, or this lookup throws
        // ArrayIndexOutOfBoundsException.
        String iName = imageNames[index];

        Intent intent = new Intent(activity, NewsTraverseActivity.class);
        intent.putExtra("imageName", iName);
        intent.putExtra("newsData", news);
        activity.startActivity(intent);
    }
}
