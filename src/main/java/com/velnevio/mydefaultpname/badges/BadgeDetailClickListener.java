/*
 * Click handler that opens the badge's URL through Navigator, using the renderer's context as the
 * activity.
 */
package com.velnevio.mydefaultpname.badges;

import android.view.View;

import com.velnevio.mydefaultpname.base.BaseConferenceActivity;

import rendering.BadgeRenderer;

import app.navigation.Navigator;

public final class BadgeDetailClickListener implements View.OnClickListener {

  public final Badge badge;
  public final BadgeRenderer host;

  public BadgeDetailClickListener(BadgeRenderer host, Badge badge) {
    this.badge = badge;
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    // The cast needs the renderer to sit in a BaseConferenceActivity; any other context throws
    // ClassCastException on click.
    Navigator.openLink((BaseConferenceActivity) host.getContext(), badge.getBadgeUrl());
  }
}
