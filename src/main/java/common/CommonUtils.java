/*
 * Static interpolation helper; the private constructor prevents instances.
 */
package common;

/** Number helpers. */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Maps fraction (0 to 1) onto the range from min to max and adds offset: with max 4, min 0,
     * fraction 0.5 and offset 0 it gives 2.
     */
    public static float scale(float max, float min, float fraction, float offset) {
        // The fraction is not clamped: 1.5 with max 4 and min 0 gives 6.
        return min + (max - min) * fraction + offset;
    }
}
