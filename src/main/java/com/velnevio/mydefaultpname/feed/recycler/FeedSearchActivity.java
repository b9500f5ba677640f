/*
 * Shows an event channel's activity feed as a searchable list, narrowed by a date bar and by an
 * All, My posts or My likes choice. onCreate parses the feed window from the feed settings and
 * closes the screen if either date fails to parse. It then picks the initial date selection from
 * the current time, builds the date bar and the sort footer, and sets up the photo and comment
 * buttons and the sticky banner. filterItems runs currentQuery and narrows its result through
 * feedFilter with selectedDate and the window. onItemsLoaded wraps the list in a new
 * FeedRecyclerAdapter. onResume starts FeedDownloadService for the selected date, and EventBus
 * download events of type 30 update the stored cache count and schedule work on the UI thread.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import app.dispatch.EntityDao;
import app.dispatch3.AllPostsQuery;
import app.ui.ThreadsFootnoteBinding;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.contact.ThemeColors;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDateFilterListener;
import com.velnevio.mydefaultpname.appusers.AppUserRepository;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedDownloadService;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.feed.FeedCache;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.tiles.stickybanner.ActivityFeedStickyBanner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.imagecache.DisplayOptions;

import queries.FeedQuery;

import badges.BadgeRenderer;

import colors.ColorParser;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import rows.FeedRefreshListener;
import app.dispatch3.MyPostsQuery;

import rows.ActivityRunnable;
import rows.FeedBinder;
import rows.FeedUpdateEvent;
import rows.NewCommentClickListener;
import rows.TakePhotoClickListener;

import footer.FooterBuilder;
import footer.FooterController;

import util.StringUtils;
import menus.DefaultMenuHelper;

import androidx.core.content.ContextCompat;

import app.snackbar.SnackbarMessage;

import app.ui.MessageDisplayer;

import prefs.AppPreferences;

import events.DownloadFailedEvent;
import events.DownloadSucceededEvent;

public class FeedSearchActivity extends BaseRecyclerActivity<FeedData> implements RadioGroup.OnCheckedChangeListener {

    /**
     * These four views are filled in by FeedSearchActivity_ViewBinding and are null until that
     * binding runs.
     */
    @BindView(R.id.date_filter)
    RelativeLayout dateFilter = null;

    @BindView(R.id.date_filter_group)
    RadioGroup dateFilterRadioGroup = null;

    @BindView(R.id.sticky_banner_iv)
    ImageView stickyBanner = null;

    @BindView(R.id.recycler_list)
    RecyclerView recyclerView = null;

    /**
     * Initial selection for the date bar; onCreate hands it to the footer once and then clears it,
     * while selectedDate keeps the choice for filtering and downloads.
     */
    public String dateFilterValue = null;

    /**
     * Created in onCreate before any query, since every query and updateCacheCount read it.
     */
    public EntityDao cache = null;
    public AppUserRepository appUserStore;
    public FeedRecyclerAdapter adapter = null;
    /**
     * Replaced whenever a sort option is chosen; filterItems always reads the latest one.
     */
    public FeedQuery currentQuery;
    public SwipeRefreshLayout swipeRefreshLayout;

    public String channelName;
    public ThemeColors colorScheme;

    /**
     * Both use Locale.US: weekdayFormat gives the short weekday label, and dateFormat gives month
     * and day without leading zeros plus a four-digit year, the format used for date keys and
     * feed-setting dates.
     */
    public final SimpleDateFormat weekdayFormat = new SimpleDateFormat("E", Locale.US);
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yyyy", Locale.US);
    /**
     * Parsed with dateFormat, so each holds midnight at the start of its day; onCreate parses only
     * while they are still null.
     */
    public Date startDate = null;
    public Date endDate = null;
    public String selectedDate = null;

    public FeedSettings feedSettings;
    public final DisplayOptions imageOptions;

    {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(true);
        DisplayOptions options = new DisplayOptions();
        options.options = builder.build();
        imageOptions = options;
    }

    /**
     * One FeedCache reused by every filterItems call, which overwrites its payload, primary and
     * secondary each time.
     */
    public final FeedCache feedFilter = new FeedCache(0);
    public List items;
    /**
     * Makes onCreate pick the initial date selection from the current time only once per activity
     * instance.
     */
    public boolean firstLaunch = true;

    public static final int DEFAULT_OFFSET = 0;

    public final AccountDateFilterListener dateFilterListener = new AccountDateFilterListener(this, 6);

    @Override
    public final void initHelpers() {
        menuHelper = new DefaultMenuHelper(24, getConference());

        bannerLoader = new b_2(getAppInfo(), cacheHelper, appHelper, getDataLoader())
                .c("None");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.feed_recycler_search;
    }

    /**
     * Requires startDate and endDate to be set; if the settings dates failed to parse, onCreate
     * closed the screen.
     */
    @Override
    public final List filterItems(CharSequence constraint) {
        // Stores the current cached-row count for the event before filtering.
        updateCacheCount();
        // "-" keeps posts up to the start of the window (primary), "+" posts from its end on
        // (secondary), any other value the posts of that day.
        feedFilter.payload = selectedDate;
        feedFilter.secondary = endDate.getTime();
        feedFilter.primary = startDate.getTime();
        // The query result is cast to a list of FeedData, the type FeedCache filters, and is
        // narrowed by the date window and the search text.
        return feedFilter.getFilteredList((List<FeedData>) currentQuery.get(), constraint);
    }

    @Override
    public final boolean isFilterEnabled() {
        return true;
    }

    @Override
    public final boolean isBookmarkEnabled() {
        return false;
    }

    @Override
    public final void showLoading() {

    }

    @Override
    public final void onItemsLoaded(List items) {
        // Each load builds a fresh FeedBinder and adapter; items must be set on the binder before
        // the adapter constructor copies it.
        this.items = items;
        FeedBinder binder = new ThreadsFootnoteBinding(this, feedSettings, appHelper,
                imageOptions, colorScheme, getConference(), EventScribeApplication.getAccountDetails(), cache)
                .createFeedRowConfig();
        binder.onItemClickListener = this;
        binder.items = items;
        adapter = new FeedRecyclerAdapter(this, binder);
        getRecyclerView().setAdapter(adapter);

        // The date bar is made visible only once a list has loaded.
        dateFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

        // A null tag on the checked button would throw here; any tag other than All or My posts
        // selects BadgeRenderer.
        String tag = (String) group.findViewById(checkedId).getTag();

        if (tag.equals(getString(R.string.all))) {
            currentQuery = new AllPostsQuery(6, cache, appUserStore, getConference().getEventId(), channelName);
        } else if (tag.equals(getString(R.string.my_posts))) {
            currentQuery = new MyPostsQuery(cache,
                    appUserStore, getConference().getEventId(), channelName, EventScribeApplication
                    .getAccountDetails().getAccountID(), 15);
        } else { // List = my likes
            currentQuery = new BadgeRenderer(cache, appUserStore, getConference().getEventId(), channelName);
        }

        // The query is replaced before runFilter, so any filterItems call made from there reads
        // the new query.
        clearBlankFilter();
        runFilter(filterQuery);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cache and the user store are built first because the initial AllPostsQuery takes
        // both.
        cache = new EntityDao(getApplicationContext(), 10);
        appUserStore = new AppUserRepository(getApplicationContext());

        feedSettings = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getFeedSettings();
        colorScheme = new ThemeColors((configInfo = EventScribeApplication.getConfigInfo()).getNavigationForegroundColor(),
                (configInfo = EventScribeApplication.getConfigInfo()).getNavigationBackgroundColor());

        setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new FeedRefreshListener(this));

        // getStringExtra returns null when the extra is absent; the value is passed to every query
        // and to the download service.
        channelName = getIntent().getStringExtra("channelExtra");
        currentQuery = new AllPostsQuery(6, cache, appUserStore, getConference().getEventId(), channelName);

        try {
            if (startDate == null) {
                startDate = dateFormat.parse(feedSettings.getStartDate());
            }

            if (endDate == null) {
                endDate = dateFormat.parse(feedSettings.getEndDate());
            }
        } catch (ParseException e) {
            MessageDisplayer.showMessage(this, "Error parsing start or end date from Activity Feed Settings");
            // The return stops onCreate here, so nothing below runs without both dates.
            finish();
            return;
        }

        // Before the window the selection is "-", after it "+", and inside it today's date string.
        // If the current time equals startDate or endDate exactly, none of the cases applies and
        // both values stay null. Because endDate is midnight at the start of the last day, the "+"
        // case already applies during that day.
        if (firstLaunch) {
            if (System.currentTimeMillis() < startDate.getTime()) {
                selectedDate = "-";
                dateFilterValue = "-";
            } else if (System.currentTimeMillis() > endDate.getTime()) {
                selectedDate = "+";
                dateFilterValue = "+";
            } else {
                final long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis > startDate.getTime() && currentTimeMillis < endDate.getTime()) {
                    selectedDate = dateFilterValue = new SimpleDateFormat("M/d/yyyy", Locale.US).format(Calendar.getInstance().getTime());
                }
            }
            firstLaunch = false;
        }

        // Lists each day from startDate up to endDate, then endDate itself. With a start on day 1
        // and an end on day 3, the loop adds days 1 and 2, stops when the calendar reaches day 3,
        // and endDate adds day 3. The do-while always adds startDate, even when it is not before
        // endDate.
        final Calendar cal = Calendar.getInstance();
        final ArrayList<Date> dates = new ArrayList<Date>();
        cal.setTime(startDate);
        do {
            dates.add(cal.getTime());
            cal.add(Calendar.DAY_OF_MONTH, 1);
        } while (cal.getTime().before(endDate));

        dates.add(endDate);

        // LinkedHashMap keeps insertion order, so the bar shows "-", then the days in order, then
        // "+"; keys are date strings and values are weekday labels, and a repeated day collapses
        // into one entry.
        AbstractMap<String, String> dateMap = new LinkedHashMap<>();

        dateMap.put("-", "-");

        for (Date date : dates) {
            // Days whose midnight is later than now are left out, so only past days and today get
            // buttons.
            if (!date.after(new Date())) {
                dateMap.put(dateFormat.format(date), weekdayFormat.format(date));
            }
        }

        // "+" is added only once now has reached endDate, that is from the start of the last day
        // on.
        if (!new Date().before(endDate)) {
            dateMap.put("+", "+");
        }

        FooterBuilder builder = new FooterBuilder(this);
        builder.homeScreenVersion = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
        builder.setForegroundColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
        builder.setBackgroundColor(feedSettings.getDayBarHexColor());
        builder.dateLayoutId = R.layout.feed_date_filter_radio_button;
        builder.listener = dateFilterListener;
        builder.items = dateMap;

        // The footer gets a selected value only when one was set, and the value is cleared so it
        // is applied just once.
        if (StringUtils.isNotEmpty(dateFilterValue)) {
            builder.selectedValue = dateFilterValue;
            dateFilterValue = null;
        }

        new FooterController(builder).attach(dateFilter, dateFilterRadioGroup);

        // Keys and labels of the sort options are the same strings that onCheckedChanged compares
        // against, and this activity receives the selection changes.
        AbstractMap<String, String> sort = new LinkedHashMap<>();

        sort.put(getString(R.string.all), getString(R.string.all));
        sort.put(getString(R.string.my_posts), getString(R.string.my_posts));
        sort.put(getString(R.string.my_likes), getString(R.string.my_likes));

        FooterBuilder footerBuilder = new FooterBuilder(this);
        footerBuilder.homeScreenVersion = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
        footerBuilder.setForegroundColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
        footerBuilder.setBackgroundColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
        footerBuilder.listener = this;
        footerBuilder.holder = findViewById(R.id.holder);
        footerBuilder.container = (ViewGroup) findViewById(R.id.default_search_layout);
        footerBuilder.footerLayoutId = R.layout.feed_filter_footer;
        footerBuilder.items = sort;

        new FooterController(footerBuilder).show();


        // Both action icons are tinted with the theme's text color before their click listeners
        // are attached.
        ImageView heartIv = (ImageView) findViewById(R.id.feed_take_photo);
        ColorParser.applyTint(heartIv, colorScheme.textColor);
        heartIv.setOnClickListener(new TakePhotoClickListener(this));

        ImageView newCommentIv = (ImageView) findViewById(R.id.feed_new_comment);
        ColorParser.applyTint(newCommentIv, colorScheme.textColor);
        newCommentIv.setOnClickListener(new NewCommentClickListener(this));

        // A banner date that fails to parse is only logged; the screen carries on, and banners
        // after the failing one are not tried.
        try {
            loadStickyBanner();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Without a network connection, a SnackbarMessage in the navigation colors is posted on
        // the default EventBus.
        if (!MessageDisplayer.isNetworkAvailable(this)) {
            EventBus.getDefault().post(new SnackbarMessage(2500L, getString(R.string.activity_feed_cellular),
                    (configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor(),
                    (configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor()));
        }
    }

    @Override
    public final void onDestroy() {
        // Records the cache count before the base class tears the screen down.
        updateCacheCount();
        super.onDestroy();
    }

    @Subscribe(priority = 1)
    public void onEvent(DownloadFailedEvent downloadFailedEvent) {
        // Only events of type 30 are handled; removing the sticky event stops EventBus from
        // delivering it again to later subscribers.
        if (downloadFailedEvent.type == 30) {
            EventBus.getDefault().removeStickyEvent(downloadFailedEvent);
            runOnUiThread(new ActivityRunnable(this, 1));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Starts the download service on every resume for the current event, channel and
        // selectedDate, then posts an ActivityRunnable on a Handler for this thread after 2000 ms.
        ContextCompat.startForegroundService(this,
                FeedDownloadService.createIntent(getApplicationContext(),
                        getConference().getEventId(), channelName, selectedDate));

        new Handler().postDelayed(new ActivityRunnable(this, 2), 2000L);
    }

    @Override
    public final void buildSideIndex() {
        super.buildSideIndex();
        // The swipe-refresh container is shown only after the base class builds the index.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the first sticky banner that either has no sunrise or whose sunrise-to-sunset span
     * strictly contains now, then stops. Banner times use month/day/year with a 12-hour clock and
     * AM/PM, parsed in the default locale. The 220 px bottom padding keeps the list's last rows
     * clear of the banner.
     */
    public final void loadStickyBanner() throws ParseException {

        Date startDate;
        Date endDate;
        Date today = new Date();
        String url;

        DateFormat df = new SimpleDateFormat("M/d/yyyy hh:mm:ss a");

        List<ActivityFeedStickyBanner> banner = feedSettings.getStickyBanners();
        for (ActivityFeedStickyBanner sb : banner) {
            if (sb.getSunrise() != null) {
                startDate = df.parse(sb.getSunrise());
                endDate = df.parse(sb.getSunset());

                if (startDate.before(today) && endDate.after(today)) {
                    url = sb.getUrl();
                    appHelper.displayImage(stickyBanner, url, imageOptions);

                    // set padding for when the sticky banner displays
                    recyclerView.setPadding(0, 0, 0, 220);
                    break;
                }
            } else {
                url = sb.getUrl();
                appHelper.displayImage(stickyBanner, url, imageOptions);

                // set padding for when the sticky banner displays
                recyclerView.setPadding(0, 0, 0, 220);
                break;
            }
        }
    }

    /**
     * Counts the cached rows whose appEventID matches the current event and stores that number as
     * a decimal string under "activityFeedCache", keyed by event id; for example, 12 rows are
     * stored as "12".
     */
    public final void updateCacheCount() {
        final QueryParams queryParams = new QueryParams();
        queryParams.where("appEventID", getConference().getEventId());
        AppPreferences.setString("activityFeedCache", "" + cache.query(queryParams).size(),
                getConference().getEventId());
    }

    @Subscribe(priority = 1)
    public void onEvent(DownloadSucceededEvent downloadSucceededEvent) {
        // The count is updated before the sticky event is removed and the UI-thread runnable is
        // queued.
        if (downloadSucceededEvent.type == 30) {
            updateCacheCount();
            EventBus.getDefault().removeStickyEvent(downloadSucceededEvent);
            runOnUiThread(new ActivityRunnable(this, 0));
        }
    }

    @Subscribe(priority = 1)
    public void onEvent(FeedUpdateEvent feedUpdateEvent) {

        // Redraws every row from the adapter's shared item list.
        adapter.notifyDataSetChanged();
    }
}
