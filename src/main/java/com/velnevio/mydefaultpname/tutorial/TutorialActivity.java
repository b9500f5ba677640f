/*
 * Runs a full-screen sequence of sponsor screens taken from the event's tutorial settings, one
 * widget at a time. Each resume calls showSponsorScreen for currentIndex, which picks an image
 * set, shows its cached image, styles the progress bar and index text, and attaches
 * TutorialProgressSubscriber to a progress stream. The stream and its subject are stored in a
 * headless RetainedFragment so a configuration change reuses them instead of restarting. The
 * subscriber writes emitted values into the progress bar and calls advance on completion or error,
 * which shows the next widget or finishes. Saved state carries the index and the shown image set
 * id, so a recreated activity shows the same set again.
 */
package com.velnevio.mydefaultpname.tutorial;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenGestureListener;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;

import strings.StringBuilderUtils;

import device.CompletableFactory;

import dispatch.SubscribeOnHandler;

import app.imagecache.DownloadedFileLocator;

import rx.Subscription;

import colors.ColorParser;

import io.getstream.chat.android.ui.utils.ColorUtils;

import java.util.Objects;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import mainthread.MainThreadSchedulers;

import app.navigation.Navigator;

import operators.LimitOperator;
import operators.ObserveOnOperator;
import operators.SharedOperator;

import app.profiler.GetUserListUseCase;

import app.fragment.RetainedFragment;

import scheduling.SchedulerHolder;

import util.StringUtils;

import app.ui4.ActionHandler;

public class TutorialActivity extends BaseConferenceActivity {

	@Override public final void setup() {}
	
	public static final int initialIndex = 0;
	/**
	 * Zero-based position in the widget list, restored from saved state in onCreate.
	 */
	public int currentIndex = initialIndex;
	/**
	 * Id of the image set to show again after recreation; -1 means none, so a new set is picked.
	 */
	public int currentImageSetId = -1;
	@BindView(R.id.current_index_tv) TextView indexDisplay;
	@BindView(R.id.ad_iv) CustomRoundedImageView ad;
	@BindView(R.id.ad_progress) ProgressBar progressBar;
	@BindView(R.id.root_layout) RelativeLayout rootLayout;
	
	/**
	 * When true, the activity only finishes after the last widget; when false, it opens home
	 * first.
	 */
	public boolean justFinish = false;

	public GestureDetectorCompat gestureDetector;
	public TutorialSettings tutorialSettings;
	
	/**
	 * Items needed for handling our sponsor screens
	 */
	public SponsorScreenWidget currentWidget;
	public SponsorScreenImageSet currentImageSet;
	public RetainedFragment retainedFragment;
	public TutorialProgressSubscriber progressSubscriber;
	public Subscription progressSubscription;
	public rx.subjects.PublishSubject progressSubject;
	/**
	 * The progress stream for the current widget; it is also kept in retainedFragment.imageLoader,
	 * and a null there tells showSponsorScreen to build a new one.
	 */
	public GetUserListUseCase progressObservable;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		bindContentView(R.layout.sponsor_screen);
	
		if (savedInstanceState != null) {
			// Both saved values are read before the first onResume, which uses them to reshow the
			// same widget and image set.
			currentIndex = savedInstanceState.getInt("currentIndex", 0);
			currentImageSetId = savedInstanceState.getInt(
					"currentImageSetId", -1);
		}

		configInfo = EventScribeApplication.getConfigInfo();
		tutorialSettings = configInfo.getEventJson().getTutorialSettings();

