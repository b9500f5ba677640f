/*
 * Shows the sponsors of the current event as a list. filterItems asks BoothRepository for booths
 * marked as sponsors, ordered numerically by sponsor level, and keeps them in results.
 * onItemsLoaded then wraps results in an AttendeeRowAdapter with the sponsor row and header
 * layouts. Tapping a row opens that booth's company website when one is set. onCreate fills labels
 * before the base class runs, while searchService is only created afterward.
 */
package com.velnevio.mydefaultpname.booths.sponsors;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import adapters.AttendeeRowAdapter;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import app.imagecache.DisplayOptions;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import app.items.DataItemFactory;

import java.util.List;

import labels.LabelSet;

import app.navigation.Navigator;

import repository.BoothRepository;

import util.StringUtils;
import menus.DefaultMenuHelper;

/**
 * List of Sponsors Search Activity
 *
 */
public class BoothSponsorSearchActivity extends BaseActivity {
	
	public LabelSet labels;
	public AttendeeRowAdapter resultsAdapter = null;
	/**
	 * Filled by filterItems; onItemsLoaded builds the adapter from this field.
	 */
	public List results = null;
	public BoothRepository searchService = null;
	public final DisplayOptions options;
	
	/**
	 * Row images use display options that cache on disk and in memory and reset each view before
	 * loading, so a recycled row does not briefly show the previous image.
	 */
	public BoothSponsorSearchActivity() {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.resetViewBeforeLoading(true);
		DisplayOptions displayOptions = new DisplayOptions();
		displayOptions.options = builder.build();
		options = displayOptions;
	}
	
	// INTERFACE IMPLEMENTATIONS ==============================================
	
	/**
	 * Handle when user selects an item from the result list
	 */
	@Override
	public final void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
		
		// Rows are treated as BoothData. A booth with a null or empty website does nothing when
		// tapped.
		BoothData boothData = (BoothData) resultsAdapter.getItem(position);
		
		if (boothData.getCompanyWebsite() != null && !boothData.getCompanyWebsite().equals("")) {
			String link = boothData.getCompanyWebsite();
			Navigator.openLink(BoothSponsorSearchActivity.this, link);
		}
		
		
	}
	

	@Override
	public final void onItemsLoaded(final List foundResults) {
        // 67108864 is the flag that hides the exhibitor logos
        DataItemFactory dataItemFactory = new DataItemFactory(
        		(getConference().getConfig().hideExLogos()) ? 67108864 : 0,
        		0, getConference());
        // A new adapter is created and set on every load, replacing any earlier one.
        resultsAdapter = new AttendeeRowAdapter();
        resultsAdapter.init(this, 
        		R.layout.booth_sponsor_list_header, 
        		R.layout.listable_booth_sponsor_search_list, results, dataItemFactory, appHelper, options);
        setListAdapter(resultsAdapter);
	}
		

	/**
	 * Create Actionbar Menu
	 */
	@Override
	public final void setup() {
		menuHelper = new DefaultMenuHelper(16, getConference());
        
        // menu
        String menuHeader = labels.getLabel(45);
    	
		// The title comes from label 45 and falls back to the sponsors string resource when
		// valueOrDefault rejects the label.
		menuHelper.title = StringUtils.valueOrDefault(menuHeader, getString(R.string.sponsors));
		
		// banners
        bannerLoader = new b_2(
        		getAppInfo(),
        		cacheHelper, 
        		appHelper,
        		getDataLoader()
        		).c("Default");		
	}

	
	/**
	 * Filtering, header and search are all switched off for this screen.
	 */
	@Override
	public final boolean isFilterEnabled() {
		return false;
	}
	@Override
	public final int getLayoutId() {
		return R.layout.sponsor_search;
	}
	@Override
	public final boolean isHeaderEnabled() {
		return false;
	}
	@Override
	public final boolean isSearchEnabled() {
		return false;
	}

	@Override
	public final List filterItems(final CharSequence constraint) {
		final QueryParams params = new QueryParams();
		params.addParam("appEventID", getConference().getEventId());
		params.addParam("isSponsor", "1");
		// Casting to REAL sorts levels as numbers, so "10" comes after "2"; as text it would sort
		// between "1" and "2".
		params.orderBy = "CAST(sponsorLevel AS REAL)";
		// results is replaced on each call; the query always uses the current event's id and
		// isSponsor "1".
		results = searchService.queryList(params);
		return results;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		configInfo = EventScribeApplication.getConfigInfo();
		// labels must exist before setup reads label 45, so it is built before super.onCreate.
		labels = new LabelSet(configInfo.getLabels());
		
		super.onCreate(savedInstanceState);
		// The repository uses the application context rather than the activity.
		searchService = new BoothRepository(this.getApplicationContext());
	}
	
}
