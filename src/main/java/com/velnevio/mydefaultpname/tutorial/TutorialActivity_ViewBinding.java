/*
 * Butter Knife binding for TutorialActivity: the constructor looks up four required views in the
 * source view by id and assigns them to the activity's fields, and unbind clears those fields and
 * the target reference.
 */
package com.velnevio.mydefaultpname.tutorial;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;

public class TutorialActivity_ViewBinding implements Unbinder {
  public TutorialActivity target;

  public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
    this.target = target;

    target.indexDisplay = Utils.findRequiredViewAsType(source, R.id.current_index_tv, "field 'indexDisplay'", TextView.class);
    target.ad = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'ad'", CustomRoundedImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ad_progress, "field 'progressBar'", ProgressBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    TutorialActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexDisplay = null;
    target.ad = null;
    target.progressBar = null;
    target.rootLayout = null;
  }
}
