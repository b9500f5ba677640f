/*
 * Holds one event shown in the glance view: its time range both as Calendars and as millis,
 * display labels, a preformatted start day and hour, and colors given as hex strings. The int
 * colors are derived from the hex strings by getColor and getTextColor, which also store the
 * result in fields, so reading color or textColorValue directly can show a value that is stale or
 * still at its default. equals, hashCode and toString cover every field and call both getters, so
 * they can update those cached fields and can throw when the background string cannot be parsed.
 */
package app.glance;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import util.StringUtils;

public final class GlanceEvent {
    public String backgroundColor;
    /**
     * Overwritten by every getColor call, so a value assigned by hand lasts only until the next
     * call.
     */
    public int color;
    public int column;
    public long endMillis;
    public Calendar endTime;
    public String foregroundColor;
    public SimpleDateFormat hourFormat;
    public String id;
    public boolean isHighlighted;
    public String leftLabel;
    public GlanceStart glanceStart;
    public String name;
    public long startMillis;
    public Calendar startTime;
    /**
     * -1 marks "not computed yet" for getTextColor; a foreground string that itself parses to -1
     * is therefore parsed again on every call.
     */
    public int textColorValue = -1;
    public String startDay;
    public String startHour;
    public SimpleDateFormat dayFormat;

    /**
     * Parses backgroundColor on every call rather than reusing the stored value; a null or empty
     * string gives the fixed value -16777216. Color.parseColor throws IllegalArgumentException for
     * a string it cannot read, and nothing here catches it.
     */
    public final int getColor() {
        String bgHex = this.backgroundColor;
        if (StringUtils.isNotEmpty(bgHex)) {
            this.color = Color.parseColor(bgHex);
        } else {
            this.color = -16777216;
        }
        return this.color;
    }

