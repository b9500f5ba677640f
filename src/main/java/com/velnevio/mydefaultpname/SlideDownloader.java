/*
 * Reads the presentation and deck choice from the intent and refuses to start when the connection
 * does not meet the Wi-Fi-only setting. It then queues every slide at once for disk caching, and
 * all requests report to one shared listener built over this activity. The progress text starts at
 * slide 1 of totalSlides, and the stop flag is raised both on cancel and on destroy.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import app.callbacks3.DatabaseRepository;
import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import app.imagecache.ImageLoaderFactory;
import app.ui.MessageDisplayer;
import network.NetworkUtils;

/**
 * Downloads the slides of a presentation (of one speaker, or its own deck for -1) into the image
 * cache, showing each slide as it arrives; the slide listener (DatabaseRepository kind 20) opens
 * the slide show once all of them are on the device, and closes this screen on a failure.
 */
public class SlideDownloader extends BaseConferenceActivity {

	public Presentation slides;
	/** Whether the updated slide deck is downloaded (the "updatedSlides" extra). */
	public boolean speakerIDsAndOrder;
	/**
	 * -1 when the intent carries no speaker extra, which selects the presentation's own deck.
	 */
	public int selectedSpeakerID;
	/** Counts the slides that have arrived, starting at 1: the number of the slide being fetched. */
	public int downloadedSlides = 1;
	public int totalSlides;
	public boolean downloadStopped;
	public boolean failureHandled;

	public ImageLoader imageLoader;
	public DisplayOptions displayOptions;
	public DatabaseRepository displayListener;

	public ImageView slideSample;
	public TextView progressTextBox;

	@Override
	public void setup() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_downloader);
		slideSample = findViewById(R.id.slide_sample_iv);
		progressTextBox = findViewById(R.id.slide_progress_tv);
		// Raises the stop flag before finishing; onDestroy raises it again, so either way out
		// leaves it true.
		findViewById(R.id.slide_cancel_button).setOnClickListener(v -> {
			downloadStopped = true;
			finish();
		});

		speakerIDsAndOrder = getIntent().getBooleanExtra("updatedSlides", false);
		selectedSpeakerID = getIntent().getIntExtra("selectedSpeakerIDExtra", -1);
		// When no presentation is found, the screen ends before any network check or request.
		slides = new GlanceDataLoader(getApplicationContext(), getConference())
				.findPresentation(getIntent().getStringExtra("presentationID"));
		if (slides == null) {
			finish();
			return;
		}

		boolean online = NetworkUtils.isNetworkAvailable(getApplicationContext());
		// && binds tighter than ||, so the screen stops when offline, or when Wi-Fi-only is on and
		// the device is off Wi-Fi. For example, a device online over mobile data with Wi-Fi-only
		// off passes.
		if (!online || getSettings().isWifiOnly() && !MessageDisplayer.isOnWifi(this)) {
			showConnectionError();
			finish();
			return;
		}

		DisplayOptions options = new DisplayOptions();
		// Slides go to the disk cache only, so they stay on the device without every slide filling
		// the memory cache.
		options.options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
		displayOptions = options;
		imageLoader = ImageLoaderFactory.getLoader(0);
		displayListener = new DatabaseRepository(this, 20);

		totalSlides = slides.getSlidesCount(speakerIDsAndOrder, selectedSpeakerID);
		progressTextBox.setText("Downloading slide " + downloadedSlides + "/" + totalSlides);
		// Slide numbers run from 1 to totalSlides inclusive and are passed as strings. With 12
		// slides this queues requests for "1" to "12"; a count of 0 queues none.
		for (int slide = 1; slide <= totalSlides; slide++) {
			imageLoader.imageLoader.loadImage(
					slides.getFilenameURL(String.valueOf(slide), speakerIDsAndOrder, selectedSpeakerID),
					displayOptions.build(), displayListener);
		}
	}

	@Override
	public void onDestroy() {
		downloadStopped = true;
		super.onDestroy();
	}

	public SettingsInfo getSettings() {
		return getSettingsInfo();
	}

	/** Tells the user that the slides need a (Wi-Fi) connection. */
	public void showConnectionError() {
		// The message follows the setting, matching the two ways the check in onCreate can fail.
		MessageDisplayer.show(this, getString(getSettings().isWifiOnly() ? R.string.checkWifi : R.string.no_internet_connection));
	}
}
