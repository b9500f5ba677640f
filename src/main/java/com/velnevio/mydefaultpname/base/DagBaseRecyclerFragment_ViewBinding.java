/*
 * Binder for the fragment base's five view fields. recyclerView and loading are required and fail
 * binding when missing, while filterText, bookmark and defaultSearchLayout may stay null. unbind
 * clears all five and may run only once.
 */
package com.velnevio.mydefaultpname.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

public class DagBaseRecyclerFragment_ViewBinding implements Unbinder {
  public DagBaseRecyclerFragment target;

  public DagBaseRecyclerFragment_ViewBinding(DagBaseRecyclerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.filterText = Utils.findOptionalViewAsType(source, R.id.search_box, "field 'filterText'", EditText.class);
    target.bookmark = Utils.findOptionalViewAsType(source, R.id.bookmark_filter, "field 'bookmark'", ImageView.class);
    target.defaultSearchLayout = source.findViewById(R.id.default_search_layout);
  }

  @Override
  public void unbind() {
    DagBaseRecyclerFragment target = this.target;
    // Guards against a second unbind; the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is cleared here, so the two lists must match one to one.
    target.recyclerView = null;
    target.loading = null;
    target.filterText = null;
    target.bookmark = null;
    target.defaultSearchLayout = null;
  }
}
