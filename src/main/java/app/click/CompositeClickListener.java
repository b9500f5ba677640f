/*
 * Lets a view that takes one click listener run two of them, in order.
 */
package app.click;

import android.view.View;

/**
 * Runs two click listeners for one tap, the first one first.
 */
public final class CompositeClickListener implements View.OnClickListener {
    /**
     * Either listener may be null.
     */
    public final View.OnClickListener first;
    public final View.OnClickListener second;

    public CompositeClickListener(View.OnClickListener first, View.OnClickListener second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        // A missing listener is skipped, so the other still runs.
        if (first != null) {
            // An exception thrown by the first listener stops the second from running.
            first.onClick(v);
        }
        if (second != null) {
            second.onClick(v);
        }
    }
}
