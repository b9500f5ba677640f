// Plain stand-in for the chat SDK's core utilities (not served here): runs only the last work
// submitted within the debounce time, on the main thread.
package io.getstream.chat.android.core.utils

import android.os.Handler
import android.os.Looper

class Debouncer(private val debounceMs: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var last: Runnable? = null

    fun submit(work: () -> Unit) {
        cancelLastDebounce()
        last = Runnable { work() }.also { handler.postDelayed(it, debounceMs) }
    }

    fun cancelLastDebounce() {
        last?.let { handler.removeCallbacks(it) }
        last = null
    }

    fun shutdown() = cancelLastDebounce()
}
