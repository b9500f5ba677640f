/*
 * Creates background-priority threads, all named image-active-resources.
 */
package engine

import android.os.Process
import java.util.concurrent.ThreadFactory

/**
 * Makes the background thread that clears image resources nobody holds any more (see
 * ViewModelProviderImpl of kind 27).
 */
class CleanupThreadFactory(private val kind: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread =
        Thread({
            // Set inside the new thread, because setThreadPriority without a thread id applies to
            // the calling thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            runnable.run()
        }, "image-active-resources")
}
