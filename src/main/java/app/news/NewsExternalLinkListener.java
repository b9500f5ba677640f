/*
 * Click handler for a news item's external link: on each click it reads the item's exURL and hands
 * it, with the search activity as context, to Navigator.openLink.
 */
package app.news;

import android.view.View;

import app.navigation.Navigator;

import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

public final class NewsExternalLinkListener implements View.OnClickListener {

    public final NewsData news;
    public final NewsSearchActivity activity;

    public NewsExternalLinkListener(NewsSearchActivity activity, NewsData news) {
        this.news = news;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = news.getExURL();
        Navigator.openLink(activity, url);
    }
}
