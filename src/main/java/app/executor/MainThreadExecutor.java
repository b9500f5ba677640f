package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutorImpl;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import app.dispatch.ExecutorTask;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/**
 * execute sends commands to the serial executor built on the given service, not to mainHandler.
 */
public final class MainThreadExecutor implements TaskExecutor {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SerialExecutorImpl executor;
    public final ExecutorTask mainThreadPoster = new ExecutorTask(this, 1);
    public final CoroutineDispatcher dispatcher;

    /**
     * The service is wrapped once here, and dispatcher shares that same serial executor.
     */
    public MainThreadExecutor(ExecutorService service) {
        this.executor = new SerialExecutorImpl(service);
        this.dispatcher = ExecutorsKt.from(this.executor);
    }

    public final void execute(Runnable command) {
        this.executor.execute(command);
    }

    /** Runs the commands on the main thread, through mainHandler. */
    @Override
    public Executor getMainThreadExecutor() {
        return mainThreadPoster;
    }

    @Override
    public SerialExecutorImpl getSerialTaskExecutor() {
        return executor;
    }
}
