/*
 * Fills WifiRequiredActivity's two option TextViews, button holder and request image from views
 * under a source view, and nulls them again on unbind.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

public class WifiRequiredActivity_ViewBinding implements Unbinder {
  public WifiRequiredActivity target;

  public WifiRequiredActivity_ViewBinding(WifiRequiredActivity target, View source) {
    this.target = target;

    // Butterknife throws if a view with this id is missing or of another type, and uses the quoted
    // name in that message.
    target.option1 = Utils.findRequiredViewAsType(source, R.id.normal_btn, "field 'option1'", TextView.class);
    target.option2 = Utils.findRequiredViewAsType(source, R.id.high_btn, "field 'option2'", TextView.class);
    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.wifiRequestImage = Utils.findRequiredViewAsType(source, R.id.wifi_request_iv, "field 'wifiRequestImage'", ImageView.class);
  }

  @Override
  public final void unbind() {
    WifiRequiredActivity target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding keeps no reference to
    // the activity.
    this.target = null;

    target.option1 = null;
    target.option2 = null;
    target.buttonHolder = null;
    target.wifiRequestImage = null;
  }
}
