/*
 * Creates two process-wide executors when the class loads; each one gets named daemon threads at a
 * fixed priority.
 */
package threading;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared executors: executor runs work as soon as a thread is free (it grows as
 * needed); backgroundExecutor runs low-priority work one task at a time, in order.
 */
public final class ThreadPools {
    /**
     * Unbounded: a task that finds no idle thread gets a new one, and idle threads end after 60
     * seconds.
     */
    public static final ExecutorService executor =
            Executors.newCachedThreadPool(threads("app-worker", Thread.NORM_PRIORITY));
    public static final Executor backgroundExecutor =
            Executors.newSingleThreadExecutor(threads("app-background", Thread.MIN_PRIORITY));

    private ThreadPools() {
    }

    private static ThreadFactory threads(String name, int priority) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            // Each factory has its own counter, so thread names run app-worker-1, app-worker-2 and
            // so on.
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM alive on their own.
            thread.setDaemon(true);
            thread.setPriority(priority);
            return thread;
        };
    }
}
