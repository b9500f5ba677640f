/*
 * Eager singleton: INSTANCE is built when the class loads and captures RxJava's computation and io
 * schedulers once, so every getInstance caller shares them.
 */
package scheduling;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** The shared schedulers: computation work and blocking I/O work. */
public final class SchedulerHolder {

    private static final SchedulerHolder INSTANCE = new SchedulerHolder();

    public final Scheduler computationScheduler = Schedulers.computation();
    public final Scheduler ioScheduler = Schedulers.io();

    private SchedulerHolder() {
    }

    public static SchedulerHolder getInstance() {
        return INSTANCE;
    }
}
