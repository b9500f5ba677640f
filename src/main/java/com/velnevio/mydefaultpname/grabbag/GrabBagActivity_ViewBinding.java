/*
 * Binds the three views of GrabBagActivity by id from the inflated layout into the activity's
 * fields, and clears them again on unbind. A missing or wrongly typed view fails at binding time
 * through Butter Knife's required-view lookups.
 */
package com.velnevio.mydefaultpname.grabbag;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

public class GrabBagActivity_ViewBinding implements Unbinder {
  public GrabBagActivity target;

  public GrabBagActivity_ViewBinding(GrabBagActivity target, View source) {
    this.target = target;

    target.tiledWall = Utils.findRequiredViewAsType(source, R.id.tiled_wall, "field 'tiledWall'", TableLayout.class);
    target.fullView = Utils.findRequiredView(source, R.id.full_view, "field 'fullView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.tiled_wall_scroller, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public final void unbind() {
    GrabBagActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tiledWall = null;
    target.fullView = null;
    target.scrollView = null;
  }
}
