package com.velnevio.mydefaultpname.managecontent;

import app.dispatch.EntityDao;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.media.a_2;

import app.imagecache.DisplayOptions;
import app.imagecache.ImageLoaderFactory;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import app.image.ImageLoader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.search.ChildClickListener;
import app.search.SearchResultsAdapter;

import view.LabelStyle;

import app.ui2.SwipeTouchListener;

import strings.StringBuilderUtils;

public class SearchContentActivity extends BaseActivity {
	
	public static final int DEFAULT_FILTER = 0;

    public ArrayList sections;
    public HashMap sectionItems;
   
    public GlanceDataLoader presentationQuery = null;
    public EntityDao posterQuery = null;
    
    public final String presentationTitleFormat = "Presentations %s";
    public String posterTitleFormat = null;
    
    public LabelStyle presentationSection = null;
    public LabelStyle posterSection = null;
    
    public long presentationBytes = 0L;
    public long posterBytes = 0L;
    
    public Conference conference = null;
    
	@Override
	public final int getLayoutId() {
		return R.layout.manage_content_search;
	}
	
	@Override
    public final String getNavTitle() {
        return getString(R.string.content_manager);
    }
	
	@Override
	public final boolean isFilterEnabled() {
		return false;
	}
	
	@Override
	public final boolean isSearchEnabled() {
		return false;
	}
	
	@Override
	public final boolean isHeaderEnabled() {
		return false;
	}
	
	@Override
	public final void setup() {
		// No header on this screen
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Get event we're looking for
		conference = Conference.getConference(getIntent().getStringExtra("eventIdExtra"));
		
		super.onCreate(savedInstanceState);
		
		// Labels are one "@@@"-separated string; a missing poster entry leaves posterStr empty, so
		// the poster title becomes just " %s".
		final String[] eventLabels = conference.getConfig().getLabels().split("@@@");
		StringBuilder builder = new StringBuilder();
		
		String posterStr = "";
		try {
			// Index 12 holds the poster label
			posterStr = eventLabels[12].trim();
		} catch (Exception e) {
			// Don't have a poster label
		}
		
		posterTitleFormat = StringBuilderUtils.concat(builder, posterStr, " %s");
		
		if (conference.getConfig().hasPresentations()) {
			presentationQuery = new GlanceDataLoader(this.getApplicationContext(), conference);
			// Presentation numbers add flag 2048 on top of the fixed 0x70000000 bits; without
			// numbers only the fixed bits are set.
			int flags = (conference.getConfig().hasPresentationNumbers() ? 2048 : 0) | 0x70000000;
			presentationSection = new LabelStyle(presentationTitleFormat, 1, R.layout.content_presentation_row, flags);
		}
		
		if (conference.getConfig().hasPosters()) {
			posterQuery = new EntityDao(getApplicationContext(), 12);
			posterSection = new LabelStyle(posterTitleFormat, 3, R.layout.content_poster_row, 805339136);
		}
	}

