/*
 * Casts both arguments to AppUser and ranks them with a collator, comparing first names only when
 * the last names tie. A null name counts as an empty string.
 */
package com.velnevio.mydefaultpname.appusers;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders app users by last name, then first name, through the collator (so that accents and case
 * sort the way the locale reads them).
 */
public final class AppUserNameComparator implements Comparator<Object> {

    public final int mode;
    /**
     * Must be assigned before the first compare, which uses it on every call.
     */
    public Collator collator;

    public AppUserNameComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object left, Object right) {
        AppUser a = (AppUser) left;
        AppUser b = (AppUser) right;
        int byLast = collator.compare(nullToEmpty(a.getLastName()), nullToEmpty(b.getLastName()));
        // Example: Smith, Ann against Smith, Bob ties on the last name, so the first names decide
        // and Ann comes first.
        return byLast != 0 ? byLast : collator.compare(nullToEmpty(a.getFirstName()), nullToEmpty(b.getFirstName()));
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
