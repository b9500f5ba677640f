/*
 * run dispatches on kind and casts target to the type that kind needs; a target of another type
 * fails the cast, and an unknown kind throws IllegalArgumentException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.media

import app.dispatch3.MixedTaskHolder
import app.dispatch3.ViewModelProviderImpl
import com.bumptech.glide.load.engine.ActiveResources.ResourceWeakReference
import java.lang.ref.ReferenceQueue

/**
 * The app's own runnable under a short name in a library package; [kind] picks the job on
 * [target]: 11 marks the serial task chain's worker thread as its own (a MixedTaskHolder of kind
 * 9, whose fourth slot is the thread-local flag); 20 clears the released image resources of the
 * active resources (a ViewModelProviderImpl of kind 27) as their references are queued, until the
 * thread is interrupted.
 */
class a_2(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // ThreadLocal.set marks only the thread that runs this, so kind 11 must run on the
            // worker thread itself.
            11 -> {
                @Suppress("UNCHECKED_CAST")
                ((target as MixedTaskHolder).quaternaryRef as ThreadLocal<Boolean>).set(true)
            }
            20 -> {
                val resources = target as ViewModelProviderImpl
                val queue = resources.secondary as ReferenceQueue<*>
                while (!Thread.currentThread().isInterrupted) {
                    try {
                        // remove blocks until a reference is queued, so this thread is given over
                        // to the loop.
                        resources.cleanupActiveReference(queue.remove() as ResourceWeakReference)
                    } catch (e: InterruptedException) {
                        // Catching InterruptedException clears the interrupt flag, so it is set
                        // again here; otherwise the loop test would miss the interrupt and block
                        // in remove once more.
                        Thread.currentThread().interrupt()
                    }
                }
            }
            else -> throw IllegalArgumentException("No job of kind $kind")
        }
    }
}
