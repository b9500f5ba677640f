/*
 * Screen that lists presentation speakers in a recycler view, with the visible data supplied by a
 * swappable section source. onCreate builds a filter manager and starts on the source for tag "0".
 * Footer radio buttons replace the source by tag, and switchSource drills into a nested level
 * while remembering the previous one so that back can return to it. Every switch rebinds the
 * header, toggles the bookmark control and reruns the current filter query, whose results arrive
 * in onItemsLoaded and become a new adapter with section headers.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.imagecache.DisplayOptions;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostPermissions;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter;

import java.util.List;

import labels.LabelSet;
import app.loader.MediaHelper;
import footer.FooterBuilder;
import footer.FooterController;
import app.ui3.ItemClickListener;
import app.ui3.SectionAdapter;
import app.ui3.SectionDecoration;
import app.ui3.FilterView;
import util.StringUtils;
import menus.DefaultMenuHelper;

public class BrowsePresentationSpeakersActivity<T> extends BaseRecyclerActivity<T> implements ItemClickListener, RadioGroup.OnCheckedChangeListener, FilterView {

    public PresenterDataPresenter presenterAdapter;
    public final DisplayOptions imageOptions;
    public MediaHelper filterManager;
    public LabelSet labelsHelper;
    /**
     * Answers filtering, bookmarks, headers and clicks; it is replaced when a footer choice is
     * made or a level is drilled into.
     */
    public SectionAdapter currentSource;
    /**
     * Holds one level of history only: set by switchSource, cleared on back and when footer tag
     * "0" is chosen.
     */
    public SectionAdapter previousSource;
    /**
     * Its sections are refreshed on each load so the headers match the new list.
     */
    public SectionDecoration headerDecoration;
    /**
     * Footer tag last chosen, saved across recreation so the footer can restore the selection.
     */
    public String selectedTag;


    public BrowsePresentationSpeakersActivity() {
        presenterAdapter = null;
        labelsHelper = null;
        currentSource = null;
        previousSource = null;
        filterManager = null;

        headerDecoration = null;
        selectedTag = null;

        // Images are cached in memory and on disk, and the view is cleared before each load so a
        // reused row doesn't show an earlier photo while a new one loads.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder imageDisplayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        imageDisplayOptions.cacheOnDisk(true);
        imageDisplayOptions.cacheInMemory(true);
        imageDisplayOptions.resetViewBeforeLoading(true);
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.options = imageDisplayOptions.build();
        imageOptions = displayOptions;
    }

