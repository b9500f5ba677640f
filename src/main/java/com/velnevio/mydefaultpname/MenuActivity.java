/*
 * Shows one configurable menu screen of links or distinct database values, chosen by the integer
 * menuId extra. onCreate reads labels, settings and intent filters into fields. setup picks the
 * title, row layout and banner. filterItems rebuilds the shared items list for the current menuId
 * from config flags or database queries and narrows it by the typed text. onItemsLoaded wraps the
 * result in an adapter, and onItemClick reads the tapped string back from that adapter and routes
 * by menuId, often by matching it against the same labels used to build the list. Schedule-code
 * and build-code filters arrive as "@@@"-separated strings; they are applied to queries and passed
 * on to the screens opened next.
 */
package com.velnevio.mydefaultpname;

import app.booths.ui.BoothSectionAdapter;
import boothdata.BoothLoader;
import app.dispatch.EntityDao;
import app.navigation.Navigator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.utils.DataType;
import com.velnevio.mydefaultpname.whoswho.ui.SearchWhoActivity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import labels.LabelSet;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lists.ListUtils;

import app.ui.util.AppPreferences;

import util.StringUtils;
import menus.DefaultMenuHelper;

/**
 * The switches in onCreate, setup, filterItems and onItemClick all branch on menuId, so adding or
 * changing a menu means keeping those four in step.
 */
public class MenuActivity extends BaseActivity {

	/**
	 * Set from the "isMultiField" extra. When true, loadTracks splits track values on "," instead
	 * of "@@@", and the flag is forwarded with a chosen track.
	 */
	public boolean multiField = false;

	/** Whether the list shows the custom (sectioned) adapter, as onItemsLoaded picked it. */
	public boolean customAdapter = false;
	
	/**
	 * This and the other label fields below are loaded once in onCreate. filterItems adds them as
	 * rows and onItemClick compares the tapped text against the same fields, so both sides must
	 * read the same value.
	 */
	public String attendeesLabel = null;
	
	/**
	 * Assigned by onItemsLoaded; onItemClick reads the tapped row text from it, so it must be set
	 * before any click arrives.
	 */
	public BaseAdapter adapter = null;
	
	/**
	 * From the "menuId" extra; 0 when absent, which matches no case in setup or filterItems and
	 * leaves the list empty.
	 */
	public int menuId = 0;
	
	public String speakerBiosLabel = null;
	
	public String appUsersLabel = null;
	
	public String happeningNowLabel = null;
	
	public String posterPresentersLabel = null;
	
	public String presentationNotesLabel = null;
	
	public String notesLabel = null;
	
	public String exhibitorsLabel = null;
	
	public String boothsLabel = null;
	
	public String floorplanLabel = null;
	
	/**
	 * The single list that filterItems clears and refills on each call. The load methods append to
	 * it and dedupe against it with contains, so they rely on it having been cleared first.
	 */
	public final ArrayList<String> items = new ArrayList<String>();
	
	/**
	 * Poster session names in the order loadSessions appended them; onItemClick for menu 18
	 * indexes it by the tapped position. Replaced with a new list in onResume.
	 */
	public ArrayList<String> sessionNames = null;
	
	public LabelSet labels = null;
	
	public String topicLabel = null;
	
	/**
	 * Banner section name set in onCreate; stays null for menus none of its cases cover.
	 */
	public String listTitle = null;
	
	public PresentationSettings presentationSettings;
	
	/**
	 * Supplies the presentation DAO and the conference used by loadTracks, loadCourses,
	 * loadAuthors and loadFieldValues.
	 */
	public GlanceDataLoader repository = null;
	
	/**
	 * Runs the QueryParams poster queries for dates, tracks, topics and sessions; results are cast
	 * to PosterData lists.
	 */
	public EntityDao posterDataLoader = null;
	
	/**
	 * Row layout passed to the adapter; setup switches it for menus 9, 11, 20, 22 and 23, and
	 * other menus keep this default.
	 */
	public int rowLayoutId = R.layout.menu_list_row;

	public String scheduleCodeAppFilter = null;
	
	public String scheduleCode2Filter = null;

	public String scheduleCode3Filter = null;
	
	/**
	 * This and forceStrictSession are not used here except to be forwarded to the presentation
	 * search opened from menus 9, 10 and 22.
	 */
	public String sortFilterValue = null;
	
	public String forceStrictSession = null;
	
	/**
	 * "@@@"-separated build codes. addBuildCodeFilter turns them into an IN condition on poster
	 * queries, and openSearchResults forwards the raw string.
	 */
	public String buildCodeFilterValue = null;

