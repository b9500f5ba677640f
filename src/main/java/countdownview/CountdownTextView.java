/*
 * The handler and ticker are public and set from outside; when either is null, the attach and
 * detach hooks do nothing. Detaching cancels pending ticks, and attaching restarts them at once.
 */
package countdownview;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One cell of a countdown tile. The cell owns the handler its ticker runs on; the ticker stops
 * when the cell leaves the window.
 */
public class CountdownTextView extends AppCompatTextView {
    public Handler handler;
    public CountdownTicker ticker;

    public CountdownTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null && ticker != null) {
            handler.removeCallbacks(ticker);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cell put back on screen (a rebuilt grid, a returning activity) ticks again.
        if (handler != null && ticker != null) {
            // Cancelling first leaves a single pending tick; posting without it would start two
            // chains that each repost, updating twice a second.
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        }
    }
}
