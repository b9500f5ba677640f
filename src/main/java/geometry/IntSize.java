/*
 * An immutable pixel size with value equality and a matching hash, so it can key a hash map.
 */
package geometry;

/**
 * A width and height in pixels, used as a map key: two sizes with the same values are equal.
 */
public final class IntSize {
    public final int width;
    public final int height;

    public IntSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof IntSize)) {
            return false;
        }
        IntSize other = (IntSize) obj;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // For 3x4 the hash is 3*31+4 = 97; equal sizes always hash alike, while different sizes
        // may collide, as 0x31 and 1x0 both give 31.
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return "IntSize(" + width + "x" + height + ")";
    }
}
