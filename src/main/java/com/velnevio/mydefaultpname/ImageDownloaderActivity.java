/*
 * Screen for fetching the slide or poster images of the loaded event that are not yet in the local
 * cache. It keeps the display on while open. The "downloadOption" extra chooses slides (1, the
 * default) or posters (2). The static collectUrls turns that choice into the list of missing file
 * URLs. Each onResume checks connectivity and starts a fresh ImageDownloadTask holding a weak
 * reference to this activity. onPause cancels the task and sets cancelled, so work is tied to the
 * screen being in the foreground. With the wifi-only setting on, a ConnectionReceiver is
 * registered from onResume until onPause.
 */
package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nostra13.universalimageloader.core.ImageLoader;

import network.NetworkUtils;

import app.database.EventDbHelper;

import app.dispatch.EntityDao;

import app.ui.MessageDisplayer;

import app.imagecache.DownloadedFileLocator;

import common.HashUtils;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import receivers.ConnectionReceiver;

import slideshow.ImageDownloadTask;

import strings.StringBuilderUtils;

import views.ViewUtils;

public class ImageDownloaderActivity extends BaseConferenceActivity {


    public final AtomicInteger counter = new AtomicInteger(1);
	public int progress;
	public ImageView imageDisplay = null;
	public TextView retrievingThumbnails = null;
	/**
	 * Volatile, so a write on the main thread is seen by other threads reading it. Set on back,
	 * pause and destroy, and cleared on resume.
	 */
	public volatile boolean cancelled = false;
	public ArrayList pendingUrls = null;
	public ConnectionReceiver wifiReceiver = null;
	public ImageDownloadTask downloadTask = null;

	public ProgressDialog progressDialog = null;	
	public static final int DEFAULT_OPTION = 0;
	/**
	 * 1 selects slides and 2 posters. onCreate sets it from the "downloadOption" extra, defaulting
	 * to 1.
	 */
	public int downloadOption = 1;

	@Override
	public final void setupHeader() {
		bannerLoader = new b_2(this.getAppInfo(), this.cacheHelper, this.appHelper, getDataLoader()).c("Default");
	}

	public final String completionMessage() {
		String slides = "slides";

		if (downloadOption == 2) {
			slides = "posters";
		}

		// For example, option 2 gives "All posters have been downloaded."; any other value gives
		// the slides text.
		return StringBuilderUtils.join("All ", slides, " have been downloaded.");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.image_downloader);
		imageDisplay = (ImageView) findViewById(R.id.image_display);
		retrievingThumbnails = (TextView) findViewById(R.id.retrieving_thumbnails);

		Intent i = this.getIntent();
		downloadOption = i.getIntExtra("downloadOption", 1);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Display display = this.getWindowManager().getDefaultDisplay();
			android.graphics.Point size = new android.graphics.Point();
			display.getSize(size);
			int width = size.x;

