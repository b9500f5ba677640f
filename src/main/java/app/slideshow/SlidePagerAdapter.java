/*
 * Pager adapter that builds one page per slide. Each page layers the slide bitmap under a
 * transparent overlay bitmap and records the overlay's Canvas, the slide's notes and its stroke
 * list in a ViewRecycler kept in the activity's slideDataByIndex under the 1-based slide number;
 * the drawing listener and save code read those records. Destroying a page releases its views and
 * canvas but keeps the record and its strokes, so a page rebuilt later reuses the in-memory
 * strokes instead of reloading them.
 */
package app.slideshow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.exceptions.SlideNotDownloadedException;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import geometry.IntSize;
import app.imagecache.DisplayOptions;
import io.getstream.chat.android.ui.feature.messages.list.MixedRunnable;
import pager.BasePagerAdapter;
import view.ViewRecycler;
import zoom.ContextMenuHolder;

import java.util.ArrayList;
import java.util.List;

public final class SlidePagerAdapter extends BasePagerAdapter {

	public final SlideShowActivity activity;
	public final Presentation presentation;
	public DisplayOptions imageLoader = null;
	public final LayoutInflater inflater;

	public SlidePagerAdapter(SlideShowActivity activity, Presentation presentation) {
		this.activity = activity;
		this.presentation = presentation;

		inflater = activity.getLayoutInflater();

		// Slide images are kept out of the loader's memory cache, and the image view is reset
		// before each load.
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.cacheInMemory(false);
		options.resetViewBeforeLoading(true);
		DisplayOptions imageLoader = new DisplayOptions();
		imageLoader.options = options.build();
		this.imageLoader = imageLoader;
	}

	@Override
	public final void destroyItem(ViewPager container, int position, Object object) {
		// Pager positions start at 0 while slides are numbered from 1, so position 0 is slide 1.
		int absPosition = position + 1;
		if (activity.slideDataByIndex.get(absPosition)!=null) {
			ViewRecycler data = activity.slideDataByIndex.get(absPosition);
			// Only view-related fields are cleared; entries stay for instantiateItem to reuse.
			data.loader.cleanup();
			ViewRecycler.recycleViews(data.view);
			data.view = null;
			data.canvas = null;
		}
		container.removeView((View) object);

	}

	@Override
	public final int getCount() {
		int count = presentation.getSlidesCount(activity.useAltSlides, activity.presenterId);
	    // An empty presentation still reports one page, so the pager always has something to show.
	    if (count == 0) {
	    	return 1;
	    }
		return presentation.getSlidesCount(activity.useAltSlides, activity.presenterId);
	}

	@Override
	public final Object instantiateItem(ViewPager container, int position) {

		int absPosition = position + 1;


		View view = inflater.inflate(R.layout.slide_pager_image, container, false);
		ImageView image = (ImageView) view.findViewById(R.id.pager_image);
		
		final ViewRecycler data = new ViewRecycler();
		data.view = null;
		data.canvas = null;
		data.loader = null;
		data.notes = null;
		data.entries = null;
		
		
		try {
			Bitmap currentSlideBitmap;
			currentSlideBitmap = activity.presentation.getSlideBitmap(absPosition, activity.useAltSlides, this.imageLoader, activity.presenterId);

			BitmapDrawable currentSlide = new BitmapDrawable(activity.getResources(), currentSlideBitmap);

			IntSize drawDimen = new IntSize(currentSlideBitmap.getWidth(), currentSlideBitmap.getHeight());
			// The overlay is a new bitmap with the size and config of the cached one for this
			// slide size; a 1024 by 768 slide gets a fresh 1024 by 768 overlay.
			Bitmap sizeTemplate = activity.getOrCreateBitmap(drawDimen);
			Bitmap overlay = Bitmap.createBitmap(sizeTemplate.getWidth(), sizeTemplate.getHeight(), sizeTemplate.getConfig());
			BitmapDrawable drawView = new BitmapDrawable(activity.getResources(), overlay);
			// The slide is the bottom layer and the overlay the top, so strokes appear over the
			// slide.
			LayerDrawable slide = new LayerDrawable(new Drawable[] {currentSlide, drawView});
			image.setImageDrawable(slide);
			ContextMenuHolder loader = new ContextMenuHolder(image);

			// Draws on this slide's own overlay bitmap, so strokes stay on their slide.
			data.canvas =  new Canvas(overlay);
			data.loader = loader;
			data.setView(view);
			
			NotesData notes = activity.getNotesData(absPosition, activity.presenterId);
			data.notes = notes;
			
			// Strokes already in memory for this slide are kept when its page is rebuilt, so edits
			// made before paging away survive; otherwise they are loaded from the database for
			// these notes.
			if (activity.slideDataByIndex.get(absPosition)!=null && activity.slideDataByIndex.get(absPosition).entries!=null) {
				data.entries = activity.slideDataByIndex.get(absPosition).entries;
			} else {
				// The notes are tagged with the current presenter id before their strokes are
				// loaded.
				notes.setPresenterID(activity.presenterId + "");
				List drawCoordsList = activity.loadCoords(notes);
				ArrayList drawCoords = new ArrayList(drawCoordsList);
				data.entries = drawCoords;
			}
			
			activity.slideDataByIndex.put(absPosition, data);
			// Only the page of the activity's current slide completes the first display: it shows
			// and refreshes the page, paints the stored strokes, binds the slide and ends loading.
			if (absPosition == activity.currentSlide) {
				activity.showPage(absPosition);
				activity.refreshPage();
				activity.redrawCoords(data.entries, data.canvas);
				SlideShowActivity.bindSlide(activity, absPosition);
				activity.finishLoading();
			}
			// With zero slides, loading ends whichever slide is current.
			if (activity.presentation.getSlidesCount(activity.useAltSlides, activity.presenterId)==0) {
				activity.finishLoading();
			}

		} catch (SlideNotDownloadedException e) {
			// When the slide is missing, the page is still added, with no bitmap and no record in
			// slideDataByIndex, and a MixedRunnable is posted to the UI thread.
			activity.runOnUiThread(new MixedRunnable(this, 9));
		}

		((ViewPager) container).addView(view, 0);

		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Pages are identified by their root view, the object instantiateItem returns.
		return view == object;
	}
}
