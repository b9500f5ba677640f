/*
 * Builds a table indexed by Result.Status ordinal that yields 1 for LOADING, 2 for SUCCESS and 3
 * for ERROR, leaving 0 for any other constant.
 */
package app.status;

import com.velnevio.mydefaultpname.architecture.domain.util.Result;

/**
 * Maps each Result.Status ordinal to its switch case number.
 */
public abstract class ResultStatusSwitchMap
{
    public static final int[] STATUS_MAP;

    static {
        int[] STATUS_MAP_STATIC = new int[Result.Status.values().length];
        // Each store is guarded so that a constant absent at runtime leaves its slot at 0 rather
        // than failing class initialization.
        try {
            STATUS_MAP_STATIC[Result.Status.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATUS_MAP_STATIC[Result.Status.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATUS_MAP_STATIC[Result.Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        STATUS_MAP = STATUS_MAP_STATIC;
    }
}
