/*
 * Ends a leaderboard refresh on the task search screen; with any mode other than 1 it only stops
 * the refresh spinner.
 */
package tasklist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity

/**
 * Runs on the main thread once the leaderboard download has ended: ends the pull-to-refresh and,
 * after a successful download (mode 1), refreshes the task list header.
 */
class HeaderUpdateRunnable(private val activity: TaskSearchActivity, private val mode: Int) : Runnable {

    override fun run() {
        // The ?. skips a screen whose layout has no swipe container.
        activity.findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.isRefreshing = false
        if (mode == 1) {
            activity.updateHeader()
        }
    }
}
