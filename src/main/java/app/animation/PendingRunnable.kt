/*
 * Packs one of two deferred jobs into a single Runnable, picked by kind: kind 0 holds a view and
 * its SwipeDismissBehavior, and kind 1 holds a LifecycleRegistry and the event to send to it. The
 * done flag means something different for each kind. For kind 0 it says whether to report a
 * dismissal once settling ends. For kind 1 it records that the event has already been sent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.animation

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.behavior.SwipeDismissBehavior

class PendingRunnable : Runnable {

    val kind: Int
    val receiver: Any
    val argument: Any
    var done = false

    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
        kind = 1
        receiver = registry
        argument = event
    }

    constructor(argument: SwipeDismissBehavior<*>, receiver: View, done: Boolean) {
        this.kind = 0
        this.argument = argument
        this.receiver = receiver
        this.done = done
    }

    override fun run() {
        if (kind == 0) {
            val view = receiver as View
            val behavior = argument as SwipeDismissBehavior<*>
            // Re-post while the drag is still settling, then report the dismissal
            if (behavior.viewDragHelper != null && behavior.viewDragHelper!!.continueSettling(true)) {
                view.postOnAnimation(this)
            } else if (done && behavior.listener != null) {
                behavior.listener!!.onDismiss(view)
            }
        } else {
            // done is set only after handleLifecycleEvent returns, so a kind-1 instance that is
            // run again dispatches nothing the second time.
            if (!done) {
                val registry = receiver as LifecycleRegistry
                val event = argument as Lifecycle.Event
                registry.handleLifecycleEvent(event)
                done = true
            }
        }
    }
}
