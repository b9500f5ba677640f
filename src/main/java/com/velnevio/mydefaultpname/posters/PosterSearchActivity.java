/*
 * Lists an event's posters in a searchable, sectioned RecyclerView. The launching intent's bundle
 * picks a search mode and its parameters. filterItems turns the mode into a query on posterDao,
 * narrows the rows by search text, selected day and private build codes, and records a sortMode.
 * onItemsLoaded uses that sortMode to build section headers and the row adapter, and
 * getSideIndexItems reads it to build index labels. setupDayFilter builds the day buttons whose
 * keys use the same date formats that filterItems matches selectedDay against.
 */
package com.velnevio.mydefaultpname.posters;

import app.dispatch.EntityDao;
import app.booths.ui.SortComparator;
import app.dispatch3.ViewModelProviderImpl;
import app.navigation.Navigator;
import app.ui3.Label;
import app.ui3.Section;
import app.ui3.SectionDecoration;
import app.ui3.StringProvider;
import app.ui3.ViewBinder;
import app.ui3.ViewBinderConfig;
import app.ui3.HiddenBinder;
import bookmark.BookmarkClickListener;
import ui.EventUiHelper;
import app.imagecache.DisplayOptions;
import app.image.ImageLoader;
import sharing.AccountShareTask;
import sorting.PosterTieBreaker;
import footer.FooterBuilder;
import footer.FooterController;
import logging.Logger;
import util.StringUtils;
import menus.DefaultMenuHelper;
import common.HashUtils;
import tasks.ActivityTask;
import events.DownloadSucceededEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.e_2;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import coil.decode.SectionHeaderOrZipFunction;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDateFilterListener;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Rows are PosterData items. The fields below carry search state from onCreate into filterItems,
 * and results from filterItems into the display methods.
 */
public class PosterSearchActivity extends BaseRecyclerActivity<PosterData> {
    
    @BindView(R.id.default_search_layout)
    RelativeLayout rootView;
    @BindView(R.id.filter_footer)
    RelativeLayout filterFooter;
    @BindView(R.id.footer_filter_group)
    RadioGroup filterRadioGroup;

    /**
     * Starts TRUE, so the first showLoading shows the progress dialog. onItemsLoaded sets it
     * FALSE, and onCreate sets it TRUE again at its end.
     */
    public Boolean loading;
    /**
     * Filled by splitting the bundle's "buildCodeFilter" on "@@@". When non-null and non-empty,
     * filterItems keeps only rows whose buildCodeFilter is in this list.
     */
    public String[] buildCodeFilters = null;
    public String session = "";
    public String track = "";
    public String fieldValue = "";
    public String fieldColumn = "";

    public RecyclerAdapter adapter = null;
    /**
     * Holds the latest result of filterItems or onItemsLoaded. onItemClick and getSideIndexItems
     * index into it, so it must match the adapter's order.
     */
    public List posters = null;
    public int headerColor, headerTextColor, cellTextColor;
    /**
     * Picks the branch in filterItems. Values 1–16 have their own queries, and any other value,
     * including the default 0, gives all posters in title order.
     */
    public int searchOption = 0;
    /**
     * Set by filterItems and read by onItemsLoaded and getSideIndexItems. -1 means no section
     * headers. Search option 10 and the default branch leave it unchanged, so they keep the
     * previous value.
     */
    public int sortMode = -1;
    public String topic = null;
    public EntityDao posterDao = null;
    /**
     * Compared against each poster's formatted start day in search options 7, 11, 14 and 16. Null,
     * empty or "All" (any case) means no day filter. volatile makes a write from one thread
     * visible to reads on another.
     */
    public volatile String selectedDay;
    /**
     * Lets search option 7 and 11 post their SideIndexFragment only on the first load that returns
     * rows. Options 14 and 16 post theirs on every load that returns rows.
     */
    public boolean firstLoad = true;
    public static final int DEFAULT_SEARCH_OPTION = 0;
    /**
     * Image options shared by the bookmark listener and the thumbnail binder.
     */
    public final DisplayOptions imageLoaderHolder;
    /**
     * Narrows each query result by the search text passed to filterItems.
     */
    public final EventUiHelper posterFilter = new EventUiHelper(13);
    /**
     * Created in onCreate with an empty section list. onItemsLoaded replaces its sections with one
     * entry per row whenever sortMode is not -1.
     */
    public SectionDecoration headerDecoration = null;
    /**
     * Becomes the footer listener in setupDayFilter, so the day buttons report to it.
     */
    public final AccountDateFilterListener dayClickListener;

