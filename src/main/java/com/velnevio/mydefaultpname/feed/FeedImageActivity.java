/*
 * Shows one feed picture through the shared image loader, caching it in memory and on disk. A
 * FeedImageLoadListener in mode 1 receives the result of the load. The share item asks for the
 * storage permissions first, and a new listener in mode 0 runs once that request is answered,
 * reading the picture's address through getShareable().
 */
package com.velnevio.mydefaultpname.feed;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.ActivityHolder;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;

import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import app.permission.PermissionUtils;
import menus.DefaultMenuHelper;

/**
 * The picture of an activity feed post (the "uriExtra" extra) on its own, zoomable up to 20
 * times once loaded; the share button saves it on the device, once storage may be used.
 */
public class FeedImageActivity extends BaseConferenceActivity implements ActivityHolder {

    public ImageView image;
    public ProgressBar progressBar;
    public ImageLoader imageDisplayer;
    /**
     * Final, but its options are only set in onCreate, before the first displayImage call.
     */
    public final DisplayOptions displayOptions = new DisplayOptions();
    public FeedImageLoadListener imageLoadListener;
    /** The picture's address, which the save task reads. */
    public String imageSource;

    /** The picture's address under the name the share listener reads it by. */
    public String getShareable() {
        return imageSource;
    }

    @Override
    public void setup() {
        // 14: the share button.
        menuHelper = new DefaultMenuHelper(14, getConference());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_image);
        image = findViewById(R.id.image_iv);
        progressBar = findViewById(R.id.progress_bar);
        // The loader is the appHelper object from the base activity, seen here through the
        // ImageLoader type.
        imageDisplayer = appHelper;
        // resetViewBeforeLoading clears the view while the picture loads. Disk caching lets the
        // picture be read again later without downloading it again.
        displayOptions.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .resetViewBeforeLoading(true).build();
        imageSource = getIntent().getStringExtra("uriExtra");
        // Kept in a field so the same listener object serves this load's callbacks.
        imageLoadListener = new FeedImageLoadListener(this, 1);
        imageDisplayer.displayImage(image, imageSource, displayOptions, imageLoadListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            // Returning true marks the item as handled; every other item goes to the base class.
            requestPermissionsIfNeeded(PermissionUtils.requiredPermissions, new FeedImageLoadListener(this, 0));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
