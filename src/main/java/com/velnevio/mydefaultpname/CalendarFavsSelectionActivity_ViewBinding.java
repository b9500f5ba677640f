/*
 * Butter Knife binding for CalendarFavsSelectionActivity. The constructor looks up three views in
 * the source view and assigns them to the target's fields, and unbind sets those fields back to
 * null.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

public class CalendarFavsSelectionActivity_ViewBinding implements Unbinder {
  public CalendarFavsSelectionActivity target;

  public CalendarFavsSelectionActivity_ViewBinding(CalendarFavsSelectionActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type, and the quoted
    // field name appears in that error.
    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.calendarDescription = Utils.findRequiredViewAsType(source, R.id.calendar_desc, "field 'calendarDescription'", TextView.class);
    target.calendarImage = Utils.findRequiredViewAsType(source, R.id.calendar_iv, "field 'calendarImage'", ImageView.class);
  }

  @Override
  public final void unbind() {
    CalendarFavsSelectionActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonHolder = null;
    target.calendarDescription = null;
    target.calendarImage = null;
  }
}
