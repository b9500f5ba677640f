/*
 * Shows the conference's exhibitor booths in a searchable list, or in ordering 3 a list of booth
 * keywords instead. queryBooths builds QueryParams from orderingState, categoryState, visitedOnly,
 * bookmarkedOnly and the search text, and stores the booth rows in booths. showBoothAdapter then
 * wraps either booths or, in ordering 3, the list it is handed in a section adapter. Bus events
 * switch the ordering, clear the category and search box, and reload. Other bus events copy
 * visited and bookmark flags onto the matching cached booth. orderingState and categoryState
 * survive recreation through the saved-state bundle.
 */
package app.booths.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.actionbar.fragments.SearchableListFragment;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import sectionlist.AttendeeListAdapter;
import repository.BoothRepository;
import sorting.PosterTieBreaker;
import events.ClearCategoryEvent;
import events.ListFilterEvent;
import events.ListRefreshEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import util.StringUtils;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import java.util.Collections;
import java.util.List;

/**
 * Exhibitor list with three orderings held in orderingState: 1 after a ListFilterEvent, 2 by
 * default or after a ClearCategoryEvent, 3 after a ListRefreshEvent.
 */
public class ExhibitorListFragment2 extends SearchableListFragment {
    /**
     * When set, it is passed to the query as companyKeywords and shown as the nav title; each of
     * the three list-switch events resets it to null.
     */
    public String categoryState = null;
    public BoothRepository boothRepository = null;
    public AttendeeListAdapter boothAdapter = null;
    /**
     * While true, queryBooths adds visited="1" in every ordering but 3; only toggleVisitedFilter
     * flips it.
     */
    public boolean visitedOnly = false;
    public ImageView visitedFilterIcon = null;
    public EditText searchBox = null;
    /**
     * Written by the main-thread bus handlers and by onCreate on restore, and read while the query
     * and the adapter are built.
     */
    public volatile int orderingState = 2;
    /**
     * BoothData rows from the last query outside keyword mode; the flag-sync handlers edit these
     * entries in place and do not requery.
     */
    public List booths = null;

    @Override
    public final String getFragmentName() {
        return FragmentType.EXHIBITOR_LIST.getName();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.exhibitor_list_frag;
    }

