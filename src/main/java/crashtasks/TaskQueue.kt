/*
 * HashSet is not thread-safe, so reading pending also needs the lock.
 */
package crashtasks

import com.google.android.gms.tasks.TaskCompletionSource

/** Tasks still waiting to complete, changed only under [lock]; each completion removes its source. */
class TaskQueue {
    @JvmField val lock = Any()
    @JvmField val pending = HashSet<TaskCompletionSource<*>>()
}
