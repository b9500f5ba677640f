/*
 * The constructor lets the base binding bind its fields first, then finds the footer and its radio
 * group in source. Utils.findRequiredViewAsType throws if either view is missing or has another
 * type. unbind clears these two fields and target2 before the base clears its own, and a second
 * unbind throws.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

/** Binds the day footer of the session browser on top of the fields bound by the base recycler binding. */
public class SessionBrowseByDateWithFilterActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  /**
   * Kept apart from the base's reference so that each level clears only what it bound.
   */
  public SessionBrowseByDateWithFilterActivity target2;

  public SessionBrowseByDateWithFilterActivity_ViewBinding(SessionBrowseByDateWithFilterActivity target, View source) {
    super(target, source);
    this.target2 = target;
    target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
    target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SessionBrowseByDateWithFilterActivity target = this.target2;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;
    target.filterFooter = null;
    target.filterRadioGroup = null;
    super.unbind();
  }
}
