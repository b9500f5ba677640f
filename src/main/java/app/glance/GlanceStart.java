/*
 * Value pair of a formatted start day and start hour that serves as an equality and hash key. It
 * is built either from ready strings or from epoch milliseconds; the milliseconds are formatted
 * with the device's default locale and time zone.
 */
package app.glance;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class GlanceStart {
    public final String startDay;
    public final String startHour;

    public GlanceStart(String startDay, String startHour) {
        new SimpleDateFormat("h:mm a", Locale.getDefault());
        new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());
        this.startDay = startDay;
        this.startHour = startHour;
    }

    /**
     * Requires exactly the same class, then compares day first and hour second, treating two nulls
     * as equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GlanceStart.class != obj.getClass()) {
            return false;
        }
        GlanceStart start = (GlanceStart) obj;
        String str = this.startHour;
        String str2 = start.startHour;

        String str3 = this.startDay;

        String str4 = start.startDay;
        if (str3 == null ? str4 != null : !str3.equals(str4)) {
            return false;
        }
        if (str != null) {
            return str.equals(str2);
        }
        if (str2 == null) {
            return true;
        }
        return false;
    }

    /**
     * Combines the two hashes with multiplier 31 and 0 for null; a null day with hour "x" gives 0
     * * 31 + 120 = 120.
     */
    public final int hashCode() {
        String str = this.startDay;
        int result = (str != null ? str.hashCode() : 0) * 31;

        String str2 = this.startHour;

        return result + (str2 != null ? str2.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GlanceStart{startDay='").append(this.startDay).append("', startHour='");
        sb.append(this.startHour);
        sb.append("'}");
        return sb.toString();
    }

    /**
     * For example, 14:05 local time yields startHour "2:05 PM" in an English locale; the day
     * pattern gives the full weekday, the full month name and a two-digit day of month.
     */
    public GlanceStart(long startTime) {
        DateFormat hourFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
        DateFormat dayFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());
        // Calendar.getInstance uses the default time zone, so the same millis can give different
        // strings on devices set to different zones.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(startTime);
        this.startHour = hourFormat.format(now.getTime());
        this.startDay = dayFormat.format(now.getTime());
    }
}
