/*
 * Finds each view BrickWallActivity needs by id and stores it in the activity's fields; unbind
 * sets them all back to null and may run only once.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

/** Binds the screen's views (ButterKnife's binding class for BrickWallActivity). */
public class BrickWallActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is detected.
   */
  public BrickWallActivity target;

  public BrickWallActivity_ViewBinding(BrickWallActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the inflated layout or the view has another
    // type, and names the field in the message, so a broken layout fails as soon as the binding is
    // built.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.brickwall_scroller, "field 'scrollView'", android.widget.ScrollView.class);
    target.brickwall = Utils.findRequiredViewAsType(source, R.id.brickwall, "field 'brickwall'", android.widget.TableLayout.class);
    target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", android.widget.ImageView.class);
    target.stickyBanner = Utils.findRequiredViewAsType(source, R.id.sticky_banner_iv, "field 'stickyBanner'", android.widget.ImageView.class);
    // loading and fullView are kept as plain View, so for them only a missing id can fail.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.fullView = Utils.findRequiredView(source, R.id.full_view, "field 'fullView'");
    target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", android.widget.RelativeLayout.class);
    target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", android.widget.LinearLayout.class);
    target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", android.widget.ImageView.class);
    target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", android.widget.RelativeLayout.class);
    target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", android.widget.LinearLayout.class);
  }

  @Override
  public void unbind() {
    BrickWallActivity target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // From here on these fields are null, so the activity must not use them after unbind.
    target.scrollView = null;
    target.brickwall = null;
    target.secondaryMenuBackground = null;
    target.stickyBanner = null;
    target.loading = null;
    target.fullView = null;
    target.secondaryMenuLayout = null;
    target.secondaryMenuIconLayout = null;
    target.tertiaryMenuBackground = null;
    target.tertiaryMenuLayout = null;
    target.tertiaryMenuIconLayout = null;
  }
}
