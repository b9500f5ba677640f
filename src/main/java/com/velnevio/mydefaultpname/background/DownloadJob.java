/*
 * Background job that decides from the log's last download timestamp whether a refresh is due,
 * then starts a foreground download service. Kind 0 uses update timer 1 from config and asks
 * RetrieveConfigInfoData for download type 8. Any other kind waits a fixed sixty minutes and asks
 * RetrieveData for type 21. Both intents carry the app event id from the owner's config.
 */
package com.velnevio.mydefaultpname.background;

import com.velnevio.mydefaultpname.config.RetrieveConfigInfoData;
import com.velnevio.mydefaultpname.service.RetrieveData;

import androidx.core.content.ContextCompat;

public final class DownloadJob implements BackgroundJob {

  public final BackgroundScheduler owner;
  public final BackgroundLog log;
  public final int kind;

  public DownloadJob(BackgroundScheduler owner, BackgroundLog log, int kind) {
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
            owner.config.getUpdateTimer(1)
        );
      default:
        return BackgroundScheduler.isIntervalElapsed(
            log.getLastDownloadedTimestamp(),
            BackgroundScheduler.SIXTY_MINUTES_MILLIS
        );
    }
  }

  @Override
  public final void execute() {
    switch (kind) {
      case 0: ContextCompat.startForegroundService(
          owner.context,
          BackgroundScheduler.createDownloadIntent(
              owner.context,
              RetrieveConfigInfoData.class,
              owner.config.getAppEventID(),
              8
          )
      );
      break;
      default: ContextCompat.startForegroundService(
          owner.context,
          BackgroundScheduler.createDownloadIntent(
              owner.context,
              RetrieveData.class,
              owner.config.getAppEventID(),
              21
          )
      );
      break;
    }
  }
}
