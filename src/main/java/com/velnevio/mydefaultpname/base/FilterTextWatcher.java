/*
 * Only afterTextChanged acts. It takes the new text and, by kind, stores it in the host's
 * filterQuery and starts that host's filter, or hands it to BaseActivity.runSearch, which stores
 * the text itself.
 */
package com.velnevio.mydefaultpname.base;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters a list screen again whenever its search text changes. kind 0 serves a
 * BaseRecyclerActivity, 1 a BaseActivity and 2 a DagBaseRecyclerFragment.
 */
public final class FilterTextWatcher implements TextWatcher {
  public final Object host;
  public final int kind;

  public FilterTextWatcher(Object host, int kind) {
    this.host = host;
    this.kind = kind;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // The text is copied, so a later edit cannot change the query of a search already running.
    String query = s.toString();
    // These kind numbers differ from FilterTask's: here 1 is BaseActivity and 2 the fragment,
    // while there it is the reverse.
    switch (kind) {
      case 0: {
        BaseRecyclerActivity activity = (BaseRecyclerActivity) host;
        // Stored before the filter runs, so the host keeps the text that the current search used.
        activity.filterQuery = query;
        activity.runFilter(query);
        break;
      }
      case 1:
        ((BaseActivity) host).runSearch(query);
        break;
      default: {
        DagBaseRecyclerFragment fragment = (DagBaseRecyclerFragment) host;
        fragment.filterQuery = query;
        fragment.runFilter(query);
        break;
      }
    }
  }
}
