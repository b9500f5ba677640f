/*
 * Wraps an androidx Pools.Pool; acquire throws NullPointerException whenever the wrapped pool
 * returns null.
 */
package app.dispatch3

import androidx.core.util.Pools

/** A pool of reusable objects of any one kind: [acquire] takes one (made when none is free), [release] gives it back. */
class ObjectPool(private val pool: Pools.Pool<Any>) {

    fun acquire(): Any = pool.acquire()!!

    fun release(instance: Any): Boolean = pool.release(instance)
}
