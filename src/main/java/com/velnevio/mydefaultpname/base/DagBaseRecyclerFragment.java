/*
 * Fragment counterpart of the list base. On each resume it runs a FilterTask with the current
 * query, cancelling any active one first, and it cancels the task on destroy. Filtering and the
 * bookmark toggle work as in the activity base, but the toggle starts hidden when the view is
 * created. Only the scroll state is saved and restored, not the query. Subclasses choose the type
 * T that filterItems returns and onItemsLoaded receives.
 */
package com.velnevio.mydefaultpname.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnevio.aaomsevents.R;

public abstract class DagBaseRecyclerFragment<T>
    extends ActionRunnable
    implements AdapterView.OnItemClickListener {

  /**
   * True. If you need to show a filter EditText. <br/>
   * <br/>
   * False. If you don't.
   */
  public abstract boolean isFilterEnabled();

  /**
   * What items to use when trying to filter this list.
   *
   * @param chars The current filter text. <br/>
   * <br/>
   * IMPORTANT: Remember to check for this and bookmark
   * on your own and filter accordingly.
   */
  public abstract T filterItems(CharSequence chars);

  /**
   * What to do with the list of filtered items.
   *
   * @param items The filtered items.
   */
  public abstract void onItemsLoaded(T items);

  @BindView(R.id.recycler_list) RecyclerView recyclerView;
  @BindView(R.id.loading) View loading;

  @BindView(R.id.search_box) protected EditText filterText = null;
  @BindView(R.id.default_search_layout) protected View defaultSearchLayout;

  @BindView(R.id.bookmark_filter) ImageView bookmark = null;

  public final RecyclerView getRecyclerView() {
    return recyclerView;
  }

  public LinearLayoutManager layoutManager;

  public final void setLayoutManager(final RecyclerView.LayoutManager manager) {
    // Only a LinearLayoutManager is accepted; onPause reads it without a null check, so it must be
    // set before the first pause.
    layoutManager = (LinearLayoutManager) manager;
    recyclerView.setLayoutManager(manager);
  }

  public final void setFilterTextColor(int color) {
    filterText.setTextColor(Color.BLACK);
  }

  public boolean bookmarkFilterOn = false;

  public final FilterTextWatcher filterWatcher = new FilterTextWatcher(this, 2);

  public CharSequence filterQuery = null;

  public final void runFilter(CharSequence chars) {
    if (filterTask != null && !filterTask.isCancelled()) {
      filterTask.cancel(true);
    }

    filterTask = new FilterTask(this, 1);
    filterTask.execute(chars);
  }

  public FilterTask filterTask = null;

  public Parcelable savedListState = null;

  public void toggleBookmarkFilter(View v) {
    // The flag and the image flip together, then the filter reruns with the current query.
    if (!bookmarkFilterOn) {
      appHelper.displayImage(bookmark, "drawable://2131231048");
      bookmarkFilterOn = true;
    }
    else {
      appHelper.displayImage(bookmark, "drawable://2131231047");
      bookmarkFilterOn = false;
    }

    runFilter(filterQuery);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Only the scroll state is restored; the query is never saved here, so after recreation it
    // starts as null.
    if (savedInstanceState != null) {
      if (savedInstanceState.getParcelable("savedListState") != null) {
        savedListState = savedInstanceState.getParcelable("savedListState");
      }
    }

    // When filtering is off the search box is hidden; a layout without one leaves filterText null
    // and is skipped.
    if (isFilterEnabled()) {
      filterText.addTextChangedListener(filterWatcher);
    }
    else if (filterText != null) {
      filterText.setVisibility(View.GONE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // bookmark is read right after the parent's onCreateView returns, so the toggle starts GONE
    // whenever the layout has one.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (bookmark != null)
      bookmark.setVisibility(View.GONE);
    return rootView;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // Pending filtering is cancelled and the reference dropped, so a later runFilter starts with
    // no task to cancel.
    if (filterTask != null) {
      filterTask.cancel(true);
    }

    filterTask = null;
  }

  @Override
  public void onPause() {
    super.onPause();

    savedListState = layoutManager.onSaveInstanceState();
  }

  @Override
  public void onResume() {
    super.onResume();

    runFilter(filterQuery);

    if (isFilterEnabled()) {
      filterText.addTextChangedListener(filterWatcher);
    }
    else if (filterText != null) {
      filterText.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle savedInstanceState) {
    setUserVisibleHint(true);
    if (savedInstanceState != null) {
      // Skipped when no layout manager is set yet, unlike onPause, which assumes one.
      if (layoutManager != null) {
        savedInstanceState.putParcelable(
            "savedListState",
            layoutManager.onSaveInstanceState());
      }
    }
  }
}
