/*
 * Lets a Kotlin function type serve as a LiveData Observer by forwarding every change to it.
 */
package app.listeners

import androidx.lifecycle.Observer
import app.result.Result2

/**
 * Hands each value a screen observes to [delegate] ([kind] 0, the only form).
 */
class ObserverAdapter(private val kind: Int, private val delegate: (Result2) -> Unit) : Observer<Result2> {
    override fun onChanged(value: Result2) {
        delegate(value)
    }
}
