/*
 * Finds the loading layout, the save button and the tag list of LeadActionsActivity in its view
 * tree. Clicks on the cancel button go to the activity's closeScreen() through a debouncing
 * listener. unbind() clears the three fields and detaches that listener, and it may run only once.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

/** Binds the screen's views (ButterKnife's binding class for LeadActionsActivity). */
public class LeadActionsActivity_ViewBinding implements Unbinder {
  public LeadActionsActivity target;
  /**
   * Kept so that unbind() can remove the click listener; the cancel button itself is never stored
   * in the activity.
   */
  public View cancelView;

  public LeadActionsActivity_ViewBinding(final LeadActionsActivity target, View source) {
    this.target = target;

    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", android.widget.LinearLayout.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'saveButton'", android.widget.TextView.class);
    target.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tagsRecyclerView, "field 'tagsRecyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    cancelView = Utils.findRequiredView(source, R.id.btnCancel, "method 'closeScreen'");
    // The debouncing listener drops a tap that follows another too quickly, so a double tap calls
    // closeScreen() once.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeScreen();
      }
    });
  }

  @Override
  public void unbind() {
    LeadActionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.loading = null;
    target.saveButton = null;
    target.tagsRecyclerView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
