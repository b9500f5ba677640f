/*
 * On click, posts a ValidationException carrying the badge name to the default EventBus, so its
 * subscribers handle the click.
 */
package com.velnevio.mydefaultpname.badges;

import android.view.View;

import events.ValidationException;

public final class BadgePostClickListener implements View.OnClickListener {

  public final Badge badge;

  public BadgePostClickListener(Badge badge) {
    this.badge = badge;
  }

  @Override
  public void onClick(View v) {
    org.greenrobot.eventbus.EventBus.getDefault().post(new ValidationException(badge.getBadgeName()));
  }
}