@Override
    public final void initMenu() {
        menuHelper = new DefaultMenuHelper(16, getConference());
        menuHelper.title = labelsHelper.getLabel(3);
        bannerLoader = new io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(getAppInfo(), cacheHelper, appHelper, getDataLoader()).c("People");
    }

    @Override
    public final List filterItems(CharSequence charSequence) {
        // The result depends on which source is active and on the current bookmark toggle.
        return currentSource.filter(charSequence, presenterAdapter, bookmarkFilterOn);
    }

    @Override
    public final List getSideIndexItems() {
        return currentSource.getBookmarks();
    }

    @Override
    public final boolean isBookmarkEnabled() {
        return currentSource.hasBookmark();
    }

    @Override
    public final boolean isFilterEnabled() {
        return true;
    }

    @Override
    public final boolean isPosterSearch() {
        return true;
    }


    @Override
    public final void onItemsLoaded(final List list) {
        // Sections are refreshed before the adapter is set so headers are drawn for the new items.
        headerDecoration.sections = currentSource.getSections();
        getRecyclerView().setAdapter(currentSource.createAdapter(this, list, this));

        sideIndexEnabled = true;
    }

    @Override
    public void onBackPressed() {
        // Back first steps out of a drilled-in level when the source allows it. Because the
        // previous level is kept only once, a second back leaves the screen.
        if (previousSource != null && currentSource.canGoBack()) {
            currentSource = previousSource;
            previousSource = null;
            currentSource.bindHeader(this);
            runFilter(filterQuery);
            return;
        }

        super.onBackPressed();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The outgoing source is cleared before it is replaced.
        currentSource.clear();

        View checkedView = group.findViewById(checkedId);
        // Each footer button carries its filter tag as a String view tag; a tag of any other type
        // throws ClassCastException.
        String tag = (String) checkedView.getTag();

        currentSource = filterManager.createBrowseFilter(tag, getConference().getEventId());
        selectedTag = tag;

        // Tag "0" is the startup default, so choosing it drops any drill-down history.
        if (tag.equals("0")) {
            previousSource = null;
        }

        currentSource.bindHeader(this);
        if (currentSource.hasBookmark()) {
            showBookmark();
        } else {
            hideBookmark();
        }

        runFilter(filterQuery);
    }


    @Override
    public void onCreate(Bundle bundle) {
        configInfo = EventScribeApplication.getConfigInfo();
        // Set before super.onCreate so labels are available to base-class code that runs during
        // creation; initMenu reads label 3 from it.
        labelsHelper = new LabelSet(configInfo.getLabels());

        super.onCreate(bundle);

        if (bundle != null) {
            // The restored tag is passed only to the footer builder; the initial source below is
            // built for tag "0".
            selectedTag = bundle.getString("selectedFooter");
        }

        presenterAdapter = new PresenterDataPresenter(getApplicationContext(), getConference());

        BoostPermissions boostPermissions = new BoostPermissions(EventScribeApplication.getAccountDetails().getRole(), (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getBoostSettings());
        configInfo = EventScribeApplication.getConfigInfo();
        io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2 sourceBuilder = new io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(configInfo, boostPermissions, appHelper, imageOptions, getConference(), 16);
        // Optional sort choice from the launching intent; it is null when the extra is absent and
        // is passed on unchanged.
        String sortFilterType = getIntent().getStringExtra("sortFilter");
        filterManager = new MediaHelper(sourceBuilder, boostPermissions, sortFilterType);
        currentSource = filterManager.createBrowseFilter("0", getConference().getEventId());


        // The footer is built only when speaker filters are configured; without it the screen
        // stays on the tag "0" source.
        if (StringUtils.isNotEmpty((configInfo = EventScribeApplication.getConfigInfo()).getSpeakerFilters())) {
            FooterBuilder footerBuilder = new FooterBuilder(this);
            footerBuilder.homeScreenVersion = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
            footerBuilder.setForegroundColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
            footerBuilder.setBackgroundColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());

            footerBuilder.listener = this;
            footerBuilder.holder = findViewById(R.id.holder);
            footerBuilder.searchLayout = (ViewGroup) findViewById(R.id.default_search_layout);
            footerBuilder.filterMap = (configInfo = EventScribeApplication.getConfigInfo()).getSpeakerFilterMap();
            footerBuilder.selectedTag = selectedTag;
            new FooterController(footerBuilder).setup();
        }

        // Vertical, non-reversed list; orientation 1 is LinearLayoutManager.VERTICAL.
        setLayoutManager(new LinearLayoutManager(this, 1, false));
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.recycler_header_height);
        headerDecoration = new SectionDecoration(headerHeight);
        getRecyclerView().addItemDecoration(headerDecoration);
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // Releases the active source after the base teardown.
        currentSource.clear();
    }


    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The current source interprets the position, so clicks resolve against whichever level is
        // showing.
        currentSource.bindItem(this, position);
    }


    @Override
    public void onResume() {
        super.onResume();
        sideIndexEnabled = true;
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Key matches the one read back in onCreate.
        bundle.putString("selectedFooter", selectedTag);
    }


    public final void switchSource(io.getstream.chat.android.offline.repository.domain.user.internal.BrowseMenuLevel source) {
        // Detaches the header from the outgoing source before keeping it as the previous level.
        currentSource.bindHeader(null);
        previousSource = currentSource;
        currentSource = (SectionAdapter) source;

        // Throws NullPointerException for a null source.
        source.getClass();
        currentSource.bindHeader(this);

        if (currentSource.hasBookmark()) {
            showBookmark();
        } else {
            hideBookmark();
        }

        // Reruns the current query so the list shows the new source's items.
        runFilter(filterQuery);
    }
}
