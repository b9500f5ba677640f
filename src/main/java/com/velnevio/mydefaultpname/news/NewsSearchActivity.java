/*
 * Lists the current event's news items and narrows them by a search string. filterItems reads the
 * event's NewsData rows, keeps those whose title or text contains the filter and sorts them by
 * their order field. onItemsLoaded stores a list and wraps it in NewsAdapter. The adapter binds
 * each row from the activity's shared state: dateTimeFormat for the new badge, and imageOptions
 * with appHelper for the first image. Image taps, internal links and external links each get their
 * own listener per row, so onItemClick has nothing to do.
 */
package com.velnevio.mydefaultpname.news;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.delegate.SwitchingDelegate;
import app.dispatch.EntityDao;
import app.imagecache.DisplayOptions;
import app.news.NewsExternalLinkListener;
import app.news.NewsImageClickListener;
import app.news.NewsLinkClickListener;
import menus.DefaultMenuHelper;
import util.StringUtils;

/**
 * The event's news, in the order the server gives, searchable by title and text. A row shows the
 * item's date, title, text and first image; tapping the image pages through the item's images
 * (NewsTraverseActivity), and the item's links open in the app (internal) or outside it
 * (external).
 */
public class NewsSearchActivity extends BaseActivity {

    /** The format of NewsData.dateTime, which tells the items of the last day apart. */
    public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    /**
     * Image display settings shared by every row; the constructor fills in caching in memory and
     * on disk.
     */
    public final DisplayOptions imageOptions = new DisplayOptions();
    /**
     * Replaced as a whole by onItemsLoaded, which never leaves it null.
     */
    public List news = new ArrayList();

    public NewsSearchActivity() {
        // Built in the constructor, so the options exist before the first row asks for them.
        imageOptions.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public void setup() {
        menuHelper = new DefaultMenuHelper(16, getConference());
        menuHelper.title = getString(R.string.news);
    }

    @Override
    protected boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public List filterItems(CharSequence filter) {
        QueryParams params = new QueryParams();
        // Only rows of the current event are loaded; the text filter is applied afterwards, in
        // memory.
        params.where("appEventID", getConference().getEventId());
        List items = new EntityDao(getApplicationContext(), 1).queryList(params);
        List<NewsData> result = new ArrayList<>();
        for (Object item : items) {
            NewsData newsData = (NewsData) item;
            // An empty filter keeps every item. Otherwise a case-insensitive match in either the
            // title or the text is enough.
            if (StringUtils.isEmpty(filter) || contains(newsData.getTitle(), filter) || contains(newsData.getText(), filter)) {
                result.add(newsData);
            }
        }
        // Sorts ascending by order parsed as an integer. Orders "2", " 1 " and a missing one come
        // out as " 1 ", "2", then the missing one, because toInt gives it Integer.MAX_VALUE.
        // Collections.sort is stable, so equal orders keep the query's order.
        Collections.sort(result, new Comparator<NewsData>() {
            @Override
            public int compare(NewsData first, NewsData second) {
                return Integer.compare(toInt(first.order), toInt(second.order));
            }
        });
        return result;
    }

    @Override
    public void onItemsLoaded(List items) {
        // A null result becomes an empty list, so the adapter's getCount and getView still work.
        news = items == null ? new ArrayList() : items;
        setListAdapter(new NewsAdapter(this, news));
    }

    /** The row's own views (image, links) carry its actions. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /** The item's images: its image URL field holds one or more URLs, comma separated. */
    public static String[] getImageNames(NewsData newsData) {
        // A null or empty field gives an empty array rather than a single empty name.
        if (StringUtils.isEmpty(newsData.getImageUrl())) {
            return new String[0];
        }
        // "a.jpg,b.jpg" gives two names. The pieces are not trimmed here, and String.split drops
        // trailing empty pieces, so "a.jpg," gives one.
        return newsData.getImageUrl().split(",");
    }

    static boolean contains(String text, CharSequence filter) {
        // Both sides are lower-cased with the default locale; a null title or text never matches.
        return text != null && text.toLowerCase(Locale.getDefault()).contains(filter.toString().toLowerCase(Locale.getDefault()));
    }

    static int toInt(String value) {
        try {
            // Spaces around the number are allowed. A null value throws NullPointerException and a
            // non-number throws NumberFormatException; both are caught below.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            // Unparseable orders sort after every real one.
            return Integer.MAX_VALUE;
        }
    }

    /** One row per news item (layout news_row). */
    public static final class NewsAdapter extends BaseAdapter {
        public final NewsSearchActivity activity;
        public final List items;
        public final LayoutInflater inflater;

        public NewsAdapter(NewsSearchActivity activity, List items) {
            this.activity = activity;
            this.items = items;
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when given, so every view below must be reset for this
            // item, including those that end up hidden.
            View row = convertView != null ? convertView : inflater.inflate(R.layout.news_row, parent, false);
            NewsData newsData = (NewsData) items.get(position);

            ((TextView) row.findViewById(R.id.news_date_tv)).setText(newsData.dateString);
            // Shown only for items that isNew dates within the last day.
            row.findViewById(R.id.news_new_tv).setVisibility(newsData.isNew(activity.dateTimeFormat) ? View.VISIBLE : View.GONE);
            ((TextView) row.findViewById(R.id.news_title_tv)).setText(newsData.getTitle());
            TextView text = row.findViewById(R.id.news_text_tv);
            // The text is rendered as HTML. A null or empty text sets an empty string, which
            // clears any text left from a recycled row.
            text.setText(StringUtils.isNotEmpty(newsData.getText()) ? Html.fromHtml(newsData.getText()) : "");

            ImageView image = row.findViewById(R.id.news_image_iv);
            String[] imageNames = getImageNames(newsData);
            activity.appHelper.cancelDisplay(image);
            // Only the first image is shown in the list. The click listener gets all the names and
            // start index 0, so the image screen can page through the rest.
            if (imageNames.length > 0) {
                image.setVisibility(View.VISIBLE);
                activity.appHelper.displayImage(image, imageNames[0], activity.imageOptions, new SwitchingDelegate(activity, 3));
                image.setOnClickListener(new NewsImageClickListener(activity, newsData, imageNames, 0));
            } else {
                image.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled row from opening the previous item's
                // images.
                image.setOnClickListener(null);
            }

            View link = row.findViewById(R.id.news_link_tv);
            link.setVisibility(StringUtils.isNotEmpty(newsData.getIntURL()) ? View.VISIBLE : View.GONE);
            // The listener is set even when the link is hidden; only the visibility depends on
            // intURL.
            link.setOnClickListener(new NewsLinkClickListener(activity, newsData));
            View externalLink = row.findViewById(R.id.news_external_link_tv);
            externalLink.setVisibility(StringUtils.isNotEmpty(newsData.getExURL()) ? View.VISIBLE : View.GONE);
            externalLink.setOnClickListener(new NewsExternalLinkListener(activity, newsData));
            return row;
        }
    }
}