			// In landscape the content is narrowed to 60% of the display width; for example, a
			// 1920 px wide display gives 1152 px.
			int newWidth = (int) (width * .6);
			ViewUtils.setWidth(newWidth, findViewById(R.id.image_downloader_content));
		}

	}

	@Override
	public final void onBackPressed() {
		// stop then resume halts the image loader's running tasks while leaving it able to accept
		// new requests.
		ImageLoader.getInstance().stop();
		ImageLoader.getInstance().resume();
		super.onBackPressed();
		cancelled = true;
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (wifiReceiver != null) {
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered, and that case is ignored here.
				unregisterReceiver(wifiReceiver);
			} catch (IllegalArgumentException e) {
				// keep going
			}
		}
		cancelled = true;
		if (downloadTask != null) {
			// The task is cancelled with interruption and the reference dropped, so the next
			// onResume builds a new task rather than reusing this one.
			downloadTask.cancel(true);
			downloadTask = null;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		cancelled = false;
		// In wifi-only mode, having no wifi closes the screen with a toast. With wifi, a receiver
		// is registered for supplicant connection changes and unregistered again in onPause.
		if (this.getSettingsInfo().isWifiOnly()) {
			if (!MessageDisplayer.isWifiConnected(ImageDownloaderActivity.this)) {
				Toast.makeText(this, "Cannot download if wifi is not connected.", Toast.LENGTH_LONG).show();
				finish();
				return;
			} else {
				wifiReceiver = new ConnectionReceiver(this, 3);
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
				registerReceiver(wifiReceiver, intentFilter);
			}
		} else if (!NetworkUtils.isConnected(EventScribeApplication.instance.getApplicationContext())) {
			ImageLoader.getInstance().stop();
			ImageLoader.getInstance().resume();
			android.support.v4.media.session.ViewHelper.showMessageDialog(ImageDownloaderActivity.this, getString(R.string.no_internet_connection), getString(R.string.no_wifi_cellular));
			finish();
		}
		// The weak reference lets the activity be garbage-collected if the task outlives it.
		ImageDownloadTask dt = new ImageDownloadTask(1);
		dt.activityRef = new WeakReference<>(this);
		downloadTask = dt;
		dt.execute();

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		cancelled = true;
	}

	@Override
	public final void onStop() {
		super.onStop();
		ImageLoader.getInstance().stop();
		ImageLoader.getInstance().resume();
	}

	public void stopDownloading(View v) {
		finish();
	}

	/**
	 * Returns the cache-missing URLs for the current client and event: option 1 gives presentation
	 * slide files and any other value gives poster files. A URL is included when
	 * DownloadedFileLocator returns no valid cached file for it, or the returned file no longer
	 * exists. The ORMLite queries may throw SQLException, which is passed to the caller.
	 */
	public static ArrayList collectUrls(ImageDownloaderActivity activity, int option) throws SQLException {
		HashMap restrictions = new HashMap<>();

		restrictions.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
		restrictions.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

		ArrayList result = new ArrayList();

		if (option == 1) {

	        Context context = activity.getApplicationContext();
			Conference c = activity.getConference();

			Dao ddao = EventDbHelper.getInstance(context).daoFor(PresentationData.class);
			activity.configInfo = EventScribeApplication.getConfigInfo();
			// With slide format "3", slides are listed per SlideSpeakerData entry of each
			// presentation, and each filename also takes that entry's id. Other formats number a
			// presentation's slides directly.
			if (activity.configInfo.getSlideFmt().equals("3")) {
				QueryBuilder qb = ddao.queryBuilder();
				String trackName = (String) restrictions.remove("isMultiField") != null ? (String) restrictions.remove("trackName") : null;
				Where w = GlanceDataLoader.buildWhere(qb, null, restrictions);

				if (trackName != null) {
					w.and().like("trackName", "%" + trackName + "%");
				}
				PreparedQuery q = qb.prepare();
				PresentationList list = new PresentationList(ddao.query(q), c);
				for (Presentation p : list) {
					ArrayList<SlideSpeakerData> slides = p.getPresentationData().getSlideSpeakerData();
					if (slides == null) {
						continue;
					}
					for (SlideSpeakerData slide : slides) {
						// Entries with a slide count of 0 or less add nothing.
						if (slide.getSlideCount() > 0) {
							for (int i = 0; i <= slide.getSlideCount(); i++) {
								String filename = p.getFilenameURL(HashUtils.concat(i, ""), false, slide.getId());
								File file = DownloadedFileLocator.getValidCachedFile(filename);
								if (file == null || !file.exists()) {
									result.add(filename);
								}
							}
						} else {
							continue;
						}
					}
				}
			} else {
				QueryBuilder qb = ddao.queryBuilder();

				Where w = GlanceDataLoader.buildWhere(qb, null, restrictions);

				// Only presentations whose slide count is neither "0" nor empty are fetched. Each
				// yields filenames numbered 1 to getSlidesCount(false); for example, a count of 4
				// gives "1" to "4".
				w.and().ne("presentationSlidesCount", "0").and().ne("presentationSlidesCount", "");

				PreparedQuery q = qb.prepare();
				PresentationList list = new PresentationList(ddao.query(q), c);

				for (Presentation p : list) {
					for (int i = 1; i <= p.getSlidesCount(false); i++) {
						String filename = p.getFilenameURL("" + i, false);
						File file = DownloadedFileLocator.getValidCachedFile(filename);
						if (file == null || !file.exists()) {
							result.add(filename);
						}
					}
				}
			}
		} else {

			// Posters are filtered by event id and posterExists "1"; unlike the slide query, there
			// is no client id filter.
			EntityDao loader = new EntityDao(activity.getApplicationContext(), 12);

			QueryParams params = new QueryParams();
			params.add("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
			params.add("posterExists", "1");

			List<PosterData> posters = (List<PosterData>) loader.v(params);

			for (PosterData p : posters) {

				File file = null;

				// The URL is built from the account, the settings and the account's poster
				// quality, and the cache lookup uses this same URL.
				String posterURL = p.getFilenameURL(EventScribeApplication.getAccountDetails(), activity.getSettingsInfo(), null, EventScribeApplication.getAccountDetails().getPosterQuality(), false);
				file = DownloadedFileLocator.getValidCachedFile(posterURL);
				if (file == null || !file.exists()) {
					result.add(posterURL);
				}
			}
		}

		return result;
	}

}
