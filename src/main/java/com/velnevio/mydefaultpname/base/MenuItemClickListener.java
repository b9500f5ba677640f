/*
 * Click handler that forwards a view click to the activity's onOptionsItemSelected with a stored
 * menu item, so a plain view can act as that menu entry. Both kind branches make the same call.
 */
package com.velnevio.mydefaultpname.base;

import android.view.MenuItem;
import android.view.View;

public final class MenuItemClickListener implements View.OnClickListener {

  public final MenuItem item;
  public final BaseConferenceActivity activity;
  public final int kind;

  public MenuItemClickListener(BaseConferenceActivity activity, MenuItem item, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0: activity.onOptionsItemSelected(item); break;
      default: activity.onOptionsItemSelected(item); break;
    }
  }
}
