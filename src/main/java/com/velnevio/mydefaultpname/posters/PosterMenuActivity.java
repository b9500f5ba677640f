/*
 * Shows one level of a poster browsing menu, picked by the "menuId" intent extra: the top menu of
 * browse options (3), or lists of poster sessions (18), tracks (11), topics (20) or the distinct
 * values of a custom poster field (86). filterItems rebuilds the shared titles list for the
 * current menuId from config labels or PosterData queries, scoped to the current event and to the
 * optional "@@@"-separated build code filter. onItemsLoaded turns the loaded items into letter
 * section headers and a new adapter. onItemClick maps a tapped position back through titles (or
 * sessionNames) to either another PosterMenuActivity level or a poster search, carrying the build
 * code filter forward.
 */
package com.velnevio.mydefaultpname.posters;

import app.dispatch.EntityDao;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.navigation.Navigator;
import app.ui3.Label;
import app.ui3.MaxLinesTextBinder;
import app.ui3.Section;
import app.ui3.SectionDecoration;
import app.ui3.TextBinder;
import app.ui3.ViewBinderConfig;

import butterknife.BindView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;

import labels.LabelSet;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import ui.EventUiHelper;

import util.StringUtils;
import menus.DefaultMenuHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * An aggregate menu for filtering and searching posters by various fields.
 */
public class PosterMenuActivity extends BaseRecyclerActivity<String> {
	
	/**
	 * Root layout, assigned by PosterMenuActivity_ViewBinding; onCreate paints its background from
	 * the poster settings.
	 */
	@BindView(R.id.default_search_layout) RelativeLayout rootView;
	
	public RecyclerAdapter adapter = null;
	public int headerBackgroundColor;
	public int headerTextColor;
	public int cellTextColor;
	/**
	 * Selects both the list that filterItems builds and the way onItemClick handles a tap; set
	 * from the intent in onCreate.
	 */
	public int menuId = 0;	

	/**
	 * Rebuilt by each filterItems call and returned as is; onItemClick and getSideIndexItems index
	 * into it by row position, so it must match the displayed rows.
	 */
	public final ArrayList<String> titles = new ArrayList<>();
	/**
	 * Replaced by an empty list in each onResume and filled in step with titles only for menu 18,
	 * where onItemClick reads the session by the same position.
	 */
	public ArrayList<String> sessionNames = null;
	
	public LabelSet labels = null;
	public final EventUiHelper dataLoader2 =
			new EventUiHelper(13);
	public String posterHnLabel = null;
	public String topicLabel = null;
	public String dateLabel = null;
	public EntityDao dataService = null;
	/**
	 * Optional "@@@"-separated build codes from the intent; they restrict every query and are
	 * passed on to each screen opened from here.
	 */
	public String buildCodeFilter = null;
	public String presenterLabel = null;
	
	/**
	 * Header decoration added to the list once in onCreate; its sections are replaced on each load
	 * so headers line up with items by index.
	 */
	public SectionDecoration headerItem = null;
	/**
	 * True until the first onItemsLoaded; showLoading only swaps in the progress dialog while it
	 * is true.
	 */
	public Boolean loading = true;

