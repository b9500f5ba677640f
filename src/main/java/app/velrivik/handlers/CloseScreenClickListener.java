/*
 * Closes the lead actions screen when its view is clicked; the debouncing base class drops rapid
 * repeat clicks and calls doClick once.
 */
package app.velrivik.handlers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions.LeadActionsActivity;

public final class CloseScreenClickListener extends DebouncingOnClickListener {

  public final LeadActionsActivity activity;

  public CloseScreenClickListener(LeadActionsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.closeScreen();
  }
}
