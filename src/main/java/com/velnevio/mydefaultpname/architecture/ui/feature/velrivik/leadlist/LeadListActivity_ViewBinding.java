/*
 * Finds the lead list screen's views in the given view and stores them in the activity: the list,
 * its pull-to-refresh wrapper, the side index and its holder, the two sizer views, the loading bar
 * and the search box. unbind nulls them all.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

/** Binds the screen's views (ButterKnife's binding class for LeadListActivity). */
public class LeadListActivity_ViewBinding implements Unbinder {
  public LeadListActivity target;

  public LeadListActivity_ViewBinding(LeadListActivity target, View source) {
    this.target = target;

    target.leadListView = Utils.findRequiredViewAsType(source, R.id.lead_list, "field 'leadListView'", androidx.recyclerview.widget.RecyclerView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class);
    // sideIndexHolder, tvSizerWidth and tvSizer are bound as plain Views, without a type check.
    target.sideIndexHolder = Utils.findRequiredView(source, R.id.sideIndexHolder, "field 'sideIndexHolder'");
    target.sideIndex = Utils.findRequiredViewAsType(source, R.id.sideIndex, "field 'sideIndex'", android.widget.LinearLayout.class);
    target.tvSizerWidth = Utils.findRequiredView(source, R.id.tvSizerWidth, "field 'tvSizerWidth'");
    // tvSizer comes from the id tvSizerHeight, so the field name and the id name differ.
    target.tvSizer = Utils.findRequiredView(source, R.id.tvSizerHeight, "field 'tvSizer'");
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", android.widget.LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'edtSearch'", android.widget.EditText.class);
  }

  @Override
  public void unbind() {
    LeadListActivity target = this.target;
    // A second unbind throws here, because target is then already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the check above catch any later call.
    this.target = null;
    target.leadListView = null;
    target.pullToRefresh = null;
    target.sideIndexHolder = null;
    target.sideIndex = null;
    target.tvSizerWidth = null;
    target.tvSizer = null;
    target.loading = null;
    target.edtSearch = null;
  }
}
