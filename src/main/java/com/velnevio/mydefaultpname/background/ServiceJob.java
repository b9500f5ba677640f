/*
 * Background job with two modes chosen by kind. Kind 0 becomes due thirty minutes after the log's
 * last download and then refreshes the app's event through Navigator. Any other kind becomes due
 * after five minutes, but only while the config's INetKa value is not empty, and then starts the
 * McLippertChecker foreground service.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.service.McLippertChecker;

import androidx.core.content.ContextCompat;

import util.StringUtils;

import app.navigation.Navigator;

public final class ServiceJob implements BackgroundJob {

  public final BackgroundScheduler owner;
  public final BackgroundLog log;
  public final int kind;

  public ServiceJob(BackgroundScheduler owner, BackgroundLog log, int kind) {
    this.kind = kind;
    this.log = log;
    this.owner = owner;
  }

  @Override
  public final boolean shouldExecute() {
    switch (kind) {
      case 0:
        return BackgroundScheduler.isIntervalElapsed(
            log.getLastDownloadedTimestamp(),
            BackgroundScheduler.THIRTY_MINUTES_MILLIS
        );
      default:
        // The config check comes first and short-circuits, so the timestamp is not read while
        // INetKa is empty.
        return StringUtils.isNotEmpty(owner.config.getINetKa())
            && BackgroundScheduler.isIntervalElapsed(
                log.getLastDownloadedTimestamp(),
                BackgroundScheduler.FIVE_MINUTES_MILLIS
            );
    }
  }

  @Override
  public final void execute() {
    switch (kind) {
      case 0:
        Navigator.refreshEventById(owner.context, owner.config.getAppEventID());
        break;
      default:
        // This intent carries no extras, unlike the ones built by the download jobs.
        Intent intent = new Intent(owner.context, McLippertChecker.class);
        ContextCompat.startForegroundService(owner.context, intent);
        break;
    }
  }
}
