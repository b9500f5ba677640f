/*
 * Runs one search as an AsyncTask: onPreExecute and onPostExecute run on the main thread and
 * doInBackground on a worker. kind picks which host class each step casts to, so host must match
 * kind or a cast fails.
 */
package com.velnevio.mydefaultpname.base;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

/**
 * Filters a list screen's items off the main thread and hands them to the screen. kind 0 serves a
 * BaseRecyclerActivity, 1 a DagBaseRecyclerFragment and 2 a BaseActivity.
 */
public final class FilterTask extends AsyncTask<CharSequence, Void, Object> {
  public final Object host;
  public final int kind;

  public FilterTask(Object host, int kind) {
    this.host = host;
    this.kind = kind;
  }

  @Override
  protected void onPreExecute() {
    // Only kind 0 shows loading here; BaseActivity shows its loading in runSearch before it
    // executes the task.
    if (kind == 0) {
      ((BaseRecyclerActivity) host).showLoading();
    }
  }

  @Override
  protected Object doInBackground(CharSequence... params) {
    // A task executed with no argument searches with null, which filterItems takes as no filter.
    CharSequence chars = params.length > 0 ? params[0] : null;
    switch (kind) {
      case 0:
        return ((BaseRecyclerActivity) host).filterItems(chars);
      case 1:
        return ((DagBaseRecyclerFragment) host).filterItems(chars);
      default:
        return ((BaseActivity) host).filterItems(chars);
    }
  }

  @Override
  protected void onPostExecute(Object items) {
    switch (kind) {
      case 0: {
        BaseRecyclerActivity activity = (BaseRecyclerActivity) host;
        activity.onItemsLoaded((List) items);
        // The scroll position kept in onPause is put back once the new items are shown.
        if (activity.savedListState != null && activity.layoutManager != null) {
          activity.layoutManager.onRestoreInstanceState(activity.savedListState);
        }
        // Built after the items are set, so the index reflects the new list.
        activity.buildSideIndex();
        break;
      }
      case 1: {
        DagBaseRecyclerFragment fragment = (DagBaseRecyclerFragment) host;
        // The fragment's onItemsLoaded is given the result without a cast to List.
        fragment.onItemsLoaded(items);
        if (fragment.savedListState != null && fragment.layoutManager != null) {
          fragment.layoutManager.onRestoreInstanceState(fragment.savedListState);
        }
        if (fragment.loading != null) {
          fragment.loading.setVisibility(View.GONE);
        }
        break;
      }
      default: {
        BaseActivity activity = (BaseActivity) host;
        // Items for a screen that is already finishing are dropped.
        if (!activity.isFinishing()) {
          activity.onItemsLoaded((List) items);
          activity.showResults();
        }
        break;
      }
    }
  }
}
