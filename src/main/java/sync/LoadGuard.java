/*
 * Holds a shared lock object and a pending-load counter as static fields and cannot be
 * instantiated.
 */
package sync;

/**
 * Counts the loads still running. Readers and writers of pendingCount hold lock, so a reader sees
 * a settled count.
 */
public final class LoadGuard {
    public static final Object lock = new Object();
    public static int pendingCount;

    private LoadGuard() {
    }
}
