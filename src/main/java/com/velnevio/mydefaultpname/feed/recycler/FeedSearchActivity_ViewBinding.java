/*
 * Attaches this screen's four required views to its fields once the base binding has run. It finds
 * each view by id in the source view and checks it against the field's type. unbind nulls those
 * fields before the base unbind and throws if the bindings were already cleared.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class FeedSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  public FeedSearchActivity activity;

  public FeedSearchActivity_ViewBinding(FeedSearchActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.dateFilter = Utils.findRequiredViewAsType(source, R.id.date_filter, "field 'dateFilter'", RelativeLayout.class);
    activity.dateFilterRadioGroup = Utils.findRequiredViewAsType(source, R.id.date_filter_group, "field 'dateFilterRadioGroup'", RadioGroup.class);
    activity.stickyBanner = Utils.findRequiredViewAsType(source, R.id.sticky_banner_iv, "field 'stickyBanner'", ImageView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    FeedSearchActivity activity = this.activity;
    // Clearing this.activity first makes a second unbind call fail with IllegalStateException
    // instead of silently running twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.dateFilter = null;
    activity.dateFilterRadioGroup = null;
    activity.stickyBanner = null;
    activity.recyclerView = null;

    super.unbind();
  }
}