    @Override
    public final void loadBanner() {
        banner = new b_2(getConference().getApp(), dataStore, imageLoader, ((BaseConferenceActivity) getActivity()).getDataLoader()).c(
                "Expo");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment instance, before any query can run, on the application
        // instance rather than the activity.
        boothRepository = new BoothRepository(EventScribeApplication.instance);
        if (savedInstanceState != null) {
            // Falls back to ordering 2 when the bundle holds no saved value, which matches the
            // field default.
            orderingState = savedInstanceState.getInt("orderingState", 2);
            categoryState = savedInstanceState.getString("categoryState");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        visitedFilterIcon = (ImageView) findView(R.id.visited_filter);
        // Tapping the visited icon flips the visited filter and reloads the list.
        visitedFilterIcon.setOnClickListener(this::toggleVisitedFilter);
        searchBox = (EditText) findView(R.id.search_box);
        return root;
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(BoothItemHolder item) {
        // Copies the visited flag onto the cached booth whose ID matches the posted one. Only the
        // first match changes, and nothing changes if no ID matches, but the adapter is refreshed
        // either way.
        for (BoothData que : (List<BoothData>) booths) {
            if (que.getBoothID().equals(item.booth.getBoothID())) {
                que.setVisited(item.booth.getVisited());
                break;
            }
        }

        boothAdapter.notifyDataSetChanged();
    }

    @Override
    public final boolean isBoothIndexVisible() {
        // The index is hidden only when the expo settings hide it and the ordering is 1. For
        // example, with the hide setting on and ordering 2 the result is still true.
        return !getConference().getConfig().getEventJson().getExpoSettings().isBoothIndexHidden() || orderingState != 1;
    }

    @Override
    public final void onItemClick(AdapterView recyclerView, View v, int position, long id) {
        // In ordering 3 the adapter items are keyword strings, so the tapped keyword is posted as
        // search text. In the other orderings the items are BoothData, and the booth ID is posted
        // instead.
        if (orderingState == 3) {
            EventBus.getDefault().post(new SearchTextHolder((String) boothAdapter.getItem(position)));
        } else {
            EventBus.getDefault().post(new FilterTextHolder(((BoothData) boothAdapter.getItem(position)).getBoothID()));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recomputed on every resume, so an ordering restored from the bundle is taken into
        // account.
        indexVisible = isBoothIndexVisible();
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putInt("orderingState", orderingState);
        state.putString("categoryState", categoryState);
    }

    @Override
    public final List queryBooths(CharSequence cs) {
        QueryParams qp = new QueryParams();
        // appEventID goes into every query, keyword mode included.
        qp.put("appEventID", getAppEventId());

        List list;
        // Keyword mode returns the matching booths' keywords and leaves booths untouched. The visited,
        // category and bookmark filters never apply in this mode.
        if (orderingState == 3) {
            list = boothRepository.queryValues(qp, cs);
            return list;
        }

        if (visitedOnly) {
            qp.put("visited", "1");
        }

        if (orderingState == 1) {
            qp.putEmpty("companyBoothNumber", "");
        }

        qp.put("isExhibitor", "1");
        if (categoryState != null) {
            qp.putIfPresent("companyKeywords", categoryState);
        }

        if (bookmarkedOnly) {
            qp.put("bookmarked", "1");
        }

        // The same trimmed-or-not search text is put against the name and both descriptions; blank
        // text adds no text condition at all.
        if (StringUtils.hasText(cs)) {
            qp.putContains("companyName", cs.toString());
            qp.putContains("companyDescriptionLong", cs.toString());
            qp.putContains("companyDescriptionShort", cs.toString());
        }

        qp.putEmpty("companyName", "");
        // booths is replaced here, and showBoothAdapter reads this field rather than its argument,
        // so this query must run before the adapter is built for the same ordering.
        booths = boothRepository.v(qp);
        if (orderingState != 2) {
            // Ordering 3 has already returned above, so in practice this branch only sorts
            // ordering 1.
            Collections.sort(booths, new PosterTieBreaker(20));
        }

        if (orderingState == 1) {
            // booths without a number are left out of the number ordering
            for (int i = 0; i < booths.size(); ++i) {
                if ("0".equals(((BoothData) booths.get(i)).getCompanyBoothNumber())) {
                    // i-- steps back so the element that slid into slot i after the removal is
                    // checked as well. For example, with numbers "0","0","12" both zeros are
                    // removed and "12" stays.
                    booths.remove(i--);
                }
            }
        }

        if (orderingState == 2) {
            // Ordering 2 sorts with a different tie-breaker argument than ordering 1.
            Collections.sort(booths, new PosterTieBreaker(25));
        }
        return booths;
    }

    @Override
    public final boolean isSearchEnabled() {
        return true;
    }

    @Override
    public final boolean isFilterEnabled() {
        return true;
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(BoothDataHolder data) {
        for (BoothData que : (List<BoothData>) booths) {
            if (que.getBoothID().equals(data.booth.getBoothID())) {
                que.setBookmarked(data.booth.getBookmarked());
                break;
            }
        }

        boothAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(ClearCategoryEvent data) {
        // Returns to the default ordering with no category or search text and both filter icons
        // shown (0 is View.VISIBLE).
        categoryState = null;
        if (searchBox != null) {
            searchBox.setText(null);
        }

        orderingState = 2;
        visitedFilterIcon.setVisibility(0);
        findView(R.id.bookmark_filter).setVisibility(0);
        reload(searchText);
        indexVisible = isBoothIndexVisible();
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(ListRefreshEvent data) {
        categoryState = null;
        if (searchBox != null) {
            searchBox.setText(null);
        }

        orderingState = 3;
        // Keyword mode hides both filter icons, because queryBooths ignores the visited and
        // bookmark filters in that mode.
        visitedFilterIcon.setVisibility(View.GONE);
        findView(R.id.bookmark_filter).setVisibility(View.GONE);
        reload(searchText);
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(ListFilterEvent data) {
        categoryState = null;
        if (searchBox != null) {
            searchBox.setText(null);
        }

        // Switches to the number ordering, which drops booths numbered "0". It also recomputes the
        // index visibility, since that setting depends on ordering 1.
        orderingState = 1;
        visitedFilterIcon.setVisibility(0);
        findView(R.id.bookmark_filter).setVisibility(0);
        reload(searchText);
        indexVisible = isBoothIndexVisible();
    }

    public void toggleVisitedFilter(View v) {
        if (!visitedOnly) {
            // Each tap swaps the icon, flips the flag and reloads, so the next query adds or drops
            // visited="1".
            imageLoader.displayImage(visitedFilterIcon, "drawable://2131231681");
            visitedOnly = true;
        } else {
            imageLoader.displayImage(visitedFilterIcon, "drawable://2131231680");
            visitedOnly = false;
        }

        reload(searchText);
    }

    @Override
    public final void showBoothAdapter(List list) {
        // The title is set only when the host is a BaseConferenceActivity; an empty or null
        // category gives an empty title.
        if (getActivity() != null && getActivity() instanceof BaseConferenceActivity) {
            if (StringUtils.hasText(categoryState)) {
                ((BaseConferenceActivity) getActivity()).setNavTitle(categoryState);
            } else {
                ((BaseConferenceActivity) getActivity()).setNavTitle("");
            }
        }
        int defaultSort = 1;
        if (orderingState == 3) {
            boothAdapter = new LetterSectionAdapter(getActivity(), list);
            getListView().setAdapter(boothAdapter);
        } else {
            // Before the adapter is built, the current booth list is posted on the bus for other
            // subscribers.
            EventBus.getDefault().post(new ListHolder(booths));
            if (orderingState == 1) {
                // defaultSort is passed as 2 for ordering 1 and as 1 for ordering 2.
                defaultSort = 2;
            }
            // Builds the adapter from the booths field, not the list argument, so it shows
            // whatever queryBooths last stored.
            boothAdapter = new BoothSectionAdapter(getActivity(), booths, boothRepository, orderingState, imageLoader, getConference().getConfig().showExBooths(), getConference().getConfig().hideExLogos(), getConference(), defaultSort);
            getListView().setAdapter(boothAdapter);
        }
    }
}
