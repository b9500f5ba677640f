/*
 * Lists an event's presentations for a search or browse screen and, in session mode, also fills a
 * session profile header above that list. onCreate parses the launch bundle into QueryParams and
 * sets the mode fields (filterMode, sortOrder, sessionMode, strictSessions) before calling the
 * base screen's onCreate. filterItems takes the search constraint, picks a repository query and a
 * sort from filterMode and sortOrder, stores the result in presentations and records in
 * sectionType how it should be grouped. onItemsLoaded then reads those two fields to build either
 * a sectioned adapter or a flat one, and adds a date footer when dates came in the bundle. Row
 * clicks reach openPresentation, which opens a session page for rows without an id and a
 * presentation page for the rest.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.account.AccountDateFilterListener;
import com.velnevio.mydefaultpname.account.BoostPermissions;
import com.velnevio.mydefaultpname.badges.BadgeCallback;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.config.SessionSettings;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.PresNumberFormatter;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationShareable;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter;
import com.velnevio.mydefaultpname.presenters.PresenterLookup;
import com.velnevio.mydefaultpname.sessions.PosterSessionManager;
import com.velnevio.mydefaultpname.sessions.Session;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import adapters.PresentationListAdapter;
import adapters.PresentationSectionAdapter;
import sectionlist.AttendeeListAdapter;
import rendering.BadgeRenderer;
import app.photos.listeners.ItemClickDispatcher;
import colors.ColorParser;
import app.database.EventDbHelper;
import org.greenrobot.eventbus.EventBus;
import app.delegate.SwitchingDelegate;
import app.ui.util.AppPreferences;
import footer.FooterBuilder;
import footer.FooterController;
import app.ui.util.NetworkUtilsKt;
import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import app.slideshow.PresenterClickListener;
import app.menu.MenuState;
import app.snackbar.SnackbarMessage;
import app.navigation.Navigator;
import sorting.PosterTieBreaker;
import secondarymenu.SecondaryMenuBuilder;
import app.booths.ui.SortComparator;
import strings.StringBuilderUtils;
import app.ui2.SwipeTouchListener;
import util.StringUtils;
import app.dispatch3.Dispatcher;
import web.WebUrlChecker;

public class PresentationSearchActivity extends BaseActivity {

	/**
	 * Set in onItemsLoaded to a PresentationSectionAdapter when sectionType is not -1 and to a
	 * PresentationListAdapter otherwise; onItemClick reads clicked rows from it, so it is null
	 * until the first load.
	 */
	public BaseAdapter	adapter					= null;
	/**
	 * Result of the last filterItems pass. onItemsLoaded may replace it with a filtered copy and
	 * builds the adapter from this field, not from the list it is given.
	 */
	public PresentationList presentations = null;
	/**
	 * The bundle stored under the intent's "bundle" extra. It also supplies "sortFilter" in
	 * onCreate and "footerDatesExtra" and "DATE" in onItemsLoaded.
	 */
	public Bundle				extras;
	/**
	 * Parsed once in onCreate. Supplies filterMode, the date, track, category, topic and session
	 * filters, and the session id that getCurrentSession looks up.
	 */
	public QueryParams params;
	/**
	 * Reset to true at the start of every filterItems pass and passed to each
	 * PresentationListAdapter.
	 */
	public boolean includeAll = true;
	public static final int defaultSortType = 0;
	/**
	 * Copied from params in onCreate. It picks the branch in filterItems and is checked again for
	 * the later sorts, for browse-by-title filtering (mode 0) and in openPresentation (mode 7).
	 */
	public int filterMode = 0;
	/**
	 * These three constant flags are passed unchanged to every PresentationListAdapter built in
	 * onItemsLoaded.
	 */
	public final boolean showPresenters = true;
	public final boolean showAbstracts = true;
	public final boolean showBookmarks = true;
	
	// when this is set to 1, the list is grouped by date and time; -1 shows an ungrouped list
	public int sectionType = 1;

	/**
	 * Created first thing in onCreate, before the happening-now check calls filterItems. Every
	 * query in filterItems goes through it.
	 */
	public GlanceDataLoader presentationRepository = null;

	// The settings last read from the application, the title set in setup, whether only
	// bookmarked presentations are listed, whether the letter index is shown (title grouping),
	// and the footer's dates (each date is its own key and value).
	public ConfigInfo appSettings;
	public String headerTitle;
	public boolean bookmarkedOnly = false;
	public boolean showSectionIndex = false;
	/**
	 * Filled from the bundle's footer dates in onItemsLoaded and handed to the footer builder. It
	 * is never cleared, and a repeated date overwrites its own entry.
	 */
	public final HashMap<String, String> footerDateMap = new HashMap<>();

	/** The text in the search box, which the date footer searches again with. */
	public final CharSequence getSearchFilter() {
		return searchFilter;
	}

	/** The list that shows the results (the base screen's list). */
	public final ListView getResultsList() {
		// onItemsLoaded attaches the swipe and click listeners to the list it gets through this
		// method.
		return getListView();
	}

	public PresentationSearchActivity() {
		new BitmapFactory.Options();
		new Handler(Looper.getMainLooper());
		// footerListener is final, so the constructor is the only place it can be assigned.
		// onItemsLoaded gives it to the date footer builder.
		footerListener = new AccountDateFilterListener(this, 4);
	}
	
	/**
	 * These three overrides turn the base screen's search box and filter off, and its header on,
	 * when onCreate has set sessionMode. That happens only when the session profile page setting
	 * is enabled and params names a session that resolves.
	 */
	@Override
	public final boolean isSearchEnabled() {
		return !sessionMode;
	}
	
	@Override
	public final boolean isFilterEnabled() {
		return !sessionMode;
	}
	
	@Override
	public final boolean isHeaderEnabled() {
		return sessionMode;
	}
	
	/**
	 * headerTitle is the conference label that StringUtils.getLabel returns for 16. bannerLoader
	 * is built from the app info, caches, app helper and data loader, with the string
	 * "Presentations" passed to it.
	 */
	@Override
	public final void setup() {
		headerTitle = StringUtils.getLabel(16, getConference());
		bannerLoader = new b_2(getAppInfo(), cacheHelper, appHelper, getDataLoader())
		.c("Presentations");
	}
	
	/**
	 * Runs the query for the current filterMode and sortOrder and sets sectionType to match. Some
	 * modes return straight from the switch. The rest break out to one shared query, followed by
	 * notes and boost additions, a by-day sort, browse-by-title filtering and private-presentation
	 * filtering. An SQLException refreshes the UI and yields null. A NumberFormatException from
	 * mode 17 is not caught here.
	 */
	@Override
	public final List filterItems(CharSequence constraint) {
		try {
			includeAll = true;
			
			// Builds "presentationTimeStartUNIX, PresentationTitleSorting" and then appends "
			// COLLATE NOCASE". The case-insensitive collation therefore applies only to the title
			// term, so rows sort by start time and then by title, ignoring case.
			String sqlOrder = TextUtils.join(", ", new String[]{ "presentationTimeStartUNIX", "PresentationTitleSorting"});
			sqlOrder += " COLLATE NOCASE";
			
			// Every query that takes this map is limited to schedule code "P" and, when
			// bookmarkedOnly is set, to bookmarked rows.
			HashMap filters = params.toFilterMap();
			filters.put("scheduleCode", "P");
			
			if (bookmarkedOnly) {
				filters.put("bookmarked", "1");
			}
			
			// The track and category check runs after the date check, so it wins. With both a date
			// and a track set, sectionType ends at 1, not 3. Branches below may overwrite either
			// value.
			if (StringUtils.hasText(params.date)) {
				sectionType = 3;
			}
			
			if (StringUtils.hasText((String) params.trackName) || StringUtils.hasText((String) params.categoryFilter)) {
				sectionType = 1;
			}
			
			// Limits results to the signed-in account's client and event IDs.
			filters.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
			filters.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
			
			// Only mode 8 reads this ordering. It changes it to title order or number order
			// depending on sortOrder.
			String sessionOrder = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
			switch (filterMode) {
			// Loads everything matching the filters and keeps only presentations that report at
			// least one slide with those slides downloaded. It copies their PresentationData into
			// a new list, so nothing downloaded means an empty list.
			case 2: {
				// only presentations whose slides are downloaded
				PresentationList tmp = presentationRepository.getPresentations("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", constraint, filters);
				PresentationList withSlides = new PresentationList(presentationRepository.conference);
				for (int i = 0; i < tmp.items.size(); i++) {
					Presentation p = tmp.get(i);
					if (p.getSlidesCount(false) != 0 && p.slidesDownloaded(false, -1)) {
						withSlides.items.add(p.getPresentationData());
					}
				}
				presentations = withSlides;
				return withSlides;
			}
			// The happening-now query. onCreate runs this mode once with an empty constraint to
			// close the screen when it finds nothing.
			case 5:
				// happening now
				return presentations = presentationRepository.getHappeningNow(sqlOrder, constraint, filters);
			case 6:
				return presentations = presentationRepository.getFiltered(constraint, filters);
			// With sessions shown, SORTBYTITLE uses the list's natural order with letter headers.
			// SORTBYDATE keeps the query order with date headers. Any other sortOrder, including
			// the empty default, sorts with SortComparator(15) under date headers. With sessions
			// hidden, it falls through to the shared query grouped by date and time.
			case 7:
				sectionType = -1;
				if ((appSettings = EventScribeApplication.getAppSettings()).showSessions()) {
					presentations = presentationRepository.getWithSessions(constraint, (appSettings = EventScribeApplication.getAppSettings()).getByDaySorting(), getConference(), filters, strictSessions);
					
					if (sortOrder.equals("SORTBYTITLE")) {
						sectionType = 2;
						Collections.sort(presentations);
						return presentations;
					} 
					else if (sortOrder.equals("SORTBYDATE")) {
						sectionType = 1;
						return presentations;
					} 
					sectionType = 1;
					Collections.sort(presentations.items, new SortComparator(15));
					return presentations;
				} 
				sectionType = 1;
				break;
			// Lists one session's presentations. SORTBYDATE keeps the default start-time ordering
			// with date headers. SORTBYPRESNUM orders by numberSorting and shows no headers.
			// Anything else, including "", orders by title with letter headers. keepOrder is true
			// for the first two cases.
			case 8: {
				boolean keepOrder;
				if (sortOrder.equals("SORTBYDATE")) {
					sectionType = 1;
					keepOrder = true;
				} else if (!sortOrder.equals("SORTBYPRESNUM")) {
					sectionType = 2;
					sessionOrder = "PresentationTitleSorting COLLATE NOCASE";
					keepOrder = false;
				} else {
					sectionType = -1;
					sessionOrder = "numberSorting COLLATE NOCASE";
					keepOrder = true;
				}
				return presentations = presentationRepository.getForSession((String) params.sessionFilter, constraint, filters, sessionOrder, keepOrder);
			}
			// Falls through to the shared query grouped by time span, and is then sorted with
			// SortComparator(23) after the switch.
			case 9:
				sectionType = 3;
				break;
			// Returns the session-aware list without sorting it and without changing sectionType.
			// Only when sessions are hidden does mode 10 reach the shared query and the by-day
			// sort below.
			case 10:
				if ((appSettings = EventScribeApplication.getAppSettings()).showSessions()) {
					return presentations = presentationRepository.getWithSessions(constraint, (appSettings = EventScribeApplication.getAppSettings()).getByDaySorting(), getConference(), filters, strictSessions);
				}
				break;
			// For SORTBYPRESNUM it always queries with sessions and sorts with SortComparator(16).
			// It is ungrouped, or grouped by date and start time when sessions are shown. For
			// other sort orders with sessions shown, each start time is set to "" before sorting
			// with SortComparator(26), so the start-time part of every section header is empty.
			// Otherwise it uses the shared query with date headers.
			case 11:
				sectionType = -1;
				if (sortOrder.equals("SORTBYPRESNUM")) {
					if ((appSettings = EventScribeApplication.getAppSettings()).showSessions()) {
						sectionType = 4;
					}
					presentations = presentationRepository.getWithSessions(constraint, (appSettings = EventScribeApplication.getAppSettings()).getByDaySorting(), getConference(), filters, strictSessions.booleanValue());
					Collections.sort(presentations, new SortComparator(16));
					return presentations;
				}
				if ((appSettings = EventScribeApplication.getAppSettings()).showSessions()) {
					sectionType = 4;
					presentations = presentationRepository.getWithSessions(constraint, (appSettings = EventScribeApplication.getAppSettings()).getByDaySorting(), getConference(), filters, strictSessions);
					Iterator iterator = presentations.iterator();
					while (iterator.hasNext()) {
						((Presentation) iterator.next()).setStartTime("");
					}
					Collections.sort(presentations, new SortComparator(26));
					return presentations;
				}
				sectionType = 1;
				break;
			// Orders by numberSorting, then presentationNumber, then title (the last
			// case-insensitive). PosterTieBreaker(20) then re-sorts the rows, and no headers are
			// shown.
			case 12: {
				String numberOrder = TextUtils.join(", ", new String[]{ "numberSorting", "presentationNumber", "PresentationTitleSorting"});
				numberOrder += " COLLATE NOCASE";
				sectionType = -1;
				presentations = presentationRepository.getByNumber(numberOrder, constraint, filters);
				Collections.sort(presentations, new PosterTieBreaker(20));
				return presentations;
			}
			// Unlike mode 7, this always queries with sessions, whatever showSessions() says.
			// Title and date sorting match mode 7, and any other sortOrder is sorted with
			// SortComparator(16) and left ungrouped.
			case 13:
				presentations = presentationRepository.getWithSessions(constraint, (appSettings = EventScribeApplication.getAppSettings()).getByDaySorting(), getConference(), filters, strictSessions);
				if (sortOrder.equals("SORTBYTITLE")) {
					sectionType = 2;
					Collections.sort(presentations);
					return presentations;
				} 
				else if (sortOrder.equals("SORTBYDATE")) {
					sectionType = 1;
					return presentations;
				} 
				sectionType = -1;
				Collections.sort(presentations, new SortComparator(16));
				return presentations;
			// Uses the shared query in title order with first-letter headers.
			case 16:
				sectionType = 2;
				sqlOrder = "PresentationTitleSorting COLLATE NOCASE";
				break;
			// sortOrder must be a number here. 71 gives date headers with SortComparator(22), 72
			// gives letter headers with SortComparator(20), 73 gives no headers with
			// SortComparator(21), and any other number gives letter headers with
			// SortComparator(22). A non-numeric value, including the empty default, throws from
			// parseInt.
			case 17: {
				presentations = presentationRepository.getWithSessions(constraint, (appSettings = EventScribeApplication.getAppSettings()).getByDaySorting(), getConference(), filters, strictSessions);
				int sortCode = Integer.parseInt(sortOrder);
				sectionType = sortCode != 71 ? sortCode != 73 ? 2 : -1 : 1;
				SortComparator comparator;
				switch (sortCode) {
				case 71:
					comparator = new SortComparator(22);
					break;
				case 72:
					comparator = new SortComparator(20);
					break;
				case 73:
					comparator = new SortComparator(21);
					break;
				default:
					comparator = new SortComparator(22);
					break;
				}
				Collections.sort(presentations, comparator);
				return presentations;
			}
			// Covers every mode without its own case, including 0. Number and title sorting return
			// early, like modes 12 and 13. Without a track, category or topic filter, it uses
			// title order with letter headers, so a date-only filter ends up with 2 rather than
			// the 3 set above. With any of those filters it groups by date and time.
			default:
				if (sortOrder.equals("SORTBYPRESNUM")) {
					String numberOrder = TextUtils.join(", ", new String[]{ "numberSorting", "presentationNumber", "PresentationTitleSorting"});
					numberOrder += " COLLATE NOCASE";
					sectionType = -1;
					presentations = presentationRepository.getByNumber(numberOrder, constraint, filters);
					Collections.sort(presentations, new PosterTieBreaker(20));
					return presentations;
				}
				if (sortOrder.equals("SORTBYTITLE")) {
					presentations = presentationRepository.getWithSessions(constraint, (appSettings = EventScribeApplication.getAppSettings()).getByDaySorting(), getConference(), filters, strictSessions.booleanValue());
					Collections.sort(presentations);
					sectionType = 2;
					return presentations;
				}
				if (!StringUtils.hasText((String) params.trackName) && 
						!StringUtils.hasText((String) params.categoryFilter) &&
						!StringUtils.hasText((String) params.topicFilter)) {
					sectionType = 2;
					sqlOrder = "PresentationTitleSorting COLLATE NOCASE";
					break;
				}
				sectionType = 1;
				break;
			}

			// Reached only by branches that break out of the switch: 7 and 10 with sessions
			// hidden, 9, 11 without number sort and with sessions hidden, 16, and default modes
			// not sorted by number or title.
			presentations = presentationRepository.getPresentations(sqlOrder, constraint, filters);
			// Built from the account role and the event's boost settings. It is used only to
			// decide whether the constraint is a boost query.
			BoostPermissions boostPermissions = new BoostPermissions(getConference().getAccount().getRole(), getConference().getConfig().getEventJson().getBoostSettings());
			// A notes query appends every presentation with non-empty notes matching a copy of
			// params to the shared result and then re-sorts in natural order. A boost query does
			// the same with hasARS "1". addAll keeps any row that was already in the list.
			if (constraint != null && StringUtils.isNotesQuery(constraint.toString())) {
				QueryParams queryParams = params.copy();
				queryParams.addEquals("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
				queryParams.addNotEquals("notes", "");
				PresentationList notesList = new PresentationList(presentationRepository.getList(queryParams), getConference());
				presentations.items.addAll(notesList.items);
				Collections.sort(presentations);
			} else if (constraint != null && StringUtils.isBoostQuery(constraint.toString(), boostPermissions)) {
				QueryParams queryParams = params.copy();
				queryParams.addEquals("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
				queryParams.addEquals("hasARS", "1");
				PresentationList arsList = new PresentationList(presentationRepository.getList(queryParams), getConference());
				presentations.items.addAll(arsList.items);
				Collections.sort(presentations);
			}

			// The by-day sort runs only for modes 7, 10 and 13 with an empty sortOrder and a
			// by-day setting of "0" or "1". "1" sorts with SortComparator(19) and "0" with
			// SortComparator(18). Mode 9 always gets SortComparator(23) here.
			if (("0".equals((appSettings = EventScribeApplication.getAppSettings()).getByDaySorting())
					|| "1".equals((appSettings = EventScribeApplication.getAppSettings()).getByDaySorting()))
					&& (filterMode == 7 || filterMode == 13 || filterMode == 10)
					&& sortOrder.isEmpty()) {
				Collections.sort(presentations,
						"1".equals((appSettings = EventScribeApplication.getAppSettings()).getByDaySorting()) ? new SortComparator(19)
						: new SortComparator(18));
			} else if (filterMode == 9) {
				Collections.sort(presentations, new SortComparator(23));
			}

			//Browse by Title and Content
			PresentationSettings pres = getConference().getConfig().getEventJson().getPresentationSettings();
			// Only mode 0 drops the schedule codes listed in the event's browse-by-title setting,
			// and only when that list is non-empty.
			if (pres.getBrowseByTitleBCF().length > 0 && filterMode == 0) {
				presentations = new PresentationList(AppPreferences.filterOutScheduleCodes(presentations.items, Arrays.asList(pres.getBrowseByTitleBCF())), getConference());
			}

			//Browse by Content Filter
			return presentations = new PresentationList(AppPreferences.filterOutPrivatePresentations(presentations.items, appSettings = EventScribeApplication.getAppSettings(), EventScribeApplication.getAccountDetails()), getConference());
		} catch (SQLException e) {
			// A database failure refreshes the UI and returns null instead of a list.
			refreshUi();
			return null;
		}
	}
	
	/**
	 * The order below matters. The repository and params must exist before the happening-now check
	 * calls filterItems, and sessionMode and sortOrder must be set before either filterItems or
	 * the base onCreate uses them. The session header is filled only after the base onCreate, once
	 * the views can be found.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState)  {
		 
		presentationRepository = new GlanceDataLoader(this.getApplicationContext(), getConference());
	
		extras = getIntent().getBundleExtra("bundle");
		params = new QueryParams(extras);
		params.parse();
		
		// Session mode needs both the session profile page setting and a session that resolves
		// from params.sessionId. getCurrentSession runs a fresh lookup each time it is called.
		sessionMode = StringUtils.isEnabled((appSettings = EventScribeApplication.getAppSettings()).getSessionProfilePage()) && this.getCurrentSession() != null;
		
		// The bundle's sortFilter replaces the empty default only when it has text. The compared
		// values are SORTBYTITLE, SORTBYDATE, SORTBYPRESNUM, or a number for mode 17.
		if (StringUtils.hasText(extras.getString("sortFilter"))) {
			sortOrder = extras.getString("sortFilter");
		} 
		
		this.strictSessions = (appSettings = EventScribeApplication.getAppSettings()).enforceStrictSessions();
		filterMode = params.filterMode;
		// In mode 5, an empty happening-now result posts a 2.5-second snackbar in the nav colours
		// and finishes the screen. finish() does not return from onCreate, so the rest of it still
		// runs.
		if (filterMode == 5) {
			if (((PresentationList) this.filterItems("")).items.isEmpty()) {
				EventBus.getDefault().post(new SnackbarMessage(2500L, getString(R.string.happening_now_empty), 
					(appSettings = EventScribeApplication.getAppSettings()).getNavBgColor(), (appSettings = EventScribeApplication.getAppSettings()).getNavFgColor()));
				this.finish();
			}
		}
		
		// Everything above only sets fields. The view lookups begin after this call.
		super.onCreate(savedInstanceState);

		this.footerView = (RelativeLayout)this.findViewById(R.id.filter_footer);
		this.footerFilterGroup = (RadioGroup)this.findViewById(R.id.footer_filter_group);

		//check if this is a session view
		if (sessionMode) {
			// Loads the same session getCurrentSession returns. sessionMode already guarantees
			// that this lookup found one.
			Session s = new PosterSessionManager(this.getApplicationContext(), this.getConference(), 0).getSession((String) params.sessionId);
			SessionSettings sesreg = getConference().getConfig().getEventJson().getSessionSettings();
			// Color.parseColor throws IllegalArgumentException if the session-type foreground
			// setting is not a parseable colour string.
			int sesFG = Color.parseColor(sesreg.getSessionTypeForegroundColor());
			
			LinearLayout presenterHolder = (LinearLayout) this.findViewById(R.id.presenter_holder_ll);
			GridLayout badgeHolder = (GridLayout) this.findViewById(R.id.badge_holder_gl);
			
			LinearLayout sessionTypeLayout = (LinearLayout)this.findViewById(R.id.sessionTypeLayout);
			LinearLayout trackBanner = (LinearLayout)this.findViewById(R.id.track_banner_ll);
			LinearLayout badgesAndPresenterHolder = (LinearLayout)this.findViewById(R.id.badgesAndPresenterHolder);
			RelativeLayout sessionSubLayout = (RelativeLayout)this.findViewById(R.id.sessionSubLayout);
			TextView sessionDate = (TextView) this.findViewById(R.id.session_date_tv);
			TextView sessionTimespan = (TextView) this.findViewById(R.id.session_timespan_tv);
			TextView sessionName = (TextView) this.findViewById(R.id.session_name);
			TextView sessionRoom = (TextView) this.findViewById(R.id.session_room_tv);
			TextView sessionType = (TextView) this.findViewById(R.id.sessionType);
			sessionType.setTextColor(sesFG);
			TextView trackText = (TextView)this.findViewById(R.id.track_tv);
			WebView abstractTxt = (WebView) this.findViewById(R.id.sessionBlurb);
			WebView customPresWebView = (WebView) this.findViewById(R.id.customPresFieldsWebView);
			
			PresenterDataPresenter presenter = new PresenterDataPresenter(this.getApplicationContext(), this.getConference());
			PresentationData pd = null;
			// Holds the session's own abstract. This value is checked only when the session has no
			// harvester ID.
			String absTmp = s.getAbstract();
			// When the session has a harvester ID, the presentation with the matching harvPresID
			// supplies presenters, badges, custom fields, the share menu and the abstract. If no
			// presentation comes back, pd stays null and none of those views are changed here.
			if (StringUtils.hasText(s.getHarvID())) {
				String harvesterID = s.getHarvID();
				this.getConference().getClientId();
				this.getConference().getEventId();
				QueryParams harvesterParams = new QueryParams();
				androidx.media3.common.BaseDao harvesterLoader = new GlanceDataLoader(this, presenter.conference);
				harvesterParams.addEquals("harvPresID", harvesterID);
				pd = (PresentationData) harvesterLoader.j(harvesterParams);
				if (pd != null) {

				// presenters and handouts
				PresenterLookup lookup = presenter.loadPresenterData(pd.getId(), getConference().getClientId(), getConference().getEventId());
				ArrayList<PresenterData> presenters = lookup.presenters;
				HashMap handouts = lookup.handouts;
				StringBuilder sb = new StringBuilder();
				LayoutInflater vi = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout presentationPresentersLayout = presenterHolder;

				EventJson eJson = (appSettings = EventScribeApplication.getAppSettings()).getEventJson();
				// Roles are suppressed only when the event JSON, its settings and the speaker-role
				// flag are all present and the flag is set.
				boolean suppressRoles = eJson != null
						&& eJson.getSettings() != null
						&& eJson.getSettings().isSpeakerRoleSuppressed();

				// options for presenter photos
				DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
				options.cacheInMemory(true);
				options.cacheOnDisk(true);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params1.setMargins(0, 10, 0, 10);
				// If no presenter has a photo, the hidden icons are collapsed to GONE after the
				// loop so they take no space. If at least one has a photo, the others stay
				// INVISIBLE so every name lines up.
				boolean hasPhotos = false;
				ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
				for (PresenterData tmpData : presenters) {
					// The builder is shared across rows, so it is emptied before each presenter's
					// name is written.
					sb.setLength(0);
					View v = vi.inflate(R.layout.presentation_presenter_row, null);
					v.setOnClickListener(new PresenterClickListener(this,
							tmpData));
					TextView rowTitleTV = (TextView) v
							.findViewById(R.id.row_title_tv);
					sb.append(tmpData.getFulln());
					rowTitleTV.setText(sb.toString());
					// Check if org is set and display it if it is
					if (StringUtils.hasText(tmpData.getOrg())) {
						TextView subHead = (TextView) v
								.findViewById(R.id.row_subhead_tv);
						subHead.setVisibility(View.VISIBLE);
						subHead.setText(tmpData.getOrg());
					}

					// Check for and display the presenter's icon
					RoundedImageView rowIcon = (RoundedImageView) v
							.findViewById(R.id.row_icon_iv);

					if (StringUtils.hasText(tmpData.getPhoto())) {
						hasPhotos = true;
						appHelper.imageLoader.displayImage(tmpData.getPhoto(),
								rowIcon, options.build(),
										new SwitchingDelegate(20));
					} else {
						rowIcon.setVisibility(View.INVISIBLE);
						imageViews.add(rowIcon);
					}

					ImageView presenterHandoutImage = (ImageView) v.findViewById(R.id.presenter_handout_iv);
					// handouts is keyed by presenter id, so the handout icon shows only for
					// presenters who have an entry in it.
					if (handouts.containsKey(tmpData.getId())) {
						presenterHandoutImage.setVisibility(View.VISIBLE);
					} else {
						presenterHandoutImage.setVisibility(View.INVISIBLE);
					}

					if (!suppressRoles) {
						TextView roleTV = (TextView) v
								.findViewById(R.id.role_tv);
						String presenterRole = tmpData.getRole();
						if (StringUtils.hasText(presenterRole)) {
							// The role is shown with a trailing colon, and only when it has text.
							roleTV.setText(presenterRole + ":");
							roleTV.setVisibility(View.VISIBLE);
						}
					}

					presentationPresentersLayout.addView(v, params1);
				}
				
				if (!hasPhotos) {
					for (ImageView imgV : imageViews) {
						imgV.setVisibility(View.GONE);
					}
				}

				// Use the presentation's abstract, falling back to the session's
				String absText = TextUtils.isEmpty(pd.getAbstract()) ? s.getAbstract() : pd.getAbstract();

				Gson g = new Gson();
				ImageLoader gemLoader = appHelper;
				BadgeCallback badgeCB = null;

				// Badges arrive as a JSON string parsed with Gson. A non-empty list is sorted and
				// drawn into badgeHolder by a BadgeRenderer. No text, or an empty or missing list,
				// points a SwitchingDelegate at the holder instead. In every case badgeCB.run() is
				// called exactly once.
				String badges = pd.getBadges();
				if (StringUtils.hasText(badges)) {
					Badges badgesObj = g.fromJson(badges, Badges.class);
					List badgeList = badgesObj.getBadges();

					if (badgeList != null && badgeList.size() > 0) {
						Collections.sort(badgeList);
						BadgeRenderer renderer = new BadgeRenderer(6, false);
						badgeCB = renderer;
						renderer.activity = this;
						renderer.badges = badgeList;
						renderer.holder = badgeHolder;
						renderer.imageLoader = gemLoader;
					}
					else {
						SwitchingDelegate hider = new SwitchingDelegate(24, false);
						badgeCB = hider;
						hider.target = badgeHolder;
					}
				} else {
					SwitchingDelegate hider = new SwitchingDelegate(24, false);
					badgeCB = hider;
					hider.target = badgeHolder;
				}
				badgeCB.run();

				// Field names come from app settings and values from the presentation, both
				// separated by "@@@" and paired by index, with empty values skipped and pairs
				// joined by "<br/>". For example, names "Level@@@Format" and values "Intro@@@"
				// give "Level: Intro", because split drops trailing empty strings. If there are
				// more values than names, the view stays hidden.
				boolean isCPNull = true;
				if (StringUtils.hasText((appSettings = EventScribeApplication.getAppSettings()).getCustomPresFields())
						&& StringUtils.hasText(pd.getCustomPresValues())) {
					String[] fNames = (appSettings = EventScribeApplication.getAppSettings())
							.getCustomPresFields().split("@@@");
					String[] fVals = pd.getCustomPresValues().split("@@@");
					if (fNames.length > 0 && fNames.length >= fVals.length) {
						isCPNull = true;
						String customTxt = "";
						StringBuilder customTxtSB = new StringBuilder();
						for (int i = 0; i < fNames.length; ++i) {
							if (i < fVals.length && StringUtils.hasText(fVals[i])) {
								customTxtSB.append(customTxt);
								customTxtSB.append(fNames[i]);
								customTxtSB.append(": ");
								customTxtSB.append(fVals[i]);
								customTxt = "<br/>";
								isCPNull = false;
							}
						}

						if (customTxtSB.length() > 0) {
							// islarge is checked before isxl: 18 for large, 20 for extra large, 12
							// otherwise.
							int fontSize = getResources().getBoolean(R.bool.islarge) ? 18
									: getResources().getBoolean(R.bool.isxl) ? 20 : 12;
							WebUrlChecker.loadHtml(customPresWebView, customTxtSB.toString().trim(), fontSize);
						} else {
							customPresWebView.setVisibility(View.GONE);
						}
					}
				}
				if (isCPNull) {
					customPresWebView.setVisibility(View.GONE);
				}

				Presentation p = new Presentation(pd, getConference());
				// The share text carries the presentation, its presenters, the number formatter
				// built from the event's number settings, and the suppress-share-URL flag.
				PresentationShareable shareable = new PresentationShareable(p, presenters,
						new PresNumberFormatter((appSettings = EventScribeApplication.getAppSettings()).getPresNumberFormat(),
								(appSettings = EventScribeApplication.getAppSettings()).hasPresentationNumbers()),
						(appSettings = EventScribeApplication.getAppSettings()).suppressShareUrl());

				RelativeLayout secondaryMenu = (RelativeLayout) this.findViewById(R.id.secondary_menu);
				secondaryMenu.setVisibility(View.VISIBLE);
				ImageView secondaryMenuBg = (ImageView) this.findViewById(R.id.secondary_menu_background_iv);
				LinearLayout secondaryMenuRow = (LinearLayout) this.findViewById(R.id.secondary_menu_icons);

				// The menu buttons come from the presentation's comma-separated button list. The
				// menu state carries the presentation, conference, account, share data and data
				// loader that those buttons may need.
				String[] supported = p.getButtons().split(",");

				Dispatcher speakerList = new Dispatcher(this, 16, p, false);

				MenuState menuState = new MenuState(this);
				menuState.speakerList = speakerList;
				menuState.presentation = p;
				menuState.conference = getConference();
				menuState.account = EventScribeApplication.getAccountDetails();
				menuState.shareable = shareable;
				menuState.eventSettings = getDataLoader();

				SecondaryMenuBuilder builder = new SecondaryMenuBuilder();
				builder.activity = this;
				builder.imageLoader = appHelper;
				builder.conference = getConference();
				builder.menuJson = getConference().getConfig().getPresentationJson();
				builder.backgroundView = secondaryMenuBg;
				builder.menuLayout = secondaryMenu;
				builder.iconLayout = secondaryMenuRow;
				builder.menuState = menuState;
				builder.buttons = new ArrayList<String>(Arrays.asList(supported));

				builder.build().show();

				// With no abstract at all, both the abstract view and its sub-layout are hidden.
				// Otherwise, every run of five "<br>&nbsp;" pairs is removed before the HTML is
				// loaded at font size 12.
				if (absText == null) {
					abstractTxt.setVisibility(View.GONE);
					sessionSubLayout.setVisibility(View.GONE);
				} else {
				absTmp = absText.replace("<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;", "");
				absTmp = absTmp.replace("<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;", "");
				WebUrlChecker.loadHtml(abstractTxt, absTmp, 12);
				}
				}
			   
			} else {
				// With no harvester ID, the presenter/badge block and the custom fields are
				// hidden. The abstract view is hidden only when the session itself has no
				// abstract.
				badgesAndPresenterHolder.setVisibility(View.GONE);
				customPresWebView.setVisibility(View.GONE);

				if (absTmp == null) {
					abstractTxt.setVisibility(View.GONE);
					sessionSubLayout.setVisibility(View.GONE);
				}
			}
			
			sessionDate.setText(s.getDate());
			// On-demand sessions with a matching presentation show its length. All others show
			// "start - end" from the session.
			if (s.isOnDemand() && pd != null) {
				String ondemandTest = pd.getTimeLength();
				sessionTimespan.setText(ondemandTest);
			}
			else {
				sessionTimespan.setText(s.getStartTime() + " - " + s.getEndTime());
			}
			
			if ((appSettings = EventScribeApplication.getAppSettings()).getEventJson().getPresentationSettings().isShowDateTime()){
				sessionDate.setVisibility(View.VISIBLE);
				sessionTimespan.setVisibility(View.VISIBLE);
			} else {
				sessionDate.setVisibility(View.GONE);
				sessionTimespan.setVisibility(View.GONE);
			}
			String sesText = "";

			// The name is shown alone when presentation numbers are off or the session number is
			// "0". A format is applied only if it contains both NUMBER and TITLE: for example,
			// "NUMBER: TITLE" with number 12 and name "Intro" gives "12: Intro". The result goes
			// through Html.fromHtml, so markup in the name is rendered.
			if (!(appSettings = EventScribeApplication.getAppSettings()).hasPresentationNumbers() || s.getSessionNumber().equals("0")) {
				sesText = s.getSessionName();
			} else {
				boolean numInt = true;
				String format = (appSettings = EventScribeApplication.getAppSettings()).getSessionNumberFormat();
				if (!StringUtils.hasText(format)) {
					numInt = false;
				} else if (!format.contains("NUMBER") || !format.contains("TITLE")) {
					numInt = false;
				}

				String sessionNum = s.getSessionNumber();
				sesText = s.getSessionName();
				if (StringUtils.hasText(format) && StringUtils.hasText(sessionNum) && !"0".equals(sessionNum) && numInt) {
					sesText = format.replace("NUMBER", sessionNum).replace("TITLE", sesText);
				}
			}
			sessionName.setText(Html.fromHtml(sesText));

			// The track banner needs the show-track setting and a matching presentation.
			// Separators "@@@" and "|" both become ", ", and the banner is hidden when nothing is
			// left.
			if (sesreg.getShowSessionTrack() && pd != null) {
				String trackText2 = pd.getTrackName();
				trackText2 = trackText2.replace("@@@", ", ");
				trackText2 = trackText2.replace("|", ", ");

				if (!StringUtils.hasText(trackText2)) {
					trackBanner.setVisibility(View.GONE);
				} else {
					trackText.setText(trackText2);
					trackBanner.setBackgroundColor(ColorParser.parse(Color.BLACK, pd.getTrackBG()));
					trackText.setTextColor(ColorParser.parse(Color.WHITE, pd.getTrackFG()));
				}
			} else {
				trackBanner.setVisibility(View.GONE);
			}

			if (sesreg.getShowSessionType()){
				sessionType.setText(s.getType());
				int backgroundColor = this.getColor(R.color.white);
				try {
					// A missing "#" is added, so "FF0000" becomes "#FF0000". A null setting or any
					// parse failure leaves the background white.
					String sesBG = sesreg.getSessionTypeBackgroundColor();							
					if (sesBG != null) {
						sesBG = sesBG.startsWith("#") ? sesBG : "#" + sesBG;
						backgroundColor = Color.parseColor(sesBG);
					}
					
				} catch (Exception e) {
					backgroundColor = this.getColor(R.color.white);
				}
				sessionTypeLayout.setBackgroundColor(backgroundColor);
			} else {
				sessionTypeLayout.setVisibility(View.GONE);
			}
			
			// places the abstract below the custom fields and the badges/presenters below the abstract
			if (sesreg.getSessionAbstractScreenDisplayMode() == 1) {
				RelativeLayout.LayoutParams bahLp = (RelativeLayout.LayoutParams) badgesAndPresenterHolder.getLayoutParams();
				RelativeLayout.LayoutParams absLp = (RelativeLayout.LayoutParams) abstractTxt.getLayoutParams();
				absLp.addRule(RelativeLayout.BELOW, R.id.customPresFieldsWebView);
				bahLp.addRule(RelativeLayout.BELOW, R.id.sessionBlurb);
			}
			
			// The room label is the seventh "@@@" field of the labels setting, trimmed. If there
			// are fewer fields, the label is empty and the text reads ": " followed by the room.
			if (sesreg.getShowSessionLocation() && pd != null && StringUtils.hasText(pd.getRoom())) {
				String location = (appSettings = EventScribeApplication.getAppSettings()).getLabels();
				String roomLabel = "";

				String[] labels = location.split("@@@");
				try {
					roomLabel = labels[6].trim();
				} catch (Exception e) {
				}
				String roomName = pd.getRoom();

				roomName = roomLabel + ": " + roomName;
				sessionRoom.setText(roomName);
			}
			else {
				sessionRoom.setVisibility(View.GONE);
			}
		}

		// Set when the current session has a harvester ID and its matching presentation has blue,
		// yellow or red message text. This check runs whether or not sessionMode is on.
		boolean aboutToExplode = false;

		if (this.getCurrentSession() != null) {
			Session cs = this.getCurrentSession();
			if (StringUtils.hasText(cs.getHarvID())) {
				Context applicationContext = getApplicationContext();
				Conference conference = getConference();
				EventDbHelper.getInstance(applicationContext).daoFor(PresenterData.class);
				String harvID = cs.getHarvID();
				getConference().getClientId();
				getConference().getEventId();
				QueryParams harvesterParams = new QueryParams();
				androidx.media3.common.BaseDao harvesterLoader = new GlanceDataLoader(this, conference);
				harvesterParams.addEquals("harvPresID", harvID);
				PresentationData pd = (PresentationData) harvesterLoader.j(harvesterParams);
				if (pd != null &&
						(StringUtils.hasText(pd.getBlueText()) ||
								StringUtils.hasText(pd.getYellowText()) ||
								StringUtils.hasText(pd.getRedText()))) {
					aboutToExplode = true;
				}
			}
		}
		
		if (aboutToExplode) {
			// Repeats the harvester lookup, then shows each non-empty message with links and its
			// own foreground and background colours from the general settings, hiding any colour
			// with no text.
			EventJson.GeneralSettings generalSettings = (appSettings = EventScribeApplication.getAppSettings()).getEventJson().getGeneralSettings();
			Context applicationContext = getApplicationContext();
			Conference conference = getConference();
			EventDbHelper.getInstance(applicationContext).daoFor(PresenterData.class);
			String harvID = getCurrentSession().getHarvID();
			getConference().getClientId();
			getConference().getEventId();
			QueryParams harvesterParams = new QueryParams();
			androidx.media3.common.BaseDao harvesterLoader = new GlanceDataLoader(this, conference);
			harvesterParams.addEquals("harvPresID", harvID);
			PresentationData pd = (PresentationData) harvesterLoader.j(harvesterParams);
			TextView blueLabel = (TextView) this.findViewById(R.id.blue_label_tv);
			TextView yellowLabel = (TextView) this.findViewById(R.id.yellow_label_tv);
			TextView redLabel = (TextView) this.findViewById(R.id.red_label_tv);
			if (StringUtils.hasText(pd.getBlueText())) {
				blueLabel.setVisibility(View.VISIBLE);
				NetworkUtilsKt.setHtmlTextWithLinks(this, blueLabel, pd.getBlueText(), generalSettings.getBlueMessageColorFG(), generalSettings.getBlueMessageColorBG());
			}
			else {
				blueLabel.setVisibility(View.GONE);
			}
			if (StringUtils.hasText(pd.getYellowText())) {
				yellowLabel.setVisibility(View.VISIBLE);
				NetworkUtilsKt.setHtmlTextWithLinks(this, yellowLabel, pd.getYellowText(), generalSettings.getYellowMessageColorFG(), generalSettings.getYellowMessageColorBG());
			}
			else {
				yellowLabel.setVisibility(View.GONE);
			}
			if (StringUtils.hasText(pd.getRedText())) {
				redLabel.setVisibility(View.VISIBLE);
				NetworkUtilsKt.setHtmlTextWithLinks(this, redLabel, pd.getRedText(), generalSettings.getRedMessageColorFG(), generalSettings.getRedMessageColorBG());
			}
			else {
				redLabel.setVisibility(View.GONE);
			}
		}
	}
		
	/**
	 * Builds a new session manager on every call and returns whatever it finds for
	 * params.sessionId, so params must already be parsed.
	 */
	public final Session getCurrentSession() {
		PosterSessionManager poSessionRepository = new PosterSessionManager(this.getApplicationContext(), getConference(), 0);
		return poSessionRepository.getSession((String) params.sessionId);
	}

	/**
	 * Casts the adapter's item at the clicked position to Presentation and opens it through
	 * openPresentation.
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int item, long id) {
		Presentation p = (Presentation) adapter.getItem(item);
		openPresentation(p);
	}

	/**
	 * Builds the list UI after a load. It optionally drops "M" schedule-code rows from
	 * presentations, adds the date footer, then groups presentations by sectionType into section
	 * adapters or uses one flat adapter, and finally wires swipe and click handling.
	 */
	@Override
	public final void onItemsLoaded(List l) {
		EventJson eJson = getConference().getConfig().getEventJson();
		SessionSettings sessionSettings = eJson.getSessionSettings();
		// When the mbuild-code setting is off, only rows whose app schedule code is not "M"
		// (ignoring case) are kept, and null codes are kept too. For example, codes null, "m" and
		// "P" keep the null row and the "P" row.
		if (! sessionSettings.getShowMbuildCodeOnSessionProfile()) {
			PresentationList removeExternalsList = this.presentations;
			ArrayList<PresentationData> externalsRemoved = new ArrayList<PresentationData>();
			List allDataRows = removeExternalsList.items;
			for (int i = 0; i < allDataRows.size(); i++) {
				PresentationData tmp = (PresentationData) allDataRows.get(i);
				if ( tmp.getScheduleCodeApp() == null ||  
					tmp.getScheduleCodeApp() != null && ! tmp.getScheduleCodeApp().equalsIgnoreCase("M") ) {
					externalsRemoved.add(tmp);
				}
			}
			
			Conference conf = getConference();
			removeExternalsList = new PresentationList(externalsRemoved, conf);
			this.presentations = removeExternalsList;
		}
		
		String[] footerDates = extras.getStringArray("footerDatesExtra");
		// getInt returns 0 when "DATE" is missing, which selects the first date. The value must be
		// a valid index into the dates array.
		int dateIndex = extras.getInt("DATE");
		// The footer is skipped in session mode and when no dates were passed in.
		if (footerDates != null && footerDates.length > 0 && !sessionMode) {
			for (String tmp : footerDates) {
				footerDateMap.put(tmp, tmp);
			}
			FooterBuilder builder = new FooterBuilder(this);
			builder.homeScreenVersion = (appSettings = EventScribeApplication.getAppSettings()).getHomeScreenVersion();
			builder.setForegroundColor((appSettings = EventScribeApplication.getAppSettings()).getNavFgColor());
			builder.setBackgroundColor((appSettings = EventScribeApplication.getAppSettings()).getNavBgColor());
			builder.selectedDate = footerDates[dateIndex];
			builder.listener = this.footerListener;
			builder.dates = footerDateMap;
			
			// The search box is moved below the now visible footer.
			RelativeLayout searchHolder = (RelativeLayout)this.findViewById(R.id.search_holder);
			this.footerView.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams searchLp = (RelativeLayout.LayoutParams) searchHolder.getLayoutParams();
			searchLp.addRule(RelativeLayout.BELOW, R.id.filter_footer);
			searchHolder.setLayoutParams(searchLp);
			FooterController controller = new FooterController(builder);
			controller.attach(this.footerView, this.footerFilterGroup);
		}

		List tmp = ((List) l);
		ArrayList<String> ids = new ArrayList<String>();
		for (Object p : tmp) {
			if (p instanceof Presentation) {
				String harvesterID = ((Presentation)p).getHarvesterId();
				if (StringUtils.hasText(harvesterID)) {
					ids.add(harvesterID);
				}
			}
		}
		ids.isEmpty();
		
		// In each grouping, the first presentation with a given header starts a new
		// PresentationList holding its data, and later ones are added to that list. Each resulting
		// section then gets its own PresentationListAdapter under that header.
		if (sectionType != -1) {
			if (sectionType == 2) {
				showSectionIndex = true;
			}
			String presNumberFormat = (appSettings = EventScribeApplication.getAppSettings()).getPresNumberFormat();
			boolean presNumberAllowOverlap = (appSettings = EventScribeApplication.getAppSettings()).hasPresentationNumbers();
			PresNumberFormatter formatter = new PresNumberFormatter(presNumberFormat, presNumberAllowOverlap);
			Conference conf = getConference();
			String sessionNumberFormat = (appSettings = EventScribeApplication.getAppSettings()).getSessionNumberFormat();
			androidx.room.SessionNumberFormatter sessionNumberHelper = new androidx.room.SessionNumberFormatter(sessionNumberFormat);
			AttendeeListAdapter sectionAdapter = new PresentationSectionAdapter();
			if (sectionType == 1) {
				// grouped by date and time
				sectionAdapter.headers = new ArrayAdapter<>(this, R.layout.list_header_dark);
				for (int i = 0; i < presentations.items.size(); i++) {
					Presentation presentation = presentations.get(i);
					String header;
					// On-demand rows use the date alone as the header. Others use "date, start -
					// end", so only rows sharing both date and time span share a section.
					if (presentation.isOnDemand()) {
						header = presentation.getDateNoYear();
					} else {
						header = presentation.getDateNoYear() + ", " + presentation.getStartTime() + " - "
								+ presentation.getEndTime();
					}
					if (!sectionAdapter.sections.containsKey(header)) {
						PresentationList section = new PresentationList(conf);
						section.items.add(presentations.get(i).getPresentationData());
						sectionAdapter.sections.put(header, section);
					} else {
						((List) sectionAdapter.sections.get(header)).add(presentations.get(i));
					}
				}
				for (String header : (Set<String>) sectionAdapter.sections.keySet()) {
					PresentationList section = (PresentationList) sectionAdapter.sections.get(header);
					DisplayOptions iconOptions = PresentationSectionAdapter.iconOptions;
					sectionAdapter.addSection(header, new PresentationListAdapter(this, R.layout.presentation_search_list, section, presentationRepository, appHelper,
							includeAll, showPresenters, showAbstracts, showBookmarks, formatter, conf, iconOptions, sessionNumberHelper));
				}
			} else if (sectionType == 4) {
				// grouped by date and start time
				sectionAdapter.headers = new ArrayAdapter<>(this, R.layout.list_header_dark);
				for (int i = 0; i < presentations.items.size(); i++) {
					String header = presentations.get(i).getDateNoYear() + ", " + presentations.get(i).getStartTime();
					// The end time is added to the header only when by-day sorting is "0".
					if (EventScribeApplication.getAppSettings().getByDaySorting().equals("0")) {
						header = StringBuilderUtils.appendTo(header, " - ").append(presentations.get(i).getEndTime()).toString();
					}
					if (!sectionAdapter.sections.containsKey(header)) {
						PresentationList section = new PresentationList(conf);
						section.items.add(presentations.get(i).getPresentationData());
						sectionAdapter.sections.put(header, section);
					} else {
						((List) sectionAdapter.sections.get(header)).add(presentations.get(i));
					}
				}
				for (String header : (Set<String>) sectionAdapter.sections.keySet()) {
					PresentationList section = (PresentationList) sectionAdapter.sections.get(header);
					DisplayOptions iconOptions = PresentationSectionAdapter.iconOptions;
					sectionAdapter.addSection(header, new PresentationListAdapter(this, R.layout.presentation_search_list, section, presentationRepository, appHelper,
							includeAll, showPresenters, showAbstracts, showBookmarks, formatter, conf, iconOptions, sessionNumberHelper));
				}
			} else if (sectionType == 2) {
				// grouped by first letter of the title
				sectionAdapter.headers = new ArrayAdapter<>(this, R.layout.list_header_dark);
				for (int i = 0; i < presentations.items.size(); i++) {
					Presentation presentation = presentations.get(i);
					String header;
					// The header is the first character of the sorting title, upper-cased, for
					// example "apple" gives "A". If that title is blank, the display title is
					// used. If both are blank, the header is a single space.
					if (!presentation.getTitleSorting().trim().equals("")) {
						header = presentations.get(i).getTitleSorting().substring(0, 1).toUpperCase();
					} else if (!presentation.getTitle().trim().equals("")) {
						header = presentations.get(i).getTitle().substring(0, 1).toUpperCase();
					} else {
						header = " ";
					}
					if (!sectionAdapter.sections.containsKey(header)) {
						PresentationList section = new PresentationList(conf);
						section.items.add(presentations.get(i).getPresentationData());
						sectionAdapter.sections.put(header, section);
					} else {
						((List) sectionAdapter.sections.get(header)).add(presentations.get(i));
					}
				}
				for (String header : (Set<String>) sectionAdapter.sections.keySet()) {
					PresentationList section = (PresentationList) sectionAdapter.sections.get(header);
					DisplayOptions iconOptions = PresentationSectionAdapter.iconOptions;
					sectionAdapter.addSection(header, new PresentationListAdapter(this, R.layout.presentation_search_list, section, presentationRepository, appHelper,
							includeAll, showPresenters, showAbstracts, showBookmarks, formatter, conf, iconOptions, sessionNumberHelper));
				}
			} else if (sectionType == 3) {
				// grouped by time span
				sectionAdapter.headers = new ArrayAdapter<>(this, R.layout.list_header_dark);
				for (int i = 0; i < presentations.items.size(); i++) {
					// The header holds only the time span, not the date, so the same slot on
					// different days falls into one section.
					String header = StringBuilderUtils.concat(presentations.get(i).getStartTime(), " - ", presentations.get(i).getEndTime());
					if (!sectionAdapter.sections.containsKey(header)) {
						PresentationList section = new PresentationList(conf);
						section.items.add(presentations.get(i).getPresentationData());
						sectionAdapter.sections.put(header, section);
					} else {
						((List) sectionAdapter.sections.get(header)).add(presentations.get(i));
					}
				}
				for (String header : (Set<String>) sectionAdapter.sections.keySet()) {
					PresentationList section = (PresentationList) sectionAdapter.sections.get(header);
					DisplayOptions iconOptions = PresentationSectionAdapter.iconOptions;
					sectionAdapter.addSection(header, new PresentationListAdapter(this, R.layout.presentation_search_list, section, presentationRepository, appHelper,
							includeAll, showPresenters, showAbstracts, showBookmarks, formatter, conf, iconOptions, sessionNumberHelper));
				}
			}
			adapter = sectionAdapter;
		} else {
			String presNumberFormat = (appSettings = EventScribeApplication.getAppSettings()).getPresNumberFormat();
			boolean presNumberAllowOverlap = (appSettings = EventScribeApplication.getAppSettings()).hasPresentationNumbers();
			PresNumberFormatter formatter = new PresNumberFormatter(presNumberFormat, presNumberAllowOverlap);
			Conference conf = getConference();
			
			// The flat list uses its own image options, which cache on disk and in memory and
			// reset each view before loading.
			DisplayImageOptions.Builder lol = new DisplayImageOptions.Builder();
			lol.cacheOnDisk(true);
			lol.cacheInMemory(true);
			lol.resetViewBeforeLoading(true);
			DisplayOptions userIcon = new DisplayOptions();
			userIcon.options = lol.build();

			String sessionNumberFormat = (appSettings = EventScribeApplication.getAppSettings()).getSessionNumberFormat();
			androidx.room.SessionNumberFormatter sessionNumberHelper = new androidx.room.SessionNumberFormatter(sessionNumberFormat);

			adapter = new PresentationListAdapter(this, R.layout.presentation_search_list, presentations, presentationRepository, appHelper,
					includeAll, showPresenters, showAbstracts, showBookmarks, formatter, conf, userIcon, sessionNumberHelper);
		}

		this.setListAdapter(adapter);
		ListView lv = this.getResultsList();
		// The same swipe listener is passed to the click dispatcher.
		SwipeTouchListener sl = new SwipeTouchListener();
		lv.setOnTouchListener(sl);
		lv.setOnItemClickListener(new ItemClickDispatcher(2, this, sl));
	}

	/**
	 * Rows without an id open the session screen with the session id, the current date filter and
	 * the row title as the session name. In mode 7 the track filter is added when the row has a
	 * track. Rows with an id open their presentation.
	 */
	public final void openPresentation(Presentation p) {
		if (p.getId() == null) {
			HashMap<String,String> linkInfo = new HashMap<String, String>();
			linkInfo.put("sessionId", p.getSessionId());
			linkInfo.put("date", params.date);
			linkInfo.put("sessionName", p.getTitle());
			if (StringUtils.hasText(p.getTrack()) && filterMode == 7){
				linkInfo.put("trackName", (String) params.trackName);
			}
			Navigator.open(this, 9, linkInfo);
			return;
		}
		Navigator.openPresentation(this, p.getId());
	}

	public final AccountDateFilterListener footerListener;
	
	/**
	 * Empty until the bundle's sortFilter sets it. filterItems compares it against exact strings,
	 * and mode 17 parses it as an integer.
	 */
	public String sortOrder = "";
	public Boolean strictSessions = false;
	/**
	 * Set only in onCreate. It is unboxed by the search, filter and header overrides and checked
	 * before building the date footer.
	 */
	public Boolean sessionMode = false;
	public RelativeLayout footerView = null;
	public RadioGroup footerFilterGroup = null;
}
