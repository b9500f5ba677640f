/*
 * Finds the LMS login screen's web view and its loading bar in the given view and sets them on the
 * activity; unbind nulls both.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

/** Binds the screen's views (ButterKnife's binding class for LmsLoginActivity). */
public class LmsLoginActivity_ViewBinding implements Unbinder {
  public LmsLoginActivity target;

  public LmsLoginActivity_ViewBinding(LmsLoginActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.lms_login_webView, "field 'webView'", android.webkit.WebView.class);
    target.webViewLoading = Utils.findRequiredViewAsType(source, R.id.lms_login_webViewLoading, "field 'webViewLoading'", android.widget.LinearLayout.class);
  }

  @Override
  public void unbind() {
    LmsLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated call hit the check above and throw, instead of
    // nulling the fields a second time.
    this.target = null;
    target.webView = null;
    target.webViewLoading = null;
  }
}
