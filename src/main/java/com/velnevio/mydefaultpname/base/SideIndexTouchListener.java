/*
 * Handles down and move touches on the index; up is reported as handled, and other actions are
 * not.
 */
package com.velnevio.mydefaultpname.base;

import android.view.MotionEvent;
import android.view.View;

import app.ui3.Label;

import java.util.List;

/**
 * Scrolls a list screen to the entry of the side index under the finger: the index holder's
 * height is shared evenly by the entries, and each entry's id is the list position it points at.
 */
public final class SideIndexTouchListener implements View.OnTouchListener {
  public final BaseRecyclerActivity activity;
  public final List items;

  public SideIndexTouchListener(BaseRecyclerActivity activity, List items) {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int action = event.getActionMasked();
    if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
      return action == MotionEvent.ACTION_UP;
    }
    int height = activity.sideIndexHolder.getHeight();
    // No entries, a holder not yet laid out, or no layout manager leaves the touch unhandled.
    if (items.isEmpty() || height <= 0 || activity.layoutManager == null) {
      return false;
    }
    // The touch is on one entry's view, so its y is moved into the holder's coordinates.
    float y = event.getY() + v.getTop();
    // Example: a holder 260 px high with 26 entries and y 130 gives 130 / 260 × 26 = 13; y 270
    // gives 27 and is clamped to 25, and a y above the holder is clamped to 0.
    int index = (int) (y / height * items.size());
    index = Math.max(0, Math.min(items.size() - 1, index));
    activity.layoutManager.scrollToPositionWithOffset(((Label) items.get(index)).id, 0);
    return true;
  }
}