	@Override
	public final List filterItems(CharSequence filter) {
		boolean hasResults = false;
		
		List combinedResults = new ArrayList();
		// Sections and the byte totals feed showResults; sections, sectionItems and the byte totals
		// are rebuilt on every search.
		sections = new ArrayList();
		sectionItems = new HashMap();
		presentationBytes = 0L;
		posterBytes = 0L;

		// Look for Presentations with downloaded files
		if (conference.getConfig().hasPresentations()) {
			// Get all the presentations of this event
			QueryParams params = new QueryParams();
			params.whereEquals("appEventID", conference.getEventId());
			List<PresentationData> presentations = presentationQuery.queryList(params);
			
			// Create list of presentations with downloads
			List presentationsWithFiles = new ArrayList(presentations.size());
			
			for (int i = 0; i < presentations.size(); i++) {
				// See if there are downloaded files
				Presentation p = new Presentation(presentations.get(i), conference);
				// Both the false and true variants are checked so a presentation counts if either
				// kind of download exists; only a non-zero size after calculation adds it.
				if (p.hasDownloadedFiles(false) || p.hasDownloadedFiles(true)) {
					p.calculateDownloadedFiles();
					if (p.getFilesize() > 0) {
						// This file has downloads, count it
						presentationBytes += p.getFilesize();
						presentationsWithFiles.add(presentations.get(i));
					}
				}
			}
			
			// Add all to list display
			combinedResults.add(presentationsWithFiles);
			
			// Set the label
			presentationSection.text = String.format(presentationTitleFormat, Formatter.formatShortFileSize(this, presentationBytes));
			
			// Add the section if it has content
			if (presentationsWithFiles.size() > 0) {
				hasResults = true;
				sections.add(presentationSection);
				sectionItems.put(presentationSection, presentationsWithFiles);
			}
		}
			
		// Look for Posters with downloaded files
		if (conference.getConfig().hasPosters()) {
			// Get all the posters of this event
			QueryParams params = new QueryParams();
			params.whereEquals("appEventID", conference.getEventId());
			params.orderClause = "posterTitleSorting COLLATE NOCASE";
			List<PosterData> posters = posterQuery.queryList(params);
			
			// Add all to list display
			combinedResults.add(posters);

			// Create list of posters with downloads
			List postersWithFiles = new ArrayList(posters.size());
			
			String posterQuality = conference.getAccount().getPosterQuality();
			
			for (int i = 0; i < posters.size(); i++) {
				PosterData poster = posters.get(i);
				// A poster qualifies through its image at the current quality or a downloaded MP3
				// when it has audio.
				if (poster.posterDownloaded(conference.getConfig(), posterQuality) || (poster.hasAudio() && poster.isMp3Downloaded())) {
					poster.calculateDownloadedFiles(conference.getConfig(), posterQuality);
					if (poster.getFilesize() > 0) {
						// This file has downloads, count it
						posterBytes += poster.getFilesize();
						postersWithFiles.add(poster);
						// Only posters set hasResults inside the loop; presentations set it once
						// after the loop when their list is non-empty.
						hasResults = true;
					}
				}
			}
			
			// Set the label
			posterSection.text = String.format(posterTitleFormat, Formatter.formatShortFileSize(this, posterBytes));
	
			// Add the section if it has content
			if (postersWithFiles.size() > 0) {
				sections.add(posterSection);
				sectionItems.put(posterSection, postersWithFiles);
			}
		}

		// If there's no content, let the activity handle it on the UI thread
		if (!hasResults) {
			// Searching may run off the UI thread, so the empty-content handling is posted to the
			// UI thread.
			runOnUiThread(new a_2(this, 17));
		}
		
		return combinedResults;
	}
	
	@Override
	public final void onItemsLoaded(List resultsList) {
    	// Set up the image loader
    	final ImageLoader mainImageLoader = ImageLoaderFactory.getLoader(0);
    	DisplayImageOptions.Builder displayOptions = new DisplayImageOptions.Builder();
    	displayOptions.cacheOnDisk(true);
    	displayOptions.cacheInMemory(true);
    	displayOptions.resetViewBeforeLoading(true);
    	DisplayOptions options = new DisplayOptions();
    	options.options = displayOptions.build();

		// Create adapter based on results
		SearchResultsAdapter sectionedAdapter = new SearchResultsAdapter();
		sectionedAdapter.activity = this;
		sectionedAdapter.groups = sections;
		sectionedAdapter.children = sectionItems;
		sectionedAdapter.imageLoader = mainImageLoader;
		sectionedAdapter.conference = conference;
		sectionedAdapter.imageOptions = options;
		
		((ExpandableListView) getListView()).setAdapter(sectionedAdapter);
		
		SwipeTouchListener swipeListener = new SwipeTouchListener();
		// The swipe listener replaces any touch listener already set on the list view.
		getListView().setOnTouchListener(swipeListener);

		((ExpandableListView) getListView()).setOnChildClickListener(new ChildClickListener(this, sectionedAdapter));
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View v, int pos,
			long id) {
		// Not allowed for this screen
	}

}
