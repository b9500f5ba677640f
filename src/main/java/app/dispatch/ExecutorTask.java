/*
 * Adapts a target to Executor; every command is posted to a main-thread handler.
 */
package app.dispatch;

import app.executor.MainThreadExecutor;

import java.util.concurrent.Executor;

/**
 * An Executor over one target, by kind. Kind 1 posts each command to the main thread handler of a
 * MainThreadExecutor.
 */
public final class ExecutorTask implements Executor {
    public final Object target;
    public final int kind;

    public ExecutorTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Every kind is treated as a MainThreadExecutor, so any other target throws ClassCastException
     * here.
     */
    @Override
    public void execute(Runnable command) {
        ((MainThreadExecutor) target).mainHandler.post(command);
    }
}