    /**
     * Image loads are cached both on disk and in memory. Each view is reset before loading, so a
     * recycled row does not show an old image while the new one arrives.
     */
    public PosterSearchActivity() {
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.resetViewBeforeLoading(true);
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.options = optionsBuilder.build();
        imageLoaderHolder = displayOptions;
        // These @BindView fields start null and are not usable until binding has run.
        // setupDayFilter and onCreate dereference them.
        filterFooter = null;
        filterRadioGroup = null;
        loading = Boolean.TRUE;
        dayClickListener = new AccountDateFilterListener(this, 1);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.top_filter_recycler_search;
    }

    @Override
    public final void setup() {
        menuHelper = new DefaultMenuHelper(16, getConference());
        bannerLoader = new io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(getAppInfo(), cacheHelper, appHelper, getDataLoader()).c("Posters");
    }

    @Override
    public final boolean isBookmarkEnabled() {
        return true;
    }

    @Override
    public final boolean isFilterEnabled() {
        return true;
    }

    /**
     * Only the first load, while loading is TRUE, hides the "loading" view and the list and shows
     * the refresh dialog. Every call resets the side index, because the old labels no longer match
     * the new data.
     */
    @Override
    public final void showLoading() {
        if (loading.booleanValue()) {
            findViewById(R.id.loading).setVisibility(View.GONE);
            showProgressDialog(getString(R.string.refresh_schedule_message));
            getRecyclerView().setVisibility(View.GONE);
        }
        resetSideIndex();
    }

