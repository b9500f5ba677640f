/*
 * Binds ShareInfoActivity's two view fields to views found by ID under the given root, and clears
 * them again on unbind. A missing view, or one of the wrong type, fails in the constructor through
 * the required-view lookup, whose description string names the field. unbind works once; a second
 * call throws IllegalStateException.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

public class ShareInfoActivity_ViewBinding implements Unbinder {
  private ShareInfoActivity target;

  public ShareInfoActivity_ViewBinding(ShareInfoActivity target, View source) {
    this.target = target;

    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.shareInfoImage = Utils.findRequiredViewAsType(source, R.id.share_info_iv, "field 'shareInfoImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what lets a repeated unbind be detected.
    this.target = null;

    target.buttonHolder = null;
    target.shareInfoImage = null;
  }
}
