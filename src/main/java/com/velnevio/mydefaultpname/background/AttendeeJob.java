/*
 * Background job that starts a foreground service once enough time has passed since the log's last
 * download timestamp; kind chooses the task. Kind 0 waits for update timer 5 from config and sends
 * RetrieveData the app's event id with download type 4. Any other kind waits for update timer 1
 * and starts Analytics with only the event id. Both methods read config and context from the owner
 * scheduler. shouldExecute only reports whether the job is due, and execute does not repeat that
 * check.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.service.Analytics;

import androidx.core.content.ContextCompat;

public final class AttendeeJob implements BackgroundJob {

  public final BackgroundScheduler owner;
  public final BackgroundLog log;
  public final int kind;

  public AttendeeJob(BackgroundScheduler owner, BackgroundLog log, int kind) {
    this.kind = kind;
    this.log = log;
    this.owner = owner;
  }

  @Override
  public final boolean shouldExecute() {
    switch (kind) {
      case 0:
        // Both branches measure from the same last-download timestamp and differ only in the
        // update timer slot they read, 5 or 1.
        return BackgroundScheduler.isIntervalElapsed(
            log.getLastDownloadedTimestamp(),
            owner.config.getUpdateTimer(5)
        );

      default:
        return BackgroundScheduler.isIntervalElapsed(
            log.getLastDownloadedTimestamp(),
            owner.config.getUpdateTimer(1)
        );
    }
  }

  @Override
  public final void execute() {
    switch (kind) {
      case 0:
        ContextCompat.startForegroundService(
            owner.context,
            BackgroundScheduler.createDownloadIntent(
                owner.context,
                RetrieveData.class,
                owner.config.getAppEventID(),
                4
            )
        );
        return;

      default:
        // Unlike kind 0, this intent carries the eventId extra but no download type.
        String appEventID = owner.config.getAppEventID();
        Intent intent = new Intent(owner.context, Analytics.class);
        intent.putExtra("eventId", appEventID);
        ContextCompat.startForegroundService(owner.context, intent);
        break;
    }
  }
}