    @Override
    public final List filterItems(CharSequence sequence) {
        configInfo = EventScribeApplication.getConfigInfo();
        String posterSort = configInfo.getPosterSort();
        QueryParams params = new QueryParams();
        params.addEquals("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        // These filters apply to every search option, since they are added before the switch.
        if(this.bookmarkFilterOn) {
            params.addEquals("bookmarked", "1");
        }

        if(this.topic != null) {
            params.addEquals("topic", this.topic);
        }

        if(this.buildCodeFilters != null && this.buildCodeFilters.length > 0) {
            // Matches with an IN clause, so a poster is kept if its code equals any entry in the
            // bundle's list.
            params.addIn("buildCodeFilter", Arrays.asList(this.buildCodeFilters));
        }

        List found;
        List dayPosters;
        switch(this.searchOption) {
            // Title order, with the side index by first letter (sortMode 2).
            case 1:
                this.sortMode = 2;
                params.orderBy = "posterTitleSorting COLLATE NOCASE";
                found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                break;
            // Number order uses PosterData's natural ordering in memory, not SQL. sortMode starts
            // at -1, meaning no headers.
            case 2:
                // Posters with a blank number, or one stored as "&nbsp;", are left out because
                // they cannot be placed in number order.
                params.addNotEquals("posterNumber", "");
                params.addNotEquals("posterNumber", "&nbsp;");
                found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                Collections.sort(found);
                this.sortMode = -1;
                // Number headers (sortMode 6) are enabled only when the first and last numbers
                // differ. For example, sorted numbers "1".."40" give 6, while a list where every
                // poster is "5" stays at -1. Event ID "2088" is always left at -1, and any
                // non-integer number leaves the mode at -1 through the catch.
                if(!this.getAppInfo().getEventID().equals("2088") && found.size() != 0) {
                    try {
                        if(Integer.parseInt(((PosterData)found.get(0)).getPosterNumber()) != Integer.parseInt(((PosterData)found.get(found.size() - 1)).getPosterNumber())) {
                            this.sortMode = 6;
                        }
                    } catch (NumberFormatException e) {
                        // non-numeric poster numbers keep the default sort mode
                    }
                }
                break;
            // LIKE on track is followed by number order through PosterTieBreaker when the config's
            // poster sort is "Number", otherwise SQL title order. "Number".equals stays false when
            // the setting is null.
            case 3:
                params.addLike("track", this.track);
                this.sortMode = 3;
                if("Number".equals(posterSort)) {
                    found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                    Collections.sort(found, new PosterTieBreaker(20));
                } else {
                    params.orderBy = "posterTitleSorting COLLATE NOCASE";
                    found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                }
                break;
            case 4:
                this.sortMode = 4;
                params.orderBy = "posterPresenterLastname, posterPresenterFirstName, posterTitleSorting COLLATE NOCASE";
                params.addNotEquals("posterPresenterLastname", "");
                // Rows with a blank presenter last name are excluded in SQL, and null entries are
                // dropped before text filtering.
                found = this.posterFilter.filter(androidx.window.layout.ListHelper.withoutNulls(this.posterDao.v(params)), sequence);
                break;
            case 5:
                this.sortMode = 2;
                params.addEquals("bookmarked", "1");
                params.orderBy = "posterTitleSorting COLLATE NOCASE";
                found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                break;
            // Only rows marked posterExists are queried. Each row is then checked in memory
            // against the account's poster quality, so the list holds posters downloaded at that
            // quality.
            case 6: {
                params.addEquals("posterExists", "1");
                AccountDetails details = EventScribeApplication.getAccountDetails();
                ArrayList downloaded = new ArrayList();
                Iterator iterator = this.posterDao.v(params).iterator();

                while(iterator.hasNext()) {
                    PosterData poster = (PosterData)iterator.next();
                    if(poster.posterDownloaded(details, details.getPosterQuality())) {
                        downloaded.add(poster);
                    }
                }

                found = this.posterFilter.filter(downloaded, sequence);
                break;
            }
            // Start-time order gets time headers (sortMode 1) only when the config shows poster
            // times. Otherwise sortMode keeps its previous value.
            case 7:
                configInfo = EventScribeApplication.getConfigInfo();
                if(configInfo.showPosterTimes()) {
                    this.sortMode = 1;
                }

                params.orderBy = "posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE";
                found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                if("Number".equals(posterSort)) {
                    Collections.sort(found, new SortComparator(12));
                }

                if(found != null && !found.isEmpty()) {
                    if(this.firstLoad) {
                        this.firstLoad = false;
                        this.runOnUiThread(new SideIndexFragment(this, found, 0));
                    }

                    dayPosters = new ArrayList();
                    // Each start time is in epoch seconds, so it is multiplied by 1000 and
                    // formatted as a full US-English weekday-and-date string. A poster stays only
                    // if that string equals selectedDay exactly. A non-numeric start time throws
                    // NumberFormatException out of this method.
                    if(StringUtils.isNotEmpty(this.selectedDay) && !this.selectedDay.equalsIgnoreCase("All")) {
                        Iterator iterator = found.iterator();

                        while(iterator.hasNext()) {
                            PosterData poster = (PosterData)iterator.next();
                            if(((new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)).format(new Date(Long.parseLong(poster.getStartTimeUNIX()) * 1000L))).equals(this.selectedDay)) {
                                dayPosters.add(poster);
                            }
                        }

                        found = dayPosters;
                    }
                }
                break;
            case 8:
                params.addEquals("session", this.session);
                this.sortMode = 2;
                params.orderBy = "posterTitleSorting COLLATE NOCASE";
                found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                break;
            // Builds the query directly on the ORMLite Dao so that a time-window condition can be
            // added after the shared filters from posterDao.q.
            case 9: {
                // posters whose time span contains the current moment
                Dao dao = this.posterDao.dao;
                List current;
                try {
                    QueryBuilder builder = dao.queryBuilder();
                    String orderBy = params.orderBy;
                    if(orderBy != null) {
                        builder.orderByRaw(orderBy);
                    }
                    Where where = this.posterDao.q(builder, (HashMap) params.filters);
                    // Compared in seconds to match posterStartTimeUNIX. Only posters with start <
                    // now < end, strictly, are returned.
                    long now = System.currentTimeMillis() / 1000L;
                    where.and().lt("posterStartTimeUNIX", now).and().gt("endUNIX", now);
                    current = dao.query(builder.prepare());
                } catch (SQLException e) {
                    // A failed query yields an empty result rather than an error.
                    current = Collections.EMPTY_LIST;
                }
                found = this.posterFilter.filter(current, sequence);
                if("Number".equals(posterSort)) {
                    Collections.sort(found, new PosterTieBreaker(20));
                }
                break;
            }
            // Same number ordering as option 2, but sortMode is not touched, so headers follow
            // whatever mode the last search left.
            case 10:
                params.addNotEquals("posterNumber", "");
                params.addNotEquals("posterNumber", "&nbsp;");
                found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                Collections.sort(found);
                break;
            // Same start-time query as option 7, but with sortMode 10 for its headers. Its
            // side-index variant (3) is posted only on first load.
            case 11:
                this.sortMode = 10;
                params.orderBy = "posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE";
                found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                if("Number".equals(posterSort)) {
                    Collections.sort(found, new PosterTieBreaker(20));
                }

                if(found != null && !found.isEmpty()) {
                    if(this.firstLoad) {
                        this.firstLoad = false;
                        this.runOnUiThread(new SideIndexFragment(this, found, 3));
                    }

                    dayPosters = new ArrayList();
                    if(StringUtils.isNotEmpty(this.selectedDay) && !this.selectedDay.equalsIgnoreCase("All")) {
                        Iterator iterator = found.iterator();

                        while(iterator.hasNext()) {
                            PosterData poster = (PosterData)iterator.next();
                            if(((new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)).format(new Date(Long.parseLong(poster.getStartTimeUNIX()) * 1000L))).equals(this.selectedDay)) {
                                dayPosters.add(poster);
                            }
                        }

                        found = dayPosters;
                    }
                }
                break;
            // Room order with room headers (sortMode 7). Rows with an empty or null room are
            // excluded.
            case 12:
                this.sortMode = 7;
                params.addNotEquals("room", "");
                params.addNotEquals("room", (String)null);
                params.orderBy = "room, posterTitleSorting COLLATE NOCASE";
                found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                break;
            // Same room filter as option 12, plus the number filter. The ordering comes from
            // SortComparator in memory rather than SQL.
            case 13:
                this.sortMode = 7;
                params.addNotEquals("room", "");
                params.addNotEquals("room", (String)null);
                params.addNotEquals("posterNumber", "");
                params.addNotEquals("posterNumber", "&nbsp;");
                found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                Collections.sort(found, new SortComparator(13));
                break;
            // Ordered by start time and then poster number. Unlike options 7 and 11, its
            // SideIndexFragment is posted on every load that has rows.
            case 14:
                this.sortMode = 8;
                params.orderBy = "posterStartTimeUNIX, posterNumber COLLATE NOCASE";
                found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                if(found != null && !found.isEmpty()) {
                    this.runOnUiThread(new SideIndexFragment(this, found, 1));
                    dayPosters = new ArrayList();
                    if(StringUtils.isNotEmpty(this.selectedDay) && !this.selectedDay.equalsIgnoreCase("All")) {
                        Iterator iterator = found.iterator();

                        while(iterator.hasNext()) {
                            PosterData poster = (PosterData)iterator.next();
                            if(((new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)).format(new Date(Long.parseLong(poster.getStartTimeUNIX()) * 1000L))).equals(this.selectedDay)) {
                                dayPosters.add(poster);
                            }
                        }

                        found = dayPosters;
                    }
                }
                break;
            // Filters on a column named by the bundle's "fieldColExtra". The column name comes
            // straight from the extras.
            case 15:
                params.addEquals(this.fieldColumn, this.fieldValue);
                this.sortMode = 9;
                if("Number".equals(posterSort)) {
                    found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                    Collections.sort(found, new PosterTieBreaker(20));
                } else {
                    params.orderBy = "posterTitleSorting COLLATE NOCASE";
                    found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                }
                break;
            // The day filter here formats start times with the short weekday pattern "E". So
            // selectedDay must hold a short weekday name, the key setupDayFilter produces when
            // shouldSplitDate is true. Posters from different weeks on the same weekday all match.
            case 16:
                this.sortMode = 1;
                params.orderBy = "posterStartTimeUNIX, posterNumber COLLATE NOCASE";
                found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                if(found != null && !found.isEmpty()) {
                    this.runOnUiThread(new SideIndexFragment(this, found, 2));
                    dayPosters = new ArrayList();
                    if(StringUtils.isNotEmpty(this.selectedDay) && !this.selectedDay.equalsIgnoreCase("All")) {
                        Iterator iterator = found.iterator();

                        while(iterator.hasNext()) {
                            PosterData poster = (PosterData)iterator.next();
                            if(((new SimpleDateFormat("E", Locale.US)).format(new Date(Long.parseLong(poster.getStartTimeUNIX()) * 1000L))).equals(this.selectedDay)) {
                                dayPosters.add(poster);
                            }
                        }

                        found = dayPosters;
                    }
                }
                break;
            default:
                params.orderBy = "posterTitleSorting COLLATE NOCASE";
                found = this.posterFilter.filter(this.posterDao.v(params), sequence);
                break;
        }

        // hide posters restricted to private build codes the account does not hold
        configInfo = EventScribeApplication.getConfigInfo();
        AccountDetails details = EventScribeApplication.getAccountDetails();
        ArrayList visible = new ArrayList();
        List accountBuildCodes = Arrays.asList(details.getPrivateBuildCodes());
        List privateBuildCodes = Arrays.asList(configInfo.getPrivateBuildCode());
        int total = found.size();
        Iterator iterator = found.iterator();

        while(iterator.hasNext()) {
            PosterData poster = (PosterData)iterator.next();
            if(poster.getBuildCodeFilter() == null) {
                visible.add(poster);
            } else {
                boolean isPrivate = privateBuildCodes.contains(poster.getBuildCodeFilter());
                boolean hasAccess = io.getstream.chat.android.ui.utils.ColorUtils.holdsAnyCode(accountBuildCodes, privateBuildCodes);
                if(!isPrivate || hasAccess) {
                    visible.add(poster);
                } else {
                    Log.d("Filter Out Private", "Caught " + poster.getTitle());
                }
            }
        }

        Log.d("Filter out Private", String.format("Filtered out %d presentations", new Object[]{Integer.valueOf(total - visible.size())}));
        // posters is updated here, so getSideIndexItems and onItemClick see this filtered list.
        this.posters = visible;
        return visible;
    }

    @Override
    public final List getSideIndexItems() {
        ArrayList<Label> strings = new ArrayList<>();
        if(sortMode == 2 || sortMode == 6) {
            String previous = "";

            for (int posterCounter = 0; posterCounter < posters.size(); ++posterCounter) {
                PosterData poster = (PosterData) posters.get(posterCounter);
                String label;
                if (sortMode == 2) {
                    label = poster.getPosterTitleSorting().isEmpty() ? "" : poster.getPosterTitleSorting().substring(0, 1).toUpperCase();
                } else {
                    label = poster.getPosterNumber();
                }

                if (!previous.equalsIgnoreCase(label)) {
                    strings.add(new Label(label, posterCounter));
                    previous = label;
                }
            }
        }

        return strings;
    }

    @Override
    public final void onItemsLoaded(List items) {
        this.loading = Boolean.FALSE;
        this.posters = items;
        // With sortMode -1, the decoration keeps whatever sections it already had, which is the
        // empty list set in onCreate if no headers were built before.
        if(this.sortMode != -1) {
            if(this.sortMode == 2 || this.sortMode == 6) {
                this.sideIndexEnabled = true;
            }

            Object stringGenerator;
            switch(this.sortMode) {
            case 1:
                stringGenerator = new SectionHeaderOrZipFunction(8);
                break;
            case 2:
            // Any sortMode without its own case falls to the title generator used for 2.
            default:
                stringGenerator = new SectionHeaderOrZipFunction(7);
                break;
            case 3:
                stringGenerator = new PosterHeaderProvider(this, 0);
                break;
            case 4:
                stringGenerator = new SectionHeaderOrZipFunction(10);
                break;
            case 5:
                stringGenerator = new SectionHeaderOrZipFunction(3);
                break;
            case 6:
                stringGenerator = new SectionHeaderOrZipFunction(5);
                break;
            case 7:
                stringGenerator = new SectionHeaderOrZipFunction(6);
                break;
            case 8:
                stringGenerator = new SectionHeaderOrZipFunction(4);
                break;
            case 9:
                stringGenerator = new PosterHeaderProvider(this, 1);
                break;
            case 10:
                stringGenerator = new SectionHeaderOrZipFunction(9);
            }

            SectionDecoration decoration = headerDecoration;
            int size = items.size();
            ArrayList list = new ArrayList(size);
            // Builds one Section per row, flagged as new when its header differs from the previous
            // row's. For example, headers "Mon", "Mon", "Tue" give (Mon,new), (Mon,same),
            // (Tue,new). An empty header is stored as "". Since prevString starts as "", a first
            // row with an empty header is not flagged as new.
            String prevString = "";

            for(int index = 0; index < items.size(); ++index) {
                String header = ((StringProvider)stringGenerator).call(items.get(index));
                if(StringUtils.isNotEmpty(header)) {
                    boolean isNewSection = !prevString.equals(header);
                    list.add(new Section(header, isNewSection));
                    prevString = header;
                } else {
                    boolean isNewSection = !prevString.equals(header);
                    list.add(new Section("", isNewSection));
                    prevString = "";
                }
            }
            decoration.sections = list;
        }


        // Each binder fills one part of poster_recycler_row. The ViewBinderConfig slots decide
        // which binder handles which part.
        PosterTitleBinder titleBinder = new PosterTitleBinder(this.cellTextColor);
        PosterNumberBinder numberBinder = new PosterNumberBinder(this.cellTextColor);
        PosterDetailBinder detailBinder = new PosterDetailBinder();
        EventScribeApplication.getConfigInfo();
        Conference conference = this.getConference();
        AccountShareTask shareTask = new AccountShareTask(this, conference);
        e_2 imageDisplayer = new e_2(this.getApplicationContext(), EventScribeApplication.getAccountDetails(), shareTask);
        ImageLoader imageLoader = this.appHelper;
        // The bookmark listener works through this dispatcher, which is built on the same
        // posterDao and the current account.
        ViewModelProviderImpl dispatcher = new ViewModelProviderImpl(posterDao, 13, EventScribeApplication.getAccountDetails(), imageDisplayer);
        BookmarkClickListener bookmarkClickListener = new BookmarkClickListener(dispatcher, this.appHelper, this.imageLoaderHolder, this);
        PosterButtonsBinder rowButtonsBinder = new PosterButtonsBinder();
        rowButtonsBinder.imageLoader = imageLoader;
        rowButtonsBinder.bookmarkListener = bookmarkClickListener;
        ViewBinder thumbnailBinder;
        // Thumbnails load at the size from the thumbnail_poster_size resource only when the
        // config's showPosterImages is true. Otherwise HiddenBinder fills that slot.
        if(StringUtils.isTrue((configInfo = EventScribeApplication.getConfigInfo()).getShowPosterImages())) {
            String thumbnailSize = this.getResources().getString(R.string.thumbnail_poster_size);
            thumbnailBinder = new ActionRunnable(thumbnailSize, this.appHelper, this.imageLoaderHolder);
        } else {
            thumbnailBinder = new HiddenBinder();
        }

        ViewBinderConfig rowAdapterConfig = new ViewBinderConfig();
        rowAdapterConfig.items = items;
        rowAdapterConfig.binder = titleBinder;
        rowAdapterConfig.binder4 = numberBinder;
        rowAdapterConfig.binder5 = detailBinder;
        rowAdapterConfig.binder3 = thumbnailBinder;
        rowAdapterConfig.binder2 = rowButtonsBinder;
        rowAdapterConfig.layoutId = R.layout.poster_recycler_row;
        // Row clicks come back to this activity's onItemClick, which looks up the poster by
        // position in posters.
        rowAdapterConfig.itemClickListener = this;
        this.adapter = new RecyclerAdapter(this, rowAdapterConfig);
        this.getRecyclerView().setAdapter(this.adapter);
    }

    @Override
    public final void onCreate(Bundle savedState) {
        configInfo = EventScribeApplication.getConfigInfo();
        configInfo.getLabels().split("@@@");
        Bundle postersRequest = getIntent().getBundleExtra("bundleExtra");
        if(postersRequest != null && !postersRequest.isEmpty()) {
            postersRequest.getString("posterDate");
            this.topic = postersRequest.getString("topic");
            this.session = postersRequest.getString("posterSession");
            this.track = postersRequest.getString("posterTrack");
            this.fieldValue = postersRequest.getString("fieldExtra");
            this.fieldColumn = postersRequest.getString("fieldColExtra");
            this.searchOption = postersRequest.getInt("searchOption", 0);
            String buildCodeFilter = postersRequest.getString("buildCodeFilter");
            if (StringUtils.isNotEmpty(buildCodeFilter)) {
                this.buildCodeFilters = buildCodeFilter.split("@@@");
            }
        }

        // rootView, filterFooter and the recycler view are used only after this call.
        super.onCreate(savedState);

        setLayoutManager(new LinearLayoutManager(this));

        configInfo = EventScribeApplication.getConfigInfo();
        PosterSettings settings = configInfo.getEventJson().getPosterSettings();
        rootView.setBackground(new ColorDrawable(settings.getBackgroundColor()));
        this.headerColor = settings.getHeaderBackgroundColor();
        this.headerTextColor = settings.getHeaderTextColor();
        this.cellTextColor = settings.getCellTextColor();
        settings.getAudioLabelColor();
        setFilterTextColor(settings.getForegroundColor());

        sideIndexTextColor = settings.getIndexForegroundColor();
        sideIndexBackgroundColor = settings.getIndexBackgroundColor();

        // The header height comes from recycler_header_height, and the colors from the poster
        // settings read just above.
        this.headerDecoration = new SectionDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height), this.headerColor, this.headerTextColor, true);
        this.headerDecoration.sections = Collections.emptyList();
        getRecyclerView().addItemDecoration(this.headerDecoration);

        // filterItems queries through this DAO, so it must exist before any load runs.
        this.posterDao = new EntityDao((Context) this, 12);

        configInfo = EventScribeApplication.getConfigInfo();
        StringUtils.isTrue(configInfo.getShowPosterPresenters());
        // The day footer stays hidden until setupDayFilter shows it. loading is set back to TRUE
        // so the next showLoading shows the progress dialog again.
        this.filterFooter.setVisibility(View.GONE);
        this.loading = Boolean.TRUE;
    }

    /**
     * With priority 1, this subscriber receives the event ahead of lower-priority subscribers. For
     * type 2 it cancels further delivery of the event and then runs an ActivityTask on the UI
     * thread. Other event types pass through untouched.
     */
    @org.greenrobot.eventbus.Subscribe(priority = 1)
    public void onEvent(DownloadSucceededEvent event) {
        if(event.type == 2) {
            org.greenrobot.eventbus.EventBus.getDefault().cancelEventDelivery(event);
            this.runOnUiThread(new ActivityTask(this, 14));
        }

    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes posters, which holds the same list the adapter was given in
        // onItemsLoaded.
        Navigator.openPosterDetail(this, (PosterData)posters.get(position));
    }

    /**
     * Collects start dates of posters that are not on demand and sorts them. It then builds an
     * ordered map of day-button keys and labels, starting with "All", and hands the map to a
     * footer shown above the search field. If a start time cannot be parsed, collection stops
     * there and only the dates gathered so far are used.
     */
    public final void setupDayFilter(List<PosterData> posters, Boolean shouldSplitDate) {
        ArrayList dates = new ArrayList();

        try {
            Iterator iterator = posters.iterator();

            while(iterator.hasNext()) {
                PosterData poster = (PosterData)iterator.next();
                if(!poster.isOnDemand()) {
                    dates.add(new Date(Long.parseLong(poster.getStartTimeUNIX()) * 1000L));
                }
            }
        } catch (Exception e) {
            Logger.d();
        }

        Collections.sort(dates);
        this.filterRadioGroup.setVisibility(View.VISIBLE);
        Boolean value = Boolean.TRUE;
        configInfo = EventScribeApplication.getConfigInfo();
        PresentationSettings presentationSettings = configInfo.getEventJson().getPresentationSettings();
        Object dayFormat;
        Object dayTextFormat;
        // With shouldSplitDate, keys use the short weekday "E", the same form filterItems' option
        // 16 compares against selectedDay. The phone button format in the shared presentation
        // settings is also set to "E", so phone labels change with it. Otherwise keys use the full
        // US-English date string that the other day filters expect.
        if (shouldSplitDate) {
            presentationSettings.setPresentationDayButtonPhoneFormat("E");
            dayFormat = new SimpleDateFormat("E", Locale.US);
        } else {
            dayFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
        }

        // Labels use the device locale and the configured large-screen or phone pattern, while
        // keys always use Locale.US to match filterItems.
        if (this.getResources().getBoolean(R.bool.islarge)) {
            dayTextFormat = new SimpleDateFormat(presentationSettings.getPresentationDayButtonFormat(), Locale.getDefault());
        } else {
            dayTextFormat = new SimpleDateFormat(presentationSettings.getPresentationDayButtonPhoneFormat(), Locale.getDefault());
        }

        LinkedHashMap itemMap = new LinkedHashMap();
        itemMap.put("All", "All");
        if (!dates.isEmpty()) {
            Date first = (Date)dates.get(0);
            Date last = (Date)HashUtils.fromEnd(1, dates);

            // day buttons are only offered when the posters span at most 14 days
            try {
                // The list is sorted in ascending order, so first minus last is zero or negative,
                // and the absolute value is taken. toDays truncates, so 14 days and 23 hours
                // counts as 14 and gets buttons, but 15 days leaves only "All".
                long difference = first.getTime() - last.getTime();
                long days = TimeUnit.MILLISECONDS.toDays(difference);
                if((days < 0L ? days * -1L : days) <= 14L) {
                    value = Boolean.FALSE;
                }
            } catch (Exception e) {
                value = Boolean.TRUE;
            }

            if(!value.booleanValue()) {
                Iterator dateIterator = dates.iterator();

                while(dateIterator.hasNext()) {
                    Date date = (Date)dateIterator.next();
                    String key = ((DateFormat)dayFormat).format(date);
                    // Dates are de-duplicated by their label text, so several posters on one day
                    // produce one button. The first date seen for a label supplies its key.
                    if(!itemMap.containsValue(((DateFormat)dayTextFormat).format(date))) {
                        itemMap.put(key, ((DateFormat)dayTextFormat).format(date));
                    }
                }
            }
        }

        this.itemMap = itemMap;
        FooterBuilder footerBuilder = new FooterBuilder(this);
        footerBuilder.homeScreenVersion = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
        footerBuilder.setForegroundColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
        footerBuilder.setBackgroundColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
        footerBuilder.listener = this.dayClickListener;
        footerBuilder.items = this.itemMap;
        RelativeLayout searchFieldHolder = findViewById(R.id.search_holder);
        this.filterFooter.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)searchFieldHolder.getLayoutParams();
        // Rule 3 is RelativeLayout.BELOW, so the search field is placed under the now-visible
        // filter footer.
        layoutParams.addRule(3, R.id.filter_footer);
        searchFieldHolder.setLayoutParams(layoutParams);
        new FooterController(footerBuilder).attach(this.filterFooter, this.filterRadioGroup);
    }

}
