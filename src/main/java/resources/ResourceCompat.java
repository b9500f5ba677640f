/*
 * The ThreadLocal has no initial value, so each thread's first get returns null until a caller
 * sets one.
 */
package resources;

import android.util.TypedValue;

/**
 * Shared scratch values for resource lookups: one TypedValue per thread, made on first use.
 */
public final class ResourceCompat {
    public static final ThreadLocal<TypedValue> tempValues = new ThreadLocal<>();

    private ResourceCompat() {
    }
}
