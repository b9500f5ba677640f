/*
 * Posted to a list screen's main thread. For kind 14 it applies the screen's current filter query
 * again; any other kind does nothing.
 */
package tasks;

import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;

/**
 * Runs on a list screen's main thread after its data was downloaded again: kind 14 (the poster
 * list) filters the list once more with the current query, so the new rows show.
 */
public final class ActivityTask implements Runnable {

	public final BaseRecyclerActivity activity;
	public final int kind;

	public ActivityTask(BaseRecyclerActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void run() {
		if (kind == 14) {
			// Uses the query the screen already holds, so the user's search stays applied after
			// the reload.
			activity.runFilter(activity.filterQuery);
		}
	}
}
