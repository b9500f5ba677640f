/*
 * Turns dates into display text. It parses a fixed month/day/year clock format read as EST. It
 * also phrases past moments relative to now, either as coarse day, week, month or year counts or
 * as finer 'minutes ago' and 'yesterday at' wording. The relative arithmetic uses the device's
 * default time zone and the current clock.
 */
package app.contact;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import java.util.TimeZone;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import common.HashUtils;
import strings.StringBuilderUtils;

public abstract class DateFormatter {
    public static final SimpleDateFormat LONG_DATE_FORMAT = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
    public static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("EEEE, MMMM d", Locale.US);
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);

    public static Date parseEstDate(String dateString) {
        try {
            // The zone is set on the shared formatter on every call, which leaves DATE_TIME_FORMAT
            // in EST for any other user.
            DATE_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("EST"));
            return DATE_TIME_FORMAT.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String timeAgo(Date date) {
        LocalDate pastDate = LocalDate.ofInstant(date.toInstant(), ZoneId.systemDefault());
        LocalDate today = LocalDate.now();
        // Period splits the gap into years, months and days; the day and month counts used below
        // are totals over the whole gap.
        Period period = Period.between(pastDate, today);
        // Counts whole calendar days between the dates, so a moment late yesterday counts as 1
        // even if it was under 24 hours ago.
        int days = (int) ChronoUnit.DAYS.between(pastDate, today);
        int months = (int) period.toTotalMonths();
        int years = period.getYears();
        if (days == 0) {
            return "Today";
        }
        else if (days == 1) {
            return "Yesterday";
        }
        else {
            if (days <= 7) {
                // For 2 to 7 days the remainder leaves 2..6 unchanged and turns 7 into 0, which
                // the next line maps back to '7 days ago'.
                days = days % 7;
                return days != 0 ?
                        HashUtils.concatNumber(days, " days ago") :
                        "7 days ago";
            }
            else if (days <= 30) {
                // Integer division: 8..13 days give '1 week ago', 14..20 give 2 weeks, and 28..30
                // give 4.
                int weeks = days / 7;
                if (weeks > 1) {
                    return HashUtils.concatNumber(weeks, " weeks ago");
                }
                return HashUtils.concatNumber(weeks, " week ago");
            }
            else if (months <= 12) {
                if (months > 1) {
                    return HashUtils.concatNumber(months, " months ago");
                }
                return HashUtils.concatNumber(months, " month ago");
            }
            else {
                if (years > 1) {
                    return HashUtils.concatNumber(years, " years ago");
                }
                return HashUtils.concatNumber(years, " year ago");
            }
        }
    }

    public static String relativeDateTime(Date date) {
        // A null date gives an empty string rather than failing.
        if (date == null) return "";

        DateTimeFormatter hourMinuteFormat = DateTimeFormatter.ofPattern("h:mm a");
        DateTimeFormatter dayFormat = DateTimeFormatter.ofPattern("MMMM d");
        DateTimeFormatter yearFormat = DateTimeFormatter.ofPattern("yyyy");

        LocalDateTime pastDate = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());

        LocalDateTime today = LocalDateTime.now();

        Duration duration = Duration.between(pastDate, today);

        long seconds = duration.toSeconds();
        long minutes = duration.toMinutes();
        long hours = duration.toHours();
        // The day count covers the whole calendar gap, including whole months and years.
        long days = ChronoUnit.DAYS.between(pastDate.toLocalDate(), today.toLocalDate());

        // The first five thresholds use the exact elapsed time; for example, 90 seconds gives
        // minutes 1 and '1 minute ago', and 3 h 50 min gives '3 hours ago'.
        if (seconds < 5) {
            return "Just now";
        }
        else if (seconds < 60) {
            return "1 minute ago";
        }
        else if (seconds < 60 * 60) {  // less than 1 hour
            return (minutes == 1) ? (minutes + " minute ago") : (minutes + " minutes ago");
        }
        else if (seconds < 2 * 60 * 60) {  // less than 2 hours
            return "1 hour ago";
        }
        else if (seconds < 24 * 60 * 60) {  // less than 1 day
            return (hours == 1) ? (hours + " hour ago") : (hours + " hours ago");
        }
        else if (days == 1) {
            // The AM/PM marker is rewritten case-insensitively as 'a.m.'/'p.m.', so '9:05 PM'
            // becomes '9:05 p.m.'.
            String time = hourMinuteFormat.format(pastDate)
                    .replaceAll("(?i)AM", "a.m.")
                    .replaceAll("(?i)PM", "p.m.");
            return HashUtils.concat("Yesterday at ", time);
        }
        else if (days < 7) {
            String time = hourMinuteFormat.format(pastDate)
                    .replaceAll("(?i)AM", "a.m.")
                    .replaceAll("(?i)PM", "p.m.");
            return days + " days ago at " + time;
        }
        else {
            // From seven days on, the year appears only when it differs from the current year.
            if (pastDate.getYear() == today.getYear()) {
                String time = hourMinuteFormat.format(pastDate)
                        .replaceAll("(?i)AM", "a.m.")
                        .replaceAll("(?i)PM", "p.m.");
                return StringBuilderUtils.join(dayFormat.format(pastDate), " at ", time);
            } else {
                String time = hourMinuteFormat.format(pastDate)
                        .replaceAll("(?i)AM", "a.m.")
                        .replaceAll("(?i)PM", "p.m.");
                return dayFormat.format(pastDate) + ", " + yearFormat.format(pastDate) + " at " + time;
            }
        }
    }
}
