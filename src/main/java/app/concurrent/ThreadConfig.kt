package app.concurrent

import android.os.StrictMode

/**
 * The priority and StrictMode policy a worker thread takes before it runs its task.
 */
class ThreadConfig(@JvmField val priority: Int, @JvmField val threadPolicy: StrictMode.ThreadPolicy?)
