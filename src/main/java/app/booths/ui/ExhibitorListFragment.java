/*
 * Lists exhibitors for one event in three modes kept in orderingState: by booth number, default
 * ordering, or a list of categories. queryBooths builds the query from the mode and filters and
 * stores booth results in the booths field, which showAdapter wraps in a matching adapter and
 * EventBus handlers patch when a booth's bookmark or visited flag changes elsewhere. Tapping a
 * category posts a SearchTextHolder that this fragment handles itself by showing that category,
 * while a ListRefreshEvent returns it to the category list. Mode and category survive recreation
 * through saved state.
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
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import sectionlist.AttendeeListAdapter;
import sorting.PosterTieBreaker;
import repository.BoothRepository;
import util.StringUtils;

import java.util.Collections;
import java.util.List;

import events.ListRefreshEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitorListFragment extends com.velnevio.mydefaultpname.actionbar.fragments.BaseListFragment {
	public BoothRepository exhibitorRepository;
	public String categoryName;
	public AttendeeListAdapter boothAdapter;
    public boolean visitedFilterOn;
    public ImageView visitedFilterView;
    public EditText searchBox;
    
    /** Ordering state: 1 - by booth number
     * 2 - default ordering
     * 3 - category list
     */
    public volatile int orderingState;
    public List booths;

    public ExhibitorListFragment() {
        this.exhibitorRepository = null;
        this.categoryName = null;
        this.boothAdapter = null;
        this.visitedFilterOn = false;
        this.visitedFilterView = null;
        this.searchBox = null;
        // Starts in default ordering until saved state or an event changes it.
        this.orderingState = 2;
        this.booths = null;
    }

	@Override
	public final String getFragmentName() {
		return FragmentType.EXHIBITOR_LIST.getName();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.exhibitor_list_frag;
	}
	
	@Override
	public final void initData() {
	     exhibitorQuery = (new io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(getConferenceInfo().getApp(), appInfoQuery, imageLoader, ((BaseConferenceActivity)getActivity()).getDataLoader())).c("Expo");
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        exhibitorRepository = new BoothRepository(EventScribeApplication.instance);
        // A restored category replaces the argument's, even when the saved one is null.
        categoryName = getArguments().getString("categoryArg");
        if (savedInstanceState != null) {
            orderingState = savedInstanceState.getInt("orderingState", orderingState);
            categoryName = savedInstanceState.getString("categoryState");
        }
	}

	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		visitedFilterView = ((ImageView) findView(R.id.visited_filter));
		visitedFilterView.setOnClickListener(new VisitedFilterClickListener(this));
		searchBox = ((EditText) findView(R.id.search_box));
		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	public final boolean showsSearch() {
		return true;
	}

	@Override
	public final boolean showsFilters() {
		return true;
	}

	@Override
	public final List queryBooths(CharSequence searchTerm) {
		QueryParams params = new QueryParams();
		params.put("appEventID", getEventId());
		// The category mode skips every filter below; only the event ID and the search term are
		// used.
		if (orderingState == 3) {
			return exhibitorRepository.queryBySearch(params, searchTerm);
		}
		// Each enabled filter adds one more parameter to the same query.
		if (visitedFilterOn) {
			params.put("visited", "1");
		}
		if (orderingState == 1) {
			params.putExact("companyBoothNumber", "");
		}
		params.put("isExhibitor", "1");
		if (categoryName != null) {
			params.putContains("companyKeywords", categoryName);
		}
		if (bookmarkFilterOn) {
			params.put("bookmarked", "1");
		}
		if (StringUtils.isNotEmpty(searchTerm)) {
			params.putPartial("companyName", searchTerm.toString());
		}
		params.putExact("companyName", "");
		booths = exhibitorRepository.v(params);
		// Given the early return for mode 3, this sort runs only for booth-number ordering.
		if (orderingState != 2) {
			Collections.sort(booths, new PosterTieBreaker(20));
		}
		if (orderingState == 1) {
			// Removing in place without advancing: for booth numbers ["0", "0", "12"], index 0 is
			// removed twice and "12" is kept.
			int i = 0;
			while (i < booths.size()) {
			    if ("0".equals(((BoothData) booths.get(i)).getCompanyBoothNumber())) {
			        booths.remove(i);
			    } else {
			        i++;
			    }
			}
		}
		// Default ordering sorts with a different PosterTieBreaker argument than booth-number
		// ordering.
		if (orderingState == 2) {
			Collections.sort(booths, new PosterTieBreaker(25));
		}

		return booths;
	}

	@Override
	public final void showAdapter(List booths) {

		// The title shows the chosen category, or is cleared when none is set.
		if (getActivity() != null && getActivity() instanceof BaseConferenceActivity) {
			if (StringUtils.isNotEmpty(categoryName)) {
				((BaseConferenceActivity) getActivity()).setNavTitle(categoryName);
			}
			else {
				((BaseConferenceActivity) getActivity()).setNavTitle("");
			}
		}

		if (orderingState == 3) {
			// The category adapter uses the list passed in; the other branch uses the booths field
			// from the last queryBooths.
			boothAdapter = new LetterSectionAdapter(getActivity(), booths);
			getListView().setAdapter(this.boothAdapter);
		}
		else {
			ListHolder listHolder = new ListHolder(this.booths);
			// The current list is broadcast on the EventBus before the adapter is rebuilt.
			EventBus.getDefault().post(listHolder);

            // Passed as the adapter's last argument: 2 for booth-number ordering, 1 otherwise.
            int orderingState2 = 1;
            if (orderingState == 1) {
                orderingState2 = 2;
            }
            boothAdapter = new BoothSectionAdapter(getActivity(), this.booths, exhibitorRepository, orderingState, imageLoader, getConferenceInfo().getConfig().showExBooths(), getConferenceInfo().getConfig().hideExLogos(), getConferenceInfo(), orderingState2);
			getListView().setAdapter(boothAdapter);
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In category mode each item is a category name string; otherwise it is a booth record
		// whose ID is posted.
		if (orderingState == 3) {
			// This fragment subscribes to SearchTextHolder itself, so the tap switches it to that
			// category's exhibitors.
			SearchTextHolder holder = new SearchTextHolder((String) this.boothAdapter.getItem(position));
			EventBus.getDefault().post(holder);
		}
		else {
			FilterTextHolder holder3 = new FilterTextHolder(((BoothData) this.boothAdapter.getItem(position)).getBoothID());
					EventBus.getDefault().post(holder3);
		}
	}

	@Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
	public void onEventMainThread(BoothDataHolder holder) {
		// Only the first booth with a matching ID is updated; the adapter then redraws.
		for (BoothData booth : (List<BoothData>) booths) {
			if (booth.getBoothID().equals(holder.booth.getBoothID())) {
				booth.setBookmarked(holder.booth.getBookmarked());
				break;
			}
		}
		this.boothAdapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
	public void onEventMainThread(BoothItemHolder holder) {
		// Same as the bookmark handler, but copies the visited flag.
		for (BoothData booth : (List<BoothData>) booths) {
			if (booth.getBoothID().equals(holder.booth.getBoothID())) {
				booth.setVisited(holder.booth.getVisited());
				break;
			}
		}
		this.boothAdapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
	public void onEventMainThread(ListRefreshEvent holder) {
		// Resets to the category list: clears the category and search text and hides both filter
		// buttons, which that mode ignores.
		categoryName = null;
		if (searchBox != null) {
			searchBox.setText(null);
		}
		orderingState = 3;
		visitedFilterView.setVisibility(View.GONE);
		findView(R.id.bookmark_filter).setVisibility(View.GONE);
		reload(loaderId);
	}

	@Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
	public void onEventMainThread(SearchTextHolder holder) {
		categoryName = holder.text;
		if (searchBox != null) {
			searchBox.setText(null);
		}
		// Shows the exhibitors of the chosen category in default ordering, with the filters
		// visible again.
		orderingState = 2;
		visitedFilterView.setVisibility(View.VISIBLE);
		findView(R.id.bookmark_filter).setVisibility(View.VISIBLE);
		reload(loaderId);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match those read back in onCreate.
		outState.putInt("orderingState", orderingState);
		outState.putString("categoryState", categoryName);
	}

	public void toggleVisitedFilter(View v) {
		// Each tap flips the filter, swaps the icon between its on and off drawables, and reloads
		// the list.
		if (!visitedFilterOn) {
			imageLoader.displayImage(visitedFilterView, "drawable://2131231681");
			visitedFilterOn = true;
		}
		else {
			imageLoader.displayImage(visitedFilterView, "drawable://2131231680");
			visitedFilterOn = false;
		}
		reload(loaderId);
	}
}