	/**
	 * Creates and returns a map of query parameters.
	 *
	 * @param sortField     [(String): Column to query]
	 * @return [(QueryParams): Map of query parameter values]
	 */
	public static QueryParams createQuery(final String sortField) {		
		// Builds a distinct, single-column query for the current event that drops empty values and
		// sorts by that column; for example createQuery("track") asks for each distinct non-empty
		// track, ordered by track.
		QueryParams map = new QueryParams();
		map.addEquals("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		map.addColumn(sortField);
		map.setOrderBy(sortField);
		map.addNotEqual(sortField, "");
		map.distinct = true;
		return map;
	}
	
	/**
	 * Initializes the menu helper and the banner loader.
	 */
	@Override
	public final void setup() {
		menuHelper = new DefaultMenuHelper(16, getConference());
		bannerLoader = new b_2(getAppInfo(), cacheHelper, appHelper, getDataLoader()).c("Posters");
	}
	
	/**
	 * Filter the list based on the contents of the string passed.
	 *
	 * @param s         [(CharSequence): String to filter the list items with.]
	 * @return [(List<String>): Filtered list]
	 */
    @Override public final List<String> filterItems(final CharSequence s) {
        // Cleared first so each call replaces the list rather than appending; the same list object
        // is returned, so a later call changes what an earlier caller holds.
        titles.clear();
        switch (menuId) {
            case 18: // poster sessions
                QueryParams sessionParams = createQuery("session");
                //	Add build code filter
                addBuildCodeFilter(sessionParams);

                // Session rows are not narrowed by the search text s, and each name goes into both
                // titles and sessionNames so a position means the same session in both.
                List<PosterData> postersBySession = dataService.queryList(sessionParams);
                for(PosterData pd : postersBySession) {
                    titles.add(pd.getPosterSessionName());
                    sessionNames.add(pd.getPosterSessionName());
                }

                break;
            case 11: // poster tracks
                QueryParams map = createQuery("track");
                //	Add build code filter
                addBuildCodeFilter(map);

                final List<PosterData> postersByTrack = dataService.queryList(map);

                ArrayList<String> trackList = new ArrayList<>();
                // Rows are narrowed by dataLoader2 against s; the first character of the whole
                // stored value is upper-cased before splitting, so "cardio@@@Neuro" gives "Cardio"
                // and "Neuro".
                for (final PosterData pd : (List<PosterData>) dataLoader2.filter(postersByTrack, s)) {
                    String tracks = pd.getPosterTrack();
                    if (tracks != null) {
                        tracks = tracks.substring(0, 1).toUpperCase() + tracks.substring(1);
                    }

                    if (StringUtils.isNotEmpty(tracks)) {
                        String[] splitTracks = tracks.split("@@@");
                        for (String splitTrack : splitTracks) {
                            // The same track can appear in many rows, so each split value is added
                            // only once.
                            if (!trackList.contains(splitTrack)) {
                                trackList.add(splitTrack);
                            }
                        }
                    }
                }
                // Natural String order, which is case-sensitive, unlike the case-insensitive sort
                // used for menu 86.
                Collections.sort(trackList);
                titles.addAll(trackList);
                break;
            case 20: // poster topics
                QueryParams topicParams = createQuery("topic");
                //	Add build code filter
                addBuildCodeFilter(topicParams);
                for (final PosterData pd : (List<PosterData>) dataLoader2.filter(dataService.queryList(topicParams), s)) {
                    // Topics keep query order; the HTML apostrophe entity is turned into a plain
                    // apostrophe for display.
                    titles.add(pd.getTopic().replace("&#39;", "'"));
                }
                break;
            case 3: // main poster menu
                // Each option is added only if its config flag is on, and the add order is the
                // display order; the poster title option is always added. onItemClick matches
                // these same label strings in its own order, so two options with the same text
                // resolve to whichever branch comes first there.
                if ((configInfo = EventScribeApplication.getConfigInfo()).showPosterHN()) {
                    titles.add(posterHnLabel);
                }
                if ((configInfo = EventScribeApplication.getConfigInfo()).showBrowsebyDateTime()) {
                    titles.add(dateLabel);
                }
                if ((configInfo = EventScribeApplication.getConfigInfo()).showBrowseByPosterDay()) {
                    titles.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPosterDay());
                }
                if ((configInfo = EventScribeApplication.getConfigInfo()).showPosterTracks()) {
                    titles.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelPosterTrack());
                }
                if ((configInfo = EventScribeApplication.getConfigInfo()).showBrowsebyTopic()) {
                    titles.add(topicLabel);
                }
                if ((configInfo = EventScribeApplication.getConfigInfo()).showBrowseByPosterNumber()) {
                    titles.add((configInfo = EventScribeApplication.getConfigInfo())
                            .getLabelBrowseByPosterNumber());
                }
                titles.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelPosterTitle());
                if ((configInfo = EventScribeApplication.getConfigInfo()).showBrowseByPosterPresenter()) {
                    titles.add(presenterLabel);
                }
                if ((configInfo = EventScribeApplication.getConfigInfo()).showPosterFavs()) {
                    titles.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelPosterBookmarked());
                }
                // The downloaded option needs both the downloaded-posters flag and the
                // poster-images flag.
                if ((configInfo = EventScribeApplication.getConfigInfo()).showDownloadedPosters()
                        && StringUtils
						.isTrue(
						(configInfo = EventScribeApplication.getConfigInfo()).getShowPosterImages())) {
                    titles.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelPosterDwonloaded());
                }
                if (StringUtils.isTrue(
						(configInfo = EventScribeApplication.getConfigInfo()).getShowPosterSessions())) {
                    titles.add((configInfo = EventScribeApplication.getConfigInfo())
                            .getLabelBrowseByPosterSession());
                }
                break;
            case 86: // distinct values of a custom poster field
                // The field name comes from the intent and is joined into the SQL text, so it is
                // quoted as an identifier; build codes are passed as bound "?" arguments instead.
                String viewItemFieldCol = quoteIdentifier(getIntent().getStringExtra("field"));
                Conference conference = getConference();
                StringBuilder buildCodeClause = new StringBuilder();
                List<String> queryArgs = new ArrayList<>();
                if (StringUtils.isNotEmpty(buildCodeFilter)) {
                    String[] buildCodes = buildCodeFilter.split("@@@");
                    buildCodeClause.append(" and buildCodeFilter in (");
                    for (int i = 0; i < buildCodes.length; i++) {
                        if (i > 0) {
                            buildCodeClause.append(", ");
                        }
                        buildCodeClause.append("?");
                        queryArgs.add(buildCodes[i]);
                    }
                    buildCodeClause.append(") ");
                }
                // With field "room" and filter "A@@@B" this reads: select distinct "room" from
                // PosterData where appEventID = <event id> and "room" is not null  and
                // buildCodeFilter in (?, ?) order by "room", with the arguments ["A", "B"].
                String query = "select distinct " + viewItemFieldCol
                        + " from PosterData where appEventID = " + conference.getEventId()
                        + " and " + viewItemFieldCol + " is not null " + buildCodeClause
                        + "order by " + viewItemFieldCol;
                List<String> values;
                try {
                    // Only the first column of each result row is used.
                    List<String[]> results = dataService.dao
                            .queryRaw(query, queryArgs.toArray(new String[0])).getResults();
                    values = new ArrayList<>(results.size());
                    for (String[] row : results) {
                        values.add(row[0]);
                    }
                    Collections.sort(values);
                } catch (SQLException e) {
                    // If the query fails the menu ends up with no items.
                    values = Collections.emptyList();
                }
                for (String value : values) {
                    // Blank and whitespace-only values are skipped, and the search is a
                    // case-insensitive substring match; an empty s keeps every value.
                    if (StringUtils.isNotEmpty(value) && !value.trim().equals("")
                            && (TextUtils.isEmpty(s)
                            || value.toLowerCase().contains(s.toString().toLowerCase()))) {
                        titles.add(value);
                    }
                }
                // This final case-insensitive sort decides the displayed order.
                Collections.sort(titles, String.CASE_INSENSITIVE_ORDER);
                break;
            default:
                break;
        }
        // An unknown menuId leaves titles empty.
        return titles;
    }

	@Override
	public final List<Label> getSideIndexItems() {
        // Emits one Label for each run of titles that share an upper-cased first letter, with the
        // position of the first item in that run; ["apple", "Avocado", "banana"] gives A at 0 and
        // B at 2. Each title must be at least one character long.
        ArrayList<Label> arrayList = new ArrayList<>();
        String lastItem = "";

        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i).substring(0, 1).toUpperCase();
            if (!lastItem.equalsIgnoreCase(title)) {
                arrayList.add(new Label(title, i));
                lastItem = title;
            }
        }

		return arrayList;
	}
	
	@Override
	public final boolean isPosterSearch() {
		// True for the same menus (11 and 86) for which onItemsLoaded turns on the side index.
		boolean rtValue = false;
		switch (menuId) {
			case 11:
			case 86:
				rtValue = true;
				break;
			default:
				break;
		}
		return rtValue;
	}

	@Override
	public final boolean isBookmarkEnabled() {
		return false;
	}

	@Override
	public final boolean isFilterEnabled() {
		// Only these menus apply the search text; menus 3 and 18 build their lists without using
		// s.
		boolean rtValue = false;
		switch (menuId) {
			case 11:
			case 20:
			case 86:
				rtValue = true;
				break;
			default:
				break;
		}
		return rtValue;
	}
	
	@Override 
	public final void showLoading() {
		//	While the first load is pending, hide the list and show a progress dialog
		
		if (loading) {
			// During the first load the inline loading view and the list are hidden and a progress
			// dialog is shown instead.
			findViewById(R.id.loading).setVisibility(View.GONE);
			showProgressDialog(getString(R.string.refresh_schedule_message));
			getRecyclerView().setVisibility(View.GONE);
		}
		if (isPosterSearch()) {
			// Clears the side index before new data arrives, only for menus that show one.
			resetSideIndex();
		}
	}

    @Override public final void onItemsLoaded(final List items) {
        loading = false;
        final boolean show;
        switch (menuId) {
            case 11:
            case 86:
                show = true;
                break;
            default:
                show = false;
                break;
        }

        // The side index and letter headers are used only for tracks (11) and custom fields (86).
        sideIndexEnabled = show;
        if (show) {
            final SectionDecoration decoration = headerItem;
            List<Section> sections = new ArrayList<>(items.size());
            String lastSection = "";
            for (int i = 0; i < items.size(); i++) {
                // Adds one Section per item, flagged to draw a header when its first letter
                // differs from the previous item's; ["Alpha", "Beta", "Bravo"] gives A (header), B
                // (header), B (no header).
                String sectionName = ((String) items.get(i)).substring(0, 1).toUpperCase();
                if (StringUtils.isNotEmpty(sectionName)) {
                    sections.add(new Section(sectionName, !lastSection.equals(sectionName)));
                    lastSection = sectionName;
                } else {
                    sections.add(new Section("", !lastSection.equals(sectionName)));
                    lastSection = "";
                }
            }
            // Swapping the whole list keeps the headers in step with the new item positions.
            decoration.sections = sections;

        }

        // A new adapter is built on every load, with item clicks routed to this activity's
        // onItemClick.
        final MaxLinesTextBinder binder = new MaxLinesTextBinder(new TextBinder(), cellTextColor);
        final ViewBinderConfig config = new ViewBinderConfig();
        config.items = items;
        config.binder = binder;
        config.layoutId = R.layout.recycler_title_row;
        config.itemClickListener = this;
        adapter = new RecyclerAdapter(this, config);
        getRecyclerView().setAdapter(adapter);
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		// The DAO, labels, build code filter and menuId are all set before super.onCreate, so they
		// already hold values during that call.
		dataService = new EntityDao(getApplicationContext(), 12);		
		labels = new LabelSet((configInfo = EventScribeApplication.getConfigInfo()).getLabels());
		(configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getPosterSettings();
		presenterLabel = labels.getLabel(17);			
		posterHnLabel = labels.getLabel(33);
		topicLabel = labels.getLabel(34);
		dateLabel = labels.getLabel(35);

		buildCodeFilter = getIntent().getStringExtra("buildCodeFilter");
		// Defaults to the top-level menu (3) when the extra is absent.
		menuId = getIntent().getIntExtra("menuId", 3);

		super.onCreate(savedInstanceState);
		setLayoutManager(new LinearLayoutManager(this));
		final PosterSettings settings =
				(configInfo = EventScribeApplication.getConfigInfo()).getEventJson()
		.getPosterSettings();
		rootView.setBackground(
		new ColorDrawable(settings.getBackgroundColor()));
		headerBackgroundColor =
				settings.getHeaderBackgroundColor();
		headerTextColor = settings.getHeaderTextColor();
		cellTextColor = settings.getCellTextColor();
		setFilterTextColor(settings.getForegroundColor());
		sideIndexTextColor =
				settings.getIndexForegroundColor();
		sideIndexBackgroundColor =
				settings.getIndexBackgroundColor();
		

		// Header height comes from a dimension resource and its colors from the poster settings;
		// sections start empty until the first load.
		headerItem =
				new SectionDecoration(getResources()
				.getDimensionPixelSize(
						R.dimen.recycler_header_height),
				headerBackgroundColor, headerTextColor, true);
		headerItem.sections = Collections.emptyList();
        getRecyclerView().addItemDecoration(headerItem);
		
		loading = true;
	}
	
	@Override 
	public final void onItemClick(final AdapterView<?> a, final View v, final int p, 
	        final long id) {	
		// The tapped title is looked up by row position, which relies on titles matching what the
		// adapter shows.
		String posterTitle = titles.get(p);
		final Bundle extras;
		final HashMap<String, String> menuMap;
		switch (menuId) {
			// The tapped title is checked against each option label in turn and the first match
			// wins. Session, track and topic open another menu level with the build code filter in
			// menuMap; the others open a poster search with a searchOption code. A title that
			// matches no label does nothing.
			case 3:
				extras = new Bundle();
				extras.putString("buildCodeFilter", buildCodeFilter);

				menuMap = new HashMap<>();
				menuMap.put("buildCodeFilter", buildCodeFilter);

				if (posterTitle.equals(
				(configInfo = EventScribeApplication.getConfigInfo())
				.getLabelPosterTitle())) {
					extras.putInt("searchOption", 1);
					Navigator.openPosterSearch(this, extras);
				} else if (posterTitle.equals(
				(configInfo = EventScribeApplication.getConfigInfo())
				.getLabelBrowseByPosterDay())) {
					extras.putInt("searchOption", 7);
					Navigator.openPosterSearch(this, extras);
				} else if (posterTitle.equals(
				(configInfo = EventScribeApplication.getConfigInfo())
				.getLabelBrowseByPosterNumber())) {
					extras.putInt("searchOption", 2);
					Navigator.openPosterSearch(this, extras);
				} else if (posterTitle.equals(
				(configInfo = EventScribeApplication.getConfigInfo())
				.getLabelBrowseByPosterSession())) {
					Navigator.openPosterMenu(this, 18,
							menuMap);
				} else if (posterTitle.equals(
				(configInfo = EventScribeApplication.getConfigInfo())
				.getLabelPosterTrack())) {
					Navigator.openPosterMenu(this, 11,
							menuMap);
				} else if (posterTitle.equals(presenterLabel)) {
					extras.putInt("searchOption", 4);
					Navigator.openPosterSearch(this, extras);
				} else if (posterTitle.equals(
				(configInfo = EventScribeApplication.getConfigInfo())
				.getLabelPosterBookmarked())) {
					extras.putInt("searchOption", 5);
					Navigator.openPosterSearch(this, extras);
				} else if (posterTitle.equals(
				(configInfo = EventScribeApplication.getConfigInfo())
				.getLabelPosterDwonloaded())) {
					extras.putInt("searchOption", 6);
					Navigator.openPosterSearch(this, extras);
				} else if (posterTitle.equals(posterHnLabel)) {
					extras.putInt("searchOption", 9);
					Navigator.openPosterSearch(this, extras);
				} else if (posterTitle.equals(topicLabel)) {
					Navigator.openPosterMenu(this, 20, menuMap);
				} else if (posterTitle.equals(dateLabel)) {
					extras.putInt("searchOption", 11);
					Navigator.openPosterSearch(this, extras);
				} 	
				break;
				
			case 18:
			    // Session menus read the name from sessionNames rather than titles at the same
			    // position; the literal "All Posters" opens search option 2 with no session given.
			    String posterTitleBySession = sessionNames.get(p);
				if (posterTitleBySession.equals("All Posters")) {
					final Bundle posterListBundle = new Bundle();
					posterListBundle.putInt("searchOption", 2);
					posterListBundle.putString("buildCodeFilter", buildCodeFilter);
					posterListBundle.putString(null, null);
					Navigator.openPosterSearch(this, posterListBundle);
				} else {
					final Bundle bundle = new Bundle();
					bundle.putInt("searchOption", 8);
					bundle.putString("buildCodeFilter", buildCodeFilter);
					bundle.putString("posterSession", posterTitleBySession);
					Navigator.openPosterSearch(this, bundle);
				}
				break;
			// The tapped track string is passed as the track to search for.
			case 11:
				extras = new Bundle();
				extras.putInt("searchOption", 3);
				extras.putString("buildCodeFilter", buildCodeFilter);
				extras.putString("posterTrack", posterTitle);
				Navigator.openPosterSearch(this, extras);
				break;

			case 20:
				extras = new Bundle();
				extras.putInt("searchOption", 10);
				extras.putString("buildCodeFilter", buildCodeFilter);
				extras.putString("topic", posterTitle);
				Navigator.openPosterSearch(this, extras);
				break;

			// Both the tapped value and the raw, unquoted field name from this activity's intent
			// are passed to the search.
			case 86:
				extras = new Bundle();
				extras.putInt("searchOption", 15);
				extras.putString("buildCodeFilter", buildCodeFilter);
				extras.putString("fieldExtra", posterTitle);
				extras.putString("fieldColExtra",
						getIntent().getStringExtra("field"));
				Navigator.openPosterSearch(this, extras);
				break;
		default:
			break;
		}
	}
	
	@Override 
	public final void onResume() {
		// sessionNames is replaced with an empty list before super.onResume runs.
		sessionNames = new ArrayList<>();
		super.onResume();		
	}

	/**
	 * If the build code filter is not empty, then add the filter to the
	 * QueryParams object provided.
	 *
	 * @param query     [(QueryParams) QueryParams object to have the build code filter
	 *                      added to]
	 */
	public final void addBuildCodeFilter(final QueryParams query) {
		// Null or empty filters add nothing; "A@@@B" becomes an "in" condition on buildCodeFilter
		// with the values A and B.
		if (StringUtils.isNotEmpty(buildCodeFilter)) {
			query.addIn("buildCodeFilter",
					Arrays.asList(buildCodeFilter.split("@@@")));
		}
	}

	/**
	 * Quotes a column name for use as an SQL identifier.
	 *
	 * @param name     [(String) Column name]
	 * @return [(String) Quoted identifier]
	 */
	private static String quoteIdentifier(final String name) {
		// Wraps the name in double quotes and doubles any embedded quote, so my"col becomes
		// "my""col"; a null name becomes the quoted text "null" through String.valueOf.
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}

}
