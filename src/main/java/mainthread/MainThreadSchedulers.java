/*
 * Builds one shared Rx Scheduler when the class loads, backed by a Handler on the main Looper, and
 * hands it out through mainThread().
 */
package mainthread;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** The scheduler that runs its work on Android's main thread. */
public final class MainThreadSchedulers {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Handler.post serves as the Executor, so each task is queued on the main thread's message
     * queue and runs after the message being handled.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN_HANDLER::post);

    private MainThreadSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
