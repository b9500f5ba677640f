package app.dispatch3

/** A task deferred until its session is ready (see DispatchRunnable kind 25). */
class DeferredTask(@JvmField val session: Any?)
