/*
 * Joins a city and a state into one display string, trimming both.
 */
package com.bumptech.glide;

/**
 * The app's own address helper that the sources call under this name.
 */
public final class CityStateFormatter {

    private CityStateFormatter() {
    }

    /** "City, ST"; only the part that is given when the other is empty, and "" when both are. */
    public static String format(String city, String state) {
        // Blank text counts as missing: ("  Austin ", "TX") gives "Austin, TX", (" ", "TX") gives
        // "TX", and (null, null) gives "".
        boolean hasCity = city != null && !city.trim().isEmpty();
        boolean hasState = state != null && !state.trim().isEmpty();
        if (hasCity && hasState) {
            return city.trim() + ", " + state.trim();
        }
        return hasCity ? city.trim() : (hasState ? state.trim() : "");
    }
}
