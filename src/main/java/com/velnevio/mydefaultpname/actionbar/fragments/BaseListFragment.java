/*
 * Drives a list off the main thread with the loader framework. onCreateView finds the list, search
 * box, filter icon and banner and wires their listeners. After that, the first resume, a search
 * edit and a filter tap all call reload, which restarts the loader under loaderId. Each restart
 * builds a RowLoader holding the search text of that moment; it calls queryBooths in the
 * background, and onLoadFinished passes the rows to showAdapter. Subclasses supply the layout, the
 * name and those two methods, and can hide search or filters through showsSearch and showsFilters.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.conference.Conference;

import java.util.List;

import app.image.ImageLoader;
import app.imagecache.ImageLoaderFactory;
import app.queries.AppInfoQuery;
import banner.BannerLoader;

/**
 * A list fragment with a search box and a bookmark filter over its list (the ids of
 * exhibitor_list_frag) and the screen's banner: queryBooths gives the rows for the search text,
 * off the main thread, and showAdapter shows them. The list loads on the first resume and again
 * whenever the search text or a filter changes (reload).
 */
public abstract class BaseListFragment extends ActionFragment
        implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<List> {

    /**
     * Set in onCreateView; findView needs it, so findView works only once the view is built.
     */
    public View rootView = null;
    public ListView listView = null;
    public EditText searchField = null;
    public ImageView bookmarkFilterView = null;
    public ImageLoader imageLoader = null;
    /** The banner table of the event. */
    public AppInfoQuery appInfoQuery = null;
    /** The banner of the list; initData builds it. */
    public BannerLoader exhibitorQuery = null;
    public boolean bookmarkFilterOn = false;
    /** True once the list has loaded on a resume; a later resume keeps it as the events left it. */
    public boolean resumed = false;
    /**
     * The one loader id that every reload here uses, so each new load of the list replaces the one
     * before.
     */
    public int loaderId = 0;
    /** The search text the next load filters by. */
    public CharSequence searchText = null;

    public abstract String getFragmentName();

    public abstract int getLayoutId();

    /** The rows for the search text; runs off the main thread. */
    public abstract List queryBooths(CharSequence searchTerm);

    /** Shows the rows that queryBooths gave; runs on the main thread. */
    public abstract void showAdapter(List booths);

    /** Builds the banner (exhibitorQuery) once the view exists. */
    public void initData() {
    }

    public boolean showsSearch() {
        return true;
    }

    public boolean showsFilters() {
        return true;
    }

    @Override
    public String getFragmentTag() {
        return getFragmentName();
    }

    public Conference getConferenceInfo() {
        return ((BaseConferenceActivity) requireActivity()).getConference();
    }

    /** The event of the list: the "eventIdExtra" argument, else the screen's event. */
    public String getEventId() {
        Bundle args = getArguments();
        String eventId = args != null ? args.getString("eventIdExtra") : null;
        return eventId != null ? eventId : getConferenceInfo().getEventId();
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        imageLoader = ImageLoaderFactory.getLoader(0);
        appInfoQuery = new AppInfoQuery(requireContext().getApplicationContext(), 1);
        // setOnItemClickListener is called with no null check, so the layout must hold a ListView
        // with the id android.R.id.list.
        listView = (ListView) rootView.findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        // The search box, filter icon and search holder may be missing from a layout; each use
        // below checks for null.
        searchField = (EditText) rootView.findViewById(R.id.search_box);
        bookmarkFilterView = (ImageView) rootView.findViewById(R.id.bookmark_filter);
        View searchHolder = rootView.findViewById(R.id.search_holder);
        if (!showsSearch()) {
            if (searchHolder != null) {
                searchHolder.setVisibility(View.GONE);
            }
        } else if (searchField != null) {
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the box from code (setText(null)) reloads too, with no text.
                    searchText = s.toString();
                    reload(loaderId);
                }
            });
        }
        if (bookmarkFilterView != null) {
            if (showsFilters()) {
                bookmarkFilterView.setOnClickListener(v -> toggleBookmarkFilter());
            } else {
                // Without filters the icon is hidden, so the filter keeps its starting value of
                // off.
                bookmarkFilterView.setVisibility(View.GONE);
            }
        }
        // initData runs before the banner check because that is where subclasses set
        // exhibitorQuery; if none is set, no banner is loaded.
        initData();
        if (exhibitorQuery != null) {
            exhibitorQuery.loadBanner((ImageView) rootView.findViewById(R.id.banner));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is set after this check, so the load here runs on the first resume of this
        // instance only.
        if (!resumed) {
            reload(loaderId);
        }
        resumed = true;
    }

    /** Flips the bookmark filter, swaps its icon and loads the list again. */
    public void toggleBookmarkFilter() {
        setBookmarkFilter(!bookmarkFilterOn);
        reload(loaderId);
    }

    public void setBookmarkFilter(boolean on) {
        bookmarkFilterOn = on;
        // The icon is changed only when the view exists, and imageLoader is set in that same
        // onCreateView, so a call made before the view is built only sets the flag.
        if (bookmarkFilterView != null) {
            imageLoader.displayDrawable(bookmarkFilterView, on ? "drawable://2131231048" : "drawable://2131231047");
        }
    }

    /** Loads the list again with the current search text and filters. */
    public void reload(int id) {
        // restartLoader discards any load still running under this id and starts a new one, which
        // calls onCreateLoader again; id is a loader id, not a list row.
        LoaderManager.getInstance(this).restartLoader(id, null, this);
    }

    @Override
    public Loader<List> onCreateLoader(int id, Bundle args) {
        // The search text is read now and kept in the loader, so a later change to searchText does
        // not alter a load that has already started.
        return new RowLoader(requireContext(), this, searchText);
    }

    @Override
    public void onLoadFinished(Loader<List> loader, List rows) {
        // A load can finish after the fragment has left its activity or lost its list; in that
        // case the rows are dropped instead of shown.
        if (getActivity() != null && listView != null) {
            showAdapter(rows);
        }
    }

    @Override
    public void onLoaderReset(Loader<List> loader) {
    }

    /** Runs queryBooths for one search text off the main thread. */
    public static final class RowLoader extends AsyncTaskLoader<List> {
        public final BaseListFragment fragment;
        public final CharSequence text;

        public RowLoader(Context context, BaseListFragment fragment, CharSequence text) {
            super(context);
            this.fragment = fragment;
            this.text = text;
        }

        @Override
        protected void onStartLoading() {
            // forceLoad makes every start, including the one that restartLoader triggers, run a
            // new query instead of reusing earlier rows.
            forceLoad();
        }

        @Override
        public List loadInBackground() {
            // Runs on the loader's worker thread, so queryBooths must not touch views.
            return fragment.queryBooths(text);
        }
    }
}
