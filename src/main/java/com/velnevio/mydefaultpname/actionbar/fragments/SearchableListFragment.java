/*
 * Puts new names on BaseListFragment's hooks through final overrides, so subclasses override only
 * the new names. It keeps bookmarkedOnly and banner in step with the base fields that the list and
 * banner code read.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import java.util.List;

import com.velnevio.mydefaultpname.conference.Conference;

import app.queries.AppInfoQuery;
import banner.BannerLoader;

/**
 * A list fragment (BaseListFragment) with a fast-scroll index beside its rows, under the names its
 * lists use: loadBanner builds the banner from dataStore, isSearchEnabled and isFilterEnabled show
 * the search box and filters, showBoothAdapter shows the rows, bookmarkedOnly is the bookmark filter
 * and indexVisible shows the index.
 */
public abstract class SearchableListFragment extends BaseListFragment {

    public BannerLoader banner = null;
    public AppInfoQuery dataStore = null;
    public boolean bookmarkedOnly = false;
    public boolean indexVisible = true;

    public abstract void showBoothAdapter(List list);

    public void loadBanner() {
    }

    public boolean isSearchEnabled() {
        return true;
    }

    public boolean isFilterEnabled() {
        return true;
    }

    public boolean isBoothIndexVisible() {
        return true;
    }

    public Conference getConference() {
        return getConferenceInfo();
    }

    public String getAppEventId() {
        return getEventId();
    }

    /** Loads the list again for the given search text. */
    public void reload(CharSequence text) {
        searchText = text;
        reload(loaderId);
    }

    @Override
    public final void initData() {
        // dataStore is set before loadBanner runs, so a subclass building its banner there can
        // already read it; banner is then copied into the field that the base class loads.
        dataStore = appInfoQuery;
        loadBanner();
        exhibitorQuery = banner;
    }

    @Override
    public final boolean showsSearch() {
        return isSearchEnabled();
    }

    @Override
    public final boolean showsFilters() {
        return isFilterEnabled();
    }

    @Override
    public void setBookmarkFilter(boolean on) {
        super.setBookmarkFilter(on);
        // The super call sets the base flag and swaps the icon; bookmarkedOnly then mirrors
        // bookmarkFilterOn.
        bookmarkedOnly = on;
    }

    @Override
    public final void showAdapter(List booths) {
        showBoothAdapter(booths);
        // Fast scroll is set again after each new set of rows, so a change to indexVisible takes
        // effect on the next load.
        getListView().setFastScrollEnabled(indexVisible);
    }
}
