/*
 * Runs one of three background jobs, picked by the integer given at construction. Kind 0 returns
 * at once and kind 1 loads EmojiCompat inside a trace section. Every other kind tidies RxJava's
 * registry of new-thread executors. The kind is final, so an instance does the same job each time
 * it runs.
 */
package app.dispatch;

import android.os.Trace;

import androidx.emoji2.text.EmojiCompat;
import logging.Logger;

import java.util.Iterator;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(final int kind) {
        this.kind = kind;
    }

    private void doNothing() {
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                return;

            case 1:
                try {
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // EmojiCompat is loaded only when it has been configured; otherwise this kind
                    // finishes without work.
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } finally {
                    // Ending the section in finally keeps begin and end paired on this thread even
                    // when load throws.
                    Trace.endSection();
                }
                return;

            default:
                purgeExecutors();
        }
    }

    // Drops executors that were shut down and purges cancelled tasks from the others.
    private void purgeExecutors() {
        try {
            // RxJava keeps its executor registry private: it is read reflectively
            final java.lang.reflect.Field executors = rx.internal.schedulers.NewThreadWorker.class.getDeclaredField("EXECUTORS");
            executors.setAccessible(true);
            // The field is static, so it is read with a null receiver; only the map's keys, the
            // executors, are used.
            final Iterator iterator = ((java.util.Map) executors.get(null)).keySet().iterator();
            while (iterator.hasNext()) {
                final ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) iterator.next();
                if (!scheduledThreadPoolExecutor.isShutdown()) {
                    scheduledThreadPoolExecutor.purge();
                }
                else {
                    // Removing through the iterator drops the map entry without a
                    // ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }
        catch (Throwable t) {
            // Fatal throwables are rethrown; any other failure, including a missing field or a
            // failed cast, is reported and swallowed.
            rx.exceptions.Exceptions.throwIfFatal(t);
            Logger.report(t);
        }
    }
}
