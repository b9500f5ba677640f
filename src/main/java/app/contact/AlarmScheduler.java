/*
 * Cancels any alarms set to start seven background services: the downloaders, the checker and
 * analytics, all in one call.
 */
package app.contact;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.attendees.AttendeeDownloaderService;
import com.velnevio.mydefaultpname.booths.BoothDownloaderService;
import com.velnevio.mydefaultpname.config.ConfigDownloaderService;
import com.velnevio.mydefaultpname.posters.PosterDownloaderService;
import com.velnevio.mydefaultpname.presentations.PresentationDownloaderService;
import com.velnevio.mydefaultpname.service.Analytics;
import com.velnevio.mydefaultpname.service.McLippertChecker;

import java.util.concurrent.TimeUnit;

public final class AlarmScheduler {
    static {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        timeUnit.toMillis(30);
        timeUnit.toMillis(5);
        timeUnit.toMillis(60);
        timeUnit.toMillis(30);
    }

    /**
     * AlarmManager.cancel removes only alarms whose PendingIntent matches, meaning the same target
     * component and request code. Each intent here must therefore match how its alarm was
     * scheduled, with request code 0 and the same flag value. Cancelling when no alarm is set has
     * no effect.
     */
    public static void cancelAll(Context context) {
        // The system service looked up by this name is the AlarmManager, as the cast requires.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");

        alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, McLippertChecker.class), 67108864));
        alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, AttendeeDownloaderService.class),
                67108864));
        alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, BoothDownloaderService.class),
                67108864));
        alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, PosterDownloaderService.class),
                67108864));
        alarmManager.cancel(PendingIntent.getService(context, 0,
                new Intent(context, PresentationDownloaderService.class), 67108864));
        alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, ConfigDownloaderService.class),
                67108864));
        alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, Analytics.class), 67108864));
    }
}
