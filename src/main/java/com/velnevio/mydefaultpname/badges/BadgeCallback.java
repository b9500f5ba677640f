/*
 * Single callback with no arguments or result, for badge code to run an action.
 */
package com.velnevio.mydefaultpname.badges;

public interface BadgeCallback {
  void run();
}
