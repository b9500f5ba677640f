/*
 * Holds a flag and a count, both fixed once at construction.
 */
package app.migration;

public final class VersionFlag {

    public final boolean enabled;

    public final int count;

    public VersionFlag(final boolean discoverableFlag, final int rotateCount) {

        enabled = discoverableFlag;
        count = rotateCount;
    }
}