    /**
     * Parses foregroundColor only while textColorValue is -1 and keeps the result. For example,
     * "#FF0000" gives 0xFFFF0000 on the first call, and later calls return that value without
     * parsing, even if foregroundColor changes. A missing or unreadable string leaves -1, so the
     * next call tries again.
     */
    public final int getTextColor() {
        String textHex = this.foregroundColor;
        if (this.textColorValue == -1) {
            this.textColorValue = -1;
            if (StringUtils.isNotEmpty(textHex)) {
                try {
                    // An unreadable string throws IllegalArgumentException here; it is swallowed,
                    // and -1 is kept.
                    this.textColorValue = Color.parseColor(textHex);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return this.textColorValue;
    }

    /**
     * Compares fields in a fixed order and stops at the first mismatch; two null references count
     * as equal. Comparing colors through the getters rewrites the cached color fields of both
     * objects as a side effect.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GlanceEvent)) {
            return false;
        }

        GlanceEvent other = (GlanceEvent) obj;
        String timeZoneId = this.id;

        String otherLabel = other.id;
        if (timeZoneId == null ? otherLabel != null : !timeZoneId.equals(otherLabel)) {
            return false;
        }

        Calendar startTimeInstance = this.startTime;

        Calendar otherStartTimeInstance = other.startTime;
        // Calendar.equals also compares time zone and other calendar settings, so the same instant
        // held in two zones makes events unequal even when startMillis matches.
        if (startTimeInstance == null ? otherStartTimeInstance != null : !startTimeInstance.equals(otherStartTimeInstance)) {
            return false;
        }

        Calendar endTimeInstance = this.endTime;

        Calendar otherEndTimeInstance = other.endTime;
        if (endTimeInstance == null ? otherEndTimeInstance != null : !endTimeInstance.equals(otherEndTimeInstance)) {
            return false;
        }

        String firstName = this.name;

        String secondName = other.name;
        if (firstName == null ? secondName != null : !firstName.equals(secondName)) {
            return false;
        }

        String label = this.leftLabel;

        String otherLabel2 = other.leftLabel;
        if (label == null ? otherLabel2 != null : !label.equals(otherLabel2)) {
            return false;
        }

        // Throws here if either background string is not a parseable color.
        if (getColor() != other.getColor()) {
            return false;
        }

        if (this.isHighlighted != other.isHighlighted) {
            return false;
        }

        String firstHour = this.startHour;

        String secondHour = other.startHour;
        if (firstHour == null ? secondHour != null : !firstHour.equals(secondHour)) {
            return false;
        }

        String firstDay = this.startDay;

        String secondDay = other.startDay;
        if (firstDay == null ? secondDay != null : !firstDay.equals(secondDay)) {
            return false;
        }

        SimpleDateFormat hourFormat = this.hourFormat;

        Object otherHourFormat = other.hourFormat;
        // SimpleDateFormat.equals compares pattern and format symbols, so two separately built
        // formatters with the same pattern and locale count as equal.
        if (hourFormat == null ? otherHourFormat != null : !hourFormat.equals(otherHourFormat)) {
            return false;
        }

        SimpleDateFormat dayFormat = this.dayFormat;

        Object otherDayFormat = other.dayFormat;
        if (dayFormat == null ? otherDayFormat != null : !dayFormat.equals(otherDayFormat)) {
            return false;
        }

        GlanceStart glanceStart = this.glanceStart;

        Object otherGlanceStart = other.glanceStart;
        if (glanceStart == null ? otherGlanceStart != null : !glanceStart.equals(otherGlanceStart)) {
            return false;
        }

        String background = this.backgroundColor;

        String otherBackground = other.backgroundColor;
        if (background == null ? otherBackground != null : !background.equals(otherBackground)) {
            return false;
        }

        String foreground = this.foregroundColor;

        String otherForeground = other.foregroundColor;
        if (foreground == null ? otherForeground != null : !foreground.equals(otherForeground)) {
            return false;
        }

        if (getTextColor() != other.getTextColor()) {
            return false;
        }

        if (this.startMillis != other.startMillis) {
            return false;
        }

        return this.endMillis == other.endMillis;
    }

    /**
     * Uses the same fields as equals with multiplier 59, 43 for a null reference and 79 or 97 for
     * the boolean, so equal events hash alike. For a null id the first step gives 43 + 59 = 102,
     * and each later field multiplies the running value by 59 before adding its own hash, with int
     * overflow wrapping.
     */
    public int hashCode() {
        String timeZoneId = this.id;

        int result = (timeZoneId == null ? 43 : timeZoneId.hashCode()) + 59;

        Calendar startTimeInstance = this.startTime;

        int i2 = result * 59
                + (startTimeInstance == null ? 43 : startTimeInstance.hashCode());

        Calendar endTimeInstance = this.endTime;

        int i3 = i2 * 59
                + (endTimeInstance == null ? 43 : endTimeInstance.hashCode());

        String key = this.name;

        int i4 = i3 * 59
                + (key == null ? 43 : key.hashCode());

        String cacheKey = this.leftLabel;
        int i7 = (i4 * 59
                + (cacheKey == null ? 43 : cacheKey.hashCode())) * 59
                + getColor();
        int i9 = i7 * 59 + (isHighlighted ? 79 : 97);

        String startHour = this.startHour;
        int i10 = i9 * 59
                + (startHour == null ? 43 : startHour.hashCode());

        String startDay = this.startDay;
        int i11 = i10 * 59
                + (startDay == null ? 43 : startDay.hashCode());

        SimpleDateFormat hourFormat = this.hourFormat;
        int i12 = i11 * 59
                + (hourFormat == null ? 43 : hourFormat.hashCode());

        SimpleDateFormat dayFormat = this.dayFormat;
        int i13 = i12 * 59
                + (dayFormat == null ? 43 : dayFormat.hashCode());

        GlanceStart glanceStart = this.glanceStart;
        int i14 = i13 * 59
                + (glanceStart == null ? 43 : glanceStart.hashCode());

        String backgroundColor = this.backgroundColor;
        int i15 = i14 * 59
                + (backgroundColor == null ? 43 : backgroundColor.hashCode());

        String foregroundColor = this.foregroundColor;
        int i17 = (i15 * 59
                + (foregroundColor == null ? 43 : foregroundColor.hashCode())) * 59
                + getTextColor();

        long startMillis2 = this.startMillis;
        long endMillis2 = this.endMillis;
        // Each long is folded to an int by xoring its high and low halves; for example, (1L << 32)
        // | 5 folds to 1 ^ 5 = 4.
        int i21 = (i17 * 59 + ((int) (startMillis2 ^ (startMillis2 >>> 32)))) * 59;
        return ((int) (endMillis2 ^ (endMillis2 >>> 32))) + i21;
    }

    /**
     * Calls both color getters, so printing an event can parse colors, update the cached fields
     * and throw for an unreadable background.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GlanceEvent(id=").append(this.id)
                .append(", startTime=").append(this.startTime)
                .append(", endTime=").append(this.endTime)
                .append(", name=").append(this.name)
                .append(", leftLabel=").append(this.leftLabel)
                .append(", color=").append(getColor())
                .append(", isHighlighted=").append(this.isHighlighted)
                .append(", startHour=").append(this.startHour)
                .append(", startDay=").append(this.startDay)
                .append(", hourFormat=").append(this.hourFormat)
                .append(", dayFormat=").append(this.dayFormat)
                .append(", glanceStart=").append(this.glanceStart)
                .append(", backgroundColor=").append(this.backgroundColor)
                .append(", foregroundColor=").append(this.foregroundColor)
                .append(", textColor=").append(getTextColor())
                .append(", startMillis=").append(this.startMillis)
                .append(", endMillis=").append(this.endMillis).append(")");
        return sb.toString();
    }
}