	/**
	 * Every field that setup, filterItems and onItemClick read is filled here before
	 * super.onCreate is called.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		repository = new GlanceDataLoader(getApplicationContext(), getConference());
		posterDataLoader = new EntityDao(getApplicationContext(), 12);
		labels = new LabelSet((configInfo = EventScribeApplication.getConfigInfo()).getLabels());
		presentationSettings = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getPresentationSettings();
		(configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getBoostSettings();
		speakerBiosLabel = labels.getLabel(3);
		attendeesLabel = labels.getLabel(16);
		appUsersLabel = labels.getLabel(5);
		posterPresentersLabel = labels.getLabel(4);
		// Falls back to the string resource when label 21 is empty; onItemClick matches the notes
		// row against this same value.
		presentationNotesLabel = StringUtils.valueOrDefault(labels.getLabel(21), getString(R.string.presentations_with_notes));
		notesLabel = labels.getLabel(23);
		exhibitorsLabel = labels.getLabel(7);
		boothsLabel = labels.getLabel(8);
		floorplanLabel = labels.getLabel(9);
		labels.getLabel(33);
		topicLabel = labels.getLabel(34);
		labels.getLabel(35);
		// Defaults to "Happening Now" when label 36 has no value.
		happeningNowLabel = StringUtils.valueOrDefault(labels.getLabel(36), "Happening Now");

		// String filters stay null when their extra is absent, and menuId falls back to 0.
		multiField = getIntent().getBooleanExtra("isMultiField", false);
		scheduleCodeAppFilter = getIntent().getStringExtra("scheduleCodeApp");
		scheduleCode2Filter = getIntent().getStringExtra("scheduleCode2");
		scheduleCode3Filter = getIntent().getStringExtra("scheduleCode3");
		sortFilterValue = getIntent().getStringExtra("sortFilter");
		forceStrictSession = getIntent().getStringExtra("FORCESTRICTSESSION");
		buildCodeFilterValue = getIntent().getStringExtra("buildCodeFilter");
		menuId = getIntent().getIntExtra("menuId", 0);
		
		// Section name used for the banner
		switch (menuId) {
		// Menus 5, 6, 7, 8 and 14 match no case and keep listTitle null; every menu that setup
		// builds a banner for has a case here.
		case 1:
			listTitle = "People";
			break;
		case 2:
		case 4:
		case 9:
		case 10:
		case 22:
		case 23:
			listTitle = "Presentations";
			break;
		case 11:
		case 12:
		case 18:
		case 20:
		case 21:
			listTitle = "Posters";
		}
		
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Picks the header title and row layout for menuId. Menus without a case keep the empty title
	 * and the default row layout.
	 */
	@Override
	public final void setup() {
		
		String title = "";
		
		menuHelper = new DefaultMenuHelper(16, getConference());

		// Load title information.
		switch (menuId) {
		case 1:
			title = labels.getLabel(0);
			break;
		case 2:
			title = (configInfo = EventScribeApplication.getConfigInfo()).getLabelEducationSection();
			break;
		case 4:
			title = (configInfo = EventScribeApplication.getConfigInfo()).getLabelPresentationSection();
			break;
		case 5:
			title = labels.getLabel(10);
			break;
		case 6:
			title = exhibitorsLabel;
			break;
		case 7:
			title = boothsLabel;
			break;
		case 8:
			title = floorplanLabel;
			break;
		case 9:
			rowLayoutId = R.layout.poster_track_row;
			title = (configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByTrack();
			break;
		case 10:
			title = (configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByCourse();
			break;
		case 11:
			rowLayoutId = R.layout.poster_track_row;
			title = (configInfo = EventScribeApplication.getConfigInfo()).getLabelPosterTrack();
			break;
		case 12:
			title = (configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPosterDay();
			break;
		case 14:
			title = (configInfo = EventScribeApplication.getConfigInfo()).getLabelSocial();
			break;
		case 18:
			title = (configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPosterSession();
			break;
		case 20:
			title = topicLabel;
			rowLayoutId = R.layout.poster_track_row;
			break;
		case 22:
			rowLayoutId = R.layout.poster_track_row;
			break;
		case 23:
			rowLayoutId = R.layout.recycler_presenter_row;
			break;
		}
		
		menuHelper.title = title;
		
		// isSimpleListMode covers 22, 9 and 10, so the banner is built for menus 1, 2, 4, 9, 10
		// and 22.
		if (isSimpleListMode() || menuId == 1 || menuId == 9 || menuId == 4 || menuId == 2) {
			bannerLoader = new b_2(getAppInfo(), cacheHelper, appHelper, getDataLoader()).c(listTitle);
		}
	}
	
	/**
	 * Rebuilds items for menuId. With an empty constraint it returns items itself, the live shared
	 * list that the next call clears, so callers must not hold it across calls. Otherwise it
	 * returns a new list of the entries that contain the constraint, ignoring case; for example,
	 * "TRACK" keeps "Search by Track" and drops "My Plan".
	 */
	@Override
	public final List<String> filterItems(CharSequence constraint) {
		ArrayList<String> filteredItems = new ArrayList<String>();
		items.clear();
		
		try {
			switch (menuId) {
			// Tracks and courses are re-sorted case-insensitively; poster dates for menus 12 and
			// 21 keep the order the query returned.
			case 9:
				loadTracks();
				Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
				break;
				// Course List, just pull all of the possible course names from the db.
			case 10:
				loadCourses();
				Collections.sort(items, String.CASE_INSENSITIVE_ORDER);				
				break;
			case 12:
				loadPosterDates();
				break;
			// Row order here is the display order; onItemClick matches these rows by their text,
			// not by position.
			case 2:
				if ((configInfo = EventScribeApplication.getConfigInfo()).showHappeningNow()) {
					items.add(happeningNowLabel);
				}
				items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelPresentationSection());
				items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelMyPlan());
				break;
			case 4:
				// Optional rows depend on config flags read at call time. The titles, speaker and
				// presentation-notes rows are added unconditionally.
				if (presentationSettings.isSuperSessionsEnabled()) {
					items.add(presentationSettings.getBrowseBySuperSessionLabel());
				}
				if ((configInfo = EventScribeApplication.getConfigInfo()).hasSearchByDate()) {
					items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByDay());
				}
				if ((configInfo = EventScribeApplication.getConfigInfo()).showCourses()) {
					items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByCourse());
				}
				if ((configInfo = EventScribeApplication.getConfigInfo()).showTracks()) {
					items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByTrack());
				}
				items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelPresentationTitles());
				if ((configInfo = EventScribeApplication.getConfigInfo()).showBrowseByPresentationNumber()) {
					items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPresentationNumber());
				}
				items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchBySpeaker());
				if ((configInfo = EventScribeApplication.getConfigInfo()).showThumbsPage()) {
					items.add("Presentation Thumbnails");
				}				
				items.add(presentationNotesLabel);
				if (StringUtils.isNotEmpty(notesLabel)) {
					items.add(notesLabel);
				}
				break;
			case 5:
				items.add(exhibitorsLabel);
				items.add(boothsLabel);
				items.add(floorplanLabel);			
				
				// The extra floorplan row needs a non-empty phone expo map URL and the
				// showExhibitorMap resource set to false.
				if (StringUtils.isNotEmpty((configInfo = EventScribeApplication.getConfigInfo()).getPhoneExpoMap()) && 
						!getResources().getBoolean(R.bool.showExhibitorMap)) {
					items.add("Exhibit Floorplan");
				}
				break;
			case 6:
				loadBooths();
				break;
			// Poster tracks come straight from a distinct query; they are not deduped or sorted
			// further here.
			case 11:
				QueryParams trackRequest = createRequest("track");
				
				addBuildCodeFilter(trackRequest);
				
				for (PosterData poster : (List<PosterData>) posterDataLoader.queryList(trackRequest)) {
					items.add(poster.getPosterTrack());
				}
				break;
			case 21:
				loadPosterDates();
				break;
			// loadSessions also fills sessionNames, which onItemClick uses for this menu.
			case 18:
				loadSessions();
				break;
			case 20:
				loadTopics();
				break;
			// The cast requires constraint to be a String or null. loadFieldValues filters by it,
			// and the general filter below then applies it again.
			case 22:
				loadFieldValues( (String) constraint);
				break;
			case 23:
				loadAuthors();
				break;
			// The app-users row needs both the config flag and the account's access to the
			// configured access levels.
			case 1:
				if ((configInfo = EventScribeApplication.getConfigInfo()).showSpeakerBios() && (configInfo = EventScribeApplication.getConfigInfo()).hasPresentations()) {
					items.add(speakerBiosLabel);
				}
				if ((configInfo = EventScribeApplication.getConfigInfo()).showPosterPresenters() && (configInfo = EventScribeApplication.getConfigInfo()).hasPosters()) {
					items.add(posterPresentersLabel);
				}
				if ((configInfo = EventScribeApplication.getConfigInfo()).hasAppUsers() && EventScribeApplication.getAccountDetails().hasAppUserAccess((configInfo = EventScribeApplication.getConfigInfo()).getAppUserAccessLevels())) {
					items.add(appUsersLabel);
				}
				if ((configInfo = EventScribeApplication.getConfigInfo()).hasAttendees()) {
					items.add(attendeesLabel);
				}
				if (StringUtils.isEnabled((configInfo = EventScribeApplication.getConfigInfo()).getWhosWhoMode())) {
					items.add((configInfo = EventScribeApplication.getConfigInfo()).getWhosWhoLabel());
				}
				break;
			// Twitter and Facebook rows need their label, and LinkedIn and Instagram rows need
			// both their URL and their label. The photos row uses the configured label or the
			// string resource, and is skipped when the camera is suppressed.
			case 14:
				if (!StringUtils.isEmpty((configInfo = EventScribeApplication.getConfigInfo()).getLabelTwitter())) {
					items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelTwitter());
				}
				if (StringUtils.isNotEmpty((configInfo = EventScribeApplication.getConfigInfo()).getLinkedInURL()) && StringUtils.isNotEmpty(labels.getLabel(14))) {
					items.add(labels.getLabel(14));
				}
				if (!StringUtils.isEmpty((configInfo = EventScribeApplication.getConfigInfo()).getLabelFacebook())) {
					items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelFacebook());
				}
				if (!(configInfo = EventScribeApplication.getConfigInfo()).suppressCamera()) {
					items.add(StringUtils.isNotEmpty((configInfo = EventScribeApplication.getConfigInfo()).getLabelPhoto()) ? (configInfo = EventScribeApplication.getConfigInfo()).getLabelPhoto() : getString(R.string.photos));
				}
				if (StringUtils.isNotEmpty((configInfo = EventScribeApplication.getConfigInfo()).getInstagramURL()) && StringUtils.isNotEmpty(labels.getLabel(20))) {
					items.add(labels.getLabel(20));
				}
			}
		} catch (SQLException e) {
			// Any database failure while loading goes to refreshUi. Items added before the
			// failure are still returned.
			refreshUi();
		}
		
		// Both the item and the constraint are lower-cased, so the match ignores case.
		if (StringUtils.isNotEmpty(constraint)){
			String lowerCaseConstraint = constraint.toString();
			for (String str : items) {
				if (str.toLowerCase().contains(lowerCaseConstraint.toLowerCase())) {
					filteredItems.add(str);
				}
			}
			return filteredItems;
		} 
		return items;
	}
	
	/**
	 * loadSessions appends to sessionNames, so it must be non-null before loading; it is replaced
	 * with an empty list on every resume.
	 */
	@Override
	public final void onResume() {
		sessionNames = new ArrayList<String>();
		super.onResume();
	}

	/**
	 * Appends every booth value returned for the current appEventID, in the order the loader gives
	 * them; the DAO from AppPreferences is cast to BoothLoader.
	 */
	public final void loadBooths() {
		BoothLoader boothLoader = (BoothLoader) AppPreferences.createDao(DataType.BOOTH, getConference());
		QueryParams request = new QueryParams();
		request.addEquals("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

		for (String booth : boothLoader.queryValues(request, null)) {
			items.add(booth);
		}
	}
	
	public final void addBuildCodeFilter(QueryParams request) {
		if (StringUtils.isNotEmpty(buildCodeFilterValue)) {
			request.addIn("buildCodeFilter", Arrays.asList(buildCodeFilterValue.split("@@@")));
		}
	}
	
	/**
	 * Distinct non-empty poster dates for the event, with ordering by posterStartTimeUNIX added
	 * after the posterDate ordering from createRequest.
	 */
	public final void loadPosterDates() {
		QueryParams request = createRequest("posterDate");
		request.addOrderBy("posterStartTimeUNIX");
		
		addBuildCodeFilter(request);
	
		for (PosterData poster : (List<PosterData>) posterDataLoader.queryList(request)) {
			items.add(poster.getPosterDate());
		}
	}
	
	/**
	 * Turns the HTML entity &#39; back into an apostrophe, so "Women&#39;s Health" becomes
	 * "Women's Health". onItemClick for menu 20 forwards this decoded text.
	 */
	public final void loadTopics() {
		QueryParams request = createRequest("topic");
		
		addBuildCodeFilter(request);
		
		for (PosterData poster : (List<PosterData>) posterDataLoader.queryList(request)) {
			String label = poster.getTopic().replace("&#39;", "'");
			items.add(label);
		}
	}
	
	/**
	 * Appends each session name to both items and sessionNames, so row n of the list maps to
	 * sessionNames.get(n).
	 */
	public final void loadSessions() {
		QueryParams request = createRequest("session");
		
		addBuildCodeFilter(request);
		
		for (PosterData poster : (List<PosterData>) posterDataLoader.queryList(request)) {
			items.add(poster.getPosterSessionName());
			sessionNames.add(poster.getPosterSessionName());
		}
	}
	
	/**
	 * Queries distinct track rows of presentations with scheduleCode P for the account's client
	 * and event, skips rows outside the schedule-code filters, and adds each track name once.
	 * Because distinct runs over the track and all three codes, one track can come back in several
	 * rows; the contains checks collapse them. SQLException propagates to filterItems.
	 */
	public final void loadTracks() throws SQLException {
		// An empty list disables that filter; a non-empty one keeps only rows whose code is in it,
		// so "A@@@B" keeps codes A and B.
		List<String> trackScheduleCodeAppFilter = Collections.emptyList();
		if (StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
			trackScheduleCodeAppFilter = Arrays.asList(scheduleCodeAppFilter.split("@@@"));
		}

		List<String> trackScheduleCode2Filter = Collections.emptyList();
		if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
			trackScheduleCode2Filter = Arrays.asList(scheduleCode2Filter.split("@@@"));
		}

		List<String> trackScheduleCode3Filter = Collections.emptyList();
		if (StringUtils.isNotEmpty(scheduleCode3Filter)) {
			trackScheduleCode3Filter = Arrays.asList(scheduleCode3Filter.split("@@@"));
		}
		
		Dao<Presentation, String> presentationDao = repository.dao;
		QueryBuilder<Presentation, String> trackQueryBuilder = presentationDao.queryBuilder();
		trackQueryBuilder.selectColumns("trackName", "scheduleCode2", "scheduleCodeApp", "scheduleCode3").distinct();
		trackQueryBuilder.orderBy("trackName", true);
		Where<Presentation, String> where = trackQueryBuilder.where();

		where.eq("scheduleCode", "P").and();
		where.eq("appClientID", repository.conference.getAccount().getAppClientID()).and().eq("appEventID", repository.conference.getAccount().getAppEventID()).and().ne("trackName", "").and().ne("trackName", " ");

		PresentationList trackList = new PresentationList(presentationDao.query(trackQueryBuilder.prepare()), repository.conference);
		for (Presentation p : trackList) {
			// Filter the list of presentations returned.
			if ((trackScheduleCode2Filter.size() > 0 && !trackScheduleCode2Filter.contains(p.getScheduleCode2())) ||
				(trackScheduleCode3Filter.size() > 0 && !trackScheduleCode3Filter.contains(p.getScheduleCode3())) ||
				(trackScheduleCodeAppFilter.size() > 0 && !trackScheduleCodeAppFilter.contains(p.getScheduleCodeApp()))) {
				continue;
			}

			// If this is multi-field parsable, just pull the values pre-parsed.
			if (multiField) {
				// For example, "Cardiology, Imaging" adds "Cardiology" and "Imaging" after
				// trimming.
				String[] trackArray = p.getTrack().split(",");
				for (String track : trackArray) {
					String trimmedTrackName = track.trim();
					if (!items.contains(trimmedTrackName)) {
						items.add(trimmedTrackName);
					}

				}

			} else {
				// Skips the row when its whole track value is already listed. Otherwise it splits
				// the stored trackName on "@@@" and adds each trimmed part not yet present.
				if (!items.contains(p.getTrack())) {
					String[] trackArray = p.getPresentationData().getTrackName().split("@@@");
					for (String track : trackArray) {
						String trimmedTrackName = track.trim();
						if (!items.contains(trimmedTrackName)) {
							items.add(trimmedTrackName);
						}
					}
				}
			}
		}
	}

	/**
	 * Uses the same schedule-code filtering as loadTracks, but for course names. Empty names are
	 * dropped in code rather than in the query, and names are added whole without splitting.
	 */
	public final void loadCourses() throws SQLException {
		List<String> courseScheduleCodeAppFilter = Collections.emptyList();
		if (StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
			courseScheduleCodeAppFilter = Arrays.asList(scheduleCodeAppFilter.split("@@@"));
		}

		List<String> courseScheduleCode2Filter = Collections.emptyList();
		if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
			courseScheduleCode2Filter = Arrays.asList(scheduleCode2Filter.split("@@@"));
		}

		List<String> courseScheduleCode3Filter = Collections.emptyList();
		if (StringUtils.isNotEmpty(scheduleCode3Filter)) {
			courseScheduleCode3Filter = Arrays.asList(scheduleCode3Filter.split("@@@"));
		}
		
		Dao<Presentation, String> presentationDao = repository.dao;
		QueryBuilder<Presentation, String> courseQueryBuilder = presentationDao.queryBuilder();
		courseQueryBuilder.selectColumns("courseName", "scheduleCodeApp", "scheduleCode", "scheduleCode2", "scheduleCode3").distinct();
		courseQueryBuilder.orderBy("courseName", true);
		Where<Presentation, String> where = courseQueryBuilder.where();

		where.eq("scheduleCode", "P").and();
		where.eq("appClientID", repository.conference.getAccount().getAppClientID()).and().eq("appEventID", repository.conference.getAccount().getAppEventID());

		PresentationList trackList = new PresentationList(presentationDao.query(courseQueryBuilder.prepare()), repository.conference);
		for (Presentation p : trackList) {
			if (!StringUtils.isNotEmpty(p.getCourseName())) {
				continue;
			}
			// Filter the list of presentations returned.
			if ((courseScheduleCode2Filter.size() > 0 && !courseScheduleCode2Filter.contains(p.getScheduleCode2())) ||
				(courseScheduleCode3Filter.size() > 0 && !courseScheduleCode3Filter.contains(p.getScheduleCode3())) ||
				(courseScheduleCodeAppFilter.size() > 0 && !courseScheduleCodeAppFilter.contains(p.getScheduleCodeApp()))) {
				continue;
			}

			if (!items.contains(p.getCourseName())) {
				items.add(p.getCourseName());
			}
		}
	}
	
	/**
	 * Lists the distinct values of the column named by the "field" extra, for menu 22. It reads
	 * the schedule-code extras from the intent directly rather than from the fields, and runs a
	 * raw query on PresentationData with extra clauses from buildFilterClause. A database failure
	 * yields an empty list instead of throwing.
	 */
	public final void loadFieldValues(String constraint){ 
		String appCodes = getIntent().getStringExtra("scheduleCodeApp");
		String code2Values = getIntent().getStringExtra("scheduleCode2");
		String code3Values = getIntent().getStringExtra("scheduleCode3");
		String fieldName = getIntent().getStringExtra("field");

		// Restrict the distinct values to the requested schedule codes.
		List<String> filterArgs = new ArrayList<String>();
		// filterArgs collects the arguments produced by all three calls, in call order, and is
		// passed along with the query.
		String scheduleCodeClauses = GlanceDataLoader.buildFilterClause(appCodes, "scheduleCodeApp", filterArgs)
				+ GlanceDataLoader.buildFilterClause(code2Values, "scheduleCode2", filterArgs)
				+ GlanceDataLoader.buildFilterClause(code3Values, "scheduleCode3", filterArgs);
		String eventId = repository.conference.getEventId();
		String column = quoteIdentifier(fieldName);
		String query = "select distinct " + column + " from PresentationData where appEventID = " + eventId + " and "
				+ column + " is not null " + scheduleCodeClauses + "order by " + column;

		List<String> values;
		try {
			List<String[]> results = repository.dao.queryRaw(query, filterArgs.toArray(new String[0])).getResults();
			ArrayList<String> distinctValues = new ArrayList<String>(results.size());
			values = distinctValues;
			for (String[] row : results) {
				// A single column may hold several values separated by "@@@".
				for (String value : row[0].split("@@@")) {
					// ListUtils.contains drops repeats across rows, so rows "A@@@B" and "B" give
					// [A, B].
					if (!ListUtils.contains(distinctValues, value)) {
						distinctValues.add(value);
					}
				}
			}
			// This sort is case-sensitive; items are re-sorted case-insensitively at the end.
			Collections.sort(values);
		} catch (SQLException e) {
			values = Collections.emptyList();
		}
		
		for (String str : values) {
			// Drops empty and whitespace-only values. When constraint is given, it also drops
			// values that do not contain it, ignoring case.
			if (StringUtils.isNotEmpty(str) && !str.trim().equals("")
					&& (TextUtils.isEmpty(constraint) || str.toLowerCase().contains(constraint.toLowerCase()))) {
				items.add(str);
			}
		}
		
		Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
	}
	
	/**
	 * Wraps name in double quotes and doubles any quote inside, so a"b becomes "a""b". A null name
	 * becomes the quoted text null through String.valueOf.
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}
	
	/**
	 * Follows the loadTracks pattern on authorsDisplay. Blank and single-space values are excluded
	 * in the query, rows outside the schedule-code filters are skipped, and each display string is
	 * added once without splitting.
	 */
	public final void loadAuthors() throws SQLException {
		List<String> authorsScheduleCodeAppFilter = Collections.emptyList();
		if (StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
			authorsScheduleCodeAppFilter = Arrays.asList(scheduleCodeAppFilter.split("@@@"));
		}

		List<String> authorsScheduleCode2Filter = Collections.emptyList();
		if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
			authorsScheduleCode2Filter = Arrays.asList(scheduleCode2Filter.split("@@@"));
		}

		List<String> authorsScheduleCode3Filter = Collections.emptyList();
		if (StringUtils.isNotEmpty(scheduleCode3Filter)) {
			authorsScheduleCode3Filter = Arrays.asList(scheduleCode3Filter.split("@@@"));
		}
		
		Dao<Presentation, String> presentationDao = repository.dao;
		QueryBuilder<Presentation, String> authorQueryBuilder = presentationDao.queryBuilder();
		authorQueryBuilder.selectColumns("authorsDisplay", "scheduleCode2", "scheduleCodeApp", "scheduleCode3").distinct();
		authorQueryBuilder.orderBy("authorsDisplay", true);
		Where<Presentation, String> where = authorQueryBuilder.where();

		where.eq("scheduleCode", "P").and();
		where.eq("appClientID", repository.conference.getAccount().getAppClientID()).and().eq("appEventID", repository.conference.getAccount().getAppEventID()).and().ne("authorsDisplay", "").and().ne("authorsDisplay", " ");

		PresentationList trackList = new PresentationList(presentationDao.query(authorQueryBuilder.prepare()), repository.conference);
		for (Presentation p : trackList) {
			// Filter the list of presentations returned.
			if ((authorsScheduleCode2Filter.size() > 0 && !authorsScheduleCode2Filter.contains(p.getScheduleCode2())) ||
				(authorsScheduleCode3Filter.size() > 0 && !authorsScheduleCode3Filter.contains(p.getScheduleCode3())) ||
				(authorsScheduleCodeAppFilter.size() > 0 && !authorsScheduleCodeAppFilter.contains(p.getScheduleCodeApp()))) {
				continue;
			}

			if (!items.contains(p.getAuthorsDisplay())) {
				items.add(p.getAuthorsDisplay());
			}
		}
	}
	
	/**
	 * Reads the tapped text from adapter and routes by menuId. Menus 1, 2, 4, 5 and 14 compare the
	 * text with the labels filterItems added, testing them in order, so if two labels share the
	 * same text only the first matching branch runs.
	 */
	@Override
	public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
		String selectedItem = (String) adapter.getItem(position);
		
		HashMap<String, String> newIntent = new HashMap<String, String>();

		switch (menuId) {
		case 1:
			// Besides the text match, these branches re-check a config flag that also gated the
			// row in filterItems.
			if (speakerBiosLabel.equals(selectedItem) && (configInfo = EventScribeApplication.getConfigInfo()).showSpeakerBios()) {
				startActivity(new Intent(this, BrowsePresentationSpeakersActivity.class));
			} else if (posterPresentersLabel.equals(selectedItem) && (configInfo = EventScribeApplication.getConfigInfo()).showPosterPresenters()) {
				startActivity(new Intent(this, BrowsePosterSpeakers.class));				
			} else if (attendeesLabel.equals(selectedItem) && (configInfo = EventScribeApplication.getConfigInfo()).hasAttendees()) {
				startActivity(new Intent(this, AttendeeSearchActivity.class));
			} else if (appUsersLabel.equals(selectedItem) && (configInfo = EventScribeApplication.getConfigInfo()).hasAppUsers()) {
				startActivity(new Intent(this, AppUserSearchActivity.class));
			} else if (selectedItem.equals((configInfo = EventScribeApplication.getConfigInfo()).getWhosWhoLabel()) && (configInfo = EventScribeApplication.getConfigInfo()).hasWhosWho()) { 
				startActivity(new Intent(this, SearchWhoActivity.class));
			}
			break;
		case 2:
			if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelPresentationSection().equals(selectedItem)) {
				Navigator.openMenuWithExtras(this, 4, null);
			} else if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelMyPlan().equals(selectedItem)) {
				startActivity(new Intent(this, MyScheduleSearchActivity.class));
			} else if (happeningNowLabel.equals(selectedItem)) {
				Navigator.openPresentationSearchWithKey(this, 5, null, null);
			} 
			break;
		case 4:
			if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByDay().equals(selectedItem)) {
				// Only scheduleCodeApp is forwarded to the day browse; the other filters are not.
				Bundle bundle = new Bundle();
				bundle.putString("scheduleCodeApp", this.scheduleCodeAppFilter);
				Navigator.openSessionOrPresentationBrowse(this, bundle, (configInfo = EventScribeApplication.getConfigInfo()).showSessions(), 
						presentationSettings.isTabbedBrowseByDayEnabled(), 
						presentationSettings.isSuperSessionsEnabled());
				
			} else if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelPresentationTitles().equals(selectedItem)) {
				Navigator.openPresentationSearchWithKey(this, 0, null, null);
			} else if (selectedItem.equals((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByCourse()) && (configInfo = EventScribeApplication.getConfigInfo()).showCourses()) { 
				Navigator.openMenuWithExtras(this, 10, null);				
			} else if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPresentationNumber().equals(selectedItem)) {
				Navigator.openPresentationSearchWithKey(this, 12, null, null);
			} else if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchBySpeaker().equals(selectedItem)) {
				Navigator.openPresenterSearchOptional(this, null);
			} else if ((configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByTrack().equals(selectedItem)) {
				Navigator.openMenuWithExtras(this, 9, null);
			} else if ("Presentation Thumbnails".equals(selectedItem)) {
				startActivity(new Intent(this, ThumbnailSearchActivity.class));
			} else if (presentationNotesLabel.equals(selectedItem)) {
				Navigator.openPresentationSearchWithKey(this, 6, null, null);
			} else if (TextUtils.equals(notesLabel, selectedItem)) {
				Navigator.openPresentationSearchWithKey(this, 2, null, null);
			} else if ("QR Scan Presentation".equals(selectedItem)) {
				Navigator.openScanner(this);
			} else if (presentationSettings.getBrowseBySuperSessionLabel().equals(selectedItem)) {
				// Opens the super-session browse with an empty bundle stored under the "bundle"
				// extra.
				Intent intent = new Intent(this, SuperSessionBrowseByDateWithFilterActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				break;
			}
			break;
		case 5:
			if (exhibitorsLabel.equals(selectedItem)) {
				Navigator.openMenuWithExtras(this, 6, null);
			} else if (boothsLabel.equals(selectedItem)) {
				// Booths and floorplan both open booth search, with option 2 and option 1
				// respectively. Menu 6 reuses option 2 with the chosen exhibitor text.
				Navigator.openBoothSearch(this, 2, null);
			} else if (floorplanLabel.equals(selectedItem)) {
				Navigator.openBoothSearch(this, 1, null);
			} else if ("Exhibit Floorplan".equals(selectedItem)) {
				Navigator.openLink(this, (configInfo = EventScribeApplication.getConfigInfo()).getPhoneExpoMap());
			}
			break;
		case 6:
			Navigator.openBoothSearch(this, 2, selectedItem);
			break;
		case 10:
			// Forwards the chosen course and each non-empty filter as a string map to presentation
			// search 11.
			newIntent.put("courseName", selectedItem);
			if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
				newIntent.put("scheduleCode2", scheduleCode2Filter);
			}
			if (StringUtils.isNotEmpty(scheduleCode3Filter)) {
				newIntent.put("scheduleCode3", scheduleCode3Filter);
			}
			if (StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
				newIntent.put("scheduleCodeApp", scheduleCodeAppFilter);
			}
			if (StringUtils.isNotEmpty(sortFilterValue)) {
				newIntent.put("sortFilter", sortFilterValue);
			}
			if (StringUtils.isNotEmpty(forceStrictSession)) {
				newIntent.put("FORCESTRICTSESSION", forceStrictSession);
			}
			Navigator.openPresentationSearchMap(this, 11, newIntent);
			break;
		case 9:
			// Builds a Bundle with searchOption 7, the chosen track, the multiField flag and each
			// non-empty filter.
			Bundle trackBundle = new Bundle();
			trackBundle.putInt("searchOption", 7);
			trackBundle.putString("trackName", selectedItem);
			trackBundle.putBoolean("isMultiField", multiField);	
			if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
				trackBundle.putString("scheduleCode2", scheduleCode2Filter);
			}
			if (StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
				trackBundle.putString("scheduleCodeApp", scheduleCodeAppFilter);
			}
			if (StringUtils.isNotEmpty(scheduleCode3Filter)) {
				trackBundle.putString("scheduleCode3", scheduleCode3Filter);
			}
			if (StringUtils.isNotEmpty(sortFilterValue)) {
				trackBundle.putString("sortFilter", sortFilterValue);
			}
			if (StringUtils.isNotEmpty(forceStrictSession)) {
				trackBundle.putString("FORCESTRICTSESSION", forceStrictSession);
			}
			Navigator.openPresentationSearch(this, trackBundle);
			break;
		case 11:
			// Poster menus hand one key/value pair to poster search through openSearchResults; the
			// key names the poster field that the value came from.
			openSearchResults(3, "posterTrack", selectedItem);
			break;
		case 12:
			openSearchResults(7, "posterDate", selectedItem);
			break;
		case 14:
			if (TextUtils.equals((configInfo = EventScribeApplication.getConfigInfo()).getLabelFacebook(), selectedItem)) {
				Navigator.openUrl(this, (configInfo = EventScribeApplication.getConfigInfo()).getFacebookURL());
			} else if (TextUtils.equals((configInfo = EventScribeApplication.getConfigInfo()).getLabelTwitter(), selectedItem)) {
				Navigator.openUrl(this, (configInfo = EventScribeApplication.getConfigInfo()).getTwitterURL());
			} else if (TextUtils.equals((configInfo = EventScribeApplication.getConfigInfo()).getLabelPhoto(), selectedItem) || getString(R.string.photos).equals(selectedItem)) {
				startActivity(new Intent(this, PhotoSearchActivity.class));
			} else if (labels.getLabel(20).equals(selectedItem)) {
				Navigator.openLink(getApplicationContext(), (configInfo = EventScribeApplication.getConfigInfo()).getInstagramURL());
			} else if (labels.getLabel(14).equals(selectedItem)) {
				Navigator.openLink(getApplicationContext(), (configInfo = EventScribeApplication.getConfigInfo()).getLinkedInURL());
			}
			break;
		case 18:
			// Uses the parallel sessionNames list rather than the adapter text. "All Posters"
			// opens poster search option 2 with no key.
			String selSession = sessionNames.get(position);
			if (selSession.equals("All Posters")) {
				openSearchResults(2, null, null);
			} else {
				openSearchResults(8, "posterSession", selSession);
			}
			break;
		case 20:
			openSearchResults(10, "topic", selectedItem);
			break;
		case 21:
			openSearchResults(11, "posterDate", selectedItem);
			break;
		case 22:
			// Sends the field name from the intent together with the tapped value, so the search
			// can use the same column that loadFieldValues listed.
			newIntent.put("fieldName", getIntent().getStringExtra("field"));
			newIntent.put("fieldValue", selectedItem);
			if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
				newIntent.put("scheduleCode2", scheduleCode2Filter);
			}
			if (StringUtils.isNotEmpty(scheduleCode3Filter)) {
				newIntent.put("scheduleCode3", scheduleCode3Filter);
			}
			if (StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
				newIntent.put("scheduleCodeApp", scheduleCodeAppFilter);
			}
			if (StringUtils.isNotEmpty(sortFilterValue)) {
				newIntent.put("sortFilter", sortFilterValue);
			}
			if (StringUtils.isNotEmpty(forceStrictSession)) {
				newIntent.put("FORCESTRICTSESSION", forceStrictSession);
			}
			Navigator.openPresentationSearchMap(this, 13, newIntent);
			break;
		// Menus without a case react only to a "QR Scan Presentation" row.
		default:
			if ("QR Scan Presentation".equals(selectedItem)) {
				Navigator.openScanner(this);
			} 
			break;
		}
	}
	
	/**
	 * Menus 22, 9 and 10; setup builds a banner for these.
	 */
	public final boolean isSimpleListMode() {
		return menuId == 22 || menuId == 9 || menuId == 10;	
	}
	
	/**
	 * Menus 22, 9, 11, 10 and 23 get BoothSectionAdapter; all other menus get a plain
	 * ArrayAdapter.
	 */
	public final boolean usesCustomAdapter() {
		return menuId == 22 || menuId == 9 || menuId == 11 || menuId == 10 || menuId == 23;
	}

	/**
	 * Wraps the list in the adapter chosen by usesCustomAdapter, using rowLayoutId, records the
	 * choice in customAdapter and installs it. The ArrayAdapter puts each string into the
	 * R.id.list_content view of the row layout.
	 */
	@Override
	public final void onItemsLoaded(List filteredItems) {
		if (usesCustomAdapter()) {
			adapter = new BoothSectionAdapter(this, rowLayoutId, filteredItems);
			customAdapter = true;
		} else {
			adapter = new ArrayAdapter<String>(this, rowLayoutId, R.id.list_content, filteredItems);
			customAdapter = false;
		}
		
		setListAdapter(adapter);
	}
	
	/**
	 * Builds a distinct request for one poster column of the current appEventID that selects the
	 * column, orders by it and skips empty values. For example, "topic" gives the event's
	 * non-empty topics once each, ordered by topic.
	 */
	public static QueryParams createRequest(String param) {
		QueryParams request = new QueryParams();
		request.addEquals("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		request.addSelect(param);
		request.addOrderBy(param);
		request.addNotEquals(param, "");
		request.distinct = true;
		return request;
	}

	/**
	 * The list filter box and the header are both turned off for this screen.
	 */
	@Override
	public final boolean isFilterEnabled() {
		return false;
	}

	@Override
	public final boolean isHeaderEnabled() {
		return false;
	}
	
	/**
	 * Opens poster search with the option number, the raw build-code filter (which may be null)
	 * and key set to value. Menu 18 passes null for both key and value.
	 */
	public final void openSearchResults(int searchOption, String key, String value) {
		Bundle newIntent = new Bundle();
		newIntent.putInt("searchOption", searchOption);
		newIntent.putString("buildCodeFilter", buildCodeFilterValue);
		newIntent.putString(key, value);
		Navigator.openPosterSearch(this, newIntent);
	}

}
