/*
 * Shows one image, named by the "uriExtra" extra, and offers a Share menu item for it. onCreate
 * builds two option sets, neither caching to disk or memory, and starts the load with a listener.
 * onDestroy cancels any work held in the image view's tag.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.imagecache.DisplayOptions;
import app.imagecache.DownloadedFileLocator;

import butterknife.BindView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.images.ImageShareable;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.navigation.Navigator;

import zoom.ContextMenuHolder;

import util.StringUtils;
import menus.DefaultMenuHelper;

public class SingleImageActivity extends BaseConferenceActivity {

	public static final int defaultPosition = 0;
	
    @BindView(R.id.image_iv) ImageView image;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    DisplayOptions displayOptions = null;
	private String imageUri = null;
	private DisplayOptions thumbnailOptions = null;
	SingleImageLoadingListener imageListener = null;


	@Override
	public void setup() {
		menuHelper = new DefaultMenuHelper(14, getConference());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DownloadedFileLocator.clearCache();
		setContentViewAndBind(R.layout.single_image);
		
		imageUri = getIntent().getStringExtra("uriExtra");

		
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// With both caches off, each opening downloads the image again.
		builder.cacheOnDisk(false);
		builder.cacheInMemory(false);
		// NONE keeps the image at its full decoded size.
		builder.imageScaleType(ImageScaleType.NONE);
		DisplayOptions options = new DisplayOptions();
		options.options = builder.build();
		thumbnailOptions = options;
		
		DisplayImageOptions.Builder builder2 = new DisplayImageOptions.Builder();
		builder2.cacheOnDisk(false);
		builder2.resetViewBeforeLoading(true);
		DisplayOptions options2 = new DisplayOptions();
		options2.options = builder2.build();
		displayOptions = options2;
		
		// The two listeners differ only in their second argument; the field keeps the one built
		// with 0, and the one built with 1 drives this load.
		imageListener = new SingleImageLoadingListener(this, 0);
		SingleImageLoadingListener imageLoader = new SingleImageLoadingListener(this, 1);
		appHelper.displayImage(image, imageUri, thumbnailOptions, imageLoader);

	}
	
	@Override
	public void onDestroy () {
		super.onDestroy();
		// A non-null tag is cast to ContextMenuHolder, and cancel stops its pending work.
		if (image.getTag() != null) {
			((ContextMenuHolder) image.getTag()).cancel();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
        	// Shares the same URI that is shown.
        	Navigator.openShareable(this,new ImageShareable(imageUri, getConference()));

        	return true;
        } else {        
        	return super.onOptionsItemSelected(item);
        }
    }

}