		// Whether to just finish instead of opening home after the last screen
		justFinish = getIntent().getBooleanExtra("justFinish", true);		
	}

	public final void showSponsorScreen(int widgetIndex) {
		
		// Get the widget based on the index
		currentWidget = tutorialSettings.getSponsorScreenWidgets().get(widgetIndex);

		if (currentWidget.getImages() == null) {
			return;
		}
		
		// sets the background color
		String bgRGBAString = currentWidget.getBgRGBA();
		if(StringUtils.isNotEmpty(bgRGBAString)) {
			rootLayout.setBackground(new ColorDrawable(ColorUtils.colorFromRgba(bgRGBAString)));
		} 

		/*
		 * Use the list of image sets to pick one
		 */
		Map<String, SponsorScreenImageSet> imageSets = currentWidget.getImages();
		SponsorScreenImageSet selectedImageSet = null;
		// if the map has only one option then select it
		if (imageSets.size() == 1) {
			// With a single entry the loop just takes that one value, ignoring chance and any
			// saved id.
			for (SponsorScreenImageSet item : imageSets.values()) {
				selectedImageSet = item;
			}
		} else if (imageSets.size() == 0) {
			// there are no images
			selectedImageSet = null;
		} else {			
			// calculate the sumChances for all the images combined
			float sumChances = 0;
			for (SponsorScreenImageSet item: imageSets.values()) {
				sumChances += item.getChanceMult();	
			}
			// Pick a random point within the combined chances and select the image set it falls in.
			float minOffset = 0;
			// Weighted pick: with multipliers 1 and 3, sumChances is 4 and chance lies in [0, 4);
			// a chance of 2.5 fails 2.5 < 1 on the first set and passes 2.5 < 4 on the second,
			// which is selected.
			float chance = minOffset
					+ sumChances
					* new Random().nextFloat();

			float chanceBase = 0;
			Iterator<SponsorScreenImageSet> iter = imageSets.values().iterator();
			while (iter.hasNext()) {
				SponsorScreenImageSet imageSet = iter.next();
				chanceBase += imageSet.getChanceMult();
				// A matching saved id wins even over a set already chosen by chance, because this
				// branch assigns unconditionally; it is then cleared so later calls pick randomly
				// again.
				if (currentImageSetId != -1 && currentImageSetId == imageSet.getId()) {
					// restore the previously shown image set and reset it
					currentImageSetId = -1;
					selectedImageSet = imageSet;
				} else if (chance < chanceBase && selectedImageSet == null) {
					selectedImageSet = imageSet;
				}
			}	

		}

		currentImageSet = selectedImageSet;
		// An empty image map leaves no set to show, so the widget is left as it is.
		if (selectedImageSet == null) {
			return;
		}
		String filename;
		if (CompletableFactory.isLandscape(getApplicationContext())) {
			// A set has always been selected by this point.
			filename = selectedImageSet.getLandImage();
		} else {
			filename = selectedImageSet.getPortImage();
		}		

		String imageBaseURL = tutorialSettings.getImageBaseUrl();
		// Ensures exactly one separator: a base of "img" becomes "img/" before the filename is
		// appended.
		if(!imageBaseURL.endsWith("/"))
			imageBaseURL += "/";

		String url = StringBuilderUtils.appendAll(new StringBuilder(), imageBaseURL, filename);
				
		HashMap<String, String> imageList = new HashMap<>();
		imageList.put(filename, url);
		
		File bmpFile = DownloadedFileLocator.getValidCachedFile(Objects.requireNonNull(imageList.get(filename)));				
		
		// The image is read only from the download cache; no download happens here.
		Bitmap ourBitmap = BitmapFactory.decodeFile(bmpFile != null ? bmpFile.getAbsolutePath() : null);	
				
		String altText = selectedImageSet.getAccessibilityLabel();
		int imageMode = selectedImageSet.getFitMode();

		ad.setContentDescription(altText);
		// Fit modes 2 and 3 are handled by the rounded image view itself; every other value is
		// mapped to a ScaleType.
		if (imageMode == 3 || imageMode == 2) {
			ad.setFitMode(selectedImageSet.getFitMode());
		} else {
			ad.setScaleType(ColorParser.toScaleType(imageMode));
		}
		
		if (ourBitmap != null) {
			ad.setImageBitmap(ourBitmap);
		} else {
			// A cache miss or undecodable file falls back to a bundled drawable.
			ad.setImageResource(R.drawable.portraitad_notetaking);			
		}
		
		SponsorScreenProgress progress = currentWidget
				.getProgress();
				
		// Converts the interval to ticks of 50: an interval of 5 gives 5 * 1000 / 50 = 100, used
		// as the bar maximum.
		int progress_time = (int) (currentWidget.getTimeInterval() * 1000 / 50);

		// Sets up our progress bar, progress display, and progress display text
		// widgets if the values are not null
		if (progress != null && progress.isEnabled()) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar
					.getLayoutParams();
			params.leftMargin = progress.getShortEdgeMargin();
			params.rightMargin = progress.getShortEdgeMargin();

			if (progress.getBarHeight() > 0) {
				// The bar height is applied as a vertical scale factor; values of 0 or less fall
				// back to 10.
				progressBar.setScaleY(progress.getBarHeight());
			} else {
				progressBar.setScaleY(10);
			}
			LayerDrawable progressDrawable = (LayerDrawable) progressBar
					.getProgressDrawable();

			// colors the actual progress bar
			Drawable secondary = progressDrawable
					.findDrawableByLayerId(android.R.id.progress);				
			int progressDraw = ColorUtils.colorFromRgba(progress.getFgRGBA());
			// SRC_IN keeps the layer's shape but paints it fully in the configured colour.
			secondary.setColorFilter(progressDraw, PorterDuff.Mode.SRC_IN);

			// colors the background
			Drawable background = progressDrawable
					.findDrawableByLayerId(android.R.id.background);
			int backgroundDraw = ColorUtils.colorFromRgba(progress.getBgRGBA());
			background.setColorFilter(backgroundDraw, PorterDuff.Mode.SRC_IN);

			progressBar.setMax(progress_time);
			
			// Shows a one-based position, e.g. index 1 of 5 widgets reads "2 / 5".
			indexDisplay.setText((currentIndex + 1) + " / "
					+ tutorialSettings.getSponsorScreenWidgets().size());
		} else {
			progressBar.setVisibility(View.GONE);
			indexDisplay.setVisibility(View.GONE);
		}

		// The detector is rebuilt for each widget; onTouchEvent forwards events to it.
		gestureDetector = new GestureDetectorCompat(this, new SponsorScreenGestureListener(this,
				currentImageSet, currentWidget.isFlickEnabled(),
				1));				

		// OBSERVABLE
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The tag lets a recreated activity find the same fragment and the stream stored in it.
		RetainedFragment retainedFragment = (RetainedFragment) fragmentManager
				.findFragmentByTag("retentionFragment");

		if (retainedFragment == null) {
			// add the fragment
			retainedFragment = new RetainedFragment();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(retainedFragment,
					"retentionFragment");
			// commit() is scheduled, not run at once, so the instance is also kept in a field
			// rather than looked up again.
			fragmentTransaction.commit();
		}
		this.retainedFragment = retainedFragment;

		progressSubscriber = new TutorialProgressSubscriber(
				this);

		// if the fragment just started then null will be returned
		if (retainedFragment.imageLoader == null) {
			// Computed the same way as progress_time, so the limit given to LimitOperator equals
			// the bar maximum.
			int progress_interval = (int) (currentWidget.getTimeInterval() * 1000 / 50);
			progressObservable = GetUserListUseCase
					.create(new ActionHandler(SchedulerHolder
							.getInstance().computationScheduler))
					.lift(new LimitOperator(
							progress_interval));
			progressSubject = rx.subjects.PublishSubject.create();
			//noinspection unchecked
			GetUserListUseCase scheduledObservable = GetUserListUseCase
					.create(new SubscribeOnHandler(progressObservable, 8,
							SchedulerHolder.getInstance().ioScheduler, false))
					.lift(SharedOperator.instance)
					.lift(new ObserveOnOperator(
							MainThreadSchedulers.mainThread(),
							rx.internal.util.RxRingBuffer.SIZE));
			if (progressSubject == null) {
				throw new NullPointerException("observer is null");
			}
			// The pipeline pushes its values into progressSubject, so the subscriber below
			// attaches to the subject rather than to the pipeline.
			scheduledObservable.subscribe(new rx.internal.util.ObserverSubscriber(progressSubject));
		} else {
			// Fragment has already been created so reuse the previous instances
			progressObservable = retainedFragment.imageLoader;
			progressSubject = retainedFragment.subject;
		}
		
		// Runs on both paths, so a recreated activity's new subscriber receives the events of the
		// reused stream.
		progressSubscription = progressSubject
				.lift(
						SharedOperator.instance)
				.subscribe(progressSubscriber);

		// retain the observable and subject in the fragment
		this.retainedFragment.imageLoader = progressObservable;
		this.retainedFragment.subject = progressSubject;
		// OBSERVABLE ENDS
	}

	public final void advance() {
		// Clearing the stream forces showSponsorScreen to build a new one for the next widget, and
		// unsubscribing stops the old stream from driving the bar.
		retainedFragment.imageLoader = null;
		if (progressSubscriber != null) {
			progressSubscriber.unsubscribe();
		}
		// With 3 widgets, index 1 gives 2 > 1 and shows index 2; at index 2 the test fails and the
		// activity finishes.
		if (tutorialSettings.getSponsorScreenWidgets().size() - 1 > currentIndex) {
			// The pre-increment updates the field before the call, so saved state and the index
			// text see the new position.
			showSponsorScreen(++currentIndex);
		} else {

			if (justFinish == false) {
				Navigator.openHome(TutorialActivity.this);				
			}

			finish();		

		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putInt("currentIndex", currentIndex);
		outState.putInt("currentImageSetId",
				currentImageSet != null ? currentImageSet.getId() : -1);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The screen and its subscription are rebuilt on every resume, matching the unsubscribe in
		// onPause.
		showSponsorScreen(currentIndex);
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (progressSubscriber != null) {
			progressSubscriber.unsubscribe();
		}
		// During rotation the retained stream and subject are kept for the new instance; otherwise
		// they are cleared and the subject subscription ended, so the next resume starts a fresh
		// stream.
		if (!isChangingConfigurations()) {
			retainedFragment.imageLoader = null;
			retainedFragment.subject = null;
			if (progressSubscription != null) {
				progressSubscription.unsubscribe();
			}
		}
	}

	  @Override
	  public final boolean onTouchEvent(MotionEvent event) {
	      // The detector is null until showSponsorScreen has built it.
	      if (gestureDetector != null) {
	          gestureDetector.onTouchEvent(event);
	      }

	      return super.onTouchEvent(event);
	    }
}
