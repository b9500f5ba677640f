/*
 * Wraps List.contains so that a null list counts as containing nothing instead of throwing.
 */
package lists;

import java.util.List;

/** Checks on the lists that collect distinct values. */
public final class ListUtils {
    private ListUtils() {
    }

    /** Whether the list already holds an equal value (null matches null). */
    public static boolean contains(List<?> list, Object value) {
        return list != null && list.contains(value);
    }
}
