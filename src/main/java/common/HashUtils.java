/*
 * Static string and list helpers. join, buildUrl and buildKey are plain aliases of concat, and
 * joinNumber and fromEnd are aliases of their namesakes, so none of them adds separators or
 * checks.
 */
package common;

import java.util.List;

/**
 * Builds keys, URLs and labels out of parts (each part as StringBuilder.append writes it), and
 * reads lists from their end.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // A null part is written as "null", and no parts at all give the empty string.
            builder.append(part);
        }
        return builder.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String buildUrl(Object... parts) {
        return concat(parts);
    }

    /** A stored setting's key: its name followed by what it is kept for. */
    public static String buildKey(Object... parts) {
        return concat(parts);
    }

    /** A number followed by its text: (3, " days ago") gives "3 days ago". */
    public static String concatNumber(long number, String text) {
        return number + text;
    }

    public static String joinNumber(long number, String text) {
        return concatNumber(number, text);
    }

    /** The element that many places from the end: 1 is the last. */
    public static Object getFromEnd(int fromEnd, List<?> list) {
        // fromEnd must be between 1 and the list size: with three elements, 1 reads index 2, while
        // 0 or 4 throws IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    public static Object fromEnd(int fromEnd, List<?> list) {
        return getFromEnd(fromEnd, list);
    }
}
