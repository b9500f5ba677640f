/*
 * Runnable that reposts itself: run writes textAt for the current second, then schedules itself
 * again through the cell's handler. It stops only when that handler is cleared or its callbacks
 * are removed.
 */
package countdownview;

import app.countdown.CountdownCallback;

/**
 * Writes one unit of the time left before unixStart into its cell, for example "05" over "days",
 * and runs again a second later on the cell's handler.
 */
public final class CountdownTicker implements Runnable {
    public final CountdownTextView textView;
    public final long unixStart;
    public final CountdownCallback callback;
    public final String suffix;

    public CountdownTicker(CountdownTextView textView, long unixStart, CountdownCallback callback,
            String suffix) {
        this.textView = textView;
        this.unixStart = unixStart;
        this.callback = callback;
        this.suffix = suffix;
    }

    /** The cell text for the given time, in epoch seconds. */
    public String textAt(long nowSeconds) {
        // With unixStart 1000 and now 900, getComponent gets 100 seconds. A negative result, such
        // as -3, is shown as "00". %02d pads to two digits, so 5 gives "05" while 123 stays "123".
        int value = Math.max(callback.getComponent(unixStart - nowSeconds), 0);
        return String.format("%02d", value) + "\n" + suffix;
    }

    @Override
    public void run() {
        textView.setText(textAt(System.currentTimeMillis() / 1000L));
        if (textView.handler != null) {
            textView.handler.postDelayed(this, 1000L);
        }
    }
}
