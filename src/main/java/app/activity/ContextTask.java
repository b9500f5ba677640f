/*
 * Runs on the main thread and shows at most one message: only kind 3 does anything, showing the
 * no-poster text through MessageDisplayer, and every other kind does nothing.
 */
package app.activity;

import android.content.Context;

import app.ui.MessageDisplayer;
import com.velnevio.aaomsevents.R;

/**
 * Tells the user something on the main thread. Kind 3: the poster asked for is not on the device.
 */
public final class ContextTask implements Runnable {

    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            MessageDisplayer.show(context, context.getString(R.string.no_poster_available));
        }
    }
}
