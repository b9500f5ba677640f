/*
 * Lists the current event's presenters sorted by last name, with letter section headers and a side
 * index. The list can be limited to presenters scheduled in presentations matching schedule codes
 * passed in the intent. filterItems picks a plain presenter query or a raw SQL join that first
 * collects presenter IDs, then applies the bookmark filter and a VIP or default text filter.
 * onItemsLoaded stores the rows in presenters, which getSideIndexItems and onItemClick read by
 * position, and computes the section flags for the decoration created in onCreate.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.imagecache.DisplayOptions;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostPermissions;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui3.Label;
import app.ui3.Section;
import app.ui3.SectionDecoration;
import app.ui3.ViewBinderConfig;

import filters.DefaultFilter;
import app.navigation.Navigator;
import strings.StringBuilderUtils;
import vipfilters.VipFilter;
import util.StringUtils;
import menus.DefaultMenuHelper;

/**
 * Searchable list of presenters, optionally limited to the schedule codes
 * passed in by the caller.
 */
public class PresenterSearchActivity extends 
    BaseRecyclerActivity<PresenterData> {

	public RecyclerAdapter presenterAdapter = null;
	public PresenterDataPresenter presenterRepository = null;
	/**
	 * Built once per instance in the initializer: disk and memory caching, with each view reset
	 * before loading.
	 */
	public final DisplayOptions displayOptions;
	public String scheduleCode2 = null;
	public String scheduleCode3 = null;
	public String scheduleCodeApp = null;
	public io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2 sideIndexBuilder = null;
	/**
	 * Latest loaded rows; the side index and click handler both index into this list by position.
	 */
	public List presenters = null;
	public SectionDecoration sectionHeaderDecoration = null;
	public BoostPermissions boostPermissions = null;

	{
		DisplayImageOptions.Builder imageDisplayOptions = 
		        new DisplayImageOptions.Builder();
		    imageDisplayOptions.cacheOnDisk(true);
		    imageDisplayOptions.cacheInMemory(true);
		    imageDisplayOptions.resetViewBeforeLoading(true);
		
		DisplayOptions displayOptions = 
		    new DisplayOptions();
		    displayOptions.options = 
		        imageDisplayOptions.build();
		this.displayOptions = displayOptions;
	}

	
	@Override
	public final void initMenu() {
	    menuHelper = new DefaultMenuHelper(
	        16, getConference());
		// The screen title comes from the config's search-by-speaker label.
		menuHelper.title = (configInfo = EventScribeApplication.getConfigInfo())
			.getLabelSearchBySpeaker();
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(
		    getAppInfo(), cacheHelper, appHelper, getDataLoader())
		            .c("Presentations");
	}
	
	@Override
	public final boolean isFilterEnabled() {
		return true;
	}
	
	@Override
	public final boolean isBookmarkEnabled() {
		return true;
	}

	public final boolean hasSectionIndex() {
		return true;
	}
	
	@Override
	public final List filterItems(CharSequence filterText) {
		QueryParams queryParams = 
		    new QueryParams();
		    // Every query is limited to the current event, and to bookmarked rows while the
		    // bookmark filter is on.
		    queryParams.whereEquals("appEventID", 
		        getConference().getEventId());
		if (bookmarkFilterOn) {
			queryParams.whereEquals("bookmarked", "1");
		}
		// Rows with a null or empty presenterLastName are excluded, and the rest are sorted by it
		// ignoring case.
		queryParams.whereNotEquals("presenterLastName", null);
		queryParams.whereNotEquals("presenterLastName", "");
		queryParams.orderBy("presenterLastName COLLATE NOCASE");
		
		List list;
		// With none of the three schedule codes set, the plain presenter query is used directly.
		if (!StringUtils.isNotEmpty(scheduleCode2)
				&& !StringUtils.isNotEmpty(scheduleCodeApp)
				&& !StringUtils.isNotEmpty(scheduleCode3)) {
			list = presenterRepository.query(queryParams);
		} else {
			String eventId = getConference().getEventId();
			// values are bound as query arguments, codes may hold several values joined by "@@@"
			String sql = "SELECT distinct PresenterData.PresenterID FROM PresentationData, ScheduleData, PresenterData WHERE PresenterData.PresenterID = ScheduleData.SchedulePresenterID AND PresenterData.presenterLastName <> '' AND ScheduleData.SchedulePresentationID = PresentationData.PresentationID AND PresentationData.appEventId = ?";
			List<String> args = new ArrayList<>();
			args.add(String.valueOf(eventId));
			if (StringUtils.isNotEmpty(scheduleCode2)) {
				String[] codes = scheduleCode2.split("@@@");
				// A single code becomes an equality test; several become an IN list with one
				// placeholder each, e.g. "A@@@B@@@C" gives "in (?, ?, ?)", and A, B, C are
				// appended to args in that order.
				if (codes.length == 1) {
					sql = sql.concat(" and PresentationData.scheduleCode2 = ?");
					args.add(scheduleCode2);
				} else {
					sql = sql.concat(" and PresentationData.scheduleCode2 in ("
							+ TextUtils.join(", ", Collections.nCopies(codes.length, "?")) + ") ");
					Collections.addAll(args, codes);
				}
			}
			// Each clause is appended before its values are added, so args stays in the same order
			// as the placeholders across all three codes.
			if (StringUtils.isNotEmpty(scheduleCode3)) {
				String[] codes = scheduleCode3.split("@@@");
				if (codes.length == 1) {
					sql = StringBuilderUtils.builderOf(sql)
							.append(" and PresentationData.scheduleCode3 = ?").toString();
					args.add(scheduleCode3);
				} else {
					sql = StringBuilderUtils.builderOf(sql)
							.append(" and PresentationData.scheduleCode3 in ("
									+ TextUtils.join(", ", Collections.nCopies(codes.length, "?")) + ") ")
							.toString();
					Collections.addAll(args, codes);
				}
			}
			if (StringUtils.isNotEmpty(scheduleCodeApp)) {
				String[] codes = scheduleCodeApp.split("@@@");
				if (codes.length == 1) {
					sql = StringBuilderUtils.builderOf(sql)
							.append(" and PresentationData.scheduleCodeApp = ?").toString();
					args.add(scheduleCodeApp);
				} else {
					sql = StringBuilderUtils.builderOf(sql)
							.append(" and PresentationData.scheduleCodeApp in ("
									+ TextUtils.join(", ", Collections.nCopies(codes.length, "?")) + ") ")
							.toString();
					Collections.addAll(args, codes);
				}
			}
			// If the raw query throws, results is left empty and no presenter IDs are found.
			List results = null;
			try {
				results = presenterRepository.getDao()
						.queryRaw(sql, args.toArray(new String[0])).getResults();
			} catch (SQLException e) {
				results = new ArrayList<>();
			}
			// Each raw result row is a string array whose first column is the PresenterID selected
			// by the query.
			ArrayList presenterIds = new ArrayList<>(results.size());
			for (int i = 0; i < results.size(); i++) {
				presenterIds.add(((String[]) results.get(i))[0]);
			}
			// A second query loads full rows for the collected IDs, applies the bookmark filter
			// and sorts them by last name, since the raw query returns only distinct IDs.
			QueryParams idParams = new QueryParams();
			idParams.whereIn("presenterID", presenterIds);
			if (bookmarkFilterOn) {
				idParams.whereEquals("bookmarked", "1");
			}
			idParams.order = "PresenterLastName COLLATE NOCASE ";
			list = presenterRepository.query(idParams);
		}
		
		// VipFilter is used only when the filter text is "vip" in any case and the viewer can see
		// VIP status; any other text, or a viewer without that permission, goes through
		// DefaultFilter.
		boolean vipOnly = 
		    boostPermissions.canSeeVip();
		
		return (filterText != null
				&& "vip".equalsIgnoreCase(filterText.toString())
				&& vipOnly ?
				new VipFilter(14) : 
				    new DefaultFilter(14))
				.filter(list, filterText);
		
	}
	
	/**
	 * Adds one label per change of first letter, pointing at the first row with that letter, e.g.
	 * Adams, Allen, Baker gives A at 0 and B at 2.
	 */
	@Override
	public final List getSideIndexItems() {
		List labels = 
		    new ArrayList<Label>();
		int i = 0;
		String lastLastName = "";
		for (i = 0; i < presenters.size(); i++) {
			String lastName = 
			    ((PresenterData)presenters.get(i))
			        .getLn()
			            .substring(0, 1).toUpperCase();
			if (!lastLastName.equalsIgnoreCase(lastName)) {
				labels.add(
				    new Label(
				        lastName, i));
				lastLastName = lastName;
			}
		}
		
		return labels;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        Context context = getApplicationContext();
        Conference globalData = getConference();
        presenterRepository = 
            new PresenterDataPresenter(
                context, globalData);
        
		// Any code missing from the intent stays null and is treated as unset by filterItems and
		// onItemClick.
		scheduleCode2 = 
		    getIntent()
		        .getStringExtra("scheduleCode2");
		
		scheduleCode3 = 
		    getIntent()
		        .getStringExtra("scheduleCode3");
		
		scheduleCodeApp = 
		    getIntent()
		        .getStringExtra("scheduleCodeApp");
		
		ConfigInfo info = configInfo = EventScribeApplication.getConfigInfo();
		
		BoostPermissions permissions = 
		    new BoostPermissions(
		        EventScribeApplication.getAccountDetails().getRole(), 
		            (configInfo = EventScribeApplication.getConfigInfo()).
		                getEventJson().getBoostSettings());
		
		// The binder builder gets its own BoostPermissions instance, built from the same role and
		// boost settings as the boostPermissions field set below.
		sideIndexBuilder = 
		    new io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(
		        info, permissions, 
		            appHelper, 
		                displayOptions, 
		                        getConference(), 
		                            16);
		// 1 is RecyclerView's vertical orientation, and the list is not reversed.
		setLayoutManager(new LinearLayoutManager(this, 1, false));
		
		int headerHeight = 
		    this.getResources().getDimensionPixelSize(
		        R.dimen.recycler_header_height);
		
		// The decoration is attached once here; its sections are filled in each time items load.
		sectionHeaderDecoration = 
		    new SectionDecoration(headerHeight);
		
		getRecyclerView()
			.addItemDecoration(sectionHeaderDecoration);
		
		boostPermissions = 
		    new BoostPermissions(
		        EventScribeApplication.getAccountDetails().getRole(), 
		            (configInfo = EventScribeApplication.getConfigInfo()).
		                getEventJson().getBoostSettings());
	}

	@Override
	public final void onItemsLoaded(List allItems) {
		presenters = allItems;
		// The builder supplies the row binding config, and this activity is set as the item click
		// listener.
		ViewBinderConfig config = sideIndexBuilder.M();
		config.items = allItems;
		config.itemClickListener = this;
		presenterAdapter = 
			new RecyclerAdapter(
			    this, config);
		
		getRecyclerView().setAdapter(presenterAdapter);
		sideIndexEnabled = true;
		SectionDecoration sectionHeaderDecoration = 
			this.sectionHeaderDecoration;
		
		// Each row gets a Section holding its first letter and whether it starts a new letter run,
		// e.g. Adams, Allen, Baker gives (A, true), (A, false), (B, true).
		ArrayList sections = 
		    new ArrayList(
		        allItems.size());
		int i = 0;
		String lastLastName = "";
		int presenterCount = allItems.size();
		for ( ; i < presenterCount; i++) {
			String lastName = 
			    ((PresenterData) allItems.get(i))
			        .getLn()
			            .substring(0, 1).toUpperCase();
			
			if (StringUtils.isNotEmpty(lastName)) {
				sections.add(
				    new Section(
				        lastName, 
				            !lastLastName.equals(lastName)));
				lastLastName = lastName;
			} else {
				sections.add(
				    new Section(
				        "", 
				            !lastLastName.equals(lastName)));
				lastLastName = "";
			}
		}
		sectionHeaderDecoration.sections = sections;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int i, long l) {
		Bundle bundleExtra = new Bundle();
		// Only schedule codes that are set are forwarded, so the presentation search keeps the
		// same restriction.
		if (StringUtils.isNotEmpty(scheduleCode2)) {
			bundleExtra.putString("scheduleCode2", scheduleCode2);
		}
		if (StringUtils.isNotEmpty(scheduleCode3)) {
			bundleExtra.putString("scheduleCode3", scheduleCode3);
		}
		if (StringUtils.isNotEmpty(scheduleCodeApp)) {
			bundleExtra.putString("scheduleCodeApp", scheduleCodeApp);
		}
		// The tapped position indexes presenters directly, because this list has no header row.
		bundleExtra.putString("presenterId", ((PresenterData) presenters.get(i)).getId());
		bundleExtra.putInt("searchOption", 8);
		Navigator.openPresentationSearch(this, bundleExtra);
	}
}
