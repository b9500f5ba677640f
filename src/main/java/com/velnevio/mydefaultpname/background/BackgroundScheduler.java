/*
 * Holds the store, config and context that the jobs reach through their owner, plus static helpers
 * for due checks and for building download intents.
 */
package com.velnevio.mydefaultpname.background;

import app.dispatch.EntityDao;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.concurrent.TimeUnit;

public final class BackgroundScheduler {

  public static final long THIRTY_MINUTES_MILLIS
      = TimeUnit.MINUTES.toMillis(30);

  public static final long FIVE_MINUTES_MILLIS
      = TimeUnit.MINUTES.toMillis(5);

  public static final long SIXTY_MINUTES_MILLIS
      = TimeUnit.MINUTES.toMillis(60);

  public EntityDao store;
  public ConfigInfo config;
  public Context context;

  /**
   * The comparison is strict: a timestamp exactly FIVE_MINUTES_MILLIS old returns false for that
   * interval, and one 1 ms older returns true.
   */
  public static boolean isIntervalElapsed(long timestamp, long intervalMillis) {
    return System.currentTimeMillis() - timestamp > intervalMillis;
  }

  public static Intent createDownloadIntent(Context context,
      Class cls, String eventId, int downloadType) {
    // Both extras go on one intent, and each job's type number, such as 4, 8 or 21, is passed
    // through unchanged.
    Intent i = new Intent(context, cls).putExtra("eventId", eventId);
    i.putExtra("downloadTypeExtra", downloadType);
    return i;
  }
}
