/*
 * Base activity for a filtered list screen backed by a RecyclerView. On resume it shows or hides
 * the bookmark toggle, starts a FilterTask with the current query, and adds a FilterTextWatcher
 * when filtering is enabled. Toggling the bookmark swaps its image and reruns the filter with the
 * same query. The scroll state and query are written to the bundle and read back in onCreate and
 * onRestoreInstanceState. buildSideIndex optionally fills a side index from Label items and then
 * swaps the loading view for the list.
 */
package com.velnevio.mydefaultpname.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import app.image.ImageLoader;
import androidx.recyclerview.widget.RecyclerView;

import app.ui3.Label;

import butterknife.BindView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;

import views.ViewUtils;

import util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Base implementation for list Activities. Allows filtering and bookmark
 * filtering.
 */
public abstract class BaseRecyclerActivity<T>
	extends BaseConferenceActivity
	implements AdapterView.OnItemClickListener {

  /**
   * True. If you need to show a filter EditText. <br/>
   * <br/>
   * False. If you don't.
   */
  public abstract boolean isFilterEnabled();

  /**
   * True if bookmark MIGHT affect this RecyclerView. <br/>
   * </br>
   * False if bookmark will have no affect.
   */
  public abstract boolean isBookmarkEnabled();

  /**
   * What items to use when trying to filter this list.
   *
   * @param chars The current filter text. <br/>
   * <br/>
   * IMPORTANT: Remember to check for this and bookmark (if isBookmarkEnabled)
   * on your own and filter accordingly.
   */
  public abstract List filterItems(CharSequence chars);

  /**
   * What to do with the list of filtered items.
   *
   * @param items The filtered items.
   */
  public abstract void onItemsLoaded(List items);

  /** Optional. Items shown in the side index. */
  public List getSideIndexItems() {
    // An empty list makes buildSideIndex add no entries and leave the holder width unchanged.
    return new ArrayList();
  }

  @BindView(R.id.recycler_list) RecyclerView recyclerView;
  @BindView(R.id.loading) View loading;

  /**
   * This binding is optional, so the field stays null in layouts without a search box;
   * clearBlankFilter checks for that.
   */
  @BindView(R.id.search_box) protected EditText filterText = null;

  @BindView(R.id.default_search_layout) protected View defaultSearchLayout;

  /**
   * Set only through setLayoutManager; onPause and onSaveInstanceState use it without a null
   * check, so it must be set before the screen first pauses.
   */
  public LinearLayoutManager layoutManager;
  @BindView(R.id.bookmark_filter) ImageView bookmark = null;
  public LinkedHashMap itemMap = new LinkedHashMap();
  @BindView(R.id.sideIndexHolder) View sideIndexHolder = null;
  @BindView(R.id.sideIndex) LinearLayout sideIndex = null;
  public int itemCount, sideIndexTextColor = -1,
  sideIndexBackgroundColor = -16777216;
  @BindView(R.id.tvSizerHeight) View tvSizer = null;
  @BindView(R.id.tvSizerWidth) View tvSizerWidth = null;
  @BindView(R.id.search_holder) View searchBar = null;
  public boolean isPosterSearch() {
    return this instanceof PosterSearchActivity;
  }

  public int getLayoutId() {
    return R.layout.default_recycler_search;
  }

  public final RecyclerView getRecyclerView() {
    return recyclerView;
  }

  public final void setLayoutManager(RecyclerView.LayoutManager manager) {
    // The cast accepts only a LinearLayoutManager or a subclass; any other manager throws before
    // the RecyclerView is changed.
    layoutManager = (LinearLayoutManager) manager;
    recyclerView.setLayoutManager(manager);
  }

  /** The list's layout manager under the name the session browser sets it by. */
  public final LinearLayoutManager getLinearLayoutManager() {
    return layoutManager;
  }

  public final void setLinearLayoutManager(LinearLayoutManager manager) {
    setLayoutManager(manager);
  }

  /** The screen's image loader (appHelper) under the name the list screens read it by. */
  public final ImageLoader getImageLoader() {
    return appHelper;
  }

  public final void setFilterTextColor(int color) {
    filterText.setTextColor(color);
  }

  public final void showBookmark() {
    bookmark.setVisibility(View.VISIBLE);
    // onResume calls this, so the bookmark filter goes back to off each time the screen resumes.
    bookmarkFilterOn = false;
    appHelper.displayImage(bookmark,
                                      "drawable://2131231047");
  }

  public final void hideBookmark() {
    // Null check because bookmark is an optional binding; showBookmark has no such check and needs
    // the view to be present.
    if (bookmark != null) {
      bookmark.setVisibility(View.GONE);
    }
  }

  public boolean bookmarkFilterOn = false;

  public final FilterTextWatcher filterWatcher = new FilterTextWatcher(this, 0);

  /**
   * Restored from savedFilterTextState and passed to runFilter by onResume and by the bookmark
   * toggle.
   */
  public CharSequence filterQuery = null;

  public final void runFilter(CharSequence chars) {
    // A still-active task is cancelled before a new one starts, so at most one filter task is
    // current.
    if (filterTask != null && !filterTask.isCancelled()) {
      filterTask.cancel(true);
    }

    filterTask = new FilterTask(this, 0);
    filterTask.execute(chars);
  }

  public FilterTask filterTask = null;

  public Parcelable savedListState = null;

  public void toggleBookmarkFilter(View v) {
    // The flag and the image flip together, then the filter reruns with the current query so the
    // list matches the new state.
    if (!bookmarkFilterOn) {
      appHelper.displayImage(bookmark,
                                        "drawable://2131231048");
      bookmarkFilterOn = true;
    }
    else {
      appHelper.displayImage(bookmark,
                                        "drawable://2131231047");
      bookmarkFilterOn = false;
    }

    runFilter(filterQuery);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindContentView(getLayoutId());

    // The bundle is null on first launch; on recreation each value is copied only when present, so
    // a missing key keeps the field's default.
    if (savedInstanceState != null) {
      if (savedInstanceState.getParcelable("savedListState") != null) {
        savedListState = savedInstanceState.getParcelable("savedListState");
      }
      if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
        filterQuery =
                savedInstanceState.getCharSequence("savedFilterTextState");
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // The scroll state is captured on every pause, so it is kept even when no bundle is saved.
    savedListState = layoutManager.onSaveInstanceState();
  }

  @Override
  public void onRestoreInstanceState(final Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      if (savedInstanceState.getParcelable("savedListState") != null) {
        savedListState = savedInstanceState.getParcelable("savedListState");
      }
      if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
        filterQuery =
                savedInstanceState.getCharSequence("savedFilterTextState");
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Bookmark visibility is set before filtering, so showBookmark's reset to off applies to this
    // filter run.
    if (isBookmarkEnabled()) {
      showBookmark();
    }
    else {
      hideBookmark();
    }

    runFilter(filterQuery);

    // Without filtering, the search bar becomes INVISIBLE, keeping its space, when bookmarks
    // apply, and GONE otherwise; both branches skip a missing bar.
    if (isFilterEnabled()) {
      filterText.addTextChangedListener(filterWatcher);
    }
    else if (searchBar != null && isBookmarkEnabled()) {
      searchBar.setVisibility(View.INVISIBLE);
    }
    else if (searchBar != null) {
      searchBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Writes the same two keys that onCreate and onRestoreInstanceState read.
    outState.putParcelable("savedListState", layoutManager.onSaveInstanceState());
    outState.putCharSequence("savedFilterTextState", filterQuery);
  }

  public void showLoading() {
    loading.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    if (isPosterSearch()) {
      // On the poster search screen the side index is also cleared and collapsed while loading.
      resetSideIndex();
    }
  }

  public final void clearBlankFilter() {
    if (this.filterText != null) {
      // Only blank text, such as spaces alone, is cleared to null; any other text stays.
      if (filterText.getText() != null
         && StringUtils.isBlank(
            filterText.getText().toString())) {
        filterText.setText(null);
      }
    }
  }

  public void buildSideIndex() {
    // With the side index off, only the swap from loading view to list at the end runs.
    if (sideIndexEnabled) {
      sideIndex.removeAllViews();

      LinearLayout.LayoutParams lp;
      sideIndexHolder.setBackground(
          new ColorDrawable(sideIndexBackgroundColor));

      List items = getSideIndexItems();
      itemCount = items.size();

      if (itemCount >= 1) {
        View anchor = findViewById(R.id.tvSizerHeight);
        double viewRowCount = itemCount;
        double min_delta = 1;

        // The visible row count is holder height divided by sizer height, and delta is item count
        // divided by that, floored at 1. With 52 items, a 520 px holder and 20 px rows there are
        // 26 rows, so delta is 2 and every second item is shown.
        double delta =
            viewRowCount / ((double) sideIndexHolder.getHeight() / anchor
                .getHeight());

        if (delta < min_delta) {
          delta = min_delta;
        }

        View.OnTouchListener listener =
            new SideIndexTouchListener(this, items);
        // i steps by a fractional delta and is truncated to an index, which spreads the samples
        // evenly: with delta 1.5 the indexes are 0, 1, 3, 4, 6.
        for (double i = 1; i <= itemCount; i = i + delta) {
          // Every side index item must be a Label; any other type throws ClassCastException here.
          String item = ((Label) items.get((int) i - 1)).text;
          TextView tv = new TextView(this);
          tv.setText(item);
          tv.setTextColor(sideIndexTextColor);
          tv.setGravity(17);
          tv.setTextSize(0,
              getResources()
                  .getDimension(R.dimen.standard_text_small));

          lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                             LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
          tv.setLayoutParams(lp);
          // Every entry shares one listener built with the full item list, not just the sampled
          // entries.
          tv.setOnTouchListener(listener);
          sideIndex.addView(tv);
        }

        sideIndex.setGravity(Gravity.CENTER);
        View widthAnchor = findViewById(R.id.tvSizerWidth);
        // The sizer is measured so getMeasuredWidth has a value; the holder is then set to that
        // width plus 10 dp.
        widthAnchor.measure(0, 0);
        ViewUtils.setWidth(
            widthAnchor.getMeasuredWidth() + android.support.v4.media.session.ViewHelper.dpToPx(10f), sideIndexHolder);
      }
    }

    // Runs whether or not an index was built, ending the loading state that showLoading began.
    dismissProgressDialog();
    loading.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
  }

  /**
   * volatile, so a write from another thread is seen by buildSideIndex.
   */
  public volatile boolean sideIndexEnabled = false;

  public final void resetSideIndex() {
    sideIndex.removeAllViews();
    RelativeLayout.LayoutParams lp;
    lp = (RelativeLayout.LayoutParams) (sideIndexHolder.getLayoutParams());
    // Zero width collapses the holder until buildSideIndex sets it from the measured sizer; the
    // cast needs the holder's parent to give it RelativeLayout params.
    lp.width = 0;
    sideIndexHolder.setLayoutParams(lp);
  }
}
