/*
 * Immutable pair of start and end values with a readable toString; the constructor does not check
 * that start comes before end.
 */
package app.glance;

public final class TimeSpan {
    public final long endUnix;
    public final long startUnix;

    public TimeSpan(long startUnix, long endUnix) {
        this.startUnix = startUnix;
        this.endUnix = endUnix;
    }

    public final String toString() {
        return "TimeSpan{startUnix=" + this.startUnix + ", endUnix=" + this.endUnix + "}";
    }
}
