/*
 * Shows one news item's images one at a time. onCreate reads the serialized NewsData from the
 * intent, splits its image URLs and captions into pages and captions, picks the starting index and
 * calls setupPage. setupPage sets the "n / total" title and the matching caption, then starts the
 * image load through appHelper with the loading listener. pages, captions and currentIndex hold
 * the paging state, and the menu arrows hand each step to a NewsPagerListener built with this
 * activity.
 */
package com.velnevio.mydefaultpname.news;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.delegate.SwitchingDelegate;
import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import app.imagecache.ImageLoadListener;
import app.news.NewsPagerListener;
import menus.DefaultMenuHelper;
import util.StringUtils;

/**
 * Pages through the images of one news item (the "newsData" extra), starting at the "imageName"
 * extra; the menu's arrows step back and forward, and the image zooms once loaded.
 */
public class NewsTraverseActivity extends BaseConferenceActivity {

    public NewsData newsData;
    public List<String> pages = new ArrayList<>();
    public List<String> captions = new ArrayList<>();
    public int currentIndex;

    public ImageView newsImage;
    public View progressView;
    public TextView captionView;

    public ImageLoader imageLoader;
    public final DisplayOptions displayOptions = new DisplayOptions();
    public ImageLoadListener loadingListener;

    @Override
    public void setup() {
        // 18: the traverse arrows in the menu.
        menuHelper = new DefaultMenuHelper(18, getConference());
        menuHelper.title = getString(R.string.news);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_traverse);
        newsImage = findViewById(R.id.news_image_iv);
        progressView = findViewById(R.id.news_progress);
        captionView = findViewById(R.id.news_caption_tv);

        // The base activity's appHelper does the image loading here, under the ImageLoader type.
        imageLoader = appHelper;
        // Caches each page in memory and on disk.
        displayOptions.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        loadingListener = new SwitchingDelegate(this, 4);

        newsData = (NewsData) getIntent().getSerializableExtra("newsData");
        // Copied into a resizable ArrayList; the captions below stay in the fixed-size list that
        // Arrays.asList returns.
        pages = new ArrayList<>(Arrays.asList(NewsSearchActivity.getImageNames(newsData)));
        if (StringUtils.isNotEmpty(newsData.captions)) {
            // Captions match images by position. An item with fewer captions than images leaves
            // the later images without one (see setupPage).
            captions = Arrays.asList(newsData.captions.split(","));
        }
        // An image name that is not found gives indexOf -1, so the item opens at its first image
        // instead. The match is on the exact, untrimmed text.
        currentIndex = Math.max(0, pages.indexOf(getIntent().getStringExtra("imageName")));
        // An item without images closes at once, before setupPage could index an empty list.
        if (pages.isEmpty()) {
            finish();
            return;
        }
        setupPage(currentIndex);
    }

    /** Shows the image at the index, with its caption and its place among the item's images. */
    public void setupPage(int index) {
        // Index 0 of 3 images shows "1 / 3".
        setNavTitle((index + 1) + " / " + pages.size());
        // With two captions and three images, index 2 gets an empty caption and the view is
        // hidden.
        String caption = index < captions.size() ? captions.get(index).trim() : "";
        captionView.setText(caption);
        captionView.setVisibility(caption.isEmpty() ? View.GONE : View.VISIBLE);
        // Trimmed here because getImageNames leaves spaces after commas in place.
        imageLoader.displayImage(newsImage, pages.get(index).trim(), displayOptions, loadingListener);
    }

    /** The image view under the name the image listeners use. */
    public ImageView getNewsImageView() {
        return newsImage;
    }

    /** The progress view under the name the image listeners use. */
    public View getLoadingSpinner() {
        return progressView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.left_traverse) {
            // The left arrow runs a NewsPagerListener built with 0 and the right arrow one built
            // with 1, each as if the image had been tapped. Both return true, so the base menu
            // handling never sees these items.
            new NewsPagerListener(this, 0).onClick(newsImage);
            return true;
        } else if (item.getItemId() == R.id.right_traverse) {
            new NewsPagerListener(this, 1).onClick(newsImage);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
