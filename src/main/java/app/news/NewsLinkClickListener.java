/*
 * Click handler for a news item's internal link: on each click it reads intURL and passes it to
 * Navigator.openUrl, where the external-link listener uses exURL with openLink.
 */
package app.news;

import android.view.View;

import app.navigation.Navigator;

import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

public final class NewsLinkClickListener implements View.OnClickListener {

    public final NewsData news;
    public final NewsSearchActivity activity;

    public NewsLinkClickListener(NewsSearchActivity activity, NewsData news) {
        this.news = news;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String intUrl = news.getIntURL();
        Navigator.openUrl(activity, intUrl);
    }
}
