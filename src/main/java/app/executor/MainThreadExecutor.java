package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.room.b0_2;

import app.dispatch.ExecutorTask;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.d1;

/**
 * execute sends commands to the b0_2 built on the given service, not to mainHandler.
 */
public final class MainThreadExecutor implements GlanceDateSelectListener {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final b0_2 executor;
    public final ExecutorTask mainThreadPoster = new ExecutorTask(this, 1);
    public final d1 dispatcher;

    /**
     * The service is wrapped once here, and dispatcher shares that same b0_2.
     */
    public MainThreadExecutor(ExecutorService service) {
        this.executor = new b0_2(service, 1);
        this.dispatcher = new d1(this.executor);
    }

    public final void execute(Runnable command) {
        this.executor.execute(command);
    }
}
