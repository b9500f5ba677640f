/*
 * Reads refreshLayout and searchFilter from the activity when it runs, not when it is created, so
 * the new search uses whatever filter is current at that moment.
 */
package app.messages.sync;

import com.velnevio.mydefaultpname.messages.MessageSearchActivity;

/**
 * Runs on the message list's main thread when a pull-to-refresh download ended: kind 0 after it
 * succeeded (the refresh stops and the list searches again, so new messages show), 1 after it
 * failed (the refresh stops and the list keeps what it shows).
 */
public final class RefreshListRunnable implements Runnable {

    public final MessageSearchActivity activity;
    public final int kind;

    public RefreshListRunnable(MessageSearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
        // Any kind other than 0 only stops the refresh indicator.
        if (kind == 0) {
            activity.runSearch(activity.searchFilter);
        }
    }
}
