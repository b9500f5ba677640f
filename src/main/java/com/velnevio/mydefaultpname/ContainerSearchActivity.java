package com.velnevio.mydefaultpname;

import app.items.DataItemFactory;

import app.dispatch.EntityDao;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.imagecache.DisplayOptions;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import events.EventLauncher;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import sorting.PosterTieBreaker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import util.StringUtils;

import app.navigation.Navigator;

import app.queries.AppInfoQuery;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import menus.DefaultMenuHelper;

import slideshow.ContainerManageContentListener;
import slideshow.SideIndexFragment;

/**
 * Searches the EventInfo db for the container code 
 * saved in the conferencecontainerinfo db
 * 
 * 
 */
public class ContainerSearchActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Search screen for a container's events; orderingState chooses the list, with 1 meaning all
	 * events, 2 years, 3 topics, 4 audiences and 5 logged-in events.
	 */
	public static final int DEFAULT_FLAG = 0; 
	
	public ArrayAdapter resultAdapter = null; // The adapter for the ListView
	public int orderingState = 1; // Maintain the ordering state
	public ContainerInfo containerInfo = null; // Stores the container info for this session
	public LinkedHashMap<String, String> filterMap = null; // A map of parameters used to initialize the footer filter
	public String yearFilter = null; // Stores the value of the year being used
	public String topicFilter = null; // Stores the value of the topic being used
	public String audienceFilter = null; // Stores the value of the audience being used
	public boolean showEvents = false; // If the user has made a filter selection (year, topic, audience)
	public boolean allowBackState = true; // Manages showing the correct evens list when devide is rotated
	public DisplayOptions imageLoaderOptions = null;

	public String bucketName = null;
	
	public final DataItemFactory itemFactory = new DataItemFactory(0, 4, null);
	public EntityDao containerLoader = null;
	public String containerEventId;
	public AppInfoQuery eventLoader = null;
	public String eventFilterCode = null;
	
	@Override
	public final int getLayoutId() {
		return R.layout.container_search;
	}

	@Override
	public final List filterItems(CharSequence eventTypeFilter) {
		QueryParams params = new QueryParams();
		if (StringUtils.isNotEmpty(containerEventId)){
			params.equal("janusEventId", containerEventId);
		}
		if (this.bucketName != null) {
			params.equal("eventBucket", bucketName);
		} 
		if (StringUtils.isNotEmpty(eventFilterCode)){
			params.equal("eventFilterCode", eventFilterCode);
		}
		// In filter modes with no value chosen yet, this returns the filter values as strings
		// instead of events; showResults tells them apart by showEvents.
		if (orderingState == 2 && yearFilter == null) {
			showEvents = false;
			// Collect the years of the events, newest first
			params.selectColumn("startUnixTimeStamp");
			params.orderBy("startUnixTimeStamp DESC");
			List<AppInfo> results = eventLoader.query(params);
			Calendar cal = Calendar.getInstance();
			List<String> yearFilterSet = new ArrayList<String>();
			for (AppInfo event : results) {
				// Appending "000" turns the stored seconds into milliseconds, e.g. 1500000000
				// becomes 1500000000000.
				cal.setTimeInMillis(Long.valueOf(event.getStartUnixTimeStamp() + "000"));
				String year = cal.get(Calendar.YEAR) + "";
				if (!yearFilterSet.contains(year)) {
					yearFilterSet.add(year);
				}
			}
			return yearFilterSet;
		} else if (orderingState == 4 && audienceFilter == null) {
			showEvents = false;
			// Collect the audiences of the events
			params.selectColumn("eventAudience");
			List<AppInfo> results = eventLoader.query(params);
			List<String> audienceFilterSet = new ArrayList<String>();
			for (AppInfo event : results) {
				// Audiences are joined by "@@@" in one column; blank parts are dropped and repeats
				// kept once.
				for (String audience : event.getEventAudience().split("@@@")) {
					if (!audienceFilterSet.contains(audience) && !"".equals(audience.trim())) {
						audienceFilterSet.add(audience);
					}
				}
			}
			Collections.sort(audienceFilterSet);
			return audienceFilterSet;
		} else if (orderingState == 3 && topicFilter == null) {
			showEvents = false;
			// Collect the topics of the events
			params.selectColumn("eventTopic");
			List<AppInfo> results = eventLoader.query(params);
			List<String> topicFilterSet = new ArrayList<String>();
			for (AppInfo event : results) {
				for (String topic : event.getEventTopic().split("@@@")) {
					if (!topicFilterSet.contains(topic) && !"".equals(topic.trim())) {
						topicFilterSet.add(topic);
					}
				}
			}
			Collections.sort(topicFilterSet);
			return topicFilterSet;
		} else {
			// Only include events that are not skipped
			params.equal("skipEvent", "0");
			if (this.orderingState == 5){
				params.isTrue("loggedIn");
			}
			// Filter the results by year
			if (yearFilter != null) {
				// The year match is a substring match on the date text, so any date containing
				// "2019" passes.
				params.like("eventDate", "%" + yearFilter + "%");
			}
			// Filter the results by topic
			if (topicFilter != null) {
				params.like("eventTopic", "%" + topicFilter + "%");
			}
			// Filter the results by audience
			if (audienceFilter != null) {
				params.like("eventAudience", "%" + audienceFilter + "%");
			}
			// Order the events by start time, newest first
			params.orderBy("startUnixTimeStamp DESC");
			List<AppInfo> results = eventLoader.query(params);
			
			
			// This re-sorts the results loaded in time order, so the final order comes from
			// PosterTieBreaker.
			Collections.sort(results, new PosterTieBreaker(15));
			
			
			//not include the containerEventId in the results
			String containerEventId = getIntent().getStringExtra("containerEventIdExtra");
			List<AppInfo> newResults = new LinkedList<>();
			for(AppInfo cAppInfo : results){
				// The container's own event is left out of its list; an event with a null ID would
				// throw here.
				if(!(cAppInfo.getEventID().equals(containerEventId))){
					newResults.add(cAppInfo);
				}
			}
			
			return newResults;
		}
	}

	/**
	 * Loads the container, restores the view state and sets up the filter footer
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		resetSession();
		containerLoader = new EntityDao((Context) this, 9);
		
		
		// Find the container in the db
		QueryParams params = new QueryParams();
		containerEventId = getIntent().getStringExtra("containerEventIdExtra");
		if (StringUtils.isNotEmpty(containerEventId)) {
			params.equal("containerEventId", containerEventId);
		}
		containerInfo = (ContainerInfo) containerLoader.findFirst(params);
		
		
		bucketName = (String) getIntent().getStringExtra("bucketExtra");
		eventFilterCode = (String) getIntent().getStringExtra("eventFilterCodeExtra");
		// The title keeps the bucket name as it was passed in
		String bucketTitle = bucketName;
		// "Other Events" stands for events with an empty bucket, while the title still shows the
		// name that was passed in.
		if (bucketName != null && bucketName.equals("Other Events")) {
			bucketName = "";
		}
		// Fields read by the first search must be set before the base class creation runs it.
		super.onCreate(savedInstanceState);
		
		
		// Restore the last view state
		if (savedInstanceState != null) {
			// Only the mode and back state are restored; the chosen filter is cleared, so the list
			// shows the filter values again.
			orderingState = savedInstanceState.getInt("orderingState");
			yearFilter = null;
			topicFilter = null;
			audienceFilter = null;
			showEvents = false;
			allowBackState = savedInstanceState.getBoolean("allowBackState");
		}
		
		
		// Initialize the event database
		eventLoader = new AppInfoQuery(this, 2);
		
		// Set image loader options
		DisplayImageOptions.Builder importedOptions = new DisplayImageOptions.Builder();
		importedOptions.cacheOnDisk(true);
		importedOptions.cacheInMemory(true);
		importedOptions.resetViewBeforeLoading(true);
		importedOptions.considerExifParams(true);
		imageLoaderOptions = new DisplayOptions();
		imageLoaderOptions.options = importedOptions.build();
		
		
		if (filterMap == null) {
			// Requires a container to be found; a null containerInfo throws here.
			filterMap = containerInfo.getFilterMap();
		}

		
		if (filterMap.size() > 0) {

			boolean first = true;

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View footerGroup = inflater.inflate(R.layout.filter_footer_group, null);

			RadioGroup filterGroup = (RadioGroup) footerGroup.findViewById(R.id.footer_filter_group);

			ViewGroup rl = (ViewGroup) findViewById(R.id.default_search_layout);
			RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rl.addView(footerGroup, layoutParam);

			RelativeLayout pageLayout = (RelativeLayout) findViewById(R.id.holder);
			RelativeLayout.LayoutParams abovePageLayoutParam = (RelativeLayout.LayoutParams) pageLayout.getLayoutParams();
			// The result list is kept above the footer, so the footer never covers the last rows.
			abovePageLayoutParam.addRule(RelativeLayout.ABOVE, footerGroup.getId());
			pageLayout.setLayoutParams(abovePageLayoutParam);

			for (Map.Entry<String, String> entry : containerInfo.getFilterMap().entrySet()) {

				RadioButton filter = (RadioButton) inflater.inflate(R.layout.filter_footer_radio_button, filterGroup, false);
				filter.setText(entry.getValue());
				filter.setTag(entry.getKey());
				// The first button is checked after this listener is set, which triggers the first
				// search in that mode.
				filterGroup.setOnCheckedChangeListener(this);
				filterGroup.addView(filter);

				if (first) {
					filterGroup.check(filter.getId());

					first = false;
				}
			}

		}
		
		
		
		// Set up the buttons and the title
		findViewById(R.id.manage_content).setOnClickListener(new ContainerManageContentListener(this));
		
		findViewById(R.id.settings).setOnClickListener(new SideIndexFragment(this));
		
		if(StringUtils.isNotEmpty(bucketTitle)){
			((TextView) findViewById(R.id.title)).setText(bucketTitle);
		} else{
			((TextView) findViewById(R.id.title)).setText(containerInfo.getTitle());
		}
		
	}
	
	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restore UI state from the savedInstanceState.
		// This bundle has also been passed to onCreate.
		if (savedInstanceState != null) {
			orderingState = savedInstanceState.getInt("orderingState");
			allowBackState = savedInstanceState.getBoolean("allowBackState");
			yearFilter = null;
			topicFilter = null;
			audienceFilter = null;
			showEvents = false;
		}

	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Save UI state to the following keys:
		savedInstanceState.putInt("orderingState", orderingState);
		savedInstanceState.putString("yearFilterState", yearFilter);
		savedInstanceState.putString("topicFilterState", topicFilter);
		savedInstanceState.putString("audienceFilterState", audienceFilter);
		savedInstanceState.putBoolean("allowBackState", allowBackState);
		savedInstanceState.putBoolean("showEventsState", showEvents);
	}

	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		
		// Reset the filters
		yearFilter = null;
		audienceFilter = null;
		topicFilter = null;
		// Clicking a string picks a filter value and searches with it; clicking an event opens it.
		if (resultAdapter.getItem(arg2) instanceof String) {
			if (orderingState == 2) {
				// Cleared so that Back returns to the list of filter values instead of leaving the
				// screen.
				allowBackState = false;
				yearFilter = (String) resultAdapter.getItem(arg2);
				runSearch(searchFilter);
			} else if (orderingState == 4) {
				allowBackState = false;
				audienceFilter = (String) resultAdapter.getItem(arg2);
				runSearch(searchFilter);
			} else if (orderingState == 3) {
				allowBackState = false;
				topicFilter = (String) resultAdapter.getItem(arg2);
				runSearch(searchFilter);
			}
		} else {
			AppInfo event = (AppInfo) resultAdapter.getItem(arg2);
			EventLauncher rd = new EventLauncher(this);
			rd.event = event;
			rd.launch();
		}
	}

	@Override
	public final void onItemsLoaded(List results) {
		// Reset the filters
		yearFilter = null;
		audienceFilter = null;
		topicFilter = null;
		// Filter value lists are shown only once per mode change; the next search in the same mode
		// shows events.
		if (orderingState != 1 && orderingState != 5 && showEvents == false) {
			showEvents = true;
			// Show the list of filter values
			resultAdapter = new ArrayAdapter(this, R.layout.menu_list_row, R.id.list_content, results);
		} else {
			resultAdapter = new ListableAdapter(this, R.layout.listable_container_row, results, itemFactory, appHelper, imageLoaderOptions);
			results.size();
		}
		
		setListAdapter(resultAdapter);
	}
	
	@Override
	public final void onBackPressed(){
		
		if (showEvents && !allowBackState) {
			
			// A filter value was selected, show the list of filter values again
			yearFilter = null;
			audienceFilter = null;
			topicFilter = null;
			allowBackState = true;
			showEvents = false;
			runSearch(searchFilter);
		} else {
			super.onBackPressed();
		}

	}
	
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each button's tag holds its mode number as text, taken from the filter map's keys.
		orderingState = Integer.valueOf((String) group.findViewById(checkedId).getTag());
		showEvents = false;
		runSearch(searchFilter);
	}
	
	@Override
	public final boolean isHeaderEnabled(){
		return false;
	}
	
	
	@Override
	public final boolean isSearchEnabled(){
		return false;
	}
	
	
	@Override
	public final boolean isFilterEnabled(){
		return false;
	}
	
	
   @Override
   public final void onResume(){
		resetSession();
		super.onResume();
	
	}

	/**
	 * Sets up the menu with the bucket or container title and the event banner
	 */
	@Override
	public final void setup() {
		menuHelper = new DefaultMenuHelper(5, getConference());
		if (StringUtils.isNotEmpty(bucketName)){
			menuHelper.title =  bucketName;
		} else {
			menuHelper.title = containerInfo.getTitle();
		}
		bannerLoader = new b_2(EventScribeApplication.getContainerInfo(), appHelper).c("Event");

	}

	public void gotoSettings(View settingsBtn) {
		Navigator.openSettings(this, 1);

	}	
}
