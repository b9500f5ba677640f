package com.velnevio.mydefaultpname.badges;

import android.view.View;

import validation.ValidationException;

/**
 * Each click posts a ValidationException carrying the badge name.
 */
public final class BadgePostClickListener implements View.OnClickListener {

  public final Badge badge;

  public BadgePostClickListener(Badge badge) {
    this.badge = badge;
  }

  @Override
  public void onClick(View v) {
    wr.d_2.c().f(new ValidationException(badge.getBadgeName()));
  }
}
