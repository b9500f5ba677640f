/*
 * Converts seconds to milliseconds minus a fixed offset of (timezoneOffset + 1) hours plus the
 * device zone's raw offset; for example, -5 on a UTC device gives -4 h.
 */
package app.contact;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class TimeOffset {
    public final long offsetMillis;

    public TimeOffset(int timezoneOffset) {
        Calendar calendar = Calendar.getInstance();
        this.offsetMillis = TimeUnit.HOURS.toMillis(timezoneOffset + 1) + (long) calendar.get(Calendar.ZONE_OFFSET);
    }

    public final long toAdjustedMillis(long seconds) {
        return TimeUnit.SECONDS.toMillis(seconds) - this.offsetMillis;
    }
}
