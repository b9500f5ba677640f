/*
 * Looks up the LMS home screen's scroller, loading bar and brick-wall table in the given view and
 * stores them in the activity's fields; unbind clears them again.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

/** Binds the screen's views (ButterKnife's binding class for LmsHomeActivity). */
public class LmsHomeActivity_ViewBinding implements Unbinder {
  public LmsHomeActivity target;

  public LmsHomeActivity_ViewBinding(LmsHomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view id is absent or has another type, and the error
    // names the field.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.brickwall_scroller, "field 'scrollView'", android.widget.ScrollView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.lms_home_webViewLoading, "field 'progressbar'", android.widget.LinearLayout.class);
    target.brickWall = Utils.findRequiredViewAsType(source, R.id.brickwall, "field 'brickWall'", android.widget.TableLayout.class);
  }

  @Override
  public void unbind() {
    LmsHomeActivity target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.scrollView = null;
    target.progressbar = null;
    target.brickWall = null;
  }
}
