/*
 * Holds the event's format and numbering switch once; format() then decides for each row whether
 * the number can be merged into the title.
 */
package com.velnevio.mydefaultpname.presentations;

import util.StringUtils;

/**
 * Puts a presentation's number in front of its title with the event's format, e.g. format
 * "NUMBER - TITLE", number "12" and title "Intro" give "12 - Intro". Without numbers, with a
 * format lacking NUMBER or TITLE, or with an empty or "0" number, the title alone is shown.
 */
public final class PresNumberFormatter {
    public final String format;
    public final boolean hasNumbers;

    public PresNumberFormatter(String format, boolean hasNumbers) {
        this.format = format;
        this.hasNumbers = hasNumbers;
    }

    public String format(String number, String title) {
        if (hasNumbers && StringUtils.isNotEmpty(format) && format.contains("NUMBER")
                && format.contains("TITLE") && StringUtils.isNotEmpty(number) && !"0".equals(number)) {
            // Every NUMBER and TITLE in the format is replaced, and a null title becomes empty, so
            // the result never contains "null".
            return format.replace("NUMBER", number).replace("TITLE", title == null ? "" : title);
        }
        // The fallback never returns null, so callers can put the result straight into a view.
        return title == null ? "" : title;
    }
}
