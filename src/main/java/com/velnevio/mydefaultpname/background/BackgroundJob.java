/*
 * Contract for a background task: a check for whether it is due, and the action it runs.
 */
package com.velnevio.mydefaultpname.background;

public interface BackgroundJob {
  boolean shouldExecute();
  void execute();
}
